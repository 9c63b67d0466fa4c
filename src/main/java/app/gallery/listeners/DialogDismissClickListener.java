/*
 * Click handler that closes the dialog it was given; the activity passed to the constructor is not
 * kept.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.view.View;

import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(VideoFullImageViewActivity videoFullImageViewActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
