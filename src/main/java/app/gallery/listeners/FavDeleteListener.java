/*
 * Asks for confirmation in a bottom-anchored dialog and, on yes, deletes the file shown on the
 * viewer's current page. On success it drops the item from the shared image or video data
 * according to its type, removes it from the viewer's static list and refreshes the pager adapter.
 * It then tells the media scanner about the path, and when the list is empty the activity finishes
 * with a result. Every step reads the current item from the activity's pager, so the page must not
 * change between opening the dialog and confirming.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.gallery.AppFlags;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

import java.io.File;

import model.MediaItem;

public class FavDeleteListener implements View.OnClickListener {
    public final FavFullImageViewActivity activity;

    public FavDeleteListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Wrapping the activity in the slide-animation style themes only this dialog; the window
        // is then made transparent and pinned to the bottom of the screen.
        Dialog dialog = new Dialog(new ContextThemeWrapper(activity,  R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView deleteNo,deleteYes;
        deleteYes = dialog.findViewById(R.id.btnAllow);
        deleteNo = dialog.findViewById(R.id.btnNotNow);
        deleteNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        deleteYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Guard: a null list, or a page index past the end (for example index 3 in a
                    // three-item list), does nothing and leaves the dialog open.
                    if (FavFullImageViewActivity.mediaItems != null && FavFullImageViewActivity.mediaItems.size() > activity.viewPager.getCurrentItem()) {
                        File file = new File(FavFullImageViewActivity.mediaItems.get(activity.viewPager.getCurrentItem()).path);
                        // Read before deleting, since a file that no longer exists reports zero;
                        // the removal services take this timestamp together with the item.
                        long lastModified = file.lastModified();
                        if (file.delete()) {
                            AppFlags.isSelectionMode = true;
                            MediaItem mediaItem = FavFullImageViewActivity.mediaItems.get(activity.viewPager.getCurrentItem());
                            int mediaType = mediaItem.type;
                            // Type 1 goes to the image service and type 2 to the video service;
                            // any other type is only removed from this list.
                            if (mediaType == 1) {
                                LoadDataService.removeImage(lastModified, mediaItem);
                            } else if (mediaType == 2) {
                                VideoDataService.removeVideo(lastModified, mediaItem);
                            }
                            // The viewer's list is the favourites' own, so the item leaves it too.
                            FavFullImageViewActivity.mediaItems.remove(mediaItem);
                            activity.isUpdate = true;
                            activity.adapter.notifyDataSetChanged();
                            activity.adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            // An empty list leaves nothing to page through, so the activity closes
                            // with its result.
                            if (FavFullImageViewActivity.mediaItems.size() == 0) {
                                activity.finishWithResult();
                            }
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(file));
                            activity.sendBroadcast(intent);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(activity, "File can not be deleted! Please try again later!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
