/*
 * Runs as a started service that scans the images of the camera folder on a background executor
 * and groups the ones whose GPS position resolves to a place name. onStartCommand clears the
 * loaded flag and queues CameraLoadTask, which calls loadCameraImages and sets loaded again once
 * it ends. Each image's place is read from a preferences cache keyed by file path, or else worked
 * out from EXIF GPS tags through parseGpsCoordinate and lookupAddress and then cached. Results go
 * into static collections shared with other classes, and LocationFragment's handler is told each
 * time a new place first appears.
 */
package com.smart.iphone.gallary.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import app.albums.LocationFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.gallery.GalleryState;
import model.MediaItem;

/**
 * Loads the images of the camera folder and groups them by the place
 * resolved from their GPS data.
 */
public class LocationCameraDataService extends Service {
    /**
     * loadCameraImages only appends to this list and never clears it, so it accumulates across
     * starts; it holds only images that got a place name.
     */
    public static ArrayList<MediaItem> allImages = new ArrayList<>();

    /**
     * Keys are parsed with the pattern "EEEE, MMM dd yyyy", and comparing d2 to d1 orders the map
     * newest day first.
     */
    public static Map<String, ArrayList<MediaItem>> imagesByDate = new TreeMap<String, ArrayList<MediaItem>>(new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(lhs);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                d2 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(rhs);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return d2.compareTo(d1);
        }
    });
    /**
     * Written on the main thread by onPostExecute; volatile makes that write visible to other
     * threads that read it.
     */
    public static volatile boolean loaded = false;
    /**
     * LinkedHashMap keeps places in the order first seen, and since the query sorts by DATE_TAKEN
     * descending, the place of the newest photo comes first.
     */
    public static HashMap<String, ArrayList<MediaItem>> imagesByLocation = new LinkedHashMap<>();
    public static HashMap<String, ArrayList<MediaItem>> pendingImagesByLocation = new LinkedHashMap<>();

    public LocationCameraDataService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared before the task is queued so readers see the data as incomplete while a new scan
        // runs.
        loaded=false;
        new CameraLoadTask().executeOnExecutor(GalleryState.getExecutor(), new String[0]);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Exceptions from loadCameraImages are caught in doInBackground, so onPostExecute still runs
     * and sets loaded even after a failed scan.
     */
    public class CameraLoadTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                loadCameraImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            loaded = true;

        }
    }
    /**
     * load all images from camera folder
     */
    public void loadCameraImages() {
        String externalStorageDirectory = Environment
                .getExternalStorageDirectory().toString();

        final String[] columns = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.LONGITUDE};

        // The camera bucket is matched by the hashCode of the lower-cased folder path, given as a
        // string to the BUCKET_ID selection.
        String bucketID = String.valueOf((externalStorageDirectory + "/DCIM/Camera")
                .toLowerCase().hashCode());
        Cursor imagecursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{bucketID}, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // An empty result skips all grouping, and the cursor is still closed at the end.
        if (imagecursor.moveToFirst()) {
            // Throws if the DATA column is missing, before any row is read.
            imagecursor.getColumnIndexOrThrow(columns[0]);
            do {
                String imagePath = imagecursor.getString(imagecursor.getColumnIndex(columns[0]));
                String title = imagecursor.getString(imagecursor.getColumnIndex(columns[1]));
                String date = imagecursor.getString(imagecursor.getColumnIndex(columns[2]));
                String bucketName = imagecursor.getString(imagecursor.getColumnIndex(columns[3]));
                int orientation = imagecursor.getInt(imagecursor
                        .getColumnIndex(columns[4]));


                File imgFile = null;
                try {
                    imgFile = new File(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Math.random() <= 0.2f) {
                    Math.random();
                }
                MediaItem probe = new MediaItem();
                probe.path = imagePath;

                if (imgFile != null) {
                    if (imgFile.exists()) {
                        // The probe carries only the path; whether contains finds a match depends
                        // on MediaItem.equals.
                        if (allImages.contains(probe))
                            continue;
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.path = imagePath;
                        mediaItem.name = title;
                        mediaItem.type = 1;
                        mediaItem.rotation = orientation;
                        mediaItem.dateModified = date;
                        mediaItem.bucketName = bucketName;
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("momentsgallery", MODE_PRIVATE);
                        String locationName = null;
                        // An empty string here means this path has no cached place yet.
                        if (preferences.getString(imagePath, "").equalsIgnoreCase("")) {

                            try {
                                ExifInterface exif = new ExifInterface(imagePath);
                                String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                                String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                                String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                                String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                                Float lat = null, lon = null;

                                if (latitude != null && latitudeRef != null && longitude != null && longitudeRef != null) {

                                    // South latitudes and west longitudes become negative, so a
                                    // longitude of 73.98 with ref "W" gives -73.98.
                                    if (latitudeRef.equals("N")) {
                                        lat = parseGpsCoordinate(latitude);
                                    } else {
                                        lat = 0 - parseGpsCoordinate(latitude);
                                    }

                                    if (longitudeRef.equals("E")) {
                                        lon = parseGpsCoordinate(longitude);
                                    } else {
                                        lon = 0 - parseGpsCoordinate(longitude);
                                    }
                                }
                                // If any GPS tag was missing, lat or lon is still null and
                                // unboxing it for the double parameters throws
                                // NullPointerException, which the catch below absorbs.
                                locationName = lookupAddress(lat, lon);

                            } catch (Exception e) {
                                // no GPS data or unreadable file: the location stays null
                            }
                            SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("momentsgallery", MODE_PRIVATE).edit();
                            // Storing null removes the key in SharedPreferences, so images with no
                            // resolved place are looked up again on every scan.
                            prefsEditor.putString(imagePath, locationName);
                            prefsEditor.commit();
                        } else {
                            // Reuses the cached name and skips both the EXIF read and the geocoder
                            // call.
                            locationName = getApplicationContext().getSharedPreferences("momentsgallery", MODE_PRIVATE).getString(imagePath, "");
                        }

                        Log.d("TAG", "getCameraImages:location " + locationName);
                        if (locationName != null) {
                            if (imagesByLocation.containsKey(locationName)) {
                                ArrayList<MediaItem> locationImages = imagesByLocation.get(locationName);
                                locationImages.add(mediaItem);
                                imagesByLocation.put(locationName, locationImages);
                            } else {
                                // The first image of a new place also sends message 100 with the
                                // place name, so the fragment can show the place while scanning
                                // continues.
                                ArrayList<MediaItem> locationImages = new ArrayList<>();
                                locationImages.add(mediaItem);
                                imagesByLocation.put(locationName, locationImages);
                                Message message = new Message();
                                message.what = 100;
                                message.obj = locationName;
                                if (LocationFragment.handler != null)
                                    LocationFragment.handler.sendMessage(message);
                            }

                            // Images without a place are not added here, so the contains check
                            // above never skips them on later scans.
                            allImages.add(mediaItem);
                        }
                    }
                }
            } while (imagecursor.moveToNext());

            Set<String> keySet = imagesByDate.keySet();

            // Keys are copied into a list first so removing entries does not disturb iteration
            // over the map's live key set.
            ArrayList<String> dates = new ArrayList<>();
            dates.addAll(keySet);
            for (int i = 0; i < dates.size(); i++) {

                // Keeps only days with 2 to 6 images; a day with 1 or 7 images is removed, one
                // with 4 stays.
                if (imagesByDate.get(dates.get(i)).size() < 2 || imagesByDate.get(dates.get(i)).size() > 6) {
                    imagesByDate.remove(dates.get(i));
                }
            }

            Log.d("TAG", "getCameraImages: " + imagesByDate.size() + "  " + allImages.size());
        }

        imagecursor.close();

    }

    public static Float parseGpsCoordinate(String coordinate) {
        // EXIF stores degrees, minutes and seconds as three rationals separated by commas, each
        // written as numerator/denominator.
        String[] split = coordinate.split(",", 3);

        String[] co_ordinate = split[0].split("/", 2);
        Double degree = new Double(co_ordinate[0]) / new Double(co_ordinate[1]);

        String[] minutes_co_ordinate = split[1].split("/", 2);
        Double minutes = new Double(minutes_co_ordinate[0]) / new Double(minutes_co_ordinate[1]);

        String[] seconds_co_ordinate = split[2].split("/", 2);
        Double seconds = new Double(seconds_co_ordinate[0]) / new Double(seconds_co_ordinate[1]);

        // For "40/1,26/1,4630/100" this gives 40 + 26/60 + 46.3/3600, about 40.44619.
        Double answer = degree + (minutes / 60) + (seconds / 3600);

        return new Float(answer);
    }

    /**
     * Asks the geocoder for one address and returns null on any exception, such as no network or
     * an empty result list.
     */
    public String lookupAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(LocationCameraDataService.this, Locale.getDefault());
            List<Address> addresses =
                    geocoder.getFromLocation(latitude, longitude, 1);
            String cityName = addresses.get(0).getAddressLine(0);
            String locality = addresses.get(0).getLocality();
            String adminArea = addresses.get(0).getAdminArea();
            String countryName = addresses.get(0).getCountryName();
            if (addresses.size() > 0) {
                cityName = addresses.get(0).getSubLocality();
            }

            // Falls back from sub-locality to locality, then admin area, then country name, taking
            // the first that is not null.
            if (cityName == null) {

                if (locality == null) {
                    if (adminArea == null)
                        cityName = countryName;
                    else
                        cityName = adminArea;
                } else
                    cityName = locality;
            }
            Log.d("TAG", "getAddress: " + cityName + " ++ " + locality + " ++  " + adminArea + " ++  "
                    + countryName);
            return cityName;

        } catch (Exception ignored) {
        }
        return null;
    }


}
