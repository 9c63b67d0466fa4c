package app.gallery.ui;

import android.view.View;

/** Consumes long clicks without acting on them. */
public class ConsumingLongClickListener implements View.OnLongClickListener {
    public ConsumingLongClickListener(HiddenPhotosAdapter hiddenPhotosAdapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so no click follows it on release.
        return true;
    }
}
