/*
 * Click handler that passes a tap to the full-image activity's back handling, so the button acts
 * like the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.FullImageViewActivity;

public class FullImageBackClickListener implements View.OnClickListener {
    public final FullImageViewActivity fullImageActivity;

    public FullImageBackClickListener(FullImageViewActivity activity) {
        this.fullImageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        fullImageActivity.onBackPressed();
    }
}
