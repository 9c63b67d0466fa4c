/*
 * Saves the slide time picked in a dialog to "ConnectPreferences" under "SlideTime" when clicked,
 * after closing the dialog.
 */
package app.albums;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

public class SlideTimeListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * The array is read at click time, so a value stored into index 0 after construction is the
     * one saved.
     */
    public final String[] slideValues;

    public SlideTimeListener(SettingsFragment settingsFragment, Dialog dialog, String[] slideValues) {
        this.fragment = settingsFragment;
        this.dialog = dialog;
        this.slideValues = slideValues;

    }
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {

        dialog.dismiss();
        // Only index 0 is read. An empty value or "0" saves nothing; a non-numeric value throws
        // after the dialog has closed.
        if (!TextUtils.isEmpty(slideValues[0]) && Integer.parseInt(slideValues[0]) != 0) {
            String time = slideValues[0];
            SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
            editor.putString("SlideTime", time);
            editor.apply();

        }
    }
}
