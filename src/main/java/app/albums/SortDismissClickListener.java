/*
 * A click listener that closes the sort dialog without saving any choice.
 */
package app.albums;

import android.view.View;

public class SortDismissClickListener implements View.OnClickListener {
    public final SortDialogFragment sortDialog;

    public SortDismissClickListener(SortDialogFragment sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public final void onClick(View view) {
        this.sortDialog.dismiss();
    }

}
