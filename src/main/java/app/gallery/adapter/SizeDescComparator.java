/*
 * Orders folders by how many media items each one holds, largest first.
 */
package app.gallery.adapter;

import java.util.Comparator;

import folders.VideoFolder;

/**
 * Folders by item count, most first.
 */
public final class SizeDescComparator implements Comparator<VideoFolder> {
    public static final SizeDescComparator instance = new SizeDescComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        // Swapping f1 and f2 reverses the ascending order, and ties still compare as 0.
        return Integer.compare(f2.mediaItems.size(), f1.mediaItems.size());
    }
}
