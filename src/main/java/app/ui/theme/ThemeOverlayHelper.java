/*
 * Wraps a context in the Material theme overlay named by a view's attributes, then applies the
 * view's own theme attribute on top so its values win over the overlay. obtainStyledAttributes
 * returns values in the order of the attribute arrays, so the indexes read below depend on that
 * order.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.smart.iphone.gallary.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

    /**
     * Index 0, the platform theme attribute, is preferred, and index 1, the app theme attribute,
     * is used only when index 0 is unset.
     */
    public static final int[] themeAttrs = new int[]{
        android.R.attr.theme,
        R.attr.theme
    };

    public static final int[] overlayAttrs = new int[]{
        com.smart.iphone.gallary.R.attr.materialThemeOverlay
    };

    /**
     * Returns the context unchanged when no overlay is set, or when it is already a
     * ContextThemeWrapper for this same overlay, so the same overlay is never wrapped twice.
     */
    public static Context wrapWithThemeOverlay(
        Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Zero means no overlay is declared, and the context is then returned as is.
        int themeOverlay = array.getResourceId(0, 0);
        array.recycle();

        boolean isMaterialThemeOverlay = context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;

        if (themeOverlay != 0 && !isMaterialThemeOverlay) {
            Context contextWithThemeOverlay = new ContextThemeWrapper(context, themeOverlay);

            array = context.obtainStyledAttributes(attrs, themeAttrs);
            int theme = array.getResourceId(0, 0);
            int themeFallback = array.getResourceId(1, 0);
            array.recycle();

            int finalTheme = theme != 0 ? theme : themeFallback;

            if (finalTheme != 0) {
                // Passing true forces the view's explicit theme to overwrite values the overlay
                // already set.
                contextWithThemeOverlay.getTheme().applyStyle(finalTheme, true);
            }

            return contextWithThemeOverlay;
        }
        return context;
    }
}
