/*
 * Takes the item on the viewer's current page out of the favourites: clears its mark in the stored
 * favourites when it is set, then removes it from the viewer's list and refreshes the pager and
 * the menu.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.Toast;

import app.gallery.FavoritePrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavUnfavouriteListener implements View.OnClickListener {
    public final FavFullImageViewActivity activity;

    public FavUnfavouriteListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (FavoritePrefs.isFavorite(activity.getApplicationContext(), FavFullImageViewActivity.mediaItems.get(activity.viewPager.getCurrentItem()).path)) {
                FavoritePrefs.setFavorite(activity.getApplicationContext(), FavFullImageViewActivity.mediaItems.get(activity.viewPager.getCurrentItem()).path, false);
                Toast.makeText(activity, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
            }
            // Removal is by index, so the following item slides into this page. Any exception,
            // such as an index past the end, is swallowed with no message.
            FavFullImageViewActivity.mediaItems.remove(activity.viewPager.getCurrentItem());
            activity.adapter.notifyDataSetChanged();
            activity.invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }
}
