/*
 * Click handler that passes a tap to the full-screen video viewer's back handling, giving the
 * button the same effect as the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

public class VideoFullImageBackClickListener implements View.OnClickListener {
    public final VideoFullImageViewActivity videoFullImageActivity;

    public VideoFullImageBackClickListener(VideoFullImageViewActivity activity) {
        this.videoFullImageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        videoFullImageActivity.onBackPressed();
    }
}
