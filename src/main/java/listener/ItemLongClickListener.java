package listener;

/**
 * Told when the item at a list position is long-pressed, which starts a selection.
 */
public interface ItemLongClickListener {
    void onItemLongClick(int position);
}
