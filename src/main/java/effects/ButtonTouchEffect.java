package effects;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect for a row or button: the view shrinks to the set scale while pressed and returns
 * to full size on release. Clicks go to the listener set through this effect.
 */
public class ButtonTouchEffect {
    public final View view;
    public long duration;
    public float scale = 1f;

    @SuppressLint("ClickableViewAccessibility")
    public ButtonTouchEffect(View view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                }
                // Not consumed, so the view still reports the click.
                return false;
            }
        });
    }

    public static ButtonTouchEffect attachTo(View view) {
        return new ButtonTouchEffect(view);
    }

    /**
     * Sets the animation time in milliseconds and the scale the view takes while pressed.
     */
    public void setScale(int duration, float scale) {
        this.duration = duration;
        this.scale = scale;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
