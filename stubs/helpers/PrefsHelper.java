// Stand-in for the ad network's preference helper. Counters are kept in shared preferences; no
// ad config is ever fetched here, so there is no stored ad object and no ads.
package helpers;

import android.content.Context;

import adconfig.AdObject;

public final class PrefsHelper {
    public static void putInt(Context context, String key, Integer value) {
        context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static Integer getInt(Context context, String key) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static AdObject getAdObject(Context context, String key) {
        return null;
    }

    public static boolean hasAds(Context context) {
        return false;
    }
}
