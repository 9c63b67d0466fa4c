package com.smart.iphone.gallary.photocollage;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Method;

import collage.StickerImage;

/**
 * Follows the touches of an Overlay, one step per event sample the overlay records in
 * currentState: a press takes the object under the touch, a move drags the picture of a held
 * photo with the centre of the touch, a tap selects the object under it, a lift ends the gesture.
 */
public class MultiTouchController {

    /** The view whose objects are touched. */
    public interface Overlay {
        Object findObjectAt(TouchState touchState);

        void selectObject(Object o, TouchState touchState);

        /** Told after every step, with the held object (or null). */
        void onObjectSelected(Object o, TouchState touchState);
    }

    public static boolean multiTouchSupported;
    public static Method getPointerCountMethod, getPointerIdMethod, getXMethod, getYMethod, getPressureMethod,
            getHistoricalXMethod, getHistoricalYMethod, getHistoricalPressureMethod;
    /** The low bits of an action that hold the action itself; the pointer index is above them. */
    public static final int actionMaskBits = Integer.bitCount(MotionEvent.ACTION_MASK);
    public static final int actionPointerUp = MotionEvent.ACTION_POINTER_UP;
    /** Where the overlay puts the pointers of one event sample, 20 at most. */
    public static final int[] pointerIds = new int[20];
    public static final float[] xs = new float[20], ys = new float[20], pressures = new float[20];

    static {
        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", int.class);
            getXMethod = MotionEvent.class.getMethod("getX", int.class);
            getYMethod = MotionEvent.class.getMethod("getY", int.class);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", int.class);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX", int.class, int.class);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY", int.class, int.class);
            getHistoricalPressureMethod = MotionEvent.class.getMethod("getHistoricalPressure", int.class, int.class);
            multiTouchSupported = true;
        } catch (NoSuchMethodException e) {
            multiTouchSupported = false;
        }
    }

    public final Overlay overlay;
    public TouchState previousState = new TouchState(), currentState = new TouchState();
    /** Pointers down in the running gesture, 0 between gestures. */
    public int activePointerCount;
    public boolean started;
    /** One finger alone drags and taps too; else single touches are passed on. */
    public boolean handleSingleTouchEvents = true;
    /** The object the running gesture holds, or null. */
    public Object heldObject;
    public final GestureDetector gestureDetector;

    public MultiTouchController(Overlay overlay) {
        this.overlay = overlay;
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                overlay.selectObject(overlay.findObjectAt(currentState), currentState);
                return true;
            }
        });
    }

    /** Acts on the sample just recorded in currentState. */
    public void finishStep() {
        if (!currentState.active) {
            started = false;
            activePointerCount = 0;
            heldObject = null;
        } else if (!started) {
            started = true;
            activePointerCount = currentState.pointerCount;
            heldObject = overlay.findObjectAt(currentState);
        } else if (currentState.pointerCount != activePointerCount) {
            // a finger more or less moves the centre of the touch: no drag on this step
            activePointerCount = currentState.pointerCount;
        } else if (heldObject instanceof StickerImage) {
            ((StickerImage) heldObject).moveBy(currentState.x - previousState.x, currentState.y - previousState.y);
        }
        overlay.onObjectSelected(heldObject, currentState);
    }

    /** One sample of a touch: its pointers, their centre x, y and whether they are down. */
    public static class TouchState {
        public final float[] xs = new float[20], ys = new float[20], pressures = new float[20];
        public int pointerCount;
        public float x, y;
        public boolean active;

        /** Takes the first pointerCount pointers of the arrays; ids, action and time are not kept. */
        public void update(int pointerCount, float[] xs, float[] ys, float[] pressures, int[] pointerIds,
                           int action, boolean down, long eventTime) {
            this.pointerCount = Math.min(pointerCount, 20);
            System.arraycopy(xs, 0, this.xs, 0, this.pointerCount);
            System.arraycopy(ys, 0, this.ys, 0, this.pointerCount);
            System.arraycopy(pressures, 0, this.pressures, 0, this.pointerCount);
            x = 0;
            y = 0;
            for (int i = 0; i < this.pointerCount; i++) {
                x += xs[i] / this.pointerCount;
                y += ys[i] / this.pointerCount;
            }
            active = down;
        }

        public void copyFrom(TouchState other) {
            update(other.pointerCount, other.xs, other.ys, other.pressures, null, 0, other.active, 0);
        }
    }
}
