// Stand-in for the ad network's preference helper: counters are kept in shared preferences.
package preferences;

import android.content.Context;

public final class PrefsHelper {
    public static void putInt(Context context, String key, Integer value) {
        context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static Integer getInt(Context context, String key) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
