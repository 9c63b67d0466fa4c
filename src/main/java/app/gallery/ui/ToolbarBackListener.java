/*
 * Sends a toolbar click to ForgotPassword's onBackPressed, so the toolbar does the same as
 * pressing back.
 */
package app.gallery.ui;

import android.view.View;

import com.smart.iphone.gallary.securityquestion.ForgotPassword;

public class ToolbarBackListener implements View.OnClickListener {
    public final ForgotPassword forgotPassword;

    public ToolbarBackListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View v) {
        forgotPassword.onBackPressed();
    }
}
