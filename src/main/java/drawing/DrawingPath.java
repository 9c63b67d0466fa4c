package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * A freehand drawing of the collage editor: the points of the touch events it gets, joined into
 * lines with round ends.
 */
public class DrawingPath {
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** True when the next point starts a new line instead of joining the last one. */
    public boolean newLine = true;

    public DrawingPath() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.CYAN);
    }

    /** Starts the drawing afresh. */
    public void begin() {
        path.rewind();
        newLine = true;
    }

    /** Adds the event's points, its history first. */
    public void addEvent(MotionEvent ev) {
        for (int h = 0; h <= ev.getHistorySize(); h++) {
            float x = h < ev.getHistorySize() ? ev.getHistoricalX(h) : ev.getX();
            float y = h < ev.getHistorySize() ? ev.getHistoricalY(h) : ev.getY();
            if (newLine) {
                path.moveTo(x, y);
                newLine = false;
            } else {
                path.lineTo(x, y);
            }
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /** The stroke width in px. */
    public int getSize() {
        return (int) paint.getStrokeWidth();
    }

    /** Drops the points, keeping the path's memory for reuse. */
    public void clear() {
        path.rewind();
    }

    /** Ends the current line: the next point starts another. */
    public void close() {
        newLine = true;
    }

    /** Drops the points and frees the path's memory. */
    public void release() {
        path.reset();
    }
}
