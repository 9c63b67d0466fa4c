/*
 * Forwards a click on the info control to the favourites viewer's showImageDetails method; the
 * activity is held only to make that call.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavInfoClickListener implements View.OnClickListener {

    public final FavFullImageViewActivity activity;

    public FavInfoClickListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageDetails();
    }
}
