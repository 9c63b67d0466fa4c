/*
 * Flips the favourite state of the photo shown on the location screen. The current state is read
 * from FavoritePrefs by file path, and the opposite value is stored. The heart icon and toast are
 * then switched to match, and invalidateOptionsMenu asks the activity to rebuild its options menu.
 * Any exception is printed and the rest of the steps are skipped.
 */
package app.gallery.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.LocationFullPhotoActivity;

import app.gallery.FavoritePrefs;

public class LocationFavouriteClickListener implements View.OnClickListener {
    public final LocationFullPhotoActivity activity;

    public LocationFavouriteClickListener(LocationFullPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Log.d("TAG", "onOptionsItemSelected: " + FavoritePrefs.isFavorite(activity.getApplicationContext(), activity.filePath));

            // The file path is the preference key, so the same file is a favourite wherever it is
            // opened.
            if (FavoritePrefs.isFavorite(activity.getApplicationContext(), activity.filePath)) {
                FavoritePrefs.setFavorite(activity.getApplicationContext(), activity.filePath, false);
                activity.binding.favouriteIcon.setImageResource(R.drawable.like_icon);
                Toast.makeText(activity, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
            } else {
                FavoritePrefs.setFavorite(activity.getApplicationContext(), activity.filePath, true);
                activity.binding.favouriteIcon.setImageResource(R.drawable.like_select_icon);
                Toast.makeText(activity, R.string.favourite_successfully, Toast.LENGTH_SHORT).show();
            }

            activity.invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
