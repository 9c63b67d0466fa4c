/*
 * Routes a click on the moments screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.ui.MomentDataActivity;

public class MomentBackListener implements View.OnClickListener {

    public final MomentDataActivity activity;

    public MomentBackListener(MomentDataActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
