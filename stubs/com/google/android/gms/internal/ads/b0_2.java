// Stand-in for the Mobile Ads SDK's settings manager (the singleton behind MobileAds). There is
// no ad service here: its client takes every call without reaching a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adapi.RequestConfiguration;
import app.wiring.AdapterCreator;
import app.wiring.SettingManagerCallback;
import dynamic.ObjectWrapper;
import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

public class b0_2 {
    private static b0_2 instance;

    /** Listeners waiting for the start; b is the lock; d: start begun; e: start done. */
    public final List<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public Client c;
    public boolean d, e;
    public RequestConfiguration f;
    public InitializationStatus g;

    public static synchronized b0_2 a() {
        if (instance == null) {
            instance = new b0_2();
        }
        return instance;
    }

    /** The SDK version name. */
    public String b() {
        return "stand-in";
    }

    public InitializationStatus c() {
        return g;
    }

    /** Binds the client. */
    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    /** Stand-in for the SDK's remote client; nothing behind it. */
    public static class Client {
        public SettingManagerCallback callback;
        public AdapterCreator adapterCreator;

        public void J1(SettingManagerCallback callback) {
            this.callback = callback;
        }

        public void i1(AdapterCreator adapterCreator) {
            this.adapterCreator = adapterCreator;
        }

        public void b() {
        }

        public void g2(String appId, ObjectWrapper<?> context) {
        }
    }
}
