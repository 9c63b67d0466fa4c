/*
 * Makes a click act like the system back button by calling LocationViewActivity.onBackPressed, so
 * the activity's own back handling applies.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.LocationViewActivity;

public class LocationViewBackClickListener implements View.OnClickListener {

    public final LocationViewActivity activity;

    public LocationViewBackClickListener(LocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
