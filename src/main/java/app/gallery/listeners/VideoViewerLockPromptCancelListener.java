/*
 * Stateless handler shared through INSTANCE; any button using it cancels its dialog, whichever
 * button was pressed.
 */
package app.gallery.listeners;

import android.content.DialogInterface;

public final class VideoViewerLockPromptCancelListener implements DialogInterface.OnClickListener {

    public static final VideoViewerLockPromptCancelListener INSTANCE = new VideoViewerLockPromptCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
