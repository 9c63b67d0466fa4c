/*
 * Dialog button handler that cancels its own dialog; the video activity passed to the constructor
 * is neither stored nor used.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

public class VideoCancelListener implements DialogInterface.OnClickListener {

    public VideoCancelListener(VideoFullImageViewActivity videoFullImageViewActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
