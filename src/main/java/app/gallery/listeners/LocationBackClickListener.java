/*
 * Routes a click on the location photo screen's back control to onBackPressed, giving it the same
 * behaviour as the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.LocationFullPhotoActivity;

public class LocationBackClickListener implements View.OnClickListener {
    public final LocationFullPhotoActivity activity;

    public LocationBackClickListener(LocationFullPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
