/*
 * Handles a main-thread message with code 300. It shows LoadDataService's photo date groups in the
 * fragment's RecyclerView, clears GalleryState.isReady, and starts MomentDataService and
 * CameraDataService. PhotosFragment builds its static mainHandler on this callback.
 */
package app.albums;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.gallery.adapter.FolderSectionAdapter;
import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import app.gallery.GalleryState;

public class LoadResultHandler implements Handler.Callback {
    public final PhotosFragment fragment;

    public LoadResultHandler(PhotosFragment photosFragment) {
        this.fragment = photosFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Unlike GridResultHandler, this path leaves nested scrolling as it was.
        if (message.what == 300) {
            FolderSectionAdapter folderSectionAdapter = new FolderSectionAdapter(fragment.getActivity(), LoadDataService.dateLabelImages, fragment);
            fragment.recyclerView.setAdapter(folderSectionAdapter);
            Log.e("set", "handleMessage: ");
            GalleryState.isReady = false;
            try {
                fragment.getContext().startService(new Intent(fragment.getContext(), MomentDataService.class));
                fragment.getContext().startService(new Intent(fragment.getContext(), CameraDataService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // False keeps the Handler's own handleMessage in the chain for every code.
        return false;
    }
}
