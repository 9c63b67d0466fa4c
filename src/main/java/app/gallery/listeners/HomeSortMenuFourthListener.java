/*
 * Click handler that passes the clicked view straight to the home activity's onMomentsClick; the
 * activity holds all of the logic.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSortMenuFourthListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeSortMenuFourthListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onMomentsClick(view);
    }
}
