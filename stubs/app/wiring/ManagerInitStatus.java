// Stand-in for the Mobile Ads SDK's start status of its settings manager.
package app.wiring;

import com.google.android.gms.internal.ads.b0_2;

import initialization.InitializationStatus;

public class ManagerInitStatus implements InitializationStatus {
    public final b0_2 manager;

    public ManagerInitStatus(b0_2 manager) {
        this.manager = manager;
    }
}
