/*
 * Reads the platform id string from the app's default SharedPreferences, returning an empty string
 * when the context is null or the key is unset.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlatformPrefs {

    public static String getPlatformId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString("show_plateform_id", "");
    }
}
