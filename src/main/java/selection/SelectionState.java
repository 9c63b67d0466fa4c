package selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-select for a RecyclerView. A long press sets {@link #active} and all four positions to
 * the pressed item; while the finger moves, the items entering or leaving the range between
 * {@link #start} and the item under the finger are reported to {@link #listener}. Lifting the
 * finger ends the drag.
 */
public class SelectionState extends RecyclerView.SimpleOnItemTouchListener {

    /** Receives each inclusive range whose selection changes. */
    public interface SelectionListener {
        void onSelectionChanged(int start, int end, boolean selected);
    }

    public boolean active;
    public int start = RecyclerView.NO_POSITION;
    public int end = RecyclerView.NO_POSITION;
    public int lastStart = RecyclerView.NO_POSITION;
    public int lastEnd = RecyclerView.NO_POSITION;
    public SelectionListener listener;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reset();
            return false;
        }
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != end) {
                    end = position;
                    notifyRange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                reset();
                break;
            default:
                break;
        }
    }

    /** Reports only the difference between the new range and the one reported last. */
    private void notifyRange() {
        if (listener == null || start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
            return;
        }
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        if (lastStart == RecyclerView.NO_POSITION || lastEnd == RecyclerView.NO_POSITION) {
            listener.onSelectionChanged(newStart, newEnd, true);
        } else {
            if (newStart > lastStart) {
                listener.onSelectionChanged(lastStart, newStart - 1, false);
            } else if (newStart < lastStart) {
                listener.onSelectionChanged(newStart, lastStart - 1, true);
            }
            if (newEnd > lastEnd) {
                listener.onSelectionChanged(lastEnd + 1, newEnd, true);
            } else if (newEnd < lastEnd) {
                listener.onSelectionChanged(newEnd + 1, lastEnd, false);
            }
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }

    private void reset() {
        active = false;
        start = RecyclerView.NO_POSITION;
        end = RecyclerView.NO_POSITION;
        lastStart = RecyclerView.NO_POSITION;
        lastEnd = RecyclerView.NO_POSITION;
    }
}
