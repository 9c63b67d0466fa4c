/*
 * Loads the device's videos from MediaStore and keeps several static views of them in step:
 * date-labelled groups, a flat list, a display list of DateHeader entries each followed by its
 * videos, and per-folder lists held in FragmentVideoList. onStartCommand records the context,
 * clears loaded and runs LoadVideosTask on the gallery executor; onPreExecute resets the
 * collections, doInBackground fills them and onPostExecute sets loaded. The static addVideo,
 * addTodayVideo and removeVideo then patch those same collections one item at a time and adjust
 * count. getVideoDuration reads the static context, so it needs the service to have been started
 * first.
 */
package com.smart.iphone.gallary.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.albums.LocationFragment;
import app.albums.FragmentVideoList;

import app.gallery.GalleryState;

import app.gallery.listeners.MediaDateComparator;

import androidx.core.content.PermissionChecker;

import folders.VideoFolder;
import model.DateHeader;
import model.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class VideoDataService extends Service {

    /**
     * Maps a date label to that label's videos; its key order is the order headers appear in
     * displayItems after a load.
     */
    public static LinkedHashMap<String, ArrayList<MediaItem>> videosByDate = new LinkedHashMap<>();
    public static ArrayList<String> dateKeys = new ArrayList<>();
    /**
     * Every loaded video in one list, in query order after a load.
     */
    public static ArrayList<MediaItem> allVideos = new ArrayList<>();
    /**
     * Flat list for the date view: each DateHeader is followed directly by the MediaItems under
     * it.
     */
    public static List<Object> displayItems = new ArrayList<>();
    /**
     * Cleared at each start and set in onPostExecute; volatile so threads polling it see the
     * write.
     */
    public static volatile boolean loaded = false;
    /**
     * Total number of videos: set from the folder sizes after a load and moved by one on each add
     * or remove.
     */
    public static int count = 0;
    /**
     * Set to the service in onStartCommand; the permission check and getVideoDuration both use it.
     */
    public static Context context;

    public VideoDataService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        loaded = false;
        // Assigning through this writes the static fields; onPreExecute replaces them again before
        // the query runs.
        this.videosByDate = new LinkedHashMap<>();
        this.allVideos = new ArrayList<>();
        // executeOnExecutor uses the executor from GalleryState instead of AsyncTask's default
        // one.
        new LoadVideosTask().executeOnExecutor(GalleryState.getExecutor());
        return super.onStartCommand(intent, flags, startId);
    }

    public class LoadVideosTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query, so readers see empty collections rather
            // than a mix of old and new. displayItems and dateKeys are cleared in place, keeping
            // their instances, while the other maps and lists are replaced.
            FragmentVideoList.allVideos = new ArrayList<>();
            FragmentVideoList.folderVideos = new LinkedHashMap<>();
            videosByDate = new LinkedHashMap<>();
            allVideos = new ArrayList<>();
            displayItems.clear();
            dateKeys.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Without the storage read permission nothing is queried and the collections stay
            // empty; onPostExecute still sets loaded.
            if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PermissionChecker.PERMISSION_GRANTED) {
                try {
                    Cursor cursor;
                    String[] projection = new String[]{
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DURATION
                    };
                    // Rows arrive newest-taken first, so date labels enter videosByDate in that
                    // order, and the display list built below keeps it.
                    String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                    cursor = VideoDataService.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                            String fileTitle = cursor.getString(cursor.getColumnIndex(projection[1]));
                            String fileDateModified = cursor.getString(cursor.getColumnIndex(projection[2]));
                            String folderName = cursor.getString(cursor.getColumnIndex(projection[3]));
                            int videoDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                            File file = new File(filePath);
                            // Rows whose file no longer exists on disk are skipped entirely.
                            if (file.exists()) {
                                MediaItem mv = new MediaItem();
                                mv.path = filePath;
                                mv.name = fileTitle;
                                // Type 2 marks a video; the moment grouping counts any type other
                                // than 1 as a video.
                                mv.type = 2;
                                mv.dateModified = fileDateModified;
                                // The duration column holds milliseconds, which formatDuration
                                // turns into "mm:ss" or "hh:mm:ss".
                                mv.duration = formatDuration(cursor.getInt(videoDurationIndex));
                                // The header label comes from the file's last-modified time, while
                                // row order comes from DATE_TAKEN.
                                String headerDate = LocationFragment.formatDateLabel(file.lastModified());
                                ArrayList<MediaItem> videos;
                                try {
                                    allVideos.add(mv);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (videosByDate.containsKey(headerDate)) {
                                    videos = videosByDate.get(headerDate);
                                    if (videos == null) {
                                        try {
                                            videos = new ArrayList<>();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    videos.add(mv);
                                } else {
                                    videos = new ArrayList<>();
                                    try {
                                        videos.add(mv);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Putting the list back leaves an existing key in place and
                                // appends a new key at the end of the insertion order.
                                videosByDate.put(headerDate, videos);
                                ArrayList<MediaItem> folderItems;
                                if (FragmentVideoList.folderVideos.containsKey(folderName)) {
                                    folderItems = FragmentVideoList.folderVideos.get(folderName);
                                    if (folderItems == null) {
                                        try {
                                            folderItems = new ArrayList<>();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    folderItems.add(mv);
                                } else {
                                    folderItems = new ArrayList<>();
                                    try {
                                        folderItems.add(mv);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Folders are keyed by MediaStore's bucket display name and keep
                                // first-seen order.
                                FragmentVideoList.folderVideos.put(folderName, folderItems);
                            }
                        }
                        cursor.close();
                    }
                    Set<String> keys = videosByDate.keySet();
                    if (keys == null) {
                        keys = new HashSet<>();
                    }
                    ArrayList<String> sortedKeys = new ArrayList<>();
                    sortedKeys.addAll(keys);
                    // Build the display list: a date header followed by that date's videos
                    for (int j = 0; j < sortedKeys.size(); j++) {
                        ArrayList<MediaItem> videos = videosByDate.get(sortedKeys.get(j));
                        dateKeys.add(sortedKeys.get(j));
                        displayItems.add(new DateHeader(sortedKeys.get(j)));
                        displayItems.addAll(videos);
                    }
                    Set<String> folderKeys = FragmentVideoList.folderVideos.keySet();
                    ArrayList<String> sortedFolderKeys = new ArrayList<>();
                    sortedFolderKeys.addAll(folderKeys);
                    // count becomes the sum of all folder sizes, which equals the number of videos
                    // read, since each one goes into exactly one folder.
                    VideoDataService.count = 0;
                    for (int k = 0; k < sortedFolderKeys.size(); k++) {
                        ArrayList<MediaItem> videos = FragmentVideoList.folderVideos.get(sortedFolderKeys.get(k));
                        VideoDataService.count += videos.size();
                        // One VideoFolder per bucket, sharing the list object stored in
                        // folderVideos, so later edits to either show in both.
                        VideoFolder folder = new VideoFolder();
                        folder.name = sortedFolderKeys.get(k);
                        folder.mediaItems = videos;
                        FragmentVideoList.allVideos.add(folder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground returns, including when it skipped the
            // query or caught an error.
            VideoDataService.loaded = true;
        }
    }

    public String formatDuration(int duration) {
        long milliseconds = duration;
        String minutesString;
        String secondsString;
        String hoursString;

        // Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 - 3720 = 5,
        // returned as "01:02:05"; 65,000 ms gives "01:05".
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60;
        // Total whole seconds minus whole minutes times 60 leaves the seconds past the last full
        // minute.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds));


        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = String.valueOf(minutes);
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = String.valueOf(seconds);
        }

        if (hours < 10) {
            hoursString = "0" + hours;
        } else {
            hoursString = String.valueOf(hours);
        }
        // The hour part appears only when non-zero, and hours are not wrapped, so 25 hours shows
        // as "25:..".
        if (hours == 0) {
            return minutesString + ":" + secondsString;
        } else {
            return hoursString + ":" + minutesString + ":" + secondsString;
        }
    }

    public static void removeVideo(long mDateModified, MediaItem video) {
        // Two labels are tried because a group may be keyed either way: dateLabel in "MMM
        // dd,yyyy-a" form or folderDate in the form addVideo uses; both become "Today" or
        // "Yesterday" on those days.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MMM dd,yyyy-a");
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDateModified);
        String dateLabel = mDateFormat.format(calendar.getTime());
        String folderDate = formatter.format(calendar.getTime());

        if (formatter.format(calendar.getTime()).equalsIgnoreCase(formatter.format(Calendar.getInstance().getTime()))) {
            dateLabel = "Today";
            folderDate = "Today";
        }
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        if (formatter.format(calendar.getTime()).equalsIgnoreCase(formatter.format(cal.getTime()))) {
            dateLabel = "Yesterday";
            folderDate = "Yesterday";
        }

        // indexOf depends on MediaItem equality; the fallback below matches on path ignoring case
        // and swaps in the listed instance so later removals reach that object.
        int index = displayItems.indexOf(video);

        // Fall back to matching by path when the same instance is not in the list
        if (index == -1) {
            boolean found = false;
            for (int i = 0; i < displayItems.size() && !found; i++) {
                if (displayItems.get(i) instanceof MediaItem && ((MediaItem) displayItems.get(i)).path.equalsIgnoreCase(video.path)) {
                    index = i;
                    video = (MediaItem) displayItems.get(i);
                    found = true;
                }
            }
        }

        // Drop the date header when this video is the only item under it
        if (index == displayItems.size() - 1) {
            // When the video is the last item, its header goes if it sits directly above. Removing
            // the header shifts the video's position, which does not matter because the video is
            // removed by object at the end.
            if (displayItems.get(index - 1) instanceof DateHeader) {
                displayItems.remove(index - 1);
            }
        } else if (index > 0) {
            // In the middle, the header goes only when another header follows, meaning this video
            // is the only one in its group; index 0 is never checked.
            if (displayItems.get(index - 1) instanceof DateHeader && displayItems.get(index + 1) instanceof DateHeader) {
                displayItems.remove(index - 1);
            }
        }

        // The first label found wins; a group whose list becomes empty is removed from the map.
        if (videosByDate.containsKey(dateLabel)) {
            ArrayList<MediaItem> videos = videosByDate.get(dateLabel);
            if (videos.contains(video)) {
                videos.remove(video);
            }
            if (videos.size() == 0) {
                videosByDate.remove(dateLabel);
            } else {
                videosByDate.put(dateLabel, videos);
            }
        } else if (videosByDate.containsKey(folderDate)) {
            ArrayList<MediaItem> videos = videosByDate.get(folderDate);
            if (videos.contains(video)) {
                videos.remove(video);
            }
            if (videos.size() == 0) {
                videosByDate.remove(folderDate);
            } else {
                videosByDate.put(folderDate, videos);
            }
        }

        VideoFolder folder = new VideoFolder();
        // A probe folder holding only the name; contains and indexOf find the real folder through
        // VideoFolder's equality. The name is bucketName, or the parent directory's name when
        // bucketName is empty.
        folder.name = TextUtils.isEmpty(video.bucketName) ? new File(video.path).getParentFile().getName() : video.bucketName;
        if (FragmentVideoList.allVideos.contains(folder)) {
            int folderIndex = FragmentVideoList.allVideos.indexOf(folder);
            ArrayList<MediaItem> folderVideos = FragmentVideoList.allVideos.get(folderIndex).mediaItems;
            if (folderVideos.contains(video)) {
                folderVideos.remove(video);
            }
            if (FragmentVideoList.allVideos.get(folderIndex).mediaItems.size() == 0) {
                FragmentVideoList.allVideos.remove(folderIndex);
            }
        }

        allVideos.remove(video);
        displayItems.remove(video);
        // count drops by one whether or not the video was found in any collection.
        decreaseCount(1);
    }

    public static void addVideo(File file) {

        // Builds the item from the file on disk; dateModified here is the file's last-modified
        // time in milliseconds.
        MediaItem mv = new MediaItem();
        mv.type = 2;
        mv.path = file.getPath();
        mv.name = file.getName();
        mv.duration = getVideoDuration(file.getPath());
        mv.dateModified = String.valueOf(file.lastModified());

        String headerDate;

        long mDateModified = file.lastModified();

        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy");
        Date mDate = new Date(mDateModified);

        // The label is "Today" or "Yesterday" for those days and otherwise the full date, matching
        // the keys in videosByDate.
        if (formatter.format(mDate).equalsIgnoreCase(formatter.format(Calendar.getInstance().getTime()))) {
            headerDate = "Today";
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            if (formatter.format(mDate).equalsIgnoreCase(formatter.format(cal.getTime()))) {
                headerDate = "Yesterday";
            } else {
                headerDate = formatter.format(mDate);
            }
        }

        /** Folder Name **/
        String folderName = file.getParentFile().getName();
        mv.bucketName = folderName;
        /** Folder Name **/

        /** For All Videos **/
        if (!allVideos.contains(mv)) {
            // An equal item already in allVideos is not added again here, but it is still added to
            // the date, folder and display lists below.
            allVideos.add(mv);
            Collections.sort(allVideos, new MediaDateComparator(null));
        }
        /** For All Videos **/


        /** For Date Groups **/
        if (videosByDate.containsKey(headerDate)) {
            ArrayList<MediaItem> videos = videosByDate.get(headerDate);
            videos.add(mv);
            // Existing groups and folders are re-sorted with MediaDateComparator after each
            // insert.
            Collections.sort(videos, new MediaDateComparator(null));
            videosByDate.put(headerDate, videos);
        } else {
            ArrayList<MediaItem> videos = new ArrayList<>();
            videos.add(mv);
            videosByDate.put(headerDate, videos);
            // For a new group the map is rebuilt through a TreeMap so keys follow
            // compareDates, then refilled in place so the same shared map instance is kept.
            TreeMap<String, ArrayList<MediaItem>> tree = new TreeMap<>(LoadDataService::compareDates);
            tree.putAll(videosByDate);
            videosByDate.clear();
            videosByDate.putAll(tree);
        }
        /** For Date Groups **/


        /** For Folders **/
        ArrayList<MediaItem> folderVideos;
        if (FragmentVideoList.folderVideos.containsKey(folderName)) {
            folderVideos = FragmentVideoList.folderVideos.get(folderName);
            folderVideos.add(mv);
            Collections.sort(folderVideos, new MediaDateComparator(null));
        } else {
            folderVideos = new ArrayList<>();
            folderVideos.add(mv);

            VideoFolder folder = new VideoFolder();
            folder.name = folderName;
            folder.mediaItems = folderVideos;
            // A new folder goes to the front of the folder list.
            FragmentVideoList.allVideos.add(0, folder);
        }
        FragmentVideoList.folderVideos.put(folderName, folderVideos);
        /** For Folders **/


        DateHeader header = new DateHeader(headerDate);
        if (displayItems.contains(header)) {
            // When the header already exists, the item goes directly beneath it at the top of the
            // group, whatever order videosByDate holds.
            displayItems.add(displayItems.indexOf(header) + 1, mv);
        } else {

            // Insert the new header before the header of the next date key
            ArrayList<String> keys = new ArrayList<>(videosByDate.keySet());
            // After the TreeMap rebuild, keys follow compareDates order, so the header of the next
            // key marks where this new group belongs. If no header in the list carries that key,
            // nothing is inserted.
            int nextKeyPosition = keys.indexOf(headerDate) + 1;

            if (nextKeyPosition < keys.size()) {
                String nextKey = keys.get(nextKeyPosition);
                boolean inserted = false;
                for (int i = 0; i < displayItems.size() && !inserted; i++) {
                    if (displayItems.get(i) instanceof DateHeader) {
                        if (((DateHeader) displayItems.get(i)).label.equalsIgnoreCase(nextKey)) {
                            displayItems.add(i, header);
                            displayItems.add(i + 1, mv);
                            inserted = true;
                        }
                    }
                }
            } else {
                // With no later key the new group goes at the end.
                displayItems.add(header);
                displayItems.add(mv);
            }
        }

        count++;
    }

    /**
     * Shortcut for a file dated today: every collection gets the item at the front and nothing is
     * re-sorted.
     */
    public static void addTodayVideo(File file) {
        MediaItem mv = new MediaItem();
        mv.type = 2;
        mv.path = file.getPath();
        mv.name = file.getName();
        mv.duration = getVideoDuration(file.getPath());
        mv.dateModified = String.valueOf(file.lastModified());
        String folderName = file.getParentFile().getName();
        mv.bucketName = folderName;

        String headerDate = "Today";

        //For ALL VIDEOS
        if (!allVideos.contains(mv)) {
            allVideos.add(0, mv);
        }
        //For ALL VIDEOS


        // For Date Groups
        ArrayList<MediaItem> videos;
        if (videosByDate.containsKey(headerDate)) {
            videos = videosByDate.get("Today");
            videos.add(0, mv);
        } else {
            videos = new ArrayList<>();
            videos.add(mv);
        }
        // A new "Today" key goes at the end of videosByDate's insertion order, even though its
        // header is placed first in displayItems.
        videosByDate.put("Today", videos);
        // For Date Groups

        //For Folders
        ArrayList<MediaItem> folderVideos;
        if (FragmentVideoList.folderVideos.containsKey(folderName)) {
            folderVideos = FragmentVideoList.folderVideos.get(folderName);
            folderVideos.add(0, mv);
            FragmentVideoList.folderVideos.put(folderName, folderVideos);
        } else {
            folderVideos = new ArrayList<>();
            folderVideos.add(mv);
            FragmentVideoList.folderVideos.put(folderName, folderVideos);

            VideoFolder folder = new VideoFolder();
            folder.name = folderName;
            folder.mediaItems = folderVideos;
            FragmentVideoList.allVideos.add(0, folder);
        }
        //For Folders

        //For DATE WISE VIDEOS
        if (displayItems.isEmpty() || !((DateHeader) displayItems.get(0)).label.equals("Today")) {
            // The first display item is cast, so a non-empty list must start with a DateHeader; a
            // "Today" header is added only when the first header is something else.
            displayItems.add(0, new DateHeader(headerDate));
        }
        // The item goes straight under the "Today" header.
        displayItems.add(1, mv);
        //For DATE WISE VIDEOS

        count++;
    }

    public static void decreaseCount(int c) {
        // c is subtracted as given, and count is not held at zero or above.
        count = count - c;
    }

    public static String getVideoDuration(String path) {
        String duration;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            if (!TextUtils.isEmpty(path)) {
                // Uses the static context set in onStartCommand; with an empty path no data source
                // is set.
                retriever.setDataSource(context, Uri.parse(path));
            }
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                // METADATA_KEY_DURATION is in milliseconds and integer division drops partial
                // seconds. Example: "3725000" gives 3725 s, shown as "1:02:05", and "65000" gives
                // "01:05"; hours wrap at 24, unlike formatDuration.
                long videoDuration = Long.parseLong(duration) / 1000;
                retriever.release();
                long second = videoDuration % 60;
                long minute = (videoDuration / 60) % 60;
                long hour = (videoDuration / (60 * 60)) % 24;
                if (hour != 0) {
                    return String.format("%d:%02d:%02d", hour, minute, second);
                }
                return String.format("%02d:%02d", minute, second);
            } else return "00:00";
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a non-numeric duration, returns "00:00".
            return "00:00";
        }
    }

}
