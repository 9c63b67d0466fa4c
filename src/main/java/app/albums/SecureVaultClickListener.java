/*
 * Opens the secure vault screen on click. The click counter shared with the other settings
 * listeners is advanced in memory only; when it equals the stored "COUNT" it resets to 0 and the
 * launch goes through startWithAds.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.SharedDefaults;
import com.smart.iphone.gallary.ui.SecureVaultActivity;
import helpers.PrefsHelper;

public class SecureVaultClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SecureVaultClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedDefaults.clickCount = SharedDefaults.clickCount + 1;
        // With COUNT 2 and the counter at 1, this click makes it 2, matches, resets it to 0 and
        // takes the startWithAds path.
        if (SharedDefaults.clickCount.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            SharedDefaults.clickCount = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), SecureVaultActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), SecureVaultActivity.class));
        }
    }
}
