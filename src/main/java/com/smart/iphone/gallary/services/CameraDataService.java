/*
 * Scans the device's camera folder through MediaStore on a background executor and keeps the
 * images whose files still exist in a shared static list. It then groups those images into a
 * static map keyed by a day label. onStartCommand clears scanFinished and starts ImageScanTask,
 * which runs loadCameraImages and then sets the flag again, so readers of the static fields should
 * wait for it. loadCameraImages first fills cameraImages and then pairs each image with the next
 * one, wrapping from the last back to the first. It files the next image under its own day, then
 * removes days with fewer than two images or days flagged in FavoritePrefs.
 */
package com.smart.iphone.gallary.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import text.TextUtil;

import model.MediaItem;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

public class CameraDataService extends Service {

    // Newest date first
    public static Map<String, ArrayList<MediaItem>> imagesByDate = new TreeMap<String, ArrayList<MediaItem>>(new Comparator<String>() {
        @Override
        public int compare(String date1, String date2) {
            // Keys are parsed back with the same pattern used to build them in loadCameraImages,
            // so both places must keep this pattern in step.
            String pattern = "EEEE, MMM dd yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                d2 = sdf.parse(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The arguments are swapped so that the later day sorts first in the map.
            return d2.compareTo(d1);
        }
    });
    /**
     * This is false from the start of a scan until onPostExecute runs on the main thread.
     */
    public static boolean scanFinished = false;
    /**
     * The list is static and never cleared, so it keeps items across scans; repeated paths are
     * filtered out when items are added.
     */
    public static ArrayList<MediaItem> cameraImages = new ArrayList();

    @Override
    public void onCreate() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {

        scanFinished = false;
        // The empty argument array is ignored by doInBackground.
        new ImageScanTask().executeOnExecutor(GalleryState.getExecutor(), new String[0]);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    public class ImageScanTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... data) {

            try {
                // Any exception ends the scan early without a report, and onPostExecute still
                // runs, so scanFinished becomes true even after a partial scan.
                loadCameraImages();
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        public void onPostExecute(String res) {
            scanFinished = true;
        }

    }


    public void loadCameraImages() {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String[] projection = new String[]{"_data", "title", "date_modified", "bucket_display_name", "orientation", "longitude", "longitude"};
        // The bucket_id filter matches the hash of the lower-cased camera folder path, so only
        // that folder is read; rows arrive newest first by datetaken.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{String.valueOf((externalStorageDirectory + "/DCIM/Camera").toLowerCase().hashCode())}, "datetaken DESC");

        // An empty result skips all grouping, but the cursor is still closed at the end.
        if (cursor.moveToFirst()) {
            int nameColumnIndex = cursor.getColumnIndexOrThrow("_data");
            do {
                String data = cursor.getString(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                String time = cursor.getString(cursor.getColumnIndex(projection[2]));
                String bucket_name = cursor.getString(cursor.getColumnIndex(projection[3]));
                int orientation = cursor.getInt(cursor.getColumnIndex(projection[4]));


                File file = null;
                try {
                    file = new File(data);
                } catch (Exception exception) {
                }

                if (!(Math.random() > 0.2f)) {
                    Math.random();
                }

                // contains relies on MediaItem equality, and this probe carries only the path.
                MediaItem probe = new MediaItem();
                probe.path = data;


                // Rows whose file no longer exists on disk are skipped.
                if (file != null && file.exists() && !cameraImages.contains(probe)) {
                    MediaItem pi = new MediaItem();
                    pi.path = data;
                    pi.name = name;
                    pi.type = 1;
                    pi.rotation = orientation;
                    pi.dateModified = time;
                    pi.bucketName = bucket_name;

                    Log.d("TAG", "getCameraImages:sfca " + data);

                    cameraImages.add(pi);
                }

            } while (cursor.moveToNext());

            // With a single image, nextIndex wraps to 0, so the image is compared with itself, the
            // difference is 0 and it takes the under-six branch.
            for (int j = 0; j < cameraImages.size(); j++) {


                int hoursApart=0;
                int nextIndex = j + 1;

                if (nextIndex == cameraImages.size()) //real condition wants to make sure we aren't at the end of the array
                    nextIndex = 0;


                File file1 = new File(cameraImages.get(j).path);
                File file2 = new File(cameraImages.get(nextIndex).path);
                long t1 = file1.lastModified();
                long t2 = file2.lastModified();


                Date d1 = null;
                Date d2 = null;

                // Formatting and then parsing with this pattern drops the seconds, so the gap is
                // measured to the minute.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm aa");
                try {
                    // Parsing the Time Period



                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(t1);
                    Date date1 = calendar.getTime();
                    String text1 = format.format(date1);



                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(t2);
                    Date date2 = calendar.getTime();
                    String text2 = format.format(date2);


                    // For example, 10:15:40 and 16:20:05 become 10:15 and 16:20, a difference of
                    // 21,900,000 ms; integer division gives 6 hours, which is not under six.
                    d1 = format.parse(text1);
                    d2 = format.parse(text2);

                    // Calucalte time difference
                    // in milliseconds
                    // The last image is paired with the first, newer one, so the difference is
                    // taken without its sign.
                    long difference = Math.abs(d1.getTime() - d2.getTime());

                    // Calucalte time difference in
                    // seconds, minutes, hours, years,
                    // and days
                    long days = difference / (24 * 60 * 60 * 1000);

                    // This is only the hour part left over after whole days are removed; the days
                    // are added back below.
                    long hours = difference % (24 * 60 * 60 * 1000)
                            / (60 * 60 * 1000);

                    long mins = difference % (60 * 60 * 1000)
                            / (60 * 1000);

                    long secs = difference % (60 * 1000) / 1000;

                    // Whole days are folded back in, so 26 hours gives 2+24=26 and 50 hours 2+48=50.
                    if(days>0)
                    {
                        hours=hours+(days*24);
                    }
                     // hoursApart stays 0 if parsing fails, which sends the pair down the
                     // under-six branch.
                     hoursApart=(int) hours;
                }
                catch (ParseException e) {
                    e.printStackTrace();

                }





                Log.d("TAG", "getCameraImages:count " +new File(cameraImages.get(j).path) + TextUtil.SEPARATOR + new File(cameraImages.get(nextIndex).path)+"  " +hoursApart);


                // our time conditional



                if (hoursApart<6) {
                    // Each image is filed under the day of its own lastModified time; an existing
                    // list is reused, and put stores the same list again.
                    ArrayList<MediaItem> collage = new ArrayList<>();

                    String pattern = "EEEE, MMM dd yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(new File(cameraImages.get(nextIndex).path).lastModified());
                    String simpleDate = sdf.format(calendar.getTime());

                    if (imagesByDate.containsKey(simpleDate)) {

                        collage = imagesByDate.get(simpleDate);

                        // Without this check an image could enter a day's list twice, because
                        // images are reached as nextIndex once per pass and earlier scans may
                        // already have filed them.
                        if (!collage.contains(cameraImages.get(nextIndex))) {
                            collage.add(cameraImages.get(nextIndex));
                        }

                    } else {
                        collage.add(cameraImages.get(nextIndex));
                    }

                    imagesByDate.put(simpleDate, collage);
                } else {
                    // Six hours or more apart: nextIndex goes into the group for its own day.
                    ArrayList<MediaItem> collage = new ArrayList<>();

                    String pattern = "EEEE, MMM dd yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(new File(cameraImages.get(nextIndex).path).lastModified());
                    String simpleDate = sdf.format(calendar.getTime());

                    System.out.println("COLLAGE SIZE : " + simpleDate);

                    // Here the flag is only logged; days are actually dropped because of it in the
                    // final pass.
                    boolean  collageDeleted=FavoritePrefs.getBooleanPref(getApplicationContext(), simpleDate);
                    System.out.println("COLLAGE SIZE : preference ==> " + collageDeleted);


                    if (imagesByDate.containsKey(simpleDate)) {
                        collage = imagesByDate.get(simpleDate);
                        if (!collage.contains(cameraImages.get(nextIndex))) {
                            collage.add(cameraImages.get(nextIndex));
                        }
                        imagesByDate.put(simpleDate, collage);
                    } else {

                        // When the key is absent this list is new and empty, so the contains check
                        // below always passes.
                        collage = new ArrayList<>();

                        if (!collage.contains(cameraImages.get(nextIndex))) {
                            collage.add(cameraImages.get(nextIndex));
                        }
                        imagesByDate.put(simpleDate, collage);


                    }
                }

            }


            // The keys are copied first, because removing entries from the map while iterating its
            // live key set would throw ConcurrentModificationException.
            Set<String> listKeys = imagesByDate.keySet();
            ArrayList<String> listKeyList = new ArrayList<>();
            listKeyList.addAll(listKeys);

            // Drop dates with fewer than two images
            for(int j =0;j< listKeyList.size();j++)
            {


                // For example, a day with one image is removed, and a day with five images is also
                // removed if its preference is true.
                if(imagesByDate.get(listKeyList.get(j)).size()<2 || FavoritePrefs.getBooleanPref(getApplicationContext(), listKeyList.get(j)))
                {
                    imagesByDate.remove(listKeyList.get(j));


                }
            }

            Log.d("TAG", "getCameraImages: "+imagesByDate.size()+ "  "+cameraImages.size());


        }

        // The cursor is closed on both the empty and the non-empty path.
        cursor.close();
    }

}
