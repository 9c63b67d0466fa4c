package collage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

/**
 * A photo of the collage in its frame: the picture, scaled by scale and centred at centerX,
 * centerY, always covers bounds and is drawn clipped to them, the corners rounded by angle. When
 * selected, the frame and its four corner handles are shown.
 */
public class StickerImage {
    public Bitmap bitmap;
    public BitmapDrawable drawable;
    public String imagePath;
    /** The frame: the photo's region, inset by padding. */
    public RectF bounds = new RectF();
    public float centerX, centerY, scale;
    public int padding;
    /** Corner radius of the frame in px, 0 to 180. */
    public float angle;
    public boolean selected;
    /** Set once the picture has been scaled to cover its frame. */
    public boolean fitted;
    public ControlPoint topLeftPoint = new ControlPoint(0, 0), topRightPoint = new ControlPoint(0, 0),
            bottomLeftPoint = new ControlPoint(0, 0), bottomRightPoint = new ControlPoint(0, 0);
    public final Path clip = new Path();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerImage(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        float density = res.getDisplayMetrics().density;
        for (ControlPoint p : corners()) {
            p.radius = 24 * density;
        }
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.rgb(0, 122, 255));
    }

    private ControlPoint[] corners() {
        return new ControlPoint[]{topLeftPoint, topRightPoint, bottomLeftPoint, bottomRightPoint};
    }

    /**
     * Takes a region as the frame: bounds is the box around its points, and the picture is centred
     * there. A picture larger than maxWidth by maxHeight px is scaled down to fit them.
     */
    public void setControlPoints(List<ControlPoint> points, int maxWidth, int maxHeight) {
        bounds.set(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (ControlPoint p : points) {
            bounds.union(p.x, p.y);
        }
        float shrink = bitmap == null ? 1 : Math.min(1, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (shrink < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * shrink), Math.round(bitmap.getHeight() * shrink), true);
        }
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        updateCorners();
    }

    /** Puts the corner handles on the corners of bounds and rounds the clip by angle. */
    public void updateCorners() {
        topLeftPoint.x = bottomLeftPoint.x = bounds.left;
        topRightPoint.x = bottomRightPoint.x = bounds.right;
        topLeftPoint.y = topRightPoint.y = bounds.top;
        bottomLeftPoint.y = bottomRightPoint.y = bounds.bottom;
        clip.reset();
        clip.addRoundRect(bounds, angle, angle, Path.Direction.CW);
    }

    /** Scales the picture up where needed so it still covers bounds, and keeps it over them. */
    public void updateBounds() {
        if (bitmap == null || drawable == null) {
            return;
        }
        scale = Math.max(scale, Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight()));
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        centerX = Math.min(Math.max(centerX, bounds.right - halfWidth), bounds.left + halfWidth);
        centerY = Math.min(Math.max(centerY, bounds.bottom - halfHeight), bounds.top + halfHeight);
        drawable.setBounds(Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
                Math.round(centerX + halfWidth), Math.round(centerY + halfHeight));
    }

    /**
     * After one corner handle moved: each edge follows the corner on it that moved, the other
     * corners are squared to the new bounds and the picture kept covering them.
     */
    public void refresh() {
        bounds.set(moved(topLeftPoint.x, bottomLeftPoint.x, bounds.left), moved(topLeftPoint.y, topRightPoint.y, bounds.top),
                moved(topRightPoint.x, bottomRightPoint.x, bounds.right), moved(bottomLeftPoint.y, bottomRightPoint.y, bounds.bottom));
        updateCorners();
        updateBounds();
    }

    private static float moved(float a, float b, float old) {
        return a != old ? a : b;
    }

    /** Shows the picture at scale (at least covering bounds), centred at x, y. */
    public void place(Resources res, float x, float y, float scale) {
        centerX = x;
        centerY = y;
        this.scale = scale;
        drawable = bitmap == null ? null : new BitmapDrawable(res, bitmap);
        updateBounds();
    }

    /** Drags the picture inside its frame, up to where an edge of it would show. */
    public void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
        updateBounds();
    }

    public void draw(Canvas canvas) {
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(clip);
            drawable.draw(canvas);
            canvas.restore();
        }
        if (selected) {
            canvas.drawPath(clip, framePaint);
            for (ControlPoint p : corners()) {
                canvas.drawCircle(p.x, p.y, p.radius / 2, framePaint);
            }
        }
    }
}
