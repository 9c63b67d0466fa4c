/*
 * Click listener that closes a given dialog.
 */
package app.albums;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept; the fragment argument is not stored.
     */
    public DismissClickListener(final SettingsFragment settingsFragment, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
