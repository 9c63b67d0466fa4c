/*
 * Click handler that passes a tap to VideoDataActivity's back handling, so the button behaves like
 * the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.VideoDataActivity;

public class VideoDataBackClickListener implements View.OnClickListener {
    public final VideoDataActivity videoDataActivity;

    public VideoDataBackClickListener(VideoDataActivity activity) {
        this.videoDataActivity = activity;
    }

    @Override
    public void onClick(View v) {
        videoDataActivity.onBackPressed();
    }
}
