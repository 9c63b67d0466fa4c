package clickeffects;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect for a button: the view is dimmed while pressed. Clicks go to the listener set
 * through this effect.
 */
public class ClickEffect {
    public final View view;

    @SuppressLint("ClickableViewAccessibility")
    public ClickEffect(View view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Not consumed, so the view still reports the click.
                return false;
            }
        });
    }

    public static ClickEffect applyTo(View view) {
        return new ClickEffect(view);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
