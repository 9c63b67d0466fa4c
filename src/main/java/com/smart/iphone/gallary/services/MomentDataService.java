package com.smart.iphone.gallary.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.MediaItem;

public class MomentDataService extends Service {
    /**
     * Static and shared by all instances. It is false from onPreExecute and while
     * GroupMomentsRunnable runs, until that has finished.
     */
    public static volatile boolean loaded = false;
    /**
     * Keys sort in natural string order, not by date.
     */
    public Map<String, ArrayList<MediaItem>> momentsByDate = new TreeMap<String, ArrayList<MediaItem>>();
    public Gson jsonConverter = new Gson();
    public Type momentListType = new TypeToken<ArrayList<MediaItem>>() {
    }.getType();

    public MomentDataService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("SERVICE ERROR : service started");
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new MomentLoadTask().execute();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Both timestamps are formatted and re-parsed at minute precision, dropping seconds and
     * milliseconds. The result is whole days times 24 plus leftover hours. For example, a gap of 3
     * days 5 hours gives 72 + 5 = 77. It is negative when firstTime is earlier than secondTime,
     * and 0 on a parse failure.
     */
    public int hoursBetween(long firstTime, long secondTime) {
        try {
            String pattern = "dd/MM/yyyy HH:mm aa";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);

            // Convert Timestamp to Date
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(firstTime);
            Date date = calendar.getTime();
            String tripDate = formatter.format(date);

            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(secondTime);
            Date lastdate = lastCalendar.getTime();
            String lastVisit = formatter.format(lastdate);
            Date d1 = formatter.parse(tripDate);
            Date d2 = formatter.parse(lastVisit);

            // in milliseconds
            long diff = d1.getTime() - d2.getTime();

            long diffDays = diff / (24 * 60 * 60 * 1000);
            long dayRemainder = diff % (24 * 60 * 60 * 1000);
            long diffHours = dayRemainder / (60 * 60 * 1000);
            long hourRemainder = dayRemainder % (60 * 60 * 1000);
            long minutes = hourRemainder / (60 * 1000);
            long minuteRemainder = hourRemainder % (60 * 1000);
            long secs = minuteRemainder / (1000);

            int hours = (int) (diffDays > 0 ? (diffDays * 24) : 0);
            int leftoverHours = (int) diffHours;
            return leftoverHours + hours;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public class MomentLoadTask extends AsyncTask<String, String, String> {
        public final MomentDataService service = MomentDataService.this;

        @Override
        public String doInBackground(String... params) {
            Log.d("moment data ----->", " start");

            // Each start groups in turn on the serial executor, so runs never overlap; the grouping
            // sets loaded when it ends.
            new GroupMomentsRunnable(this).run();


            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work begins.
            loaded = false;
        }

        @Override
        public void onPostExecute(String result) {
            Log.d("moment data ----->", " end");
            System.out.println("SERVICE  : service result : " + loaded);

        }
    }
}
