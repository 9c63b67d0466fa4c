/*
 * Sends every selected gallery item to another app in one ACTION_SEND_MULTIPLE intent, then leaves
 * selection mode. Items come from the static GalleryState.selectedItems, and each path becomes a
 * FileProvider content URI on Android 7.0 and later or a plain file URI before that. Any
 * exception, including ActivityNotFoundException when no app accepts the intent, is swallowed, and
 * the selection UI is then left unchanged.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.GalleryViewActivity;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;
import app.gallery.GalleryState;

public class GalleryShareAllListener implements View.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryShareAllListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        try {
            ArrayList<MediaItem> mediaItems = GalleryState.selectedItems; // Use selectedItems for sharing
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // A wildcard type lets images and videos travel in the same intent.
            intent.setType("*/*"); // Support all types of media

            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                File file = new File(mediaItems.get(i).path);
                // From API 24, exposing a file URI to another app throws FileUriExposedException,
                // so content URIs are used there.
                Uri uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                        : Uri.fromFile(file);
                uris.add(uri);
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(intent);

            // Exit selection mode and update UI
            activity.adapter.exitSelectionMode();
            activity.selectLayout.setVisibility(View.GONE);
            activity.bottomSelectLayout.setVisibility(View.GONE);

        } catch (Exception ignored) {

        }
    }
}
