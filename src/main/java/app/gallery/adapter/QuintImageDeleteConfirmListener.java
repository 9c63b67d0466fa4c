/*
 * Handles the Allow tap of the five-image delete dialog. It asks the adapter to delete the row
 * position held by the dialog listener, and deleteItem dismisses the dialog only if the removal
 * succeeds.
 */
package app.gallery.adapter;

import android.app.Dialog;
import android.view.View;

public class QuintImageDeleteConfirmListener implements View.OnClickListener {
    public final QuintImageDeleteDialogListener dialogListener;
    public final Dialog dialog;

    public QuintImageDeleteConfirmListener(QuintImageDeleteDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured when the row was bound.
        dialogListener.adapter.deleteItem(dialog, dialogListener.position);
    }
}
