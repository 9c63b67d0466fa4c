/*
 * Forwards a click to GalleryViewActivity.showDeleteDialog, passing the clicked view; it holds no
 * other state.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.GalleryViewActivity;

public class GalleryClickListener implements View.OnClickListener {

    public final GalleryViewActivity activity;

    public GalleryClickListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
         public final void onClick(View view) {
        activity.showDeleteDialog(view);
    }
}
