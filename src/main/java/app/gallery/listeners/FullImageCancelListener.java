/*
 * Dialog button handler that cancels the dialog it belongs to; the activity argument is ignored.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.smart.iphone.gallary.ui.FullImageViewActivity;

public class FullImageCancelListener implements DialogInterface.OnClickListener {

    public FullImageCancelListener(FullImageViewActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
