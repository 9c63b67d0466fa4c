/*
 * Resets the selection of the adapter that a MoveFilesTask holds. It leaves selection mode,
 * empties both selection collections and redraws the list, so it must run on the main thread.
 */
package app.gallery.ui;

public class ClearStateRunnable implements Runnable {
    public final HiddenPhotosAdapter.MoveFilesTask task;

    public ClearStateRunnable(HiddenPhotosAdapter.MoveFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HiddenPhotosAdapter adapter = task.adapter;
        adapter.inSelectionMode = false;
        adapter.selectedPhotos.clear();
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();
    }

}
