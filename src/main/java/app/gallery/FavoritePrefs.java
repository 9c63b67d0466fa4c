/*
 * Static helpers that read and write one private SharedPreferences file, chosen by its name.
 * Favorites are stored there as booleans under the key "fav:" followed by the item path. Every
 * write uses commit, so it completes synchronously on the calling thread.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;

public class FavoritePrefs {

    public static String getStringPref(Context context, String key) {
        // Returns null when the key is absent.
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean getBooleanPref(Context context, String key) {
        // Absent keys read as false.
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean isFavorite(Context context, String path) {
        // For example, path /a/b.jpg reads key fav:/a/b.jpg; a path never set reads as not a
        // favorite.
        return context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).getBoolean("fav:" + path, false);
    }


    public static void setFavorite(Context context, String path, boolean favorite) {
        SharedPreferences.Editor edit = context.getSharedPreferences("momentsgallery", Context.MODE_PRIVATE).edit();
        // Storing false keeps the key rather than removing it.
        edit.putBoolean("fav:" + path, favorite);
        edit.commit();
    }

}
