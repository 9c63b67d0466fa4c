package app.gallery.listener;

/**
 * Receives the choice of the album sort dialog: sortBy is "Last Modified", "Name" or "Size", order
 * is "Ascending" or "Descending".
 */
public interface OnSortAppliedListener {
    void onSortApplied(String sortBy, String order);
}
