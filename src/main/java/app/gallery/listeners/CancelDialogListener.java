/*
 * Cancels whichever dialog its button belongs to; one shared INSTANCE serves every dialog because
 * onClick keeps no state.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For a Dialog, cancel() runs any cancel listener and then dismisses it.
        dialog.cancel();
    }
}
