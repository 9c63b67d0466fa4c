/*
 * Hands each click, with its view, to the home activity's onSortOrderClick; this class keeps no
 * state beyond the activity.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSortMenuSecondListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeSortMenuSecondListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSortOrderClick(view);
    }
}
