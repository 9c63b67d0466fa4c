package app.albums;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.ui.PhotoListFragment;
import app.gallery.ui.PinLockCallback;
import app.gallery.ui.PinLockFragment;
import app.gallery.ui.PinLockInstructionFragment;

/**
 * The view fields are null until W runs. R reads selectAllLayout and unhideImage, so W must come
 * first.
 */
public class PrivateVaultFragment extends n_2 {

    public LinearLayout selectAllLayout, selectLayout;
    public ImageView unhideImage;

    public ImageView selectImage;
    public TextView selectedCountText;
    /**
     * Starts null and is not assigned anywhere in this class.
     */
    public PhotoListFragment actionListener = null;
    public boolean selectionMode = false;
    public PinLockCallback callbacks;

    @Override
    public View W(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View inflate = layoutInflater.inflate(com.smart.iphone.gallary.R.layout.activity_privatevault, viewGroup, false);
        this.selectAllLayout = (LinearLayout) inflate.findViewById(com.smart.iphone.gallary.R.id.layout_select_all);
        this.selectImage = (ImageView) inflate.findViewById(com.smart.iphone.gallary.R.id.img_select);
        this.selectedCountText = (TextView) inflate.findViewById(com.smart.iphone.gallary.R.id.txt_selcted_count);
        this.selectLayout = (LinearLayout) inflate.findViewById(com.smart.iphone.gallary.R.id.layout_select);
        this.unhideImage = (ImageView) inflate.findViewById(com.smart.iphone.gallary.R.id.img_unhide);
        return inflate;
    }

    @Override
    public void U(final Bundle savedInstanceState) {
        super.U(savedInstanceState);
        // callbacks must exist before R hands it to PinLockFragment, or the PIN fragment gets
        // null.
        this.callbacks = new VaultCallbacks(this);
        v0(true);
    }

    @Override
    public void R(final Bundle savedInstanceState) {
        this.R = true;
        boolean pinEnabled = FavoritePrefs.getBooleanPref(s(), GalleryState.pinSetupKey);
        final String stringPref = FavoritePrefs.getStringPref(s(), "passwordpin");
        // Show the PIN lock when a PIN is set up, otherwise the setup instructions.
        if (pinEnabled && stringPref != null) {
            final PinLockFragment pinLockFragment = new PinLockFragment();
            pinLockFragment.pinCallback = this.callbacks;
            final androidx.fragment.app.c0_2 fragmentManager = this.r();
            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(com.karumi.dexter.R.id.container, pinLockFragment);
            transaction.d();
        } else {
            final androidx.fragment.app.c0_2 fragmentManager = this.r();
            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(com.karumi.dexter.R.id.container, new PinLockInstructionFragment());
            transaction.d();
        }
        // Listeners are attached in both branches, after the container fragment has been chosen.
        this.selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        this.unhideImage.setOnClickListener(new HideSelectBarClickListener(this));
    }
}
