/*
 * Dialog button handler that only cancels the dialog it is attached to; the activity passed to the
 * constructor is accepted but not stored.
 */
package app.gallery.ui;

import android.content.DialogInterface;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

public class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener(PrivateFullImageViewActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
