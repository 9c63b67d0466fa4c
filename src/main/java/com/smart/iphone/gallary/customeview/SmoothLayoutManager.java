/*
 * LinearLayoutManager whose smoothScrollToPosition uses its own scroller. That scroller moves at a
 * fixed time per inch, converted to pixels with the screen density. It stops with the target
 * view's center on the center of the list.
 */
package com.smart.iphone.gallary.customeview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLayoutManager extends LinearLayoutManager {
    /**
     * Public and static, so changing it alters the scroll speed of every instance.
     */
    public static float millisecondsPerInch = 25;

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // LinearLayoutManager does not use the context either.
        super(context, orientation, reverseLayout);
    }

    public SmoothLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // For example, 25 ms per inch on a 480 dpi screen gives about 0.052 ms per pixel,
                // so 1000 pixels take about 52 ms.
                return millisecondsPerInch /displayMetrics.densityDpi;
            }
            @Override
            public int getVerticalSnapPreference() {
                // calculateDtToFit below ignores the snap preference, so this value does not
                // change the final position.
                return SNAP_TO_ANY;
            }
            //Aligns the center of the view with the center of the box.
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // For example, a box from 0 to 1000 has center 500 and a view from 1200 to 1400
                // has center 1300, giving -800.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };

        // The target must be set before the scroller starts, because it is the position the
        // scroller searches for.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
