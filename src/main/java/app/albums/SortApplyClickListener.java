/*
 * Applies the choices in the sort dialog. It reads the checked IDs of the type and order radio
 * groups and saves each choice to SortPrefs as a localized title string. It then asks the dialog's
 * callback, which must be an AlbumFragment, to reload, and dismisses the dialog.
 */
package app.albums;

import android.view.View;

import com.smart.iphone.gallary.R;

import app.gallery.SortPrefs;

public class SortApplyClickListener implements View.OnClickListener {
    public final SortDialogFragment sortDialog;

    public SortApplyClickListener(SortDialogFragment sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public final void onClick(View v) {
        SortDialogFragment dialog = this.sortDialog;

            int sortTypeChecked =
                    dialog.typeGroup.getCheckedRadioButtonId();
            int sortOrderChecked =
                    dialog.orderGroup.getCheckedRadioButtonId();

            // A checked ID matching none of the three type buttons, including -1 for no selection,
            // leaves the saved sort type unchanged.
            switch (sortTypeChecked) {
                case R.id.rbName:
                    // The stored value is the string resource's text for the current locale, not
                    // the button ID.
                    SortPrefs.setSortType(
                            dialog.getContext(),
                            dialog.getString(R.string.title_name)
                    );
                    break;

                case R.id.rbDate:
                    SortPrefs.setSortType(
                            dialog.getContext(),
                            dialog.getString(R.string.title_last_modified)
                    );
                    break;

                case R.id.rbSize:
                    SortPrefs.setSortType(
                            dialog.getContext(),
                            dialog.getString(R.string.title_size)
                    );
                    break;
            }

            // The order is handled the same way: only the ascending or descending button changes
            // the saved order.
            if (sortOrderChecked == R.id.rbAscending) {
                SortPrefs.setSortOrder(
                        dialog.getContext(),
                        dialog.getString(R.string.title_ascending)
                );
            } else if (sortOrderChecked == R.id.rbDescending) {
                SortPrefs.setSortOrder(
                        dialog.getContext(),
                        dialog.getString(R.string.title_descending)
                );
            }

            ((AlbumFragment) dialog.callback).reloadSettings();
            // Dismissal comes after the reload, so if the callback is not an AlbumFragment the
            // cast throws and the dialog stays open.
            dialog.dismiss();

    }


}
