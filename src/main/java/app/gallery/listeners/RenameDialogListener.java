/*
 * Handles the confirm button of a rename dialog in VideoFullImageViewActivity. The new name is
 * built from the text field plus the original extension, and the file is renamed within its own
 * directory. The media store row for the old path is replaced with one for the new path, and the
 * matching entry in the static VideoFullImageViewActivity.mediaItems list is updated. All inputs
 * come from the constructor, so each listener is bound to one item position.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import java.io.File;

import model.MediaItem;

public class RenameDialogListener implements DialogInterface.OnClickListener {
    public final VideoFullImageViewActivity activity;
    public final EditText nameInput;
    /**
     * Index into VideoFullImageViewActivity.mediaItems; it must still point at the renamed item
     * when the button is pressed.
     */
    public final int position;
    /**
     * A bare file name that is resolved against the item's parent directory.
     */
    public final String oldName;
    /**
     * Expected without a leading dot, because a dot is inserted between the typed name and it.
     */
    public final String extension;

    public RenameDialogListener(VideoFullImageViewActivity activity, EditText nameInput, int position, String oldName, String extension) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.position = position;
        this.oldName = oldName;
        this.extension = extension;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty or whitespace-only text is rejected, but the untrimmed text is used for the new
        // name, so surrounding spaces are kept.
        if (!nameInput.getText().toString().isEmpty() && nameInput.getText().toString().trim().length() > 0) {
            try {
                MediaItem item = VideoFullImageViewActivity.mediaItems.get(position);
                // Both files share the item's directory; for example, directory /a/b, input clip
                // and extension mp4 give /a/b/clip.mp4.
                String dir = new File(item.path).getParent();
                File from = new File(dir, oldName);
                File to = new File(dir, nameInput.getText().toString() + "." + extension);

                // If the source is missing, another file already has the new name or renameTo
                // fails, nothing else changes and no toast is shown.
                if (from.exists() && !from.equals(to) && !to.exists() && from.renameTo(to)) {
                    ContentValues values = new ContentValues();
                    // Video files are re-registered in the video store, all others in the image store
                    if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("avi")) {
                        // The old row is removed by its _data path, and a new row is inserted for
                        // the renamed file with datetaken set from its modification time in
                        // milliseconds.
                        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getAbsolutePath()});
                        values.put("_data", to.getPath());
                        values.put("datetaken", to.lastModified());
                        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        MediaItem updatedItem = VideoFullImageViewActivity.mediaItems.get(position);
                        updatedItem.name = to.getName();
                        updatedItem.path = to.getAbsolutePath();
                        // Removing and re-adding at the same index keeps list order; the slot
                        // holds the same object, now carrying the new name and path.
                        VideoFullImageViewActivity.mediaItems.remove(position);
                        VideoFullImageViewActivity.mediaItems.add(position, updatedItem);
                    } else {
                        activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getAbsolutePath()});
                        values.put("_data", to.getPath());
                        values.put("datetaken", to.lastModified());
                        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        MediaItem updatedItem = VideoFullImageViewActivity.mediaItems.get(position);
                        updatedItem.name = to.getName();
                        updatedItem.path = to.getAbsolutePath();
                        VideoFullImageViewActivity.mediaItems.remove(position);
                        VideoFullImageViewActivity.mediaItems.add(position, updatedItem);
                    }
                    // Reached only after a successful rename, from either the video or the image
                    // branch.
                    Toast.makeText(activity.getApplicationContext(), "Rename Successfully", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, R.string.enter_album_name, Toast.LENGTH_SHORT).show();
        }
    }
}
