package listener;

/**
 * Told when the item at a list position is tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
