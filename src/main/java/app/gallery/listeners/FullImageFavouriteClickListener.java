/*
 * Toggles the favourite flag of the media item on the current full-image page and updates the
 * heart icon to match. The flag is read and written through FavoritePrefs, keyed by the item's
 * path. After the change, the options menu is rebuilt so its items reflect the new state.
 */
package app.gallery.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.FullImageViewActivity;

import app.gallery.FavoritePrefs;

public class FullImageFavouriteClickListener implements View.OnClickListener {
    public final FullImageViewActivity fullImageActivity;

    public FullImageFavouriteClickListener(FullImageViewActivity activity) {
        this.fullImageActivity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            Log.d("TAG", "onOptionsItemSelected: " + FavoritePrefs.isFavorite(fullImageActivity.getApplicationContext(), FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).path));
            // If the stored flag is true, it is turned off and the outlined icon is shown. If it
            // is false, it is turned on and the selected icon is shown.
            if (FavoritePrefs.isFavorite(fullImageActivity.getApplicationContext(), FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).path)) {
                FavoritePrefs.setFavorite(fullImageActivity.getApplicationContext(), FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).path, false);
                fullImageActivity.heartImage.setImageResource(R.drawable.like_icon);
                Toast.makeText(fullImageActivity, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
            } else {
                FavoritePrefs.setFavorite(fullImageActivity.getApplicationContext(), FullImageViewActivity.mediaList.get(fullImageActivity.viewPager.getCurrentItem()).path, true);
                fullImageActivity.heartImage.setImageResource(R.drawable.like_select_icon);
                Toast.makeText(fullImageActivity, R.string.favourite_successfully, Toast.LENGTH_SHORT).show();

            }
            fullImageActivity.invalidateOptionsMenu();
        } catch (Exception e) {
            // A page index out of range or a failing preference call is printed here. The icon
            // stays as it was, because it is set only after setFavorite returns.
            e.printStackTrace();
        }

    }
}
