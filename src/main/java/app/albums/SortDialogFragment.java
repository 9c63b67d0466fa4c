/*
 * A dialog for choosing how albums are sorted: field (last modified, name or size) and direction.
 * onCreate reads the saved choices from SortPrefs, onActivityCreated checks the matching radio
 * buttons and wires the two buttons. OK passes the chosen labels to the callback and closes;
 * Cancel only closes. The dialog itself saves nothing.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smart.iphone.gallary.R;

import app.gallery.SortPrefs;
import app.gallery.listener.OnSortAppliedListener;

public class SortDialogFragment extends DialogFragment {
    public RadioButton ascendingRadio;
    public TextView cancelButton;
    /**
     * Never assigned in this class; it has to be set before OK is pressed.
     */
    public OnSortAppliedListener callback;
    public RadioButton dateRadio;
    public RadioButton descendingRadio;
    public TextView okButton;
    public RadioGroup orderGroup;
    public RadioButton sizeRadio;
    /**
     * Empty until onCreate loads the saved values.
     */
    public String sortBy = "";
    public String sortOrder = "";

    public RadioGroup typeGroup;

    public RadioButton nameRadio;

    public class SortApplyClickListener implements View.OnClickListener {
        private SortApplyClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Size is reported whenever neither date nor name is checked, including when no type
            // button is checked.
            String selectedSortBy = dateRadio.isChecked()
                    ? "Last Modified"
                    : nameRadio.isChecked()
                    ? "Name"
                    : "Size";

            // Ascending is reported whenever Descending is not checked.
            String selectedOrder = descendingRadio.isChecked()
                    ? "Descending"
                    : "Ascending";

            // The labels match the strings that onActivityCreated compares against the saved
            // values.
            callback.onSortApplied(selectedSortBy, selectedOrder);

            SortDialogFragment.this.dismiss();
        }
    }

    private class SortDismissClickListener implements View.OnClickListener {
        private SortDismissClickListener() {
        }

        @Override
        public void onClick(View view) {
            SortDialogFragment.this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_sort_album, viewGroup, false);
        dateRadio = inflate.findViewById(R.id.rbDate);
        nameRadio = inflate.findViewById(R.id.rbName);
        sizeRadio = inflate.findViewById(R.id.rbSize);
        descendingRadio = inflate.findViewById(R.id.rbDescending);
        ascendingRadio = inflate.findViewById(R.id.rbAscending);
        okButton = inflate.findViewById(R.id.actionOk);
        cancelButton = inflate.findViewById(R.id.actionCancel);
        typeGroup = inflate.findViewById(R.id.rgType);
        orderGroup = inflate.findViewById(R.id.rgAseDes);
        return inflate;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppCompatAlertDialogStyle);
        sortBy = SortPrefs.getSortType(getContext());
        sortOrder = SortPrefs.getSortOrder(getContext());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A saved value other than the three labels leaves all type buttons unchecked.
        switch (sortBy) {
            case "Last Modified":
                dateRadio.setChecked(true);
                break;
            case "Name":
                nameRadio.setChecked(true);
                break;
            case "Size":
                sizeRadio.setChecked(true);
                break;
            default:
                break;
        }
        // With neither order saved, no order button is checked, and OK would then report
        // Ascending.
        if (sortOrder.equals("Descending")) {
            descendingRadio.setChecked(true);
        } else if (sortOrder.equals("Ascending")) {
            ascendingRadio.setChecked(true);
        }
        // Listeners are attached here, after onCreateView has set both buttons.
        okButton.setOnClickListener(new SortApplyClickListener());
        cancelButton.setOnClickListener(new SortDismissClickListener());
    }
}
