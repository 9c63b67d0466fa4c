/*
 * Shares every item selected in the video screen's adapter with one ACTION_SEND_MULTIPLE intent,
 * then leaves selection mode and empties the adapter's selection list. On Android 7.0 and later,
 * each path becomes a FileProvider content URI. If that call throws, or on older versions, a plain
 * file URI is used instead. Any exception from the outer block is printed, and the selection UI is
 * left as it was.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.ui.VideoViewActivity;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

public class VideoShareAllListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoShareAllListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        try {
            // The adapter's selectedItems holds the items to share. It is emptied once
            // sharing has started.
            ArrayList<MediaItem> mediaItems = activity.adapter.selectedItems;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*"); // Support all types of media

            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                File file = new File(mediaItems.get(i).path);
                Uri uri = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // The per-file try block lets a single file fall back to a file URI
                        // without aborting the whole share.
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    } catch (Exception ignored) {
                    }
                }

                if (uri == null) {
                    uri = Uri.fromFile(file); // Fallback when no content URI was obtained
                }

                uris.add(uri);
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Without a chooser, startActivity throws ActivityNotFoundException when no app
            // accepts the intent, which skips the reset below.
            activity.startActivity(intent);

            // Exit selection mode and update UI
            activity.adapter.exitSelectionMode();
            // The URIs were already copied into their own list, so emptying the selection here
            // leaves the sent intent unaffected.
            activity.adapter.selectedItems.clear();
            activity.selectLayout.setVisibility(View.GONE);
            activity.bottomSelectLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
