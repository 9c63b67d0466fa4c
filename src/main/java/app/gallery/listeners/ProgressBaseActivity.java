/*
 * Base activity that locks its screens to portrait and initializes the Audience Network ads
 * library on create. It owns one reusable progress dialog and a general dialog field that
 * ExitClickListener and SplashOkListener dismiss.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.smart.iphone.gallary.R;

import androidx.appcompat.app.AppCompatActivity;

public class ProgressBaseActivity extends AppCompatActivity {
    public Dialog progressDialog;
    /**
     * Must hold a dialog before ExitClickListener or SplashOkListener runs, since both call
     * dismiss on it.
     */
    public Dialog dialog;

    public void showProgress(Context context, Boolean show) {
        try {
            // Created once, with the first context passed, and reused; its content and window
            // settings are applied again on every show.
            if (this.progressDialog == null) {
                this.progressDialog = new Dialog(context);
            }
            if (show) {
                try {
                    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.progressDialog.setContentView(R.layout.custom_progressdialog);
                    this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // While the activity is finishing, the show is skipped.
                    if (!isFinishing()) {
                        this.progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Hiding before any show dismisses a dialog that was never shown, which does
                // nothing.
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy so the dialog does not outlive its window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
