package keyboard;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the layout changes of a root view and tells its listeners the soft keyboard's height, or
 * that it closed. The keyboard height is the part of the window the visible frame no longer covers.
 */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardClosed();
    }

    public final List<KeyboardListener> listeners = new ArrayList<>();
    private final View rootView;
    public int keyboardHeight = 0;

    public KeyboardObserver(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getRootView().getHeight();
        int height = windowHeight - visible.bottom;
        // Less than a sixth of the window is a system bar, not a keyboard
        if (height > windowHeight / 6) {
            if (height != keyboardHeight) {
                keyboardHeight = height;
                for (KeyboardListener listener : new ArrayList<>(listeners)) {
                    listener.onKeyboardHeightChanged(height);
                }
            }
        } else if (keyboardHeight > 0) {
            keyboardHeight = 0;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardClosed();
            }
        }
    }

    /** Full height of the display in pixels, system bars included. */
    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
