// Stand-in for the Mobile Ads SDK's full-screen content callback of an app-open ad. No ad is
// ever shown here, so nothing calls it back.
package helper;

import com.smart.iphone.gallary.adsutil.AppOpenManager;

public class AppOpenAdCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }
}
