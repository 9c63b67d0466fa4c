// Stand-in for the ad network's preference helper used by the app-open ads. No ad config is ever
// fetched here: no ad type is enabled, no ad unit is set and no ad may be shown.
package helper;

import android.content.Context;

public final class PrefsHelper {
    public static boolean getBoolean(Context context, String key) {
        return false;
    }

    public static String getString(Context context, String key) {
        return null;
    }

    public static boolean canShowAd(Context context) {
        return false;
    }
}
