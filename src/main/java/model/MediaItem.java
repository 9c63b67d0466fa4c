package model;

import android.os.Parcel;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * One image or video of the device's media, as the services load it and the screens show it.
 * Two items are the same media when their paths match; an item without a path (a placeholder
 * row) equals only itself.
 */
public class MediaItem implements AsymmetricItem {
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

    /** Cell spans in the moment grid (AsymmetricGridView). */
    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the spans, all of an item the grid would keep. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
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
