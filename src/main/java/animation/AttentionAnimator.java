package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A short nudge that draws the eye to a view: after delay ms it moves intensity dp away
 * (sideways for type 1, up and down otherwise) with startEasing and back with endEasing, each
 * half taking duration ms.
 */
public class AttentionAnimator {

    public static final TimeInterpolator DEFAULT_EASING = new AccelerateDecelerateInterpolator();

    public int type;
    public float intensity;
    public long delay;
    public long duration;
    public TimeInterpolator startEasing = DEFAULT_EASING;
    public TimeInterpolator endEasing = DEFAULT_EASING;
    private final View view;

    private AttentionAnimator(View view) {
        this.view = view;
    }

    public static AttentionAnimator with(View view) {
        return new AttentionAnimator(view);
    }

    /**
     * Sets listener as the view's click listener and plays the nudge once.
     */
    public void start(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        String property = type == 1 ? "translationX" : "translationY";
        float distance = intensity * view.getResources().getDisplayMetrics().density;
        ObjectAnimator out = ObjectAnimator.ofFloat(view, property, 0f, distance);
        out.setDuration(duration);
        out.setInterpolator(startEasing);
        ObjectAnimator back = ObjectAnimator.ofFloat(view, property, distance, 0f);
        back.setDuration(duration);
        back.setInterpolator(endEasing);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(out, back);
        set.setStartDelay(delay);
        set.start();
    }
}
