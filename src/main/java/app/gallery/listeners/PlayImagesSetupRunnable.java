/*
 * When run, it sets up the activity's five slots by calling initSlot for indexes 0 through 4 in
 * order.
 */
package app.gallery.listeners;

import com.smart.iphone.gallary.ui.PlayImagesActivity;

public class PlayImagesSetupRunnable implements Runnable {

    public final PlayImagesActivity activity;

    public PlayImagesSetupRunnable(PlayImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initSlot(0);
        activity.initSlot(1);
        activity.initSlot(2);
        activity.initSlot(3);
        activity.initSlot(4);
    }
}
