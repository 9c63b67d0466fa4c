package callbacks;

import android.view.View;

/**
 * Told when the toolbar of a full-screen image viewer is to be shown for a view.
 */
public interface ImageToolbarListener {
    void OnImageToolbar(View view);
}
