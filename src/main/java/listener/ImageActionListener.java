package listener;

import model.MediaItem;

/**
 * Told by a photo grid when an item is opened or when the selection changes at a position.
 */
public interface ImageActionListener {
    void openMediaItem(MediaItem item);

    void updateSelectionState(int position);
}
