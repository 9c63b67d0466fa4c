/*
 * Opens a dialog at the bottom of the screen with the name, full path and a type label of the file
 * at the activity's filePath.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.LocationFullPhotoActivity;

import java.io.File;

public class FileDetailsClickListener implements View.OnClickListener {

    public final LocationFullPhotoActivity activity;

    public FileDetailsClickListener(LocationFullPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is themed with DialogSlideAnim, pinned to the bottom, and given a
            // transparent window background, so only the layout's own shape shows.
            Dialog bottomDialog = new Dialog(new ContextThemeWrapper(activity, R.style.DialogSlideAnim));
            bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

            bottomDialog.setContentView(R.layout.dialog_detail);
            bottomDialog.setCancelable(true);
            bottomDialog.setCanceledOnTouchOutside(true);
            TextView txt_title = bottomDialog.findViewById(R.id.txt_title);
            TextView txt_path = bottomDialog.findViewById(R.id.txt_path);
            TextView txt_mime_type = bottomDialog.findViewById(R.id.txt_mime_type);
            TextView txt_file_size = bottomDialog.findViewById(R.id.txt_file_size);
            // The title is the text after the last slash, so "/a/b/c.jpg" gives "c.jpg"; a path
            // with no slash is shown whole.
            txt_path.setText(activity.filePath + "");
            // If the name has no dot, the type label becomes "image/" followed by the whole name.
            File file = new File(activity.filePath);
            txt_title.setText(activity.filePath.substring(activity.filePath.lastIndexOf("/") + 1));
            // The dialog opens only for an existing regular file. Any exception here ends the click
            // with no dialog.
            if (file.isFile()) {
                // The type is "image/" plus the part after the last dot, so "a.jpg" and "a.b.jpg"
                // give "image/jpg".
                txt_mime_type.setText("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1));
                bottomDialog.show();
            } else {
                throw new IllegalArgumentException("Expected a file");
            }
        } catch (Exception e) {
        }
    }
}
