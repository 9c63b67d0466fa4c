package collage;

/**
 * A corner of a collage region. As a corner handle of a photo it is hit by touches within radius
 * and dragged by move.
 */
public class ControlPoint {
    public float x, y;
    /** Distance in px from the point within which a touch hits it. */
    public float radius = 48;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean contains(float px, float py) {
        return Math.abs(px - x) <= radius && Math.abs(py - y) <= radius;
    }

    public void move(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
