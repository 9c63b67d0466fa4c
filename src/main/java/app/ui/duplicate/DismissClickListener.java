/*
 * Closes the held dialog on any click on the view it is attached to, for example the cancel action
 * of the SD card access dialog.
 */
package app.ui.duplicate;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
