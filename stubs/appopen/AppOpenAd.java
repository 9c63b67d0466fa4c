// Stand-in for the Mobile Ads SDK's AppOpenAd. No ad network is reachable here: every load
// answers "no fill" at once, so no ad object ever exists.
package appopen;

import android.app.Activity;
import android.content.Context;

import adapi.AdRequest;
import adapi.LoadAdError;
import helper.AppOpenAdCallback;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }

    public abstract void setFullScreenContentCallback(AppOpenAdCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(Object ad);

        public abstract void onAdFailedToLoad(LoadAdError error);
    }
}
