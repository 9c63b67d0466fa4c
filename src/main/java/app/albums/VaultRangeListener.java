package app.albums;

import selection.SelectionState;

public final class VaultRangeListener implements SelectionState.SelectionListener {
    public static final VaultRangeListener INSTANCE = new VaultRangeListener();

    @Override
    public final void onSelectionChanged(int startPos, int endPos, boolean isSelecting) {
        FragmentVideoList.adapter.setRangeSelected(startPos, endPos, isSelecting);
    }
}
