/*
 * Runnable that checks storage write permission for the MomentFragment's activity and, when it is
 * held, starts the fragment's LoadTask on AsyncTask's thread pool. Because AsyncTask must be
 * started on the main thread, it is meant to run there.
 */
package app.albums;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.PermissionChecker;

public class PermissionCheckTask implements Runnable {
    public final MomentFragment fragment;

    public PermissionCheckTask(MomentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean isAccessible;
        try {
            // Below API 23 the check is skipped by short-circuit and access is assumed.
            isAccessible = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || PermissionChecker.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during the check, such as a detached fragment, counts as no access, so
            // nothing loads.
            isAccessible = false;
        }
        if (isAccessible) {
            this.fragment.new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }
}
