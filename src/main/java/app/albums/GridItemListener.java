package app.albums;

import selection.SelectionState;

/**
 * Selection listener for the photo grid. It keeps the fragment so it can read its label setting.
 */
public class GridItemListener implements SelectionState.SelectionListener {
    public final PhotosFragment fragment;

    // Reads the label setting and then always fails with a NullPointerException.
    @Override
    public final void onSelectionChanged(int start, int end, boolean selected) {
        boolean showLabels = fragment.showLabels;
        throw null;
    }

    public GridItemListener(PhotosFragment photosFragment) {
        this.fragment = photosFragment;
    }
}
