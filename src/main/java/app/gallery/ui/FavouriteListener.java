/*
 * Toggles the favourite flag of the item on the pager's current page. The flag is stored in
 * FavoritePrefs under the item's path, and the like icon and a toast are updated to match. The
 * options menu is then invalidated so the activity rebuilds it with the new state. Any exception
 * is printed, and the icon and preference may then be left as they were.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.gallery.FavoritePrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

public class FavouriteListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;


    public FavouriteListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Logs the current flag before the toggle; it reads the same preference as the check
            // below.
            Log.d("TAG", "onOptionsItemSelected: " + FavoritePrefs.isFavorite(this.activity.getApplicationContext(), PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).path));
            // Reads the stored flag and writes its opposite, so each tap flips the state for that
            // path.
            if (FavoritePrefs.isFavorite(this.activity.getApplicationContext(), PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).path)) {
                FavoritePrefs.setFavorite(this.activity.getApplicationContext(), PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).path, false);
                // Un-favouriting restores the plain like icon; the else branch shows the selected
                // icon.
                this.activity.binding.likeIcon.setImageResource(R.drawable.like_icon);
                Toast.makeText(this.activity, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
            } else {
                FavoritePrefs.setFavorite(this.activity.getApplicationContext(), PrivateFullImageViewActivity.photoList.get(this.activity.viewPager.getCurrentItem()).path, true);
                this.activity.binding.likeIcon.setImageResource(R.drawable.like_select_icon);
                Toast.makeText(this.activity, R.string.favourite_successfully, Toast.LENGTH_SHORT).show();
            }
            // Forces onCreateOptionsMenu/onPrepareOptionsMenu to run again so any menu item tied
            // to the favourite state is refreshed.
            this.activity.invalidateOptionsMenu();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
