/*
 * A plain holder whose constructor keeps each given view in a final field, so the references never
 * change after construction.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Holds the views of the exit sheet layout (dialog_exit_app).
 */
public class ExitDialogBinding {
    public final LinearLayout root;
    public final FrameLayout adContainer;
    public final AppCompatButton cancelButton;
    public final AppCompatButton exitButton;

    /**
     * cancelButton and exitButton share one type, so swapping these two arguments would silently
     * exchange the buttons.
     */
    public ExitDialogBinding(LinearLayout root, FrameLayout adContainer, AppCompatButton cancelButton,
                             AppCompatButton exitButton) {
        this.root = root;
        this.adContainer = adContainer;
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
    }
}
