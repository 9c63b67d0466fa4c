package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every helper uses the private (mode 0) "momentsgallery" file; commit() writes synchronously and
 * blocks the caller.
 */
public class FavoritePrefs {

    public static String getStringPref(Context context, String str) {
        // Returns null when the key was never stored.
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getString(str, null);
    }

    public static boolean getBooleanPref(Context context, String str) {
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getBoolean(str, false);
    }

    public static void putStringPref(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        edit.putString(str, str2);
        edit.commit();
    }

    public static void putBooleanPref(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        edit.putBoolean(str, z);
        edit.commit();
    }

    /**
     * Favorites share the file with the other keys under the "fav:" prefix; an absent key means
     * not favorite.
     */
    public static boolean isFavorite(Context context, String str) {
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getBoolean("fav:" + str, false);
    }


    public static void setFavorite(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        edit.putBoolean("fav:" + str, z);
        edit.commit();
    }

}
