/*
 * Opens the password recovery screen on click. The shared click counter is advanced and saved
 * under "click"; reaching exactly the stored "COUNT" resets it and routes the launch through
 * startWithAds.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.SharedDefaults;
import com.smart.iphone.gallary.securityquestion.ForgotPassword;
import helpers.PrefsHelper;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ForgotPasswordClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedDefaults.clickCount++;
        // The value saved is the count before any reset, so on the click that reaches COUNT the
        // stored "click" equals COUNT while the in-memory counter becomes 0.
        PrefsHelper.putInt(fragment.requireActivity(), "click", SharedDefaults.clickCount);
        if (SharedDefaults.clickCount.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            SharedDefaults.clickCount = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), ForgotPassword.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), ForgotPassword.class));
        }
    }
}
