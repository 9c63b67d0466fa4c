package com.smart.iphone.gallary.photocollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * An image laid over the collage, drawn into the box left, top, right, bottom.
 */
public class ImageEntity {
    public Bitmap bitmap;
    public float left, top, right, bottom;

    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), null);
        }
    }
}
