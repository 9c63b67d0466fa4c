/*
 * Opens the favorites screen on click. It advances the shared click counter without saving it, and
 * when the counter equals the stored "COUNT" it resets it to 0 and launches through startWithAds
 * instead of directly.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.SharedDefaults;
import com.smart.iphone.gallary.ui.FevoriteActivity;
import helpers.PrefsHelper;

public class FavoriteClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FavoriteClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the collage and forgot-password listeners, this one does not write the new count
        // back under "click".
        SharedDefaults.clickCount ++;
        if (SharedDefaults.clickCount.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            SharedDefaults.clickCount = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), FevoriteActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), FevoriteActivity.class));
        }
    }
}
