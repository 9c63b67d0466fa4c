/*
 * Turns ViewPager's page-selected callback into one settable PageChangeListener; the constructor
 * registers the single internal listener that forwards each selection to it.
 */
package com.smart.iphone.gallary.customeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that reports each newly selected page to the one listener set on it.
 */
public class CustomViewPager extends ViewPager {

    public interface PageChangeListener {
        void onPageChanged(int position);
    }

    private PageChangeListener pageChangeListener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selections made while no listener is set are dropped, not queued for a later
                // listener.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null stops the forwarding.
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }
}
