/*
 * Watches the duplicate scan animation for the held activity. On each repeat it hides the delete
 * layout, shows the root layout and cancels the loading animation. The end event is only logged,
 * and the other callbacks just defer to the base adapter.
 */
package app.ui.duplicate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class ScanAnimationListener extends AnimatorListenerAdapter {

    public final DuplicatePhotosActivity activity;

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.e("onAnimation", "end");
    }

    @Override
    public void onAnimationPause(Animator animation) {
        super.onAnimationPause(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        Log.e("onAnimation", "Repeat");
        // Relies on the activity's deleteLayout, rootLayout and loadAnimation already being set
        // when the first repeat fires, or these calls throw.
        activity.deleteLayout.setVisibility(View.GONE);
        activity.rootLayout.setVisibility(View.VISIBLE);
        activity.loadAnimation.cancelAnimation();
    }

    @Override
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    public ScanAnimationListener(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }
}
