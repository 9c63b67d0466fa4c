/*
 * Runs when the rename dialog is confirmed on the FavFullImageViewActivity screen. It takes the
 * typed base name, renames the file inside its current folder with the given extension, and moves
 * a favourite mark to the new path. It then swaps the old MediaStore row for a new one and updates
 * the shared static mediaItems entry at the given index in place.
 */
package app.gallery.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

import java.io.File;

import app.gallery.FavoritePrefs;
import model.MediaItem;

public class FavRenameListener implements DialogInterface.OnClickListener {

    public final FavFullImageViewActivity activity;
    public final EditText input;
    /**
     * Index into FavFullImageViewActivity.mediaItems; it gives both the folder to rename in and
     * the entry that gets updated.
     */
    public final int position;
    /**
     * Current file name with its extension, resolved inside the folder of the item at position.
     */
    public final String oldName;
    /**
     * Extension without the dot; it is appended to the typed name and picks the video or the image
     * table.
     */
    public final String extension;

    public FavRenameListener(FavFullImageViewActivity activity, EditText input, int position, String oldName, String extension) {
        this.activity = activity;
        this.input = input;
        this.position = position;
        this.oldName = oldName;
        this.extension = extension;
    }

    @Override
         public void onClick(DialogInterface dialog, int which) {
        // Whitespace-only input such as "   " only shows a toast. The typed name itself is not
        // trimmed, so " a " with "jpg" becomes " a .jpg".
        if (input.getText().toString().isEmpty() || input.getText().toString().trim().length() <= 0) {
            Toast.makeText(activity, R.string.enter_album_name, Toast.LENGTH_SHORT).show();
        } else {
            // The folder comes from the item's current path, so a rename never moves the file to
            // another folder.
            String path = new File(FavFullImageViewActivity.mediaItems.get(position).path).getParent();
            File newFile = null;
            File from = new File(path, oldName);
            String currentEnteredName = input.getText().toString();
            // For input "trip" and extension "jpg", the target is trip.jpg in the same folder.
            newFile = new File(path, currentEnteredName + "." + extension);
            if (from.exists()) {
                // The store and the list change only if the old file exists, no other file has
                // the new name and the rename succeeds. Otherwise nothing happens and no message
                // appears.
                if (!from.equals(newFile) && !newFile.exists() && from.renameTo(newFile)) {
                    // A favourite keeps its mark, which is kept by path.
                    if (FavoritePrefs.isFavorite(activity, from.getPath())) {
                        FavoritePrefs.setFavorite(activity, from.getPath(), false);
                        FavoritePrefs.setFavorite(activity, newFile.getPath(), true);
                    }
                    ContentValues values = new ContentValues();

                    // These seven extensions, in any letter case, count as video; any other goes
                    // to the image table. Either way, the old row is deleted by its DATA path, and
                    // a new row is inserted with the new path and the file's modification time as
                    // DATE_TAKEN.
                    if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("avi")) {
                        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{from.getAbsolutePath()});
                        values.put(MediaStore.Images.Media.DATA, newFile.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, newFile.lastModified());
                        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{from.getAbsolutePath()});
                        values.put(MediaStore.Images.Media.DATA, newFile.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, newFile.lastModified());
                        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    // The same MediaItem object is edited, then removed and re-added at the same
                    // index, so the list keeps its size and order.
                    MediaItem img = FavFullImageViewActivity.mediaItems.get(position);
                    img.name = newFile.getName();
                    img.path = newFile.getAbsolutePath();
                    FavFullImageViewActivity.mediaItems.remove(position);
                    FavFullImageViewActivity.mediaItems.add(position, img);
                    Toast.makeText(activity.getApplicationContext(), "Rename Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
