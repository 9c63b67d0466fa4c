/*
 * Applies a drag-selection range to MediaGridFragment's static adapter. For each position from
 * startPos to endPos inclusive, it adds or removes that position in the adapter's
 * selectedPositions set and the item in the shared GalleryState.selectedItems list, then redraws
 * that cell. Finally it reports the new list size to the host activity.
 */
package app.albums;

import android.app.Activity;

import app.gallery.GalleryState;
import app.gallery.adapter.MediaGridAdapter;

import com.smart.iphone.gallary.ui.GalleryViewActivity;
import com.smart.iphone.gallary.ui.HomeActivity;

import selection.SelectionState;

import java.util.HashSet;

public final class SelectionToggleListener implements SelectionState.SelectionListener {
    public static final SelectionToggleListener INSTANCE = new SelectionToggleListener();

    @Override
    public final void onSelectionChanged(int startPos, int endPos, boolean isSelecting) {
        MediaGridAdapter adapter = MediaGridFragment.adapter;
        int startIndex = startPos;
        // If startPos is greater than endPos, no cell changes, but the count is still reported.
        while (startIndex <= endPos) {
            // Positions of type 2 are skipped.
            if (startIndex == -1 || adapter.items.get(startIndex).itemType == 2) {
                startIndex++;
            } else {
                HashSet<Integer> selectedPositions = adapter.selectedPositions;
                Integer position = Integer.valueOf(startIndex);
                if (!isSelecting) {
                    // Removal is by item value, so an item present in the list is taken out
                    // whatever its position.
                    selectedPositions.remove(position);
                    if (adapter.items.get(startIndex) != null) {
                        GalleryState.selectedItems.remove(adapter.items.get(startIndex));
                    }
                } else {
                    selectedPositions.add(position);
                    if (adapter.items.get(startIndex) != null) {
                        // An item already in the list stays there, once.
                        if (!GalleryState.selectedItems.contains(adapter.items.get(startIndex))) {
                            GalleryState.selectedItems.add(adapter.items.get(startIndex));
                        }
                    }
                }
                // One notify per touched position redraws only those cells instead of the whole
                // grid.
                adapter.notifyItemChanged(startIndex);
                startIndex++;
            }
        }
        Activity activity = adapter.activity;
        // Only these two activity types receive the count; any other host gets no update.
        if (activity instanceof GalleryViewActivity) {
            ((GalleryViewActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
        } else if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
        }
    }
}
