package com.smart.iphone.gallary.photocollage;

/**
 * A layer laid over the collage, placed at left, top.
 */
public class Layer {
    public float left, top;
}
