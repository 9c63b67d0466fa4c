package app.gallery.adapter;

import java.util.Comparator;

import folders.VideoFolder;

/**
 * Folders by name, A to Z, ignoring case.
 */
public final class NameAscComparator implements Comparator<VideoFolder> {
    public static final NameAscComparator instance = new NameAscComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        return f1.name.compareToIgnoreCase(f2.name);
    }
}
