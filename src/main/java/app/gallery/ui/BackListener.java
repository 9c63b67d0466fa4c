/*
 * Makes a tap on its view act like the system Back key by calling the activity's onBackPressed.
 */
package app.gallery.ui;

import android.view.View;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

public class BackListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;

    public BackListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }

}
