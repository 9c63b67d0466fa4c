/*
 * Builds and keeps process-wide in-memory indexes of the device's images, grouped by day label and
 * by folder, plus a flat list that puts each day header before that day's images. onStartCommand
 * resets the shared static collections, clears dataLoaded and runs loadImages on a background
 * executor through LoadTask. loadImages queries MediaStore and fills allImages, dateLabelImages
 * and bucketImages, then builds dateLabels, displayItems, buckets and imageCount from them. When
 * the task ends, it sets dataLoaded, sends a broadcast and posts messages to fragment handlers.
 * addImage, addTodayImage and removeImage change the same static structures in place, so they work
 * on whatever the last load left.
 */
package com.smart.iphone.gallary.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import app.albums.AlbumFragment;
import app.albums.LocationFragment;
import app.albums.PhotosFragment;

import app.gallery.GalleryState;
import app.gallery.SortPrefs;

import app.gallery.listeners.MediaDateComparator;

import folders.VideoFolder;

import model.DateHeader;
import model.MediaItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LoadDataService extends Service {
	/**
	 * Folder name to that folder's images, with keys kept in insertion order. The VideoFolder
	 * entries in buckets that loadImages and addImage create hold these same list objects.
	 */
	public static LinkedHashMap<String, ArrayList<MediaItem>> bucketImages = new LinkedHashMap();
	/**
	 * Day label ("Today", "Yesterday" or a full weekday date) to its images. Key iteration order
	 * is the display order; addImage re-sorts the keys with compareDates whenever it adds a new
	 * label.
	 */
	public static LinkedHashMap<String, ArrayList<MediaItem>> dateLabelImages = new LinkedHashMap();
	/**
	 * Written here only by removeFromDateGroup, as a "photos,videos" count string keyed by date
	 * label.
	 */
	public static LinkedHashMap<String, String> bucketCounts = new LinkedHashMap();
	/**
	 * loadImages sets this to the sum of all bucket list sizes; the add methods increment it and
	 * removeImage decrements it.
	 */
	public static int imageCount = 0;

	/**
	 * One VideoFolder per folder. Because its mediaItems is the list stored in bucketImages,
	 * removing an item through one is seen through the other.
	 */
	public static ArrayList<VideoFolder> buckets = new ArrayList();
	public static ArrayList<MediaItem> allImages = new ArrayList();
	/**
	 * Day labels in display order, matching the DateHeader entries in displayItems.
	 */
	public static ArrayList<String> dateLabels = new ArrayList();
	/**
	 * Mixed list of DateHeader and MediaItem, where each header is followed by its day's images.
	 * removeImage and addImage find headers by looking at the entries next to an image.
	 */
	public static List<Object> displayItems = new ArrayList();
	/**
	 * TreeMap in natural string order. Only removeImage reads it here, onStartCommand replaces it,
	 * and loadImages does not fill it.
	 */
	public static Map<String, ArrayList<MediaItem>> sortedDateImages = new TreeMap();

	/**
	 * Written from the executor thread in loadImages and again in onPostExecute; volatile makes
	 * each write visible to threads that read the flag.
	 */
	public static volatile boolean dataLoaded = false;

	/**
	 * Comparator for day labels that returns a negative value when d1 is the later day, so an
	 * ascending sort puts the newest first. For example, with d1 "Today" and d2 an earlier parsed
	 * day, date2.compareTo(date1) is negative and "Today" sorts first.
	 */
	public static int compareDates(String d1, String d2) {
		// This pattern matches the day labels built by addImage and removeImage, which use the
		// default locale.
		SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM dd yyyy");
		Date date1 = null;
		Date date2 = null;
		if (d1.equalsIgnoreCase("yesterday")) {
			Calendar instance = Calendar.getInstance();
			// Adding -1 rolls back across month and year ends.
			instance.add(Calendar.DATE, -1);
			date1 = instance.getTime();
		} else if (d1.equalsIgnoreCase("today")) {
			date1 = Calendar.getInstance().getTime();
		} else {
			try {
				date1 = format.parse(d1);
			} catch (ParseException e) {
				e.printStackTrace();
				date1 = null;
			}
		}
		if (d2.equalsIgnoreCase("yesterday")) {
			Calendar instance = Calendar.getInstance();
			instance.add(Calendar.DATE, -1);
			date2 = instance.getTime();
		} else if (d2.equalsIgnoreCase("today")) {
			date2 = Calendar.getInstance().getTime();
		} else {
			try {
				date2 = format.parse(d2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// A label that fails to parse sorts after every date, and two such labels by their text,
		// so the order is the same in either argument order.
		return date1 == null ? (date2 == null ? d1.compareTo(d2) : 1) : date2 == null ? -1 : date2.compareTo(date1);
	}

	/**
	 * Removes the item from the sortedDateImages list for dateLabel and then records how many
	 * items remain. The caller checks containsKey first, because a missing label would give a null
	 * list here.
	 */
	public static void removeFromDateGroup(MediaItem mediaDisplayItem, String dateLabel) {
        ArrayList<MediaItem> labelItems = sortedDateImages.get(dateLabel);
        if (labelItems.contains(mediaDisplayItem)) {
            labelItems.remove(mediaDisplayItem);
        }
        // An emptied label is dropped from the map, but the loop below still runs and writes "0,0"
        // for it.
        if (labelItems.size() == 0) {
            sortedDateImages.remove(dateLabel);
        } else {
            sortedDateImages.put(dateLabel, labelItems);
        }
        int photoCount = 0;
        int videoCount = 0;
        // Items with type 1, the type that loadImages and addImage set, count as photos and all
        // other items as videos. For example, two type-1 items and one other give "2,1".
        for (int i = 0; i < labelItems.size(); i++) {
            if (labelItems.get(i).type == 1) {
                photoCount++;
            } else {
                videoCount++;
            }
        }
        bucketCounts.put(dateLabel, photoCount + "," + videoCount);
    }

    /**
     * Removes one image from every shared structure, using dateInMilli to work out which day
     * groups it belonged to. The item is matched by equality first and by path if that fails. Any
     * exception stops the remaining steps and is only printed, and removals already done stay in
     * place.
     */
    public static void removeImage(long dateInMilli, MediaItem removedItemGlobal) {

        MediaItem removedItem = removedItemGlobal;
        try {
            boolean found = false;
            // removing from displayItems, dateLabels, sortedDateImages, buckets, allImages and dateLabelImages

            SimpleDateFormat labelFormat = new SimpleDateFormat("MMM dd,yyyy-a");
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMM dd yyyy");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateInMilli);
            // Two label forms are built: one with month, day, year and an AM/PM marker, and one in
            // the weekday format used by compareDates and addImage.
            String dateLabel = labelFormat.format(calendar.getTime());
            String folderDate = dayFormat.format(calendar.getTime());

            // Both forms become "Today" or "Yesterday" when the day matches, with the yesterday
            // check done second.
            if (dayFormat.format(calendar.getTime()).equalsIgnoreCase(dayFormat.format(Calendar.getInstance().getTime()))) {
                dateLabel = "Today";
                folderDate = "Today";
            }
            Calendar yesterdayInstance = Calendar.getInstance();
            yesterdayInstance.add(Calendar.DATE, -1);
            if (dayFormat.format(calendar.getTime()).equalsIgnoreCase(dayFormat.format(yesterdayInstance.getTime()))) {
                dateLabel = "Yesterday";
                folderDate = "Yesterday";
            }

            // First looks the item up by equality; when that fails, the loop below matches on the
            // path with case ignored.
            int index = displayItems.indexOf(removedItem);

            if (index == -1) {
                for (int j = 0; j < displayItems.size() && !found; j++) {
                    if ((displayItems.get(j) instanceof MediaItem) && ((MediaItem) displayItems.get(j)).path.equalsIgnoreCase(removedItem.path)) {
                        index = j;
                        // The stored instance replaces the argument, so the later remove calls
                        // target the object the lists actually hold.
                        removedItem = (MediaItem) displayItems.get(j);
                        found = true;
                    }
                }
            }

            // The item is the last entry in displayItems. A header just before it means it was the
            // only image of its day, so the header and its label go too.
            if (index < displayItems.size() && index > -1 && index == displayItems.size() - 1 && displayItems.size() > -1) {
                if (displayItems.get(index - 1) instanceof DateHeader) {
                    displayItems.remove(index - 1);
                    // dateLabels may hold either label form, so the short form is tried first and
                    // then the weekday form.
                    if ((!dateLabels.contains(dateLabel))) {
                        if ((dateLabels.contains(folderDate))) {
                            dateLabels.remove(folderDate);
                        }
                    } else {
                        dateLabels.remove(dateLabel);
                    }
                }
            } else if (index < displayItems.size() && index > -1) {
                // A middle entry with a header on both sides is also the only image of its day.
                if (displayItems.get(index - 1) instanceof DateHeader) {
                    if (displayItems.get(index + 1) instanceof DateHeader) {
                        displayItems.remove(index - 1);
                        if ((!dateLabels.contains(dateLabel))) {
                            if ((dateLabels.contains(folderDate))) {
                                dateLabels.remove(folderDate);
                            }
                        } else {
                            dateLabels.remove(dateLabel);
                        }
                    }
                }
            }
            // sortedDateImages is checked with the short form first and then the weekday form, and
            // at most one of them is updated.
            if (sortedDateImages.containsKey(dateLabel)) {
                removeFromDateGroup(removedItem, dateLabel);
            } else if (sortedDateImages.containsKey(folderDate)) {
                removeFromDateGroup(removedItem, folderDate);
            }

            VideoFolder mediaFolder = new VideoFolder();
            // The folder key is bucketName, or the parent directory's name when bucketName is
            // empty. The lookup uses a new VideoFolder that carries only this name.
            mediaFolder.name = TextUtils.isEmpty(removedItem.bucketName) ? new File(removedItem.path).getParentFile().getName() : removedItem.bucketName;

            if (buckets.contains(mediaFolder)) {
                int bucketIndex = buckets.indexOf(mediaFolder);
                ArrayList<MediaItem> folderImages = buckets.get(bucketIndex).mediaItems;

                if (folderImages.contains(removedItem)) {
                    folderImages.remove(removedItem);
                }
                // An emptied folder is removed from both buckets and bucketImages so the two stay
                // in step.
                if (buckets.get(bucketIndex).mediaItems.size() == 0) {
                    buckets.remove(bucketIndex);
                    bucketImages.remove(mediaFolder.name);
                }
            }

            // The header was removed earlier, which shifts indexes, so the image is removed by
            // object rather than by index.
            displayItems.remove(removedItem);
            allImages.remove(removedItem);

            // The key for dateLabelImages comes from LocationFragment.formatDateLabel and not from
            // the two local formats.
            final String locationDateLabel = LocationFragment.formatDateLabel(dateInMilli);

            ArrayList<MediaItem> locationImages = dateLabelImages.get(locationDateLabel);

            if (locationImages != null && locationImages.contains(removedItem)) {
                locationImages.remove(removedItem);
            }

            // A day list that becomes empty has its key removed.
            if (locationImages != null && locationImages.size() == 0) {
                dateLabelImages.remove(locationDateLabel);
            }
            imageCount--;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one image file to every shared structure while keeping each in newest-first order. It
     * builds a type-1 MediaItem, works out its day label, then updates allImages, dateLabelImages,
     * bucketImages and buckets, and finally displayItems and dateLabels.
     */
    public static void addImage(File file) {
        // MediaItem
        MediaItem newImage = new MediaItem();
        newImage.type = 1;
        newImage.path = file.getPath();
        newImage.name = file.getName();
        // Stored in seconds, the same unit as the MediaStore DATE_MODIFIED values that loadImages
        // keeps; for example, 12,345 ms becomes "12".
        newImage.dateModified = String.valueOf(file.lastModified() / 1000);
        long lastModifiedTime = file.lastModified();
        SimpleDateFormat simpleDateFormatToday = new SimpleDateFormat("EEEE, MMM dd yyyy");
        Date date = new Date(lastModifiedTime);
        String folderDate;


        if (simpleDateFormatToday.format(date).equalsIgnoreCase(simpleDateFormatToday.format(Calendar.getInstance().getTime()))) {
            folderDate = "Today";
        } else {
            Calendar calendarYesterday = Calendar.getInstance();
            calendarYesterday.add(Calendar.DATE, -1);
            if (simpleDateFormatToday.format(date).equalsIgnoreCase(simpleDateFormatToday.format(calendarYesterday.getTime()))) {
                folderDate = "Yesterday";
            } else {
                folderDate = simpleDateFormatToday.format(date);
            }
        }

        String nameParent = file.getParentFile().getName();

        newImage.bucketName = nameParent;

        // 1 allImages
        if (!allImages.contains(newImage)) {
            allImages.add(newImage);
            // The whole list is re-sorted on each add.
            Collections.sort(allImages, new MediaDateComparator(null));
        }

        // 2 dateLabelImages
        if (dateLabelImages.containsKey(folderDate)) {

            ArrayList<MediaItem> labelItems = dateLabelImages.get(folderDate);

            labelItems.add(newImage);
            Collections.sort(labelItems, new MediaDateComparator(null));
            dateLabelImages.put(folderDate, labelItems);

        } else {
            ArrayList<MediaItem> labelItems = new ArrayList<MediaItem>();
            labelItems.add(newImage);
            dateLabelImages.put(folderDate, labelItems);
            // A new label can belong anywhere in the order. Copying into a TreeMap ordered by
            // compareDates and refilling the LinkedHashMap makes its iteration order newest first.
            TreeMap treeMap = new TreeMap<String, ArrayList<MediaItem>>(LoadDataService::compareDates);
            treeMap.putAll(dateLabelImages);
            dateLabelImages.clear();
            dateLabelImages.putAll(treeMap);
        }


        // 3 bucketImages
        if (bucketImages.containsKey(nameParent)) {

            ArrayList<MediaItem> imagesList = bucketImages.get(nameParent);
            imagesList.add(newImage);
            Collections.sort(imagesList, new MediaDateComparator(null));
            bucketImages.put(nameParent, imagesList);
        } else
            {
            // A new folder goes to the front of buckets and shares its list with bucketImages.
            ArrayList<MediaItem> bucketList = new ArrayList<MediaItem>();
            bucketList.add(newImage);
            bucketImages.put(nameParent, bucketList);
            VideoFolder imageFolder = new VideoFolder();
            imageFolder.name = nameParent;
            imageFolder.mediaItems = bucketList;
            buckets.add(0, imageFolder);
        }

        // 4 displayItems

        DateHeader dateHeader = new DateHeader(folderDate);

        // Whether the day already has a header depends on DateHeader equality with this new
        // instance.
        if (!displayItems.contains(dateHeader)) {

            // 5 dateLabels
            if (!dateLabels.contains(folderDate)) {
                dateLabels.add(folderDate);
            }

            // Re-sorts the labels newest first so the position of the new label can be read off.
            Collections.sort(dateLabels, new Comparator() {
                @Override
                public int compare(Object label1, Object label2) {
                    return LoadDataService.compareDates((String) label1, (String) label2);
                }
            });

            // When the new label sorts last, the header and the image are appended.
            int index = dateLabels.indexOf(folderDate);
            // If a later-sorted label follows, the loop finds that label's header and inserts the
            // new header and image just before it. For example, with labels [Today, X, Y] and X
            // new at index 1, they go in front of Y's header. If no such header is found, nothing
            // is inserted.
            if (index < dateLabels.size() - 1) {
                // insert the new header and image before the header of the next date label
                boolean inserted = false;
                String compareDate = dateLabels.get(index + 1);
                for (int position = 0; position < displayItems.size() && !inserted; position++) {
                    if ((displayItems.get(position) instanceof DateHeader)) {
                        if (((DateHeader) displayItems.get(position)).label.equalsIgnoreCase(compareDate)) {
                            displayItems.add(position, dateHeader);
                            displayItems.add(position + 1, newImage);
                            inserted = true;
                        }
                    }
                }
            } else {
                displayItems.add(dateHeader);
                displayItems.add(newImage);
            }
        } else {
            // When the day already has a header, the image goes right after it and becomes the
            // first image of that day.
            int oldInd = displayItems.indexOf(dateHeader);
            displayItems.add(oldInd + 1, newImage);
        }

        imageCount++;
    }

    /**
     * Shortcut for a file known to be from today. It puts the image at the front of the Today
     * lists and its folder without any date checks or sorting.
     */
    public static void addTodayImage(File file) {
        // MediaItem
        MediaItem newImage = new MediaItem();
        newImage.type = 1;
        newImage.path = file.getPath();
        newImage.name = file.getName();
        newImage.dateModified = String.valueOf(file.lastModified() / 1000);
        String nameParent = file.getParentFile().getName();

        newImage.bucketName = nameParent;
        ArrayList<MediaItem> listImages;

        // An existing Today list gets the image at the front; otherwise a new list is created, and
        // either way the list is put back under "Today".
        if (dateLabelImages.containsKey("Today")) {
            listImages = dateLabelImages.get("Today");
            listImages.add(0, newImage);
        } else {
            listImages = new ArrayList<MediaItem>();
            listImages.add(newImage);
        }
        dateLabelImages.put("Today", listImages);

        if (bucketImages.containsKey(nameParent)) {
            ArrayList<MediaItem> imagesList = bucketImages.get(nameParent);
            imagesList.add(0, newImage);
            bucketImages.put(nameParent, imagesList);
        } else {
            ArrayList<MediaItem> bucketList = new ArrayList<MediaItem>();
            bucketList.add(newImage);
            bucketImages.put(nameParent, bucketList);

            VideoFolder imageFolder = new VideoFolder();
            imageFolder.name = nameParent;
            imageFolder.mediaItems = bucketList;
            buckets.add(0, imageFolder);
        }

        // A non-empty displayItems must start with a DateHeader or the cast throws; an empty one
        // gets the "Today" header.
        boolean hasToday = !displayItems.isEmpty() && ((DateHeader) displayItems.get(0)).label.equals("Today");

        // Without a Today header at the front, one is put at index 0 and the label is recorded in
        // dateLabels.
        if (!hasToday) {
            displayItems.add(0, new DateHeader("Today"));
            dateLabels.add("Today");
        }

        allImages.add(0, newImage);
        // Index 1 is right after the Today header, which is at index 0 on both branches.
        displayItems.add(1, newImage);
        imageCount++;
    }

    /**
     * Rebuilds the indexes from MediaStore, replacing the collections with new ones
     * (sortedDateImages and bucketCounts are left as they are). Rows arrive ordered by DATE_TAKEN,
     * newest first, while the day labels come from DATE_MODIFIED. Each row goes into allImages,
     * one day list and one folder list, and the derived structures are built at the end.
     */
    public void loadImages() {

        allImages = new ArrayList<MediaItem>();
        buckets = new ArrayList<VideoFolder>();
        dateLabelImages = new LinkedHashMap<String, ArrayList<MediaItem>>();
        displayItems = new ArrayList<Object>();
        bucketImages = new LinkedHashMap<String, ArrayList<MediaItem>>();
        dateLabels = new ArrayList<String>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};

        Cursor cur = getContentResolver().query(uri, cols, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cur != null) {
            int count = 0;
            displayItems = new ArrayList<Object>();
            count = cur.getCount();

            String todayLabel = "Today";
            String yesterdayLabel = "Yesterday";

            String dateFormat = "EEEE, MMM dd yyyy";
            // Locale.US gives English day and month names no matter what the device locale is.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);

            while (cur.moveToNext()) {

                String imagePath = cur.getString(cur.getColumnIndex(cols[0]));
                String imgTitle = cur.getString(cur.getColumnIndex(cols[1]));
                if (imgTitle == null) {
                    imgTitle = "";
                }

                String dateModified = cur.getString(cur.getColumnIndex(cols[2]));

                String bucketname = cur.getString(cur.getColumnIndex(cols[3]));

                int orientation = cur.getInt(cur.getColumnIndex(cols[4]));

                MediaItem image = new MediaItem();
                image.type = 1;
                image.path = imagePath;
                image.name = imgTitle;
                image.rotation = orientation;
                image.dateModified = dateModified;
                image.bucketName = bucketname;

                // Seconds to milliseconds. A null or non-numeric value makes parseLong throw, and
                // LoadTask catches that.
                long dateLong = Long.parseLong(dateModified) * 1000L;

                String dateLabel = "";

                // isToday(dateLong + DAY_IN_MILLIS) is true when dateLong falls on the day before
                // today. For example, an image from yesterday at noon shifted one day ahead lands
                // on today.
                if (DateUtils.isToday(dateLong)) {
                    dateLabel = todayLabel;
                } else if (DateUtils.isToday(dateLong + DateUtils.DAY_IN_MILLIS)) {
                    dateLabel = yesterdayLabel;
                } else {
                    dateLabel = formatter.format(dateLong);
                }

                // image.bucketName has already been set, so this fallback only changes the
                // bucketImages key. Splitting "/storage/emulated/0/a.jpg" on "/" gives an empty
                // string first, so index 2 is "emulated".
                if (TextUtils.isEmpty(bucketname)) {
                    bucketname = imagePath.split("/")[2];
                }

                allImages.add(image);

                ArrayList<MediaItem> listImagesDate;
                // A label keeps the key position where it first appeared, so key order follows the
                // cursor order.
                if (dateLabelImages.containsKey(dateLabel)) {
                    listImagesDate = dateLabelImages.get(dateLabel);
                } else {
                    listImagesDate = new ArrayList<MediaItem>();
                }
                listImagesDate.add(image);
                dateLabelImages.put(dateLabel, listImagesDate);

                ArrayList<MediaItem> listImages;
                if (bucketImages.containsKey(bucketname)) {
                    listImages = bucketImages.get(bucketname);
                } else {
                    listImages = new ArrayList<MediaItem>();
                }
                listImages.add(image);
                bucketImages.put(bucketname, listImages);

            }
            cur.close();
        }

        Set dateLabelsSet = dateLabelImages.keySet();

        ArrayList<String> tempDateLabels = new ArrayList<String>();
        tempDateLabels.addAll(dateLabelsSet);
        // For each label in key order, the label is added to dateLabels and a header followed by
        // all of its images is added to displayItems.
        for (int i = 0; i < tempDateLabels.size(); i++) {
            ArrayList<MediaItem> tempBucketItems = dateLabelImages.get(tempDateLabels.get(i));
            dateLabels.add(tempDateLabels.get(i));
            DateHeader dateHeader = new DateHeader(tempDateLabels.get(i));
            displayItems.add(dateHeader);
            displayItems.addAll(tempBucketItems);
        }

        Set bucketLabelsSet = bucketImages.keySet();

        ArrayList<String> tempBucketLabels = new ArrayList<String>();
        tempBucketLabels.addAll(bucketLabelsSet);
        // Every row went into exactly one folder list, so this sum equals the number of rows read.
        imageCount = 0;
        for (int i = 0; i < tempBucketLabels.size(); i++) {
            ArrayList<MediaItem> tempBucketItems = bucketImages.get(tempBucketLabels.get(i));
            imageCount += tempBucketItems.size();
            VideoFolder mediaFolder = new VideoFolder();
            mediaFolder.name = tempBucketLabels.get(i);
            mediaFolder.mediaItems = tempBucketItems;
            buckets.add(mediaFolder);
            System.out.println("IMAGE COUNT : bucket size -----> " + buckets.size());

        }

        // Set here on the background thread as soon as the indexes are built; onPostExecute sets
        // it again on the main thread.
        dataLoaded = true;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts a fresh load each time the service is started. It does not bind, and it returns
     * whatever the base Service returns.
     */
    @SuppressLint("WrongConstant")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        buckets = new ArrayList<VideoFolder>();
        dateLabelImages = new LinkedHashMap<String, ArrayList<MediaItem>>();
        displayItems = new ArrayList<Object>();
        sortedDateImages = new TreeMap<String, ArrayList<MediaItem>>();
        bucketImages = new LinkedHashMap<String, ArrayList<MediaItem>>();
        allImages = new ArrayList<MediaItem>();
        dateLabels = new ArrayList<String>();
        // Cleared before the task starts so readers can tell that the newly reset collections are
        // not filled yet.
        dataLoaded = false;
        SortPrefs.getPhotoSortType(LoadDataService.this);
        SortPrefs.getPhotoSortOrder(LoadDataService.this);

        // Runs on GalleryState's executor rather than AsyncTask's default one.
        new LoadTask(LoadDataService.this).executeOnExecutor(GalleryState.getExecutor());

        System.out.println("IMAGE COUNT : service started" );

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Inner class, so loadImages and sendBroadcast run against the enclosing service.
     */
    public class LoadTask extends AsyncTask<String, Void, String> {

        public LoadTask(LoadDataService context) { }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Catching here lets onPostExecute still run and set dataLoaded, even after a
                // failed load.
                loadImages();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("load data ----->"," end");

            System.out.println("IMAGE COUNT : service started -----> " + dataLoaded);

            dataLoaded = true;

            try {
                // Receivers must listen for the exact action "LoardDataComplete"; the intent
                // carries completed=true.
                Intent intent = new Intent("LoardDataComplete");
                intent.putExtra("completed", true);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When GalleryState.isRunning is set, the albums handler gets what 100 and the
            // timeline handler gets 300. Otherwise, when isReady is set, they get 100 and 400.
            // When neither flag is set, only the broadcast goes out. Each handler is null-checked
            // before use.
            if (GalleryState.isRunning) {
                if (AlbumFragment.handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "done";
                    AlbumFragment.handler.sendMessage(message);
                }

                if (PhotosFragment.mainHandler != null) {
                    Message timelineMessage = new Message();
                    timelineMessage.what = 300;
                    timelineMessage.obj = "done";
                    PhotosFragment.mainHandler.sendMessage(timelineMessage);
                }

            }
			else if (GalleryState.isReady) {
                if (AlbumFragment.handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = "done";
                    AlbumFragment.handler.sendMessage(message);
                }

                if (PhotosFragment.mainHandler != null) {
                    Message timelineMessage = new Message();
                    timelineMessage.what = 400;
                    timelineMessage.obj = "done";
                    PhotosFragment.mainHandler.sendMessage(timelineMessage);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            System.out.println("IMAGE COUNT : task started -----> " + dataLoaded);
        }
    }
}
