package com.smart.iphone.gallary.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.smart.iphone.gallary.R;

import ads.AdsConfigService;
import app.gallery.listeners.ExitClickListener;
import app.gallery.listeners.ProgressBaseActivity;
import app.gallery.listeners.SplashAdsCallback;
import app.gallery.listeners.SplashOkListener;

/**
 * Launcher screen. It asks for the splash ad config and moves on to Home whatever the answer.
 * Without a network it first offers to go on (OK) or to leave (Exit).
 */
public class SplashScreenActivity extends ProgressBaseActivity {
    /**
     * Number of ads in the received config; no config has arrived while it is 0.
     */
    public static int adCount;

    /**
     * Starts Home and closes the splash.
     */
    public static void moveToNextScreen(SplashScreenActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (isOnline()) {
            proceed();
        } else {
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_splash);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new SplashOkListener(this, this));
            dialog.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));
            dialog.show();
        }
    }

    /**
     * Shows progress and sends the ad-config request; its callback moves on to Home.
     */
    public void proceed() {
        showProgress(this, Boolean.TRUE);
        AdsConfigService.getAds().enqueue(new SplashAdsCallback(this));
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
