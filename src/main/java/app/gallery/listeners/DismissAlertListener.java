/*
 * Dismisses the dialog whose button was clicked, whichever button it was; the shared INSTANCE
 * works for every dialog since nothing is stored.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener {
    public static final DismissAlertListener INSTANCE = new DismissAlertListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
