/*
 * Tracks the most recently started activity, keeps at most one loaded app-open ad, and on a
 * lifecycle ON_START event either shows that ad on the tracked activity or asks for a new one. The
 * constructor registers the activity callbacks, so tracking begins as soon as the manager is
 * built. fetchAd checks preference flags, then starts an asynchronous load whose callback stores
 * the result in appOpenAd. onStart reads that field and the static isShowingAd flag to choose
 * between showing and fetching.
 */
package com.smart.iphone.gallary.adsutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import adapi.AdRequest;
import adapi.LoadAdError;

import helper.AppOpenAdCallback;
import helper.PrefsHelper;

import appopen.AppOpenAd;

/**
 * Prefetches App Open Ads and shows them when the app moves to foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

/**
 * Static, so one value is shared by every instance; onStart will not show an ad while it is true.
 */
public static boolean isShowingAd;
public AppOpenAd.AppOpenAdLoadCallback loadCallback;
public Activity currentActivity;
/**
 * Holds the single prefetched ad; fetchAd returns at once while it is non-null, and the load
 * callback assigns it.
 */
public AppOpenAd appOpenAd = null;
public final GalleryApplication application;

public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (appOpenAd != null) {
        return;
    }
    // A load goes ahead when either flag is true, and both flags are read with currentActivity as
    // the context.
    if(PrefsHelper.getBoolean(currentActivity,"google_ad_is_enable")
            ||PrefsHelper.getBoolean(currentActivity,"google_app_open_ad_enable"))
    {
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(Object ad) {
                        // The load finishes asynchronously, so an onStart that runs before this
                        // finds the field null and calls fetchAd, which starts another load.
                        appOpenAd = (AppOpenAd) ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AppOpenManager", "onAdFailedToLoad: " + loadAdError);// Handle the error.
                    }
                };

        // The ad unit id below is read from preferences through the base context, so no request is
        // built without one.
        if (application != null && application.getBaseContext() != null) {
            AdRequest request = new AdRequest(new AdRequest.Builder());
            try {
                AppOpenAd.load(
                        application,
                         PrefsHelper.getString(application.getBaseContext(),"google_openAd"),
                        request,
                        1,
                        loadCallback);
            } catch (Exception e) {
                // A thrown exception is only logged and appOpenAd stays null, so the next onStart
                // tries the load again.
                Log.e("AppOpenManager", "fetchAd: " + e.getLocalizedMessage());
            }
        }


    }
}

@OnLifecycleEvent(Lifecycle.Event.ON_START)
public void onStart() {
    // When canShowAd is false, onStart neither shows nor fetches an ad.
    if(PrefsHelper.canShowAd(application))
    {
        if (!isShowingAd && (appOpenAd != null)) {
            Log.d("AppOpenManager", "Will show ad.");
            // Each show gets a new callback object that is given this manager.
            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Uses whichever activity last started. This is null once that activity has been
            // destroyed.
            appOpenAd.show(currentActivity);
        } else {
            Log.e("AppOpenManager", "Can not show ad.");
            // Reached when an ad is already showing or none is loaded; in the first case fetchAd
            // returns at once if an ad is still held.
            fetchAd();
        }
    }
    Log.d("AppOpenManager", "onStart");
}

@Override
public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
}

@Override
public void onActivityStarted(Activity activity) {
    // The latest started activity hosts the next ad and supplies the context for the preference
    // reads in fetchAd.
    currentActivity = activity;
}

@Override
public void onActivityResumed(Activity activity) {
}

@Override
public void onActivityStopped(Activity activity) {
}

@Override
public void onActivityPaused(Activity activity) {
}

@Override
public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
}

@Override
public void onActivityDestroyed(Activity activity) {
    // Clears only when the tracked activity itself goes; a newer one stays tracked.
    if (currentActivity == activity) {
        currentActivity = null;
    }
}

/** Constructor. */
public AppOpenManager(GalleryApplication application) {
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
}

}
