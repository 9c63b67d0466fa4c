package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.LocationViewActivity;

/**
 * Makes a back button behave like the system back key.
 */
public class LocationBackClickListener2 implements View.OnClickListener {

    public final LocationViewActivity activity;

    public LocationBackClickListener2(LocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
