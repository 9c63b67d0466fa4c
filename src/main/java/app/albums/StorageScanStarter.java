/*
 * Posted for LocationFragment, this runnable starts LocationCameraDataService and the fragment's
 * LoadTask on the shared thread pool. It does both only when write-storage permission is granted,
 * which counts as granted below API 23.
 */
package app.albums;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.smart.iphone.gallary.services.LocationCameraDataService;

public class StorageScanStarter implements Runnable {

    public final LocationFragment fragment;

    @Override
    public void run() {

        final boolean isPermitted;
        // Unlike the collage loader, no exception from this check is caught; a detached fragment
        // can make requireActivity throw further down.
        isPermitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            PermissionChecker.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED;
        if (isPermitted) {
            // The scan is the camera service's; the task waits until it has loaded.
            fragment.requireActivity().startService(new Intent(fragment.requireActivity(), LocationCameraDataService.class));
            (fragment.new LoadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Holds the fragment whose activity starts the service and whose inner LoadTask is created.
     */
    public StorageScanStarter(LocationFragment fragment) {
        this.fragment = fragment;

    }
}
