/*
 * Stateless singleton that forwards each drag-selection range to AlbumFragment's static adapter,
 * which must be set before a callback arrives.
 */
package app.albums;

import selection.SelectionState;

public final class HomeRangeListener implements SelectionState.SelectionListener {
    public static final HomeRangeListener INSTANCE = new HomeRangeListener();
    @Override
    public final void onSelectionChanged(int startPos, int endPos, boolean isSelecting) {
        AlbumFragment.adapter.setRangeSelected(startPos, endPos, isSelecting);
    }
}
