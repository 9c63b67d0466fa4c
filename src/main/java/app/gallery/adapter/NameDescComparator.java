package app.gallery.adapter;

import java.util.Comparator;

import folders.VideoFolder;

/**
 * Folders by name, Z to A, ignoring case.
 */
public final class NameDescComparator implements Comparator<VideoFolder> {
    public static final NameDescComparator instance = new NameDescComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        return f2.name.compareToIgnoreCase(f1.name);
    }
}
