/*
 * Stateless singleton that forwards each range selection change, with its start, end and selecting
 * flag, to FragmentVideoList's static adapter.
 */
package app.albums;

import selection.SelectionState;

public final class VideoFolderRangeListener implements SelectionState.SelectionListener {
    public static final VideoFolderRangeListener INSTANCE = new VideoFolderRangeListener();

    @Override
    public final void onSelectionChanged(int startPos, int endPos, boolean isSelecting) {
        FragmentVideoList.adapter.setRangeSelected(startPos, endPos, isSelecting);
    }
}
