/*
 * Click handler that only calls the home activity's showSelectedOptions, passing on nothing about
 * the clicked view.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSelectedOptionListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSelectedOptionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectedOptions();
    }
}
