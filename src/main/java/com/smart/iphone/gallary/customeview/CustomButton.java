/*
 * Button that, when its XML attributes name a font file, loads that typeface from the app's fonts
 * asset folder and applies it; if loading throws, the default typeface stays.
 */
package com.smart.iphone.gallary.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import styleable.StyleableIds;

public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.customButtonAttrIds);
            // Index 0 of the styleable array holds the file name; for example, "bold.ttf" is
            // loaded from "fonts/bold.ttf".
            String fontPath = a.getString(0);
            if (fontPath != null) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontPath);
                    setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The recycle call is reached whether or not a font was found or loaded.
            a.recycle();
        }
    }
}
