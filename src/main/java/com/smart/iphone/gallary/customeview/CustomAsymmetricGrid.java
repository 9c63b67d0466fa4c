package com.smart.iphone.gallary.customeview;

import android.content.Context;
import android.util.AttributeSet;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

/**
 * The moment grid of activity_particular_moment_data: cells span as many columns and rows as
 * their items ask for.
 */
public class CustomAsymmetricGrid extends AsymmetricGridView {

    public CustomAsymmetricGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
