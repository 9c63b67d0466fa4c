/*
 * Click handler that keeps one duplicate photos activity, fixed at construction, and lets it run
 * its auto-select action with the clicked view.
 */
package app.ui.duplicate;

import android.view.View;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class FirstButtonClickListener implements View.OnClickListener {

    public final DuplicatePhotosActivity activity;

    public FirstButtonClickListener(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes every click to toggleAutoSelect on the held activity.
     */
    @Override
    public final void onClick(View v) {
        activity.toggleAutoSelect(v);
    }
}
