package app.gallery.listeners;

import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import java.io.File;

import model.MediaItem;

/**
 * "Delete" of the video viewer's confirm dialog: deletes the file of the page shown, drops it from
 * the media store, the viewer's list and the video lists, and closes the dialog. The viewer
 * finishes with its result once no page is left.
 */
public class DeleteConfirmListener implements View.OnClickListener {
    public final VideoFullImageViewActivity activity;
    public final Dialog dialog;

    public DeleteConfirmListener(VideoFullImageViewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int position = activity.viewPager.getCurrentItem();
        if (position >= VideoFullImageViewActivity.mediaItems.size()) {
            return;
        }
        MediaItem item = VideoFullImageViewActivity.mediaItems.get(position);
        File file = new File(item.path);
        // Read before deleting, since a missing file reports 0; the service finds the item's date
        // group by it.
        long lastModified = file.lastModified();
        if (!file.delete()) {
            Toast.makeText(activity, "File can not be deleted! Please try again later!", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoFullImageViewActivity.mediaItems.remove(item);
        activity.contentChanged = true;
        try {
            activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
            VideoDataService.removeVideo(lastModified, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (VideoFullImageViewActivity.mediaItems.isEmpty()) {
            activity.finishWithResult();
            return;
        }
        // Setting the adapter again rebuilds every page, so the deleted video's page goes away;
        // the pager then shows the video that took its place (the new last one at the end).
        int shown = Math.min(position, VideoFullImageViewActivity.mediaItems.size() - 1);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(shown);
        new VideoPageChangeListener(activity).onPageChanged(shown);
    }
}
