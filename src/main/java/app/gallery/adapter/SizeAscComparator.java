/*
 * Orders folders by how many media items each one holds, smallest first.
 */
package app.gallery.adapter;

import java.util.Comparator;

import folders.VideoFolder;

/**
 * Folders by item count, fewest first.
 */
public final class SizeAscComparator implements Comparator<VideoFolder> {
    public static final SizeAscComparator instance = new SizeAscComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        // Equal counts give 0, so a stable sort keeps those folders in their prior order.
        return Integer.compare(f1.mediaItems.size(), f2.mediaItems.size());
    }
}
