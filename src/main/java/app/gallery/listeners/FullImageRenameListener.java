/*
 * Handles the confirm button of a rename dialog for the media item at a given position in the full
 * image viewer's static list. It builds the new name in the same folder from the typed text plus
 * the kept extension and renames the file. It then moves any favourite mark to the new path,
 * replaces the file's MediaStore row with one at the new path, and updates the item's name and
 * path in place. The seven video extensions use the video table and every other extension uses the
 * image table.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.FullImageViewActivity;

import java.io.File;

import app.gallery.FavoritePrefs;
import model.MediaItem;

public class FullImageRenameListener implements DialogInterface.OnClickListener {
    public final FullImageViewActivity activity;
    public final EditText input;
    /**
     * Extension without its dot; it is appended after a dot and also decides between image and
     * video handling.
     */
    public final String extension;
    /**
     * A bare file name resolved against the folder of the item's current path, not a full path.
     */
    public final String oldName;
    public final int position;

    public FullImageRenameListener(FullImageViewActivity activity, EditText input, int position, String oldName, String extension) {

        this.activity = activity;
        this.input = input;
        this.position = position;
        this.oldName = oldName;
        this.extension = extension;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Rejects empty or whitespace-only text with a toast; the typed text is used
            // untrimmed, so "  trip " with extension jpg becomes "  trip .jpg".
            if (!input.getText().toString().isEmpty() && input.getText().toString().trim().length() > 0) {
                String parent = new File(FullImageViewActivity.mediaList.get(this.position).path).getParent();
                File file = new File(parent, this.oldName);
                File newName = new File(parent, input.getText().toString() + "." + this.extension);
                // A missing old file, a new name another file already has or a failed rename
                // ends here with no toast.
                if (file.exists() && !file.equals(newName) && !newName.exists() && file.renameTo(newName)) {
                    // A favourite keeps its mark, which is kept by path.
                    if (FavoritePrefs.isFavorite(this.activity, file.getPath())) {
                        FavoritePrefs.setFavorite(this.activity, file.getPath(), false);
                        FavoritePrefs.setFavorite(this.activity, newName.getPath(), true);
                    }
                    ContentValues values = new ContentValues();
                    // Any extension other than the seven listed, compared ignoring case, is
                    // treated as an image, so "MP4" goes to the video table and "heic" goes to the
                    // image table.
                    if ((!this.extension.equalsIgnoreCase("m4v")) && (!this.extension.equalsIgnoreCase("wmv")) && (!this.extension.equalsIgnoreCase("3gp")) && (!this.extension.equalsIgnoreCase("mp4")) && (!this.extension.equalsIgnoreCase("mkv")) && (!this.extension.equalsIgnoreCase("flv")) && (!this.extension.equalsIgnoreCase("avi"))) {
                        // The old row is deleted by its _data path, and a new one is inserted with
                        // the new path and the file's modification time as datetaken.
                        this.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
                        values.put("_data", newName.getPath());
                        values.put("datetaken", Long.valueOf(newName.lastModified()));
                        this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        MediaItem mediaItem = FullImageViewActivity.mediaList.get(this.position);
                        mediaItem.name = newName.getName();
                        mediaItem.path = newName.getAbsolutePath();
                        // Removing and reinserting the same object at the same index keeps the
                        // list order; the object was already changed in place.
                        FullImageViewActivity.mediaList.remove(this.position);
                        FullImageViewActivity.mediaList.add(this.position, mediaItem);
                        Toast.makeText(this.activity.getApplicationContext(), "Rename Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
                        values.put("_data", newName.getPath());
                        values.put("datetaken", Long.valueOf(newName.lastModified()));
                        this.activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        MediaItem mediaItem = FullImageViewActivity.mediaList.get(this.position);
                        mediaItem.name = newName.getName();
                        mediaItem.path = newName.getAbsolutePath();
                        FullImageViewActivity.mediaList.remove(this.position);
                        FullImageViewActivity.mediaList.add(this.position, mediaItem);
                        Toast.makeText(this.activity.getApplicationContext(), "Rename Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this.activity, R.string.enter_album_name, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
