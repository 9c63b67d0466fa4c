/*
 * Toggles select-all in the private vault. It flips the fragment's selectionMode, swaps the radio
 * icon, replaces the shared GalleryState.selectedItems list, updates the count label and notifies
 * the photo list.
 */
package app.albums;

import android.view.View;

import app.gallery.GalleryState;

import com.smart.iphone.gallary.R;

import java.util.ArrayList;

public class SelectAllClickListener implements View.OnClickListener {
    public final PrivateVaultFragment fragment;

    public SelectAllClickListener(PrivateVaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is a toggle: in selection mode it clears everything, otherwise it selects every
        // item in actionListener.allItems but the placeholder.
        if (fragment.selectionMode) {

            fragment.selectImage.setImageResource(R.drawable.radio_unselect);
            // Assigning a new list leaves any existing reference to the old list with its contents
            // unchanged.
            GalleryState.selectedItems = new ArrayList<>();
            fragment.selectionMode = false;
            if (fragment.actionListener != null) {
                fragment.actionListener.setSelectMode(true);
            }
            fragment.selectedCountText.setText("Select items");

        } else {
            fragment.selectionMode = true;
            fragment.selectImage.setImageResource(R.drawable.radio_select);
            GalleryState.selectedItems = new ArrayList<>();
            GalleryState.selectedItems.addAll(fragment.actionListener.allItems);
            // Type 2 entries are dropped so the label counts only real items. For example, 10
            // entries with 2 of type 2 show "8 items".
            GalleryState.selectedItems.removeIf(item -> item.itemType == 2);
            fragment.selectedCountText.setText(GalleryState.selectedItems.size() + " items");
            if (fragment.actionListener != null) {
                fragment.actionListener.selectAll();
            }
        }
    }
}
