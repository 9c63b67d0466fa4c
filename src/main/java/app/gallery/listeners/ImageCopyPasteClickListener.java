/*
 * Click handler that hands the tapped view to ImageCopyPasteActivity.onNavigationClick.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.ImageCopyPasteActivity;

public class ImageCopyPasteClickListener implements View.OnClickListener {

    public final ImageCopyPasteActivity imageCopyPasteActivity;

    public ImageCopyPasteClickListener(ImageCopyPasteActivity imageCopyPasteActivity) {
        this.imageCopyPasteActivity = imageCopyPasteActivity;
    }

    @Override
    public final void onClick(View v) {
        imageCopyPasteActivity.onNavigationClick(v);
    }
}
