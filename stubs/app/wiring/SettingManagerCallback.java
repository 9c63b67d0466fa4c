// Stand-in for the Mobile Ads SDK's start callback of its settings manager.
package app.wiring;

import com.google.android.gms.internal.ads.b0_2;

public class SettingManagerCallback {
    public final b0_2 manager;

    public SettingManagerCallback(b0_2 manager) {
        this.manager = manager;
    }
}
