/*
 * Composes a photo collage on one view: a tiled texture, a centred base bitmap, StickerImage
 * photos, overlay entities, freehand strokes and touch markers, all clipped to a frame rectangle,
 * with the middle layers scaled about the view centre. Touch input is handled in one of three
 * modes, checked in order. In freehand mode, events feed the current DrawingPath. In resize mode,
 * entered when a press lands on a corner ControlPoint of the selected image, the corner moves and
 * any move that causes overlap or shrinking is undone. Otherwise each event sample is unpacked
 * into MultiTouchController's static arrays and its two swapped TouchState buffers, then handed to
 * its gesture detector. Selection goes through selectObject, which needs activityHost to be a
 * PhotoCollageActivity. A drag that starts on a photo via onObjectSelected and ends on another
 * photo swaps the two bitmaps and refits both.
 */
package com.smart.iphone.gallary.photocollage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.smart.iphone.gallary.ui.PhotoCollageActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import collage.ControlPoint;
import collage.StickerImage;
import drawing.DrawingPath;

/**
 * Serves as the Overlay of the MultiTouchController built in the field below, which gets this view
 * as its target.
 */
public class StickerView extends View implements MultiTouchController.Overlay {
    /**
     * Drawn centred under the photos; its size also sets the crop in getSavedBitmap. It is
     * recycled when replaced or when the view detaches.
     */
    public Bitmap bitmap;
    public BitmapDrawable texture;
    /**
     * Last padding applied; setBlockPadding changes each image by the difference from this value,
     * so it must stay in step with the images.
     */
    public int blockPadding;
    /**
     * Last corner angle applied; setCornerAngle adds the difference from this value to each
     * image's angle.
     */
    public int cornerAngle;
    /**
     * Drawn in list order, so later entries sit on top; hit tests and drag swaps search this list.
     */
    public ArrayList<StickerImage> images = new ArrayList<>();
    public ArrayList<Object> layers = new ArrayList<>();
    /**
     * Each entry is either a Layer or an ImageEntity; onDraw casts every non-Layer entry to
     * ImageEntity.
     */
    public ArrayList<Object> overlays = new ArrayList<>();
    public StickerImage selectedImage;
    public StickerImage dragImage;
    public MultiTouchController multiTouchController = new MultiTouchController(this);
    /**
     * findObjectAt sets this to each image it checks, so after a miss it holds the last image
     * examined.
     */
    public Object hitObject;
    public ActivityHost activityHost;
    /**
     * Copy of the touch taken when an object is selected; onDraw reads it to draw the touch
     * markers.
     */
    public MultiTouchController.TouchState touchState = new MultiTouchController.TouchState();
    public boolean showTouchPoints = true;
    public int maxPointers = 1;
    public Paint pointPaint = new Paint();
    /**
     * Pointer position from the previous resize event, so each MOVE applies only the movement
     * since then.
     */
    public int lastX, lastY;
    public ControlPoint activeControlPoint;
    /**
     * While true, onTouchEvent consumes every event for the active corner and never reaches the
     * multitouch controller.
     */
    public boolean resizing = false;

    public interface ActivityHost {
    }

    public int drawColor = android.graphics.Color.CYAN;
    public int brushSize = 10;
    public boolean freeHandDrawMode;
    public Paint brushPaint;
    /**
     * Strokes completed on ACTION_UP; every one is redrawn on each frame.
     */
    public List<DrawingPath> finishedDrawings = new ArrayList<>();
    /**
     * Stroke receiving events; it is null between strokes until setDrawingObject supplies a new
     * one.
     */
    public DrawingPath drawingObject;
    public Path drawPath = new Path();
    /**
     * Clip for everything onDraw paints, including strokes and touch markers.
     */
    public RectF frameClipRect = new RectF();
    /**
     * A resize that leaves the selected bounds narrower than minWidth or shorter than minHeight is
     * undone.
     */
    public float minWidth = 50f;
    public float minHeight = 50f;
    /**
     * Zoom applied about the view centre to the base bitmap, photos and overlays only.
     */
    public float scaleFactor = 1.0f;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // allocated but never stored
        new ArrayList<>();
        // A software layer makes the canvas draw without hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);


        // Round joins and caps keep the brush strokes smooth at corners and ends.
        brushPaint = new Paint();
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(drawColor);

        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (images.size() > 0) {
            StickerImage oImage = images.get(0);
            if (oImage.bitmap != null) {
                oImage.bitmap = null;
                System.gc();
            }
            images.clear();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer save pairs with the final restore. The inner save pairs with the restore after
        // the overlays, so the scale covers only the base bitmap, photos and overlays, while
        // strokes and markers are drawn unscaled but still clipped.
        canvas.save();
        canvas.clipRect(frameClipRect);
        if (texture != null)
            texture.draw(canvas);

        canvas.save();
        // The pivot is the canvas centre: with a factor of 0.5 on a 1000x800 canvas, point (0,0)
        // maps to (250,200).
        canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
        if (bitmap != null) {
            // Centring uses integer division: a 1080-wide view with an 801-wide bitmap gives 540 -
            // 400 = 140 as the left edge.
            canvas.drawBitmap(bitmap, (getWidth() / 2) - bitmap.getWidth() / 2,
                    (getHeight() / 2) - bitmap.getHeight() / 2, null);
        }

        int imageCount = images.size();
        for (int i = 0; i < imageCount; i++)
            images.get(i).draw(canvas);

        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i) instanceof Layer) {
                Objects.requireNonNull(overlays.get(i));
                canvas.save();
                // A Layer has nothing of its own to draw; the state saved for it is restored.
                canvas.restore();
            } else {
                ((ImageEntity) overlays.get(i)).draw(canvas);
            }
        }
        canvas.restore();

        for (DrawingPath path : finishedDrawings) {
            path.draw(canvas);
        }
        if (drawingObject != null) {
            drawingObject.draw(canvas);
        }
        canvas.drawPath(drawPath, brushPaint);


        if (showTouchPoints && touchState.active) {
            pointPaint.setColor(android.graphics.Color.BLACK);
            pointPaint.setStrokeWidth(1.0f);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setAntiAlias(true);

            float[] xs = touchState.xs;
            float[] ys = touchState.ys;
            float[] pressures = touchState.pressures;
            // At most two pointers are marked, whatever the pointer count.
            int n = Math.min(touchState.pointerCount, 2);
            for (int i = 0; i < n; i++) {
                // The radius grows with pressure: a pressure of 0.5 gives 0.5 * 40 = 20 pixels.
                float r = pressures[i] * 20 * 2;
                canvas.drawCircle(xs[i], ys[i], r, pointPaint);
            }
            if (n == 2) {
                pointPaint.setStrokeWidth(2.0f);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], pointPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Hit-tests overlays from last to first, then images from last to first, so the topmost drawn
     * object wins. It returns the first object whose area holds the touch point, or null when none
     * does.
     */
    public Object findObjectAt(MultiTouchController.TouchState touchState) {
        float x = touchState.x;
        float y = touchState.y;

        for (int i = overlays.size() - 1; i >= 0; i--) {
            Object obj = overlays.get(i);
            if (obj instanceof Layer) {
                Layer oLayer = (Layer) obj;
                boolean inside = x >= oLayer.left && x <= 0 && y >= oLayer.top &&
                        y <= 0;
                if (inside) {
                    return obj;
                }
            } else if (obj instanceof ImageEntity
                    && x >= ((ImageEntity) overlays.get(i)).left
                    && x <= ((ImageEntity) overlays.get(i)).right
                    && y >= ((ImageEntity) overlays.get(i)).top
                    && y <= ((ImageEntity) overlays.get(i)).bottom) {
                return obj;
            }
        }

        // Only StickerImage entries are tested, each against its bounds rectangle.
        for (int i = images.size() - 1; i >= 0; i--) {
            Object o = images.get(i);
            if (o instanceof StickerImage) {
                hitObject = o;
                if (((StickerImage) hitObject).bounds
                        .contains(x, y)) {
                    return hitObject;
                }
            }
        }
        return null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBlockPadding() {
        return blockPadding;
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

    public ArrayList<StickerImage> getImages() {
        return images;
    }

    public ArrayList<Object> getLayers() {
        return layers;
    }

    public int getLayersCount() {
        return layers.size();
    }

    /**
     * Renders the full view, clip and texture included, into an ARGB_8888 bitmap, then crops the
     * area where the base bitmap is centred. A 1080x1500 view with a 1000x1000 bitmap is cropped
     * from (40,250). The call needs a base bitmap and a laid-out view.
     */
    public Bitmap getSavedBitmap() {
        Bitmap oBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(oBitmap));
        oBitmap = Bitmap.createBitmap(oBitmap, (getWidth() / 2)
                - bitmap.getWidth() / 2, (getHeight() / 2) - bitmap.getHeight() / 2,
                bitmap.getWidth(), bitmap.getHeight());
        return oBitmap;
    }

    /**
     * set freehand draw mode
     */
    public void setFreHandDrawMode(boolean isDrawMode) {
        freeHandDrawMode = isDrawMode;
    }

    /**
     * set freehand drawing color
     */
    public void setDrawColor(int color) {
        // brushPaint strokes drawPath in onDraw, so the new colour shows on the next draw.
        drawColor = color;
        brushPaint.setColor(drawColor);
        invalidate();
    }

    /**
     * set freehand brush size
     */
    public void setBrushSize(int size) {
        this.brushSize = size;
        brushPaint.setStrokeWidth(size);
        invalidate();
    }

    @Deprecated
    public int getStickersCount() {
        return images.size();
    }

    /**
     * Uses the same cover scale as fitImage but centres on (x, y). With 300x200 bounds and a
     * 600x300 bitmap, the width ratio 0.5 gives a height of 150 < 200, so the scale becomes
     * 200/300 ≈ 0.67. On an empty list, get(-1) throws, the catch ignores it, and nothing is
     * placed.
     */
    public void placeLastImage(Context context, float x, float y) {
        try {
            Resources res = context.getResources();
            int i = images.size() - 1;
            if (images.get(i) instanceof StickerImage) {
                StickerImage img = images.get(i);
                RectF bounds = img.bounds;
                float h = img.bitmap.getHeight();
                float scale = bounds.width() / img.bitmap.getWidth();
                if (h * scale < bounds.height()) {
                    scale = bounds.height() / h;
                }
                img.place(res, x, y, scale);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also called with null from ACTION_DOWN to clear the selection.
     */
    public void selectObject(Object o, MultiTouchController.TouchState touchState) {
        if (o instanceof StickerImage) {
            selectedImage = (StickerImage) o;
        } else {
            selectedImage = null;
        }


        // activityHost must be a PhotoCollageActivity, or this cast throws. All images are
        // deselected before the new one is marked.
        PhotoCollageActivity oPhotoCollageActivity = (PhotoCollageActivity) activityHost;
        oPhotoCollageActivity.stickerView.deselectAll();
        oPhotoCollageActivity.mCurSticker = o instanceof StickerImage ?
                (StickerImage) o : null;

        // With nothing selected, resize mode is turned off so later touches go back to the
        // multitouch controller.
        if (oPhotoCollageActivity.mCurSticker != null)
            ((StickerImage) o).selected = true;
        else
            oPhotoCollageActivity.stickerView.setResizeMode(false);

        oPhotoCollageActivity.stickerView.invalidate();
    }


    /**
     * Clears the selected flag on every image; selectedImage itself is left as it is.
     */
    public void deselectAll() {
        Iterator iterator = images.iterator();
        while (iterator.hasNext()) {
            ((StickerImage) iterator.next()).selected = false;
        }
    }

    public void setBlockPadding(int padding) {
        // Only the change is applied. Going from 10 to 14 gives a delta of 4, so each image's
        // bounds are inset by 4 on every side and a 200-wide rectangle becomes 192. A negative
        // delta enlarges the bounds.
        int delta = padding - blockPadding;
        Log.e("pad", delta + " " + padding + " " + blockPadding);
        for (int i = 0; i < images.size(); i++) {
            if (!(images.get(i) instanceof StickerImage)) {
                continue;
            }
            // padding is written last because the inset amount is measured against the old
            // padding.
            int newPadding = images.get(i).padding + delta;
            images.get(i).bounds.inset(
                    newPadding - images.get(i).padding,
                    newPadding - images.get(i).padding
            );

            images.get(i).updateCorners();
            images.get(i).updateBounds();
            images.get(i).padding = newPadding;
        }
        blockPadding = padding;
    }

    public void setCornerAngle(int cornerAngle) {
        int previousAngle = this.cornerAngle;
        for (int i = 0; i < images.size(); i++) {
            if (!(images.get(i) instanceof StickerImage)) {
                continue;
            }
            // Adds the change in corner angle, then folds negatives with abs and caps at 180,
            // keeping each angle in [0,180]. Going from 50 to 0 turns an image angle of 40 into
            // -10, then 10.
            images.get(i).angle = images.get(i).angle + (cornerAngle - previousAngle);
            images.get(i).angle = Math
                    .abs(images.get(i).angle);
            if (images.get(i).angle > 180.0f) {
                images.get(i).angle = 180.0f;
            }
            images.get(i).updateCorners();
        }
        this.cornerAngle = cornerAngle;
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled, so callers must not keep using it after replacing it.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
        this.bitmap = bitmap;
        invalidate();
    }

    public void setTexture(Bitmap texture) {
        // REPEAT tiling fills any bounds with copies of the texture.
        this.texture = new BitmapDrawable(getResources(), texture);
        this.texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (this.texture != null) {
            // The view rectangle is mapped through the inverse of scaleFactor about its centre.
            // With a factor of 0.5 on a 1000x800 view, the bounds become (-500,-400,1500,1200).
            // The width, height and factor are read at call time, so it must run after layout.
            RectF clip = new RectF(0, 0, getWidth(), getHeight());
            Matrix invMatrix = new Matrix();
            invMatrix.postScale(1f / scaleFactor, 1f / scaleFactor, clip.centerX(), clip.centerY());
            invMatrix.mapRect(clip);
            this.texture.setBounds((int) clip.left, (int) clip.top, (int) clip.right, (int) clip.bottom);
        }
    }

    public void addImage(StickerImage stickerImage) {
        images.add(stickerImage);
    }

    /**
     * Receives the touch from the controller; the copy drives the touch markers drawn in onDraw.
     */
    public void onObjectSelected(Object o, MultiTouchController.TouchState touch) {
        touchState.copyFrom(touch);
        // The photo held is the one a drag that ends on another photo swaps with it.
        dragImage = o instanceof StickerImage ? (StickerImage) o : null;
        Log.e("lp", "selecte object");
        invalidate();
    }

    public void setLayers(ArrayList<Object> layers) {
        this.layers = layers;
    }

    public void setActivityHost(final ActivityHost host) {
        activityHost = host;
    }

    public void setDrawingObject(Object drawObject) {
        // The argument must be a DrawingPath. begin, clear and close run in that order, and
        // brushSize takes the path's own size.
        drawingObject = (DrawingPath) drawObject;
        drawingObject.begin();
        brushSize = drawingObject.getSize();
        drawingObject.clear();
        drawingObject.close();
    }

    /**
     * Scales the image's bitmap to cover its bounds and centers it there.
     */
    public final void fitImage(Resources res, StickerImage image) {
        RectF bounds = image.bounds;
        float h = image.bitmap.getHeight();
        float scale = bounds.width() / image.bitmap.getWidth();
        if (h * scale < bounds.height()) {
            scale = bounds.height() / h;
        }
        image.fitted = true;
        image.place(res, bounds.centerX(), bounds.centerY(), scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is consumed in freehand mode. ACTION_DOWN does nothing, and ACTION_UP adds
        // the final event and moves the stroke to finishedDrawings.
        if (freeHandDrawMode) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (drawingObject != null) {
                        drawingObject.addEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (drawingObject != null) {
                        finishedDrawings.add(drawingObject);
                        drawingObject.addEvent(ev);
                        drawingObject = null;
                    }
                    break;
            }
            invalidate();
            return true;
        }
        // Corners are tested in a fixed order, so where two overlap, the earlier one wins.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            ControlPoint oControlPoint = null;
            if (selectedImage != null) {
                if (selectedImage.topLeftPoint.contains(ev.getX(), ev.getY())) {
                    oControlPoint = selectedImage.topLeftPoint;
                } else if (selectedImage.topRightPoint.contains(ev.getX(), ev.getY())) {
                    oControlPoint = selectedImage.topRightPoint;
                } else if (selectedImage.bottomLeftPoint.contains(ev.getX(), ev.getY())) {
                    oControlPoint = selectedImage.bottomLeftPoint;
                } else if (selectedImage.bottomRightPoint.contains(ev.getX(), ev.getY())) {
                    oControlPoint = selectedImage.bottomRightPoint;
                }
            }
            activeControlPoint = oControlPoint;
            if (oControlPoint != null) {
                resizing = true;
            } else {
                // A press away from every corner clears the selection, and selectObject(null, ...)
                // also turns resizing off.
                deselectAll();
                selectObject(null, null);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only the first other image under the release point takes part in the swap; dragImage
            // is cleared either way.
            if (dragImage != null) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                for (int i = 0; i < images.size(); i++) {
                    // swap bitmaps with the image the drag ended on
                    if (dragImage != images.get(i) && images.get(i).bounds.contains(x, y)) {

                        // After the bitmaps are exchanged, each image is refitted, because the new
                        // bitmap can have a different aspect ratio.
                        StickerImage thisImage = dragImage;
                        StickerImage thatImage = images.get(i);
                        Bitmap thisBitmap = thisImage.bitmap;
                        Bitmap thatBitmap = thatImage.bitmap;

                        thisImage.bitmap = thatBitmap;
                        fitImage(getResources(), thisImage);

                        thatImage.bitmap = thisBitmap;
                        fitImage(getResources(), thatImage);

                        invalidate();
                        break;
                    }
                }
                dragImage = null;
            }
        }
        // A press that has just hit a corner reaches here on the same ACTION_DOWN, so lastX and
        // lastY start at that press.
        if (resizing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) ev.getX();
                    lastY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    activeControlPoint.move(ev.getX() - lastX, ev.getY() - lastY);
                    selectedImage.refresh();

                    boolean onObject = false;
                    StickerImage oStickerImage = selectedImage;
                    for (int i = 0; i < images.size(); i++) {

                        // The && binds tighter than ||, so the size checks apply on every pass.
                        // Any other image whose bounds intersect, or a selected rectangle below
                        // the minimum size, sets onObject.
                        if (oStickerImage != (images.get(i))
                                && RectF.intersects(images.get(i).bounds, oStickerImage.bounds)
                                || oStickerImage.bounds.width() < minWidth
                                || oStickerImage.bounds.height() < minHeight) {
                            onObject = true;
                            break;
                        }
                    }

                    // undo the move if it overlaps another image or gets too small
                    if (onObject) {
                        // Moving back by the same delta undoes the step. lastX and lastY are still
                        // updated, so the next step is measured from the current finger position.
                        activeControlPoint.move(-(ev.getX() - lastX), -(ev.getY() - lastY));
                        selectedImage.refresh();
                    }
                    lastX = (int) ev.getX();
                    lastY = (int) ev.getY();
                    break;
            }

            invalidate();
            return true;
        }


        final MultiTouchController multiTouchController = this.multiTouchController;
        try {

            int pointerCount;

            // get pointer count from the event object
            if (MultiTouchController.multiTouchSupported) {
                pointerCount = (Integer) MultiTouchController.getPointerCountMethod
                        .invoke(ev);
            } else {
                pointerCount = 1;

            }
            // A single-pointer event that arrives while no gesture is running is left unconsumed
            // only by a controller that does not take single touches (this one does).
            if (multiTouchController.activePointerCount == 0
                    && !multiTouchController.handleSingleTouchEvents && pointerCount == 1) {
                return false;
            }

            int action = ev.getAction();

            int historySize = ev.getHistorySize();
            // With multitouch, the history size is divided by the pointer count: 6 samples with 2
            // pointers gives 3.
            int eventHistorySize = MultiTouchController.multiTouchSupported ? historySize / pointerCount
                    : historySize;

            // The loop runs one time more than the history count; the last pass, with h equal to
            // that count, uses the event's current values.
            for (int h = 0; h <= eventHistorySize; h++) {
                boolean historical = h < eventHistorySize;

                if (MultiTouchController.multiTouchSupported && pointerCount != 1) {
                    // At most 20 pointers are copied. The arrays are static on
                    // MultiTouchController, so every instance shares them.
                    int copiedPointerCount = Math.min(pointerCount, 20);

                    for (int i = 0; i < copiedPointerCount; i++) {

                        MultiTouchController.pointerIds[i] = (Integer) MultiTouchController.getPointerIdMethod
                                .invoke(ev, i);

                        MultiTouchController.xs[i] = (Float) (historical ? MultiTouchController.getHistoricalXMethod
                                .invoke(ev, i, h) : MultiTouchController.getXMethod.invoke(
                                ev, i));
                        MultiTouchController.ys[i] = (Float) (historical ? MultiTouchController.getHistoricalYMethod
                                .invoke(ev, i, h) : MultiTouchController.getYMethod.invoke(
                                ev,
                                i));
                        MultiTouchController.pressures[i] = (Float) (historical ? MultiTouchController.getHistoricalPressureMethod
                                .invoke(ev, i, h) : MultiTouchController.getPressureMethod
                                .invoke(ev,
                                        i));
                    }

                } else {

                    // single pointer: read the coordinates directly
                    MultiTouchController.xs[0] = historical ? ev.getHistoricalX(h)
                            : ev.getX();
                    MultiTouchController.ys[0] = historical ? ev.getHistoricalY(h)
                            : ev.getY();
                    MultiTouchController.pressures[0] = historical ? ev
                            .getHistoricalPressure(h) : ev.getPressure();
                }

                // historical samples are processed as moves
                if (historical) {
                    action = MotionEvent.ACTION_MOVE;
                }

                // Historical samples always count as down. Otherwise ACTION_UP, ACTION_CANCEL and
                // a pointer-up action, with its pointer-index bits masked off, mark the pointers
                // as lifted.
                boolean pointerDown = historical
                        || action != MotionEvent.ACTION_UP
                        && ((action & ((1 << MultiTouchController.actionMaskBits) - 1)) != MultiTouchController.actionPointerUp)
                        && action != MotionEvent.ACTION_CANCEL;
                long eventTime = historical ? ev.getHistoricalEventTime(h) : ev
                        .getEventTime();

                // switch currentState and previousState
                MultiTouchController.TouchState ts = multiTouchController.previousState;
                multiTouchController.previousState = multiTouchController.currentState;
                multiTouchController.currentState = ts;

                // update the current touch state
                ts.update(pointerCount, MultiTouchController.xs,
                        MultiTouchController.ys, MultiTouchController.pressures,
                        MultiTouchController.pointerIds, action, pointerDown, eventTime);

                // The gesture detector gets the whole event on each pass, and finishStep then runs
                // for that sample.
                multiTouchController.gestureDetector.onTouchEvent(ev);
                multiTouchController.finishStep();

            }

        } catch (Exception e) {
            // Any reflection, cast or controller exception ends handling here and leaves the event
            // unconsumed.
            Log.e("MultiTouchController", "onTouchEvent() failed", e);
            return false;
        }

        return true;
    }

    public void setFrameClipRect(RectF rect) {
        // The reference is stored, not copied, so later changes to rect change the clip on the
        // next draw.
        frameClipRect = rect;
    }

    public void setResizeMode(boolean resizing) {
        this.resizing = resizing;
    }

    public void setScaleFactor(float scaleFactor) {
        // No redraw is requested, and the texture bounds keep the factor that was in use when
        // setTexture ran.
        this.scaleFactor = scaleFactor;
    }

}
