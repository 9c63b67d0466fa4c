package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

/**
 * Routes a click to the home activity's click handler.
 */
public class HomeClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
         public final void onClick(View it) {
        activity._lambda$click$7$HomeActivity(it);
    }
}
