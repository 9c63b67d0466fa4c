/*
 * Opens the collage screen on click, counting clicks in the counter shared with the other settings
 * listeners and saving it under "click". When the count equals the stored "COUNT", the counter
 * resets and the launch goes through startWithAds.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.SharedDefaults;
import com.smart.iphone.gallary.ui.CollageActivity;
import helpers.PrefsHelper;

public class CollageClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public CollageClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedDefaults.clickCount++;
        PrefsHelper.putInt(fragment.requireActivity(), "click", SharedDefaults.clickCount);
        // With COUNT at 3, clicks one and two launch directly, and click three resets the counter
        // to 0 and uses startWithAds.
        if (SharedDefaults.clickCount.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            SharedDefaults.clickCount = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), CollageActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), CollageActivity.class));
        }
    }
}
