package listeners;

/**
 * Told the number of selected items whenever a selection changes.
 */
public interface ItemCountListener {
    void updateSelectionCount(int count);
}
