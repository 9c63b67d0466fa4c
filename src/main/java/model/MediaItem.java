package model;

/**
 * One image or video of the device's media, as the services load it and the screens show it.
 * Two items are the same media when their paths match; an item without a path (a placeholder
 * row) equals only itself.
 */
public class MediaItem {
    public String path;
    public String name;
    public String bucketName;
    /** 1 image, 2 video. */
    public int type;
    /** Row kind in the grids: 1 media, 2 ad placeholder. */
    public int itemType = 1;
    public String dateModified;
    public String duration;
    public long size;
    public int rotation;
    public int columnSpan;
    public int rowSpan;
    public int position;

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return path != null && o instanceof MediaItem && path.equals(((MediaItem) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : System.identityHashCode(this);
    }
}
