/*
 * Opens the location screen on click, advancing the shared click counter without saving it.
 * Reaching exactly the stored "COUNT" resets the counter to 0 and launches through startWithAds;
 * any other count launches directly.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.SharedDefaults;
import com.smart.iphone.gallary.ui.LocationActivity;
import helpers.PrefsHelper;

public class LocationClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LocationClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The counter is shared with the other settings listeners, so clicks on any of them move
        // it toward COUNT.
        SharedDefaults.clickCount = SharedDefaults.clickCount + 1;
        if (SharedDefaults.clickCount.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            SharedDefaults.clickCount = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), LocationActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), LocationActivity.class));
        }
    }
}
