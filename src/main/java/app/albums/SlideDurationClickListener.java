/*
 * Opens a cancellable dialog for choosing the slideshow duration. It preselects the spinner from
 * the saved value and wires the spinner and the two buttons to listeners that share one mutable
 * selection cell. Any exception while building the dialog is caught and printed, and the dialog is
 * not shown.
 */
package app.albums;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.smart.iphone.gallary.R;

public class SlideDurationClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public SlideDurationClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Log.e("dialog", "showDialog: ");
            final Dialog dialog = new Dialog(settingsFragment.getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_slide_show_dur);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            final Spinner mDurations = dialog.findViewById(R.id.durations);

            TextView btnAllow = dialog.findViewById(R.id.btnAllow);
            TextView btnNotNow = dialog.findViewById(R.id.btnNotNow);

            // A one-element array acts as a mutable cell that both the spinner listener and the
            // Allow listener hold, so a selection made in one can be read by the other.
            final String[] sec = {""};
            if (!TextUtils.isEmpty(settingsFragment.getSlideTime())) {
                // A saved value N selects spinner position N-1, so "3" selects index 2. A
                // non-numeric saved value throws NumberFormatException before show(), and the
                // catch below suppresses the dialog.
                mDurations.setSelection(Integer.parseInt(settingsFragment.getSlideTime()) - 1);
            }
            mDurations.setOnItemSelectedListener(new SpinnerSelectionListener(settingsFragment,sec));
            btnAllow.setOnClickListener(new SlideTimeListener(settingsFragment,dialog,sec));
            btnNotNow.setOnClickListener(new DismissClickListener(settingsFragment,dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
