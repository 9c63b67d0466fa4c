/*
 * Hosts the private vault screen. It inflates a layout that includes a selection bar. In
 * onActivityCreated it places either a PIN lock fragment or a PIN setup instruction fragment into
 * its container, chosen from saved preferences, and then wires the select-all and unhide controls
 * to listeners. Those listeners and VaultCallbacks receive this fragment and read or write its
 * public fields directly. selectionMode is the flag they share, and actionListener is the photo
 * list they drive; this class leaves actionListener null, so something outside it must assign it.
 */
package app.albums;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.ui.PhotoListFragment;
import app.gallery.ui.PinLockCallback;
import app.gallery.ui.PinLockFragment;
import app.gallery.ui.PinLockInstructionFragment;

/**
 * The view fields are null until onCreateView runs. onActivityCreated reads selectAllLayout and
 * unhideImage, so onCreateView must come first.
 */
public class PrivateVaultFragment extends Fragment {

    public LinearLayout selectAllLayout, selectLayout;
    public ImageView unhideImage;

    public ImageView selectImage;
    public TextView selectedCountText;
    public PhotoListFragment actionListener = null;
    /**
     * Set true by the select-all toggle and reset by SelectAllClickListener and
     * HideSelectBarClickListener.
     */
    public boolean selectionMode = false;
    public PinLockCallback callbacks;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View inflate = layoutInflater.inflate(com.smart.iphone.gallary.R.layout.activity_privatevault, viewGroup, false);
        this.selectAllLayout = (LinearLayout) inflate.findViewById(com.smart.iphone.gallary.R.id.layout_select_all);
        this.selectImage = (ImageView) inflate.findViewById(com.smart.iphone.gallary.R.id.img_select);
        this.selectedCountText = (TextView) inflate.findViewById(com.smart.iphone.gallary.R.id.txt_selcted_count);
        this.selectLayout = (LinearLayout) inflate.findViewById(com.smart.iphone.gallary.R.id.layout_select);
        this.unhideImage = (ImageView) inflate.findViewById(com.smart.iphone.gallary.R.id.img_unhide);
        return inflate;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callbacks must exist before onActivityCreated hands it to PinLockFragment, or the PIN fragment gets
        // null.
        this.callbacks = new VaultCallbacks(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both conditions must hold. For example, a true flag with no stored PIN still shows the
        // instruction fragment.
        boolean pinEnabled = FavoritePrefs.getBooleanPref(getContext(), GalleryState.securityQuestionKey);
        final String pin = FavoritePrefs.getStringPref(getContext(), "passwordpin");
        // Show the PIN lock when a PIN is set up, otherwise the setup instructions.
        if (pinEnabled && pin != null) {
            final PinLockFragment pinLockFragment = new PinLockFragment();
            pinLockFragment.pinCallback = this.callbacks;
            // A child fragment manager keeps the nested fragment under this fragment's lifecycle;
            // the container id comes from this fragment's own layout.
            final androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(com.smart.iphone.gallary.R.id.container, pinLockFragment);
            transaction.commit();
        } else {
            final androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(com.smart.iphone.gallary.R.id.container, new PinLockInstructionFragment());
            transaction.commit();
        }
        // Needs the views found in onCreateView; these throw a NullPointerException if that has
        // not run yet.
        this.selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        this.unhideImage.setOnClickListener(new HideSelectBarClickListener(this));
    }
}
