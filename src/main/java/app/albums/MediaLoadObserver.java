/*
 * Reacts to each LoadEvent from the grid's subscription by starting a fresh favorites load on the
 * thread pool, but only while storage permission is held.
 */
package app.albums;

import android.os.AsyncTask;

import app.gallery.LoadEvent;
import functions.Action;

public class MediaLoadObserver implements Action {
    public final MediaGridFragment fragment;

    public MediaLoadObserver(MediaGridFragment mediaGridFragment) {
        fragment = mediaGridFragment;
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException for any value that is not a LoadEvent.
        LoadEvent loadEvent = (LoadEvent) obj;
        if (fragment.hasStoragePermission()) {
            fragment.new LoadMediaTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }
}
