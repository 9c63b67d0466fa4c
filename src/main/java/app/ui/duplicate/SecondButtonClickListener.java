/*
 * Click handler that keeps one duplicate photos activity, fixed at construction, and lets it show
 * its root layout, passing the clicked view as the argument.
 */
package app.ui.duplicate;

import android.view.View;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class SecondButtonClickListener implements View.OnClickListener {

    public final DuplicatePhotosActivity activity;

    public SecondButtonClickListener(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes every click to showRootLayout on the held activity.
     */
    @Override
    public final void onClick(View v) {
        activity.showRootLayout(v);
    }
}
