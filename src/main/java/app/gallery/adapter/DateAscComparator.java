package app.gallery.adapter;

import java.io.File;
import java.util.Comparator;

import folders.VideoFolder;
import model.MediaItem;

/**
 * Folders by last modified, oldest first. A folder's date is that of its newest file.
 */
public final class DateAscComparator implements Comparator<VideoFolder> {
    public static final DateAscComparator instance = new DateAscComparator();

    @Override
    public int compare(VideoFolder f1, VideoFolder f2) {
        return Long.compare(lastModified(f1), lastModified(f2));
    }

    /**
     * Milliseconds of the folder's newest file; 0 for a folder without files.
     */
    public static long lastModified(VideoFolder folder) {
        long newest = 0;
        for (MediaItem item : folder.mediaItems) {
            newest = Math.max(newest, new File(item.path).lastModified());
        }
        return newest;
    }
}
