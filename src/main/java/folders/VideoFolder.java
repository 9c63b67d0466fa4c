package folders;

import java.util.ArrayList;

import model.MediaItem;

/**
 * An album: a folder name and its images or videos. Folders are the same album when their names
 * match.
 */
public class VideoFolder {
    public String name;
    public ArrayList<MediaItem> mediaItems;
    /** Row kind in the folder grids: 1 album. */
    public int viewType = 1;

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoFolder && name != null && name.equals(((VideoFolder) o).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
