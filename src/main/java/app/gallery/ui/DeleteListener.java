/*
 * Asks for confirmation in a bottom dialog, then deletes the file shown on the activity's current
 * pager page and keeps the shared static photo list, the pager adapter and the selected page in
 * step. Write access is requested through SdCardFileUtils first, and the delete only runs when
 * that call returns 0. After a successful delete, the media scanner is given the path and the list
 * entry is removed. The pager then gets a fresh adapter, and either a nearby page is selected or
 * the activity closes when no items remain.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.gallery.adapter.FullImageAdapter;
import app.ui.duplicate.SdCardFileUtils;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

import java.io.File;
import java.util.ArrayList;

public class DeleteListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;

    public DeleteListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is themed with DialogSlideAnim, given a transparent window background and
        // pinned to the bottom of the screen; tapping outside cancels it.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this.activity, R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView BtnNotNow = dialog.findViewById(R.id.btnNotNow);
        TextView BtnAllow = dialog.findViewById(R.id.btnAllow);
        BtnNotNow.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dialog.dismiss();
            }
        });
        BtnAllow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                // The index is read before the list shrinks, because it is needed afterwards to
                // choose which page to show.
                int position = activity.viewPager.getCurrentItem();
                ArrayList<String> list = new ArrayList();
                File fImage = new File(PrivateFullImageViewActivity.photoList.get(activity.viewPager.getCurrentItem()).path);
                // Any result other than 0 stops here, and the dialog stays open.
                int requestWritableAccess = SdCardFileUtils.requestWritableAccess(fImage, activity);
                if (requestWritableAccess != 0) {
                    return;
                }
                if (SdCardFileUtils.deleteFileOnSdCard(fImage, activity)) {
                    // The scan callback does nothing; the scan only updates the system media index
                    // for the deleted path.
                    MediaScannerConnection.scanFile(activity, new String[]{fImage.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    list.add(fImage.getPath());
                    // The entry is removed by the pager's current index, which still matches the
                    // deleted file because the pager has not moved yet.
                    PrivateFullImageViewActivity.photoList.remove(activity.viewPager.getCurrentItem());
                    activity.adapter.notifyDataSetChanged();
                    // A new adapter over the same static list replaces the old one, so the pager
                    // rebuilds its pages from the shorter list.
                    activity.adapter = new FullImageAdapter(activity, PrivateFullImageViewActivity.photoList, activity);
                    activity.viewPager.setAdapter(activity.adapter);
                    dialog.dismiss();
                    // Example with 5 items: deleting index 2 leaves 4, and 2 < 3, so index 2 stays
                    // selected and now shows the former index 3. Deleting index 4 leaves 4, which
                    // is neither below 3 nor empty, so the else branch selects index 3.
                    if (position < PrivateFullImageViewActivity.photoList.size() - 1) {
                        activity.startPosition = position;
                        activity.viewPager.setCurrentItem(position);
                    } else if (PrivateFullImageViewActivity.photoList.size() == 0) {
                        // The last photo was deleted, so the viewer closes.
                        activity.onBackPressed();
                    } else {
                        try {
                            activity.viewPager.setCurrentItem(position - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when deleteFileOnSdCard returns false; the list, the adapter and the
                    // dialog are left unchanged.
                    Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
}
