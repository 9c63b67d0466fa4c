package ha;

/**
 * Item callback types of the photo grids.
 */
public final class ItemCallbacks {

    /** Marks an adapter whose rows report item actions (taps, selection changes). */
    public interface Listener {
    }

    private ItemCallbacks() {
    }
}
