/*
 * Reads and writes sorting, filtering and grid-size choices in the private "ConnectPreferences"
 * file, plus two generic string readers, one of which uses the app's default preferences. Each
 * typed getter takes a localized string resource as its default, so an unset preference reads as
 * that resource's text in the current locale rather than null.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.smart.iphone.gallary.R;

public class SortPrefs {

    public static String getConnectString(Context context, String key) {
        // Missing keys read as an empty string.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getDefaultString(Context context, String key) {
        // Reads the app-wide default preferences, not ConnectPreferences; unset keys give an empty
        // string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getFilterBy(Context context) {
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("pref_filter_by", context.getString(R.string.title_photos));
    }

    public static String getPhotoSortOrder(Context context) {
        // The photo sort keys are separate from pref_sort_asc_des and pref_sort_type, so photo
        // sorting and general sorting are stored independently.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("pref_photo_sort_asc_des", context.getString(R.string.title_descending));
    }

    public static String getPhotoSortType(Context context) {
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("pref_photo_sort_type", context.getString(R.string.title_date));
    }

    public static String getSortOrder(Context context) {
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("pref_sort_asc_des", context.getString(R.string.title_descending));
    }

    public static String getSortType(Context context) {
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("pref_sort_type", context.getString(R.string.title_last_modified));
    }

    public static void setFilterBy(Context context, String filter) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        edit.putString("pref_filter_by", filter);
        edit.commit();
    }

    public static void setGridSize(Context context, int size) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        // The size is stored as an int, so a reader must use getInt with pref_grid_size1;
        // getString on this key throws ClassCastException.
        edit.putInt("pref_grid_size1", size);
        edit.commit();
    }

    public static void setSortOrder(Context context, String order) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        // Each setter commits synchronously and writes only its own key, leaving the other keys
        // untouched.
        edit.putString("pref_sort_asc_des", order);
        edit.commit();
    }

    public static void setSortType(Context context, String type) {
        SharedPreferences.Editor edit = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        edit.putString("pref_sort_type", type);
        edit.commit();
    }
}
