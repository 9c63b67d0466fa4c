/*
 * Applies a drag range from SelectionState to the grid's selection. For each index from start to
 * end inclusive, it adds or removes the index in selectedIds and the item in selectedPhotos and
 * redraws that cell, then reports the selected-item count. It works on PhotoListFragment's static
 * adapter, so that adapter must exist when a range changes.
 */
package app.gallery.ui;

import selection.SelectionState;

public final class RangeSelectionListener implements SelectionState.SelectionListener {
    public static final RangeSelectionListener INSTANCE = new RangeSelectionListener();

    @Override
    public final void onSelectionChanged(int start, int end, boolean selected) {
        HiddenPhotosAdapter hiddenPhotosAdapter = PhotoListFragment.adapter;
        int i = start;
        while (i <= end) {
            // Index -1 and placeholder entries are skipped; for example, start 2 and end 5 with
            // the placeholder at 3 touches 2, 4 and 5.
            if (i == -1 || hiddenPhotosAdapter.photos.get(i).itemType == 2) {
                i++;
            } else {
                if (selected) {
                    hiddenPhotosAdapter.selectedIds.add(i);
                    if (hiddenPhotosAdapter.photos.get(i) != null) {
                        // An item selected already stays selected.
                        if (!hiddenPhotosAdapter.selectedPhotos.contains(hiddenPhotosAdapter.photos.get(i))) {
                            hiddenPhotosAdapter.selectedPhotos.add(hiddenPhotosAdapter.photos.get(i));
                        }
                    }
                } else {
                    hiddenPhotosAdapter.selectedIds.remove(i);
                    if (hiddenPhotosAdapter.photos.get(i) != null) {
                        hiddenPhotosAdapter.selectedPhotos.remove(hiddenPhotosAdapter.photos.get(i));
                    }
                }
                hiddenPhotosAdapter.notifyItemChanged(i);
                i++;
            }
        }
        // One count update after the whole range, taken from the size of selectedPhotos.
        hiddenPhotosAdapter.countListener.updateSelectionCount(hiddenPhotosAdapter.selectedPhotos.size());
    }
}
