/*
 * Routes a click on the favourites viewer's back control to the activity's own back handling, so
 * it acts like the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavBackListener implements View.OnClickListener {
    public final FavFullImageViewActivity activity;

    public FavBackListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
