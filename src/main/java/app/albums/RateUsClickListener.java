/*
 * Builds a store details link from the hosting activity's package name and opens it with a VIEW
 * intent. When no app can handle the intent, it shows a short toast instead.
 */
package app.albums;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Settings row "Rate us": opens the app's store page.
 */
public class RateUsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public RateUsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For a package named a.b, the link ends in details?id=a.b.
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.requireActivity().getPackageName());
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireActivity(), "No app can open the store page", Toast.LENGTH_SHORT).show();
        }
    }
}
