/*
 * Renames an album's folder on disk to the text typed into a dialog, then updates the shared album
 * data and the album screen. When the dialog is confirmed, onClick checks the input and renames
 * the folder inside its current parent. If that succeeds, it sets the album's name and puts the
 * album object into LoadDataService.buckets in place of each entry whose name equals oldPath. The
 * album adapter is refreshed on both outcomes, and a toast either reports success or asks for a
 * name.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import java.io.File;

import folders.VideoFolder;
import app.albums.AlbumFragment;

public class AlbumRenameListener implements DialogInterface.OnClickListener {

    public final HomeActivity homeActivity;
    public final EditText nameInput;
    public final String oldPath;
    public final VideoFolder album;

    public AlbumRenameListener(HomeActivity homeActivity, EditText nameInput, String oldPath, VideoFolder album) {
        this.homeActivity = homeActivity;
        this.nameInput = nameInput;
        this.oldPath = oldPath;
        this.album = album;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The input must be non-empty and contain at least one non-whitespace character, so "   "
        // fails and falls through to the toast asking for a name. The name written to disk and to
        // the album is the untrimmed text.
        if (!nameInput.getText().toString().isEmpty() && nameInput.getText().toString().trim().length() > 0) {
            File dir = new File(oldPath);
            // The renamed folder stays beside the old one.
            File newDir = new File(dir.getParentFile(), nameInput.getText().toString());
            // The in-memory name and the album list change only once the disk rename succeeds.
            boolean renamed = dir.renameTo(newDir);
            if (renamed) {
                album.name = nameInput.getText().toString();

                // Every index that matches is replaced, so several entries named oldPath all
                // become this same album object.
                for (int i = 0; i < LoadDataService.buckets.size(); i++) {
                    if (LoadDataService.buckets.get(i).name.equals(oldPath)) {
                        LoadDataService.buckets.set(i, album);
                    }
                }
            }
            // This runs even after a failed rename, so selection mode always ends. It is skipped
            // when the album screen has no adapter.
            if (AlbumFragment.adapter != null) {
                AlbumFragment.adapter.exitSelectionMode();
                AlbumFragment.adapter.reloadFolders();
            }
            if (renamed) {
                Toast.makeText(homeActivity.getApplicationContext(), "Directory renamed successfully", Toast.LENGTH_SHORT).show();
                System.out.println("Directory renamed successfully");
            } else {
                System.out.println("Failed to rename directory");
            }
        } else {
            Toast.makeText(homeActivity, R.string.enter_album_name, Toast.LENGTH_SHORT).show();
        }
    }
}
