/*
 * Click handler that passes the tapped view to HomeActivity.onLayoutChoiceClick.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeLayoutClickListener implements View.OnClickListener {

    public final HomeActivity homeActivity;

    public HomeLayoutClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.onLayoutChoiceClick(v);
    }
}
