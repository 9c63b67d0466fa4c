/*
 * Sends a click on the video screen's back control to the activity's onBackPressed, matching the
 * system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.VideoViewActivity;

public class VideoBackClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoBackClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
