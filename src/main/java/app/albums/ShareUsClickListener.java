/*
 * Builds a plain-text SEND intent with the app name as subject and the store link for the
 * activity's package as text. It wraps the intent in a chooser so the user picks the target app.
 */
package app.albums;

import android.content.Intent;
import android.view.View;

import com.smart.iphone.gallary.R;

/**
 * Settings row "Share app": shares the app's store link as text through the chooser.
 */
public class ShareUsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ShareUsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + fragment.requireActivity().getPackageName());
        // createChooser shows the picker every time, even when a default app for text sharing is
        // set.
        fragment.startActivity(Intent.createChooser(share, "Choose one..."));
    }
}
