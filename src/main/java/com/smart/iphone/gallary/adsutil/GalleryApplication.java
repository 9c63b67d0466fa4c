/*
 * Runs once at process start to set up advertising. It swaps a test-device request configuration
 * into the ads setting manager, then starts that SDK under the manager's lock so the full start-up
 * sequence runs only on the first pass. It then initializes the Audience Network SDK, creates the
 * AppOpenManager, and registers a test device with AdSettings. The configuration swap happens
 * before the initialization block.
 */
package com.smart.iphone.gallary.adsutil;

import android.app.Application;
import android.os.RemoteException;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.internal.ads.b0_2;

import adapi.RequestConfiguration;

import app.wiring.FlagStore;
import app.wiring.HandlerHolder;
import app.wiring.SettingManagerCallback;
import app.wiring.Flag;
import app.wiring.ManagerInitStatus;
import app.wiring.AdapterCreator;
import app.wiring.Flags;

import dynamic.ObjectWrapper;

import initializer.AdsInitHelper;

import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import adclient.InitCompleteNotifier;
import adclient.AdsLogger;

public class GalleryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        List<String> testDeviceIds = Arrays.asList("d7d905c8-5624-463e-b100-10ca1ad1abe1");
        // The configuration receives this separate mutable copy, not the fixed-size list returned
        // by Arrays.asList.
        List<String> fTestDeviceIds = new ArrayList<>();
        fTestDeviceIds.clear();
        if (testDeviceIds != null) {
            fTestDeviceIds.addAll(testDeviceIds);
        }
        RequestConfiguration configuration = new RequestConfiguration(-1, -1, null, fTestDeviceIds);
        // Apply the test device configuration.
        b0_2 settingManager = b0_2.a();
        Objects.requireNonNull(settingManager);
        // The swap holds the manager's b lock, the same lock the initialization block below takes.
        synchronized (settingManager.b) {
            RequestConfiguration previousConfiguration = settingManager.f;
            settingManager.f = configuration;
            if (settingManager.c != null) {
                Objects.requireNonNull(previousConfiguration);
            }
        }
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };
        // Start the ads SDK once; later calls only register the listener.
        b0_2 manager = b0_2.a();
        synchronized (manager.b) {
            // There are three cases: if d is already set, only the listener is added; if e is set,
            // c() is called; otherwise this is the first pass and the full start-up below runs.
            if (manager.d) {
                b0_2.a().a.add(listener);
            } else if (manager.e) {
                manager.c();
            } else {
                // d is set before any step that can fail, so any later pass through this block
                // only adds its listener, even after a logged failure.
                manager.d = true;
                b0_2.a().a.add(listener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The shared helper is created only if no earlier code has created it.
                    if (AdsInitHelper.instance == null) {
                        AdsInitHelper.instance = new AdsInitHelper(6);
                    }
                    AdsInitHelper.instance.init(this, null);
                    manager.d(this);
                    manager.c.J1(new SettingManagerCallback(manager));
                    manager.c.i1(new AdapterCreator());
                    manager.c.b();
                    manager.c.g2(null, new ObjectWrapper<>(null));
                    Objects.requireNonNull(manager.f);
                    Objects.requireNonNull(manager.f);
                    // Flags must be initialized before initFlag is looked up in FlagStore on the
                    // next lines.
                    Flags.initialize(this);
                    Flag<Boolean> initFlag = Flags.initFunctionality;
                    // When the flag is off and manager.b() does not end in "0", a status object is
                    // set and the completion notice is posted to the shared handler instead of
                    // waiting.
                    if (!FlagStore.instance.flags.get(initFlag).booleanValue() && !manager.b().endsWith("0")) {
                        AdsLogger.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.g = new ManagerInitStatus(manager);
                        HandlerHolder.handler.post(new InitCompleteNotifier(manager, listener));
                    }
                } catch (RemoteException e) {
                    // A failure is only logged, and onCreate goes on to set up the other SDK and
                    // the manager.
                    AdsLogger.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        AudienceNetworkAds.initialize(this);
        // No field keeps this instance, but its constructor registers it with the application as
        // an activity callback, and the application holds that reference.
        new AppOpenManager(this);
        AdSettings.addTestDevice("00484244-739a-416f-8049-0732f2b1952f");

    }

}
