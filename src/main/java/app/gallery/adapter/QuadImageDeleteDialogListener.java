/*
 * Opens the confirm dialog for deleting a four-image row. The dialog is a cancelable dialog at the
 * bottom of the screen, built from delete_dialog. Not Now only dismisses it, and Allow hands the
 * dialog to a confirm listener that calls the adapter's deleteItem with this row's position.
 */
package app.gallery.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.R;

public class QuadImageDeleteDialogListener implements View.OnClickListener {
    public final MomentAdapter adapter;
    /**
     * The row index captured by onBindViewHolder. It is passed unchanged to deleteItem.
     */
    public final int position;

    public QuadImageDeleteDialogListener(MomentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The DialogSlideAnim theme wraps the adapter's activity, so the dialog uses that style
        // instead of the activity theme.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(adapter.activity, R.style.DialogSlideAnim));
        // A transparent window background lets the delete_dialog layout draw its own shape. BOTTOM
        // gravity pins the dialog to the foot of the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView btnAllow = dialog.findViewById(R.id.btnAllow);
        final TextView btnNotNow = dialog.findViewById(R.id.btnNotNow);

        btnNotNow.setOnClickListener(v -> dialog.dismiss());
        // The confirm listener reads the adapter and position back from this listener. Dismissal
        // is left to deleteItem, so the dialog stays open if the delete throws.
        btnAllow.setOnClickListener(new QuadImageDeleteConfirmListener(this, dialog));
        dialog.show();

    }
}
