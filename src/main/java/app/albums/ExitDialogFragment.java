/*
 * Bottom sheet shown before leaving the app. onCreateView inflates the layout, binds three
 * required views in order (ad container, cancel, exit), loads an ad into the container and wires
 * the buttons. Exit finishes the host activity and cancel closes the sheet. If any of the three
 * views is missing, the method throws instead of returning a view.
 */
package app.albums;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;

import bindings.ExitDialogBinding;
import effects.ButtonTouchEffect;
import helpers.AdLoader;

public class ExitDialogFragment extends BottomSheetDialogFragment {
    public ExitDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_exit_app, container, false);
        // Each lookup first records its id here, so when a lookup returns null the id left over
        // names that view; a missing cancel button leaves btn_cancel.
        int missingId = R.id.av_medium_rectangle;
        FrameLayout adContainer = (FrameLayout) inflate.findViewById(R.id.av_medium_rectangle);
        if (adContainer != null) {
            missingId = R.id.btn_cancel;
            AppCompatButton cancelButton = (AppCompatButton) inflate.findViewById(R.id.btn_cancel);
            if (cancelButton != null) {
                missingId = R.id.btn_exit;
                AppCompatButton exitButton = (AppCompatButton) inflate.findViewById(R.id.btn_exit);
                if (exitButton != null) {
                    // The root view is cast to LinearLayout, so the layout's root must be one.
                    this.binding = new ExitDialogBinding((LinearLayout) inflate, adContainer, cancelButton, exitButton);
                    AdLoader.loadAd(requireActivity(), this.binding.adContainer, Boolean.FALSE);
                    // The host must be a HomeActivity, or the cast in the click handler throws
                    // ClassCastException.
                    ButtonTouchEffect.attachTo(this.binding.exitButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((HomeActivity) ExitDialogFragment.this.getContext()).finish();
                        }
                    });
                    // Cancel only dismisses this fragment and does not finish the host.
                    ButtonTouchEffect.attachTo(this.binding.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExitDialogFragment.this.dismiss();
                        }
                    });
                    return this.binding.root;
                }
            }
        }
        // missingId holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * The context argument is not stored, so this builds the same empty sheet as the no-argument
     * constructor.
     */
    public ExitDialogFragment(Context context) {
    }

    /**
     * The system re-creates the sheet through this one after a configuration change.
     */
    public ExitDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
