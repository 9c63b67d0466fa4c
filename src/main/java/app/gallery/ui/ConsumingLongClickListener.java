package app.gallery.ui;

import android.view.View;

import app.albums.PrivateVaultFragment;

/** A long press starts selecting in the vault: its select bar shows and the pressed item is selected. */
public class ConsumingLongClickListener implements View.OnLongClickListener {
    public final HiddenPhotosAdapter adapter;

    public ConsumingLongClickListener(HiddenPhotosAdapter hiddenPhotosAdapter) {
        this.adapter = hiddenPhotosAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.inSelectionMode) {
            PhotoListFragment fragment = (PhotoListFragment) adapter.countListener;
            ((PrivateVaultFragment) fragment.getParentFragment()).selectLayout.setVisibility(View.VISIBLE);
            fragment.setSelectMode(true);
            // The item's click listener selects it now that selection mode is on
            v.performClick();
        }
        // Returning true marks the long press as handled, so no click follows it on release.
        return true;
    }
}
