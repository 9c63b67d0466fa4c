// Stand-in for the Mobile Ads SDK's task that tells a listener the SDK has started.
package adclient;

import com.google.android.gms.internal.ads.b0_2;

import initialization.OnInitializationCompleteListener;

public class InitCompleteNotifier implements Runnable {
    public final b0_2 manager;
    public final OnInitializationCompleteListener listener;

    public InitCompleteNotifier(b0_2 manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.g);
    }
}
