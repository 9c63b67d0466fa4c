package app.gallery.listeners;

import java.util.Comparator;

import model.MediaItem;

// Orders items by sort name, descending
public final class NameComparator implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Arguments are swapped to get descending order. A null name or a non-MediaItem
        // argument throws.
        return ((MediaItem) rhs).name.compareTo(((MediaItem) lhs).name);
    }
}
