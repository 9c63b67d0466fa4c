/*
 * Dismisses the activity's dialog, then calls proceed on the context, which must be a
 * SplashScreenActivity or the cast throws ClassCastException.
 */
package app.gallery.listeners;

import android.content.Context;
import android.view.View;

import com.smart.iphone.gallary.ui.SplashScreenActivity;

public class SplashOkListener implements View.OnClickListener {

    public final Context context;
    public final ProgressBaseActivity activity;

    public SplashOkListener(ProgressBaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        ((SplashScreenActivity) context).proceed();
    }
}
