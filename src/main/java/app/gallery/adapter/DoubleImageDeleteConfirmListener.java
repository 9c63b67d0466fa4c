/*
 * Handles the Allow tap of the two-image delete dialog. It asks the adapter to delete the row
 * position held by the dialog listener, and deleteItem closes the dialog once the removal
 * succeeds.
 */
package app.gallery.adapter;

import android.app.Dialog;
import android.view.View;

public class DoubleImageDeleteConfirmListener implements View.OnClickListener {
    public final DoubleImageDeleteDialogListener dialogListener;
    public final Dialog dialog;

    public DoubleImageDeleteConfirmListener(DoubleImageDeleteDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured when the row was bound. deleteItem dismisses the dialog
        // only after the removal succeeds.
        dialogListener.adapter.deleteItem(dialog, dialogListener.position);
    }
}
