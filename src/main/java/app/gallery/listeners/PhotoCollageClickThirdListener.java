/*
 * Click handler for the collage screen that passes the clicked view on to the activity's
 * onDoneClick, where all of the logic lives.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.PhotoCollageActivity;

public class PhotoCollageClickThirdListener implements View.OnClickListener {

    public final PhotoCollageActivity activity;

    public PhotoCollageClickThirdListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onDoneClick(view);
    }
}
