/*
 * Hands each click, with its view, to the home activity's onLayoutClick; the only state kept is
 * the activity reference.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSortMenuThirdListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeSortMenuThirdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onLayoutClick(view);
    }
}
