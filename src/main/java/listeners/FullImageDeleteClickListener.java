/*
 * Each click builds a new bottom-anchored confirmation dialog, and only its confirm button acts.
 * On confirm it takes the item at the pager's current page and deletes its file. It then removes
 * that item from the media store, the service lists and the viewer's shared static mediaList, in
 * that order, before refreshing the pager and asking for a media scan of the path.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.FullImageViewActivity;

import java.io.File;

import app.gallery.AppFlags;
import model.MediaItem;

/**
 * Asks for confirmation, then deletes the file on screen from disk, the media store and the
 * loaded lists. The viewer closes with its result once the list is empty.
 */
public class FullImageDeleteClickListener implements View.OnClickListener {
    public final FullImageViewActivity activity;

    public FullImageDeleteClickListener(FullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(new ContextThemeWrapper(activity, R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView deleteYes = dialog.findViewById(R.id.btnAllow);
        TextView deleteNo = dialog.findViewById(R.id.btnNotNow);
        deleteNo.setOnClickListener(v -> dialog.dismiss());
        deleteYes.setOnClickListener(v -> {
            int current = activity.viewPager.getCurrentItem();
            // mediaList is static and shared, so the page index is checked against it; a null list
            // or an index past its end closes the dialog without deleting anything.
            if (FullImageViewActivity.mediaList == null || FullImageViewActivity.mediaList.size() <= current) {
                dialog.dismiss();
                return;
            }
            MediaItem mediaItem = FullImageViewActivity.mediaList.get(current);
            File file = new File(mediaItem.path);
            // Read before deleting: a missing file reports 0, and the services need the date.
            long lastModified = file.lastModified();
            dialog.dismiss();
            // When the file delete fails, nothing else changes: the media store, the lists and the
            // pager keep the item.
            if (!file.delete()) {
                Toast.makeText(activity, "File can not be deleted! Please try again later!", Toast.LENGTH_SHORT).show();
                return;
            }
            AppFlags.isSelectionMode = true;
            // Type 2 picks the video table and any other type the images table; the row is matched
            // on its DATA column, the file path.
            Uri table = mediaItem.type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                activity.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Items of a type other than 1 or 2 are removed from no service list, only from
            // mediaList below.
            if (mediaItem.type == 1) {
                LoadDataService.removeImage(lastModified, mediaItem);
            } else if (mediaItem.type == 2) {
                VideoDataService.removeVideo(lastModified, mediaItem);
            }
            // The list may be one the services just emptied of the item, or a copy of its own.
            FullImageViewActivity.mediaList.remove(mediaItem);
            activity.updated = true;
            // Notified after the removal, so the pager drops the deleted page.
            activity.pagerAdapter.notifyDataSetChanged();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            activity.sendBroadcast(intent);
            // Once the last item is gone the viewer finishes with its result; otherwise only the
            // options menu is rebuilt.
            if (FullImageViewActivity.mediaList.size() == 0) {
                activity.finishWithResult();
            } else {
                activity.invalidateOptionsMenu();
            }
        });
        dialog.show();
    }
}
