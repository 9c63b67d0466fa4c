package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holder of the app's default preferences (e.g. "prefSDCardTreeUri", the granted SD card tree).
 * getInstance fills the static preferences field for the given context.
 */
public class AppPreferences {

    public static SharedPreferences preferences;
    private static AppPreferences instance;

    private AppPreferences() {
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return instance;
    }
}
