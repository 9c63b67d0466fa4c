/*
 * Dialog button handler that just cancels the dialog which raised the click, whichever button was
 * pressed.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavCancelListener implements DialogInterface.OnClickListener {
    public FavCancelListener(FavFullImageViewActivity activity) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
