package app.gallery.listeners;

import android.content.DialogInterface;

/**
 * Stateless shared instance that cancels the dialog, which also fires any cancel listener.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
