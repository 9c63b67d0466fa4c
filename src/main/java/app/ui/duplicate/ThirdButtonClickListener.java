/*
 * Click handler that keeps one duplicate photos activity, fixed at construction, and lets it start
 * its delete action, passing the clicked view as the argument.
 */
package app.ui.duplicate;

import android.view.View;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class ThirdButtonClickListener implements View.OnClickListener {

    public final DuplicatePhotosActivity activity;

    public ThirdButtonClickListener(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes every click to onDeleteClick on the held activity.
     */
    @Override
    public final void onClick(View v) {
        activity.onDeleteClick(v);
    }
}
