/*
 * Forwards a click on the gallery screen's back control to the activity's onBackPressed, so it
 * acts like the system back button.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.GalleryViewActivity;

public class GalleryBackClickListener implements View.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryBackClickListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
