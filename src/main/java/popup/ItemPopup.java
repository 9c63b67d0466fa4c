package popup;

/**
 * Names the listener type of an item popup. HomeItemListener implements it; the type declares no
 * methods.
 */
public final class ItemPopup {
    public interface ItemListener {
    }
}
