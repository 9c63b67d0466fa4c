/*
 * Closes the dialog behind any clicked button by dismissing it; because onClick keeps no state,
 * one shared INSTANCE can be reused everywhere.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
