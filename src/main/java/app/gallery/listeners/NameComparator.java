package app.gallery.listeners;

import java.util.Comparator;

import model.MediaItem;

// Orders items by sort name, descending
public final class NameComparator implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped to get descending order. A null sortName or a non-MediaItem
        // argument throws.
        return ((MediaItem) obj2).name.compareTo(((MediaItem) obj).name);
    }
}
