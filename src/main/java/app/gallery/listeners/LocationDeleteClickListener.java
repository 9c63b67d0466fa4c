/*
 * Asks for confirmation in a bottom-anchored dialog, then deletes the photo file shown by
 * LocationFullPhotoActivity. On success it sets AppFlags.isSelectionMode, closes the dialog and
 * the activity, and broadcasts a media-scanner request for the deleted path. On failure it only
 * closes the dialog and shows a toast.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.LocationFullPhotoActivity;

import java.io.File;

import app.gallery.AppFlags;

public class LocationDeleteClickListener implements View.OnClickListener {
    public final LocationFullPhotoActivity activity;

    public LocationDeleteClickListener(LocationFullPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The themed wrapper applies the DialogSlideAnim style to this dialog.
        Dialog dialog = new Dialog(new ContextThemeWrapper(activity, R.style.DialogSlideAnim));
        // A transparent window background leaves only the layout's own drawing visible, and BOTTOM
        // gravity pins the dialog to the lower screen edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView btnAllow = dialog.findViewById(R.id.btnAllow);
        TextView btnNotNow = dialog.findViewById(R.id.btnNotNow);

        btnNotNow.setOnClickListener(view -> dialog.dismiss());

        btnAllow.setOnClickListener(view -> {
            try {
                File file = new File(activity.filePath);
                file.lastModified();
                // delete() returns false rather than throwing when the file is missing or cannot
                // be removed, so that case reaches the toast branch.
                if (file.delete()) {
                    AppFlags.isSelectionMode = true;
                    dialog.dismiss();
                    // finish() only schedules the activity's end, so the broadcast below still
                    // runs with a usable context.
                    activity.finish();
                    // The URI is still built from the File object after deletion, asking the media
                    // scanner to recheck a path that no longer exists.
                    Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanFileIntent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(scanFileIntent);
                } else {
                    dialog.dismiss();
                    Toast.makeText(activity, "File can not be deleted! Please try again later!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }
}
