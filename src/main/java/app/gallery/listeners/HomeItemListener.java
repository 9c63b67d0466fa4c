/*
 * Item listener for the popup that keeps a reference to the home activity and declares no methods
 * of its own.
 */
package app.gallery.listeners;

import com.smart.iphone.gallary.ui.HomeActivity;

import popup.ItemPopup;

public class HomeItemListener implements ItemPopup.ItemListener {
    public final HomeActivity activity;

    public HomeItemListener(HomeActivity activity) {
        this.activity = activity;
    }

}
