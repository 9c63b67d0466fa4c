/*
 * On click, closes the held dialog and asks the system to let the user pick a document tree, so
 * the activity can later be granted access to an SD card folder.
 */
package app.ui.duplicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

public class OpenTreeClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The choice comes back to the activity's onActivityResult with request code 1006; a
            // missing picker or any other failure is only printed, and the dialog stays closed.
            activity.startActivityForResult(intent, 1006);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public OpenTreeClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
