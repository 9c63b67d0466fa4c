/*
 * Handles a main-thread message with code 400. It shows LoadDataService's photo date groups in the
 * fragment's RecyclerView, turns nested scrolling off, clears GalleryState.isRunning, and starts
 * MomentDataService and CameraDataService. Messages with any other code are left alone.
 */
package app.albums;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.gallery.adapter.FolderSectionAdapter;
import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import app.gallery.GalleryState;

public class GridResultHandler implements Handler.Callback {
    public final PhotosFragment fragment;

    public GridResultHandler(PhotosFragment photosFragment) {

        this.fragment = photosFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 400) {
            FolderSectionAdapter folderSectionAdapter = new FolderSectionAdapter(fragment.getActivity(), LoadDataService.dateLabelImages, fragment);
            fragment.recyclerView.setAdapter(folderSectionAdapter);
            fragment.recyclerView.setNestedScrollingEnabled(false);
            GalleryState.isRunning = false;
            try {
                // A failure to start either service is printed and swallowed, so the adapter set
                // above stays in place.
                fragment.getContext().startService(new Intent(fragment.getContext(), MomentDataService.class));
                fragment.getContext().startService(new Intent(fragment.getContext(), CameraDataService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false also lets the owning Handler's own handleMessage see every message,
        // handled or not.
        return false;
    }
}
