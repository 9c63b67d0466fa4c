/*
 * Dialog-button handler that renames the file of a photo-list entry, using the text typed into
 * nameInput. The renamed file keeps the stored extension and stays in the same folder. On a
 * successful file rename, the old MediaStore row is deleted and a new one inserted, in the video
 * or image table chosen by the extension. The shared list entry is then updated in place. Blank
 * input only shows a toast.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

import model.MediaItem;

import java.io.File;

public class RenameListener implements DialogInterface.OnClickListener {

    /**
     * Captured when the rename dialog is built, so the position and old name refer to the item at
     * that moment.
     */
    public final PrivateFullImageViewActivity activity;
    public final EditText nameInput;
    public final int position;
    /**
     * Bare file name inside the same folder as the item's path; it is combined with that folder to
     * locate the source file.
     */
    public final String oldName;
    /**
     * Extension without the dot; it is appended to the typed name and also selects the MediaStore
     * table.
     */
    public final String extension;

    public RenameListener(PrivateFullImageViewActivity activity, EditText input,
                   int position, String oldName, String extension) {
        this.activity = activity;
        nameInput = input;
        this.position = position;
        this.oldName = oldName;
        this.extension = extension;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialog, int which) {
        // Input made only of spaces, such as "   ", trims to length 0 and is rejected like empty
        // input.
        if (this.nameInput.getText().toString().isEmpty() || this.nameInput.getText().toString().trim().length() <= 0) {
            Toast.makeText(activity, R.string.enter_album_name, Toast.LENGTH_SHORT).show();
            return;
        }
        File oldFile = new File(new File(PrivateFullImageViewActivity.photoList.get(position).path).getParent(), oldName);
        String parent = new File(PrivateFullImageViewActivity.photoList.get(position).path).getParent();
        String newFileName = nameInput.getText().toString();
        // Example: input "trip" with extension "jpg" gives "trip.jpg" in the same folder. The
        // input is not trimmed, so " trip" keeps its leading space.
        File newName = new File(parent, newFileName + "." + extension);
        // If the source is missing, another file already has the new name or the rename fails,
        // nothing else changes and no message is shown.
        if (oldFile.exists() && !newName.exists() && oldFile.renameTo(newName)) {
            ContentValues values = new ContentValues();
            // These seven video extensions, compared without case, use the video table; every
            // other extension is treated as an image.
            if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv")
                    || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4")
                    || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv")
                    || extension.equalsIgnoreCase("avi")) {
                // The old row is found by its absolute path in the _data column and deleted, then
                // a row is inserted with the new path and the file's last-modified time in
                // milliseconds as datetaken.
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[]{oldFile.getAbsolutePath()});
                values.put("_data", newName.getPath());
                values.put("datetaken", newName.lastModified());
                activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[]{oldFile.getAbsolutePath()});
                values.put("_data", newName.getPath());
                values.put("datetaken", newName.lastModified());
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // The same MediaItem object is updated, removed and re-inserted at the same index, so
            // the list size and order do not change.
            MediaItem item = PrivateFullImageViewActivity.photoList.get(position);
            item.name = newName.getName();
            item.path = newName.getAbsolutePath();
            PrivateFullImageViewActivity.photoList.remove(position);
            PrivateFullImageViewActivity.photoList.add(position, item);
        }
    }
}
