/*
 * Closes the activity's dialog, then finishes this activity and those below it in its task that
 * share its affinity.
 */
package app.gallery.listeners;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {

    public final ProgressBaseActivity activity;

    public ExitClickListener(ProgressBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.finishAffinity();
    }
}
