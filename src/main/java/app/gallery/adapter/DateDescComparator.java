/*
 * Gets newest-first order by swapping the arguments to the ascending date, so folders without
 * files (date 0) sort last.
 */
package app.gallery.adapter;

import java.util.Comparator;

import folders.VideoFolder;

/**
 * Folders by last modified, newest first.
 */
public final class DateDescComparator implements Comparator<VideoFolder> {
    public static final DateDescComparator instance = new DateDescComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        return Long.compare(DateAscComparator.lastModified(f2), DateAscComparator.lastModified(f1));
    }
}
