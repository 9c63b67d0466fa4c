/*
 * Opens the storage screen from settings. On Android 11 and later, the app must first have
 * all-files access. Without it, a non-cancelable dialog appears whose allow button leads to the
 * system permission page, and the screen is not opened on that click. With access, or on older
 * versions, each click increments the shared SharedDefaults.clickCount and saves it under "click".
 * When the count equals the stored "COUNT" value, it is reset to zero and the screen opens through
 * startWithAds; otherwise the activity starts directly.
 */
package app.albums;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.gallery.SharedDefaults;
import preferences.PrefsHelper;

import com.smart.iphone.gallary.Duplicate.StorageActivity;
import com.smart.iphone.gallary.R;

public class StorageAccessClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public StorageAccessClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (!Environment.isExternalStorageManager()) {
                final Dialog dialog = new Dialog(this.fragment.requireActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_for_permission_allow);
                // A transparent window background means only the inflated layout is drawn, without
                // the dialog's default background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((TextView) dialog.findViewById(R.id.tv_allow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        try {
                            // Targets this app's own entry on the per-app permission page. If
                            // starting it throws, the general all-files access settings list is
                            // opened instead.
                            Uri uri = Uri.parse("package:com.smart.iphone.gallary");
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                            fragment.startActivity(intent);
                        }
                    }
                });
                dialog.show();
                return;
            }

            SharedDefaults.clickCount++;
            PrefsHelper.putInt(fragment.requireActivity(), "click", SharedDefaults.clickCount);
            // Compares by value. For example, with COUNT at 3, the third click goes through
            // startWithAds and the counter restarts at 0.
            if (SharedDefaults.clickCount.equals((PrefsHelper.getInt(fragment.requireActivity(), "COUNT")))) {
                SharedDefaults.clickCount = 0;
                fragment.startWithAds(new Intent(fragment.requireActivity(), StorageActivity.class));
                return;
            }
            fragment.startActivity(new Intent(fragment.requireActivity(), StorageActivity.class));

        } else {
            // Below Android 11 there is no permission check, and the counter logic matches the
            // branch above.
            SharedDefaults.clickCount++;
            PrefsHelper.putInt(fragment.requireActivity(), "click", SharedDefaults.clickCount);
            if (SharedDefaults.clickCount.equals((PrefsHelper.getInt(fragment.requireActivity(), "COUNT")))) {
                SharedDefaults.clickCount = 0;
                fragment.startWithAds(new Intent(fragment.requireActivity(), StorageActivity.class));
                return;
            }
            fragment.startActivity(new Intent(fragment.requireActivity(), StorageActivity.class));
        }
    }
}
