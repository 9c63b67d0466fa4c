/*
 * Sends a click on this view to ForgotPassword's onBackPressed, so the button acts just like the
 * system back key.
 */
package app.gallery.ui;

import android.view.View;

import com.smart.iphone.gallary.securityquestion.ForgotPassword;

public class BackButtonListener implements View.OnClickListener {
    public final ForgotPassword forgotPassword;

    public BackButtonListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View v) {
        forgotPassword.onBackPressed();
    }
}
