/*
 * Posted by CollageFragment after its delay, this runnable checks write-storage permission, which
 * counts as granted below API 23. Only if permission is granted does it start the fragment's
 * CollageLoadTask on the shared thread pool.
 */
package app.albums;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.PermissionChecker;

public class DelayedCollageLoader implements Runnable {

    public final CollageFragment fragment;

    public DelayedCollageLoader(CollageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final boolean isPermitted;

        try {
            isPermitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    PermissionChecker.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") ==
                            PackageManager.PERMISSION_GRANTED;
        } catch (final Exception e) {
            // Any exception in the permission check ends the run with just a stack trace, and no
            // task is started.
            e.printStackTrace();
            return;
        }

        // Without permission nothing runs, so the fragment keeps its initial state with neither
        // list nor progress shown.
        if (isPermitted) {
            (fragment.new CollageLoadTask(null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
