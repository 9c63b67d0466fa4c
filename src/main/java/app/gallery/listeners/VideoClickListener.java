/*
 * Forwards a click to VideoViewActivity.showDeleteDialog with the clicked view, keeping only the
 * activity given at construction.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.VideoViewActivity;

public class VideoClickListener implements View.OnClickListener {

    public final VideoViewActivity activity;

    public VideoClickListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    @Override
         public final void onClick(View view) {
        activity.showDeleteDialog(view);
    }
}
