/*
 * Dialog button handler that only cancels its dialog, whichever button was pressed.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeDismissListener implements DialogInterface.OnClickListener{

    public HomeDismissListener(HomeActivity activity){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
