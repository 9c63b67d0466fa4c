package com.smart.iphone.gallary.Duplicate.fastScrollRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for long sectioned lists (duplicates, a place's photos by day). Its adapters name
 * the section of each position through {@link SectionedAdapter}.
 */
public class FastScrollRecyclerView extends RecyclerView {

    /** An adapter that tells the section (e.g. the date label) a position belongs to. */
    public interface SectionedAdapter {
        CharSequence getSectionText(int position);
    }

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
