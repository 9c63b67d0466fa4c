/*
 * Click handler that sends each tap on its view to the given PinLockActivity's onBackPressed, so a
 * button acts like the back key.
 */
package app.gallery.ui;

import android.view.View;

import com.smart.iphone.gallary.securityquestion.PinLockActivity;

public class BackClickListener implements View.OnClickListener {
    public final PinLockActivity activity;

    public BackClickListener(PinLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
