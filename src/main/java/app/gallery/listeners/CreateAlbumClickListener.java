/*
 * Forwards each click on the create-album row, with the clicked view, to the held copy/move
 * activity's onCreateAlbumClick, which does all the work.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.ImageCopyPasteActivity;

/**
 * The "create album" row of the copy/move screen.
 */
public class CreateAlbumClickListener implements View.OnClickListener {
    public final ImageCopyPasteActivity activity;

    public CreateAlbumClickListener(ImageCopyPasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCreateAlbumClick(v);
    }
}
