/*
 * Click handler for the collage screen that passes the clicked view to the activity's onBackClick;
 * all of the logic lives in the activity.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.PhotoCollageActivity;

public class PhotoCollageClickFirstListener implements View.OnClickListener {

    public final PhotoCollageActivity activity;

    public PhotoCollageClickFirstListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
