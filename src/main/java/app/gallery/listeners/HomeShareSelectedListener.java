/*
 * Shares every currently selected media item of the home screen in one multiple-stream send
 * intent, then leaves selection mode. Each path becomes a FileProvider content URI on Android 7
 * and later, and a plain file URI before that. After the share starts it clears the sorted flag,
 * ends selection in the video and album folder adapters held in static fields, and hides the
 * selection bar.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.gallery.GalleryState;
import app.gallery.adapter.FolderAdapter;
import app.albums.AlbumFragment;
import app.albums.FragmentVideoList;

import com.smart.iphone.gallary.ui.HomeActivity;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

public class HomeShareSelectedListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeShareSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any failure, from reading the selection to starting the share, is swallowed, and the
        // selection then stays as it was.
        try {
            System.out.println("SELECTED ITEMS : photo before null");
            System.out.println("SELECTED ITEMS : video before "+AlbumFragment.adapter);
            // Shares the selected photos or the selected folders' items; an empty list still opens the
            // share with no streams.
            ArrayList<MediaItem> selectedPhotos = activity.selectedMedia();

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The wildcard type lets images and videos go out in the same send.
            shareIntent.setType("*/*");

            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                File file = new File(selectedPhotos.get(i).path);
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file);
                uris.add(uri);
            }

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Started for a result with request code 1001, so the activity's result handling can
            // tell this return apart.
            activity.startActivityForResult(shareIntent, 1001);
            GalleryState.isSorted = false;
            // Either static adapter may be null, so each is checked before it leaves selection
            // mode.
            FolderAdapter videoFolderAdapter = FragmentVideoList.adapter;
            if (videoFolderAdapter != null) {
                videoFolderAdapter.exitSelectionMode();
            }
            FolderAdapter albumAdapter = AlbumFragment.adapter;
            if (albumAdapter != null) {
                albumAdapter.exitSelectionMode();
            }
            activity.selectionBar.setVisibility(View.GONE);
            System.out.println("SELECTED ITEMS : photo null");
            System.out.println("SELECTED ITEMS : video " + FragmentVideoList.adapter);

        } catch (Exception ignored) {

        }
    }
}
