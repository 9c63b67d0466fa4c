/*
 * Groups the gallery's photo buckets into dated moments and publishes them through
 * LoadDataService's static maps. run() first sorts each bucket's photos into the service's
 * momentsByDate under "bucket/date" keys. It then orders those keys newest date first and swaps in
 * any saved per-moment list from SortPrefs. Each moment is sorted oldest first, moments with fewer
 * than six photos are dropped, and photo/video counts are recorded. When a network is connected it
 * also inserts empty "abc"-keyed placeholder moments and removes duplicate items, and
 * MomentDataService.loaded stays false until the very end of run(), even when the run fails.
 */
package com.smart.iphone.gallary.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.gallery.SortPrefs;
import model.MediaItem;

public class GroupMomentsRunnable implements Runnable {

    /**
     * Load task whose service supplies momentsByDate, hoursBetween, the JSON converter, its list
     * type and the Android context that run() uses.
     */
    public final MomentDataService.MomentLoadTask task;

    public GroupMomentsRunnable(MomentDataService.MomentLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Readers can poll this flag; it stays false until the last line of run(), which is
        // reached even when the outer try catches an exception.
        MomentDataService.loaded = false;
        // Each start groups the current photos afresh.
        this.task.service.momentsByDate.clear();
        // bucketCounts is rebuilt from scratch; only moments that pass the six-photo filter below
        // get an entry.
        LoadDataService.bucketCounts = new LinkedHashMap<>();
        // For now sortedDateImages points at the same map as bucketImages; it is only read in the
        // grouping loop and is replaced by momentsByDate before anything is written to it.
        LoadDataService.sortedDateImages = LoadDataService.bucketImages;
        try {
            Set<String> keys = LoadDataService.sortedDateImages.keySet();
            ArrayList<String> keyList = new ArrayList<>();
            keyList.addAll(keys);

            // Logs the bucket count to standard output under the same tag the outer catch uses for
            // errors.
            System.out.println("SERVICE ERROR : " + keyList.size());
            for (int i = 0; i < keyList.size(); i++) {
                ArrayList<MediaItem> photosOfBucket = LoadDataService.sortedDateImages.get(keyList.get(i));


                // Buckets whose name contains "WhatsApp Images" produce no moments.
                if (!keyList.get(i).contains("WhatsApp Images")) {

                    // Group photos taken within an hour of the group's first photo
                    int index = 0;

                    for (int j = 0; j < photosOfBucket.size(); j++) {

                        // index is the anchor, the first photo of the current group; both times
                        // come from the file's last-modified time on disk, not from
                        // MediaItem.dateModified.
                        long anchorTime = new File(photosOfBucket.get(index).path).lastModified();
                        long photoTime = new File(photosOfBucket.get(j).path).lastModified();


                        // The key always carries the anchor's day, so a photo within the window of
                        // an anchor from late the previous day lands in the anchor's day. Example:
                        // photos at 09:00, 09:30 and 11:00 on one day: 09:00 anchors, 09:30 joins
                        // it, 11:00 becomes the new anchor, and all three still share one key
                        // because the key holds only the date.
                        if (this.task.service.hoursBetween(anchorTime, photoTime) < 1) {
                            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(new File(photosOfBucket.get(index).path).lastModified());
                            String date = formatter.format(cal.getTime());
                            String key = keyList.get(i) + "/" + date;
                            if (this.task.service.momentsByDate.containsKey(key)) {
                                ArrayList<MediaItem> temp = this.task.service.momentsByDate.get(key);
                                temp.add(photosOfBucket.get(j));

                            } else {
                                ArrayList<MediaItem> temp = new ArrayList<>();
                                temp.add(photosOfBucket.get(j));
                                this.task.service.momentsByDate.put(key, temp);
                            }
                        } else {
                            // A photo outside the window starts a new group and becomes the
                            // anchor, so the item added below is this same photo at position j.
                            index = j;


                            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(new File(photosOfBucket.get(index).path).lastModified());
                            String date = formatter.format(cal.getTime());
                            String key = keyList.get(i) + "/" + date;
                            if (this.task.service.momentsByDate.containsKey(key)) {
                                ArrayList<MediaItem> temp = this.task.service.momentsByDate.get(key);
                                temp.add(photosOfBucket.get(index));

                            } else {
                                ArrayList<MediaItem> temp = new ArrayList<>();
                                temp.add(photosOfBucket.get(index));
                                this.task.service.momentsByDate.put(key, temp);
                            }
                        }

                    }
                }
            }

            try {
                // sortedDateImages now refers to momentsByDate itself until it is replaced by the
                // ordered map below.
                keys = (LoadDataService.sortedDateImages = this.task.service.momentsByDate).keySet();

                keyList = new ArrayList<>();
                try {
                    keyList.addAll(keys);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM dd yyyy");

                // Newest date first; keys have the form "bucket/date"
                Collections.sort(keyList, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        int val = 0;
                        try {
                            // The date is the text after the first "/"; if it does not parse, the
                            // comparator returns 0 and the stable sort leaves those keys in their
                            // current order, as it does for the same day in two buckets.
                            String date1 = ((String) o1).split("/")[1];
                            String date2 = ((String) o2).split("/")[1];
                            return formatter.parse(date2).compareTo(formatter.parse(date1));
                        } catch (Exception e) {
                        }
                        return val;
                    }
                });


                // A fresh LinkedHashMap is filled in sorted key order, which is the order later
                // readers iterate.
                LoadDataService.sortedDateImages = new LinkedHashMap<>();

                for (int i = 0; i < keyList.size(); i++) {
                    LoadDataService.sortedDateImages.put(keyList.get(i), this.task.service.momentsByDate.get(keyList.get(i)));
                }

                for (int i = 0; i < keyList.size(); i++) {
                    ArrayList<MediaItem> photosOfBucket = new ArrayList<>();
                    // A non-empty saved string for this key is a JSON list of items and replaces
                    // the grouped list for that moment.
                    if (!SortPrefs.getDefaultString(this.task.service.getApplicationContext(), keyList.get(i)).equals("")) {
                        photosOfBucket = this.task.service.jsonConverter.fromJson(SortPrefs.getDefaultString(this.task.service.getApplicationContext(), keyList.get(i)), this.task.service.momentListType);
                        LoadDataService.sortedDateImages.put(keyList.get(i), photosOfBucket);
                    } else {

                        photosOfBucket = LoadDataService.sortedDateImages.get(keyList.get(i));

                    }
                    /** Sort Moment Order From Older to Recent **/
                    Collections.sort(photosOfBucket, new Comparator() {

                        @Override
                        public int compare(Object o1, Object o2) {
                            // When either dateModified fails to parse as a number, the comparator
                            // returns 1, placing the first item after the second.
                            int val = 1;
                            try {
                                Date date1 = new Date(Long.parseLong(((MediaItem) o1).dateModified));
                                Date date2 = new Date(Long.parseLong(((MediaItem) o2).dateModified));
                                return date1.compareTo(date2);
                            } catch (Exception e) {
                            }
                            return val;
                        }
                    });

                    int photoCount = 0, videoCount = 0;
                    for (int k = 0; k < photosOfBucket.size(); k++) {
                        // Type 1 counts as a photo; every other type counts as a video.
                        if (photosOfBucket.get(k).type == 1)
                            photoCount++;
                        else
                            videoCount++;
                    }
                    // Moments need at least six photos and videos do not count toward it. Example:
                    // 5 photos and 10 videos is dropped, while 6 photos and 0 videos is kept with
                    // the count string "6,0".
                    if (photoCount < 6) {
                        LoadDataService.sortedDateImages.remove(keyList.get(i));
                    } else
                        LoadDataService.bucketCounts.put(keyList.get(i), photoCount + "," + videoCount);
                }
            } catch (Exception e) {


                e.printStackTrace();
            }
            boolean isConnected;
            // Any network reporting CONNECTED sets isConnected; placeholders and de-duplication
            // happen only in that case.
            ConnectivityManager cm = (ConnectivityManager) this.task.service.getSystemService(Context.CONNECTIVITY_SERVICE);
            isConnected = false;
            if (cm != null) {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null)
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
            }

            if (isConnected) {
                if (LoadDataService.sortedDateImages.size() != 0) {
                    Set<String> set = LoadDataService.sortedDateImages.keySet();
                    ArrayList<String> momentKeys = new ArrayList<>();
                    momentKeys.addAll(set);

                    LinkedHashMap<String, ArrayList<MediaItem>> temp = new LinkedHashMap<>();

                    // Insert empty placeholder entries at fixed intervals; none before the first moment
                    int checkPosition = 1;
                    // The first moment is always copied without a placeholder; each placeholder
                    // key uses the index of the moment it precedes, so no two placeholders share a
                    // key.
                    for (int i = 0; i < momentKeys.size(); i++) {
                        // Placeholders "abc" + i go before i = 8, 17, 25, 33 and every 8 after.
                        // Their lists are empty.
                        int placeholderIndex = checkPosition * 8;
                        if (checkPosition != 1) {
                            placeholderIndex = placeholderIndex + 1;
                        }
                        if (i == 0) {
                            temp.put(momentKeys.get(i), LoadDataService.sortedDateImages.get(momentKeys.get(i)));
                        } else {
                            if (i == placeholderIndex) {
                                checkPosition++;
                                temp.put("abc" + i, new ArrayList<MediaItem>());
                                temp.put(momentKeys.get(i), LoadDataService.sortedDateImages.get(momentKeys.get(i)));
                            } else {
                                temp.put(momentKeys.get(i), LoadDataService.sortedDateImages.get(momentKeys.get(i)));
                            }
                        }
                    }
                    // Remove duplicate items within each moment
                    List<String> groupKeys = new ArrayList<>(temp.keySet());
                    if (temp.size() != 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            // Duplicates are decided by MediaItem's equals and hashCode. Each list
                            // is refilled in place from a HashSet, so the oldest-first order set
                            // above is not kept, and the change shows in every map holding that
                            // list.
                            HashSet<MediaItem> uniqueItems = new HashSet<>();
                            uniqueItems.addAll(temp.get(groupKeys.get(i)));
                            temp.get(groupKeys.get(i)).clear();
                            temp.get(groupKeys.get(i)).addAll(uniqueItems);
                        }
                    }
                    // Only the connected path publishes this placeholder map; without a connection
                    // sortedDateImages stays the filtered, date-ordered map.
                    LoadDataService.sortedDateImages = temp;
                }
            }
        } catch (Exception e) {
            // Any exception in grouping ends the work here with only its message logged; loaded is
            // still set true below.
            System.out.println("SERVICE ERROR : " + e.getMessage());
        }

        MomentDataService.loaded = true;
    }
}
