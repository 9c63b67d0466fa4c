/*
 * Handles the message that signals album data is ready. It picks folder lists by the current
 * filter, sorts them largest first, builds a new shared FolderAdapter for the album fragment's
 * grid, clears the running flag and starts the moment and camera data services. Any message whose
 * what is not 100 is ignored.
 */
package app.albums;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;

import app.gallery.GalleryState;
import app.gallery.adapter.FolderAdapter;
import folders.VideoFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListLoadHandler implements Handler.Callback {
    public final AlbumFragment.CopyFilesTask holder;

    public ListLoadHandler(AlbumFragment.CopyFilesTask copyFilesTask) {
        this.holder = copyFilesTask;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            // If filterType matches none of the three titles, the list stays this new empty one.
            this.holder.fragment.buckets = new ArrayList();
            if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getString(R.string.title_photos))) {
                // This assigns the service's own list, not a copy, so the sort below reorders
                // LoadDataService.buckets in place; the video branch likewise shares
                // FragmentVideoList.allVideos.
                this.holder.fragment.buckets = LoadDataService.buckets;
            } else if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getString(R.string.title_video))) {
                this.holder.fragment.buckets = FragmentVideoList.allVideos;
            } else if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getString(R.string.title_all))) {
                // Only the combined view builds a fresh list, so sorting it leaves the two source
                // lists in their own order.
                this.holder.fragment.buckets = new ArrayList();
                this.holder.fragment.buckets.addAll(LoadDataService.buckets);
                this.holder.fragment.buckets.addAll(FragmentVideoList.allVideos);
            }
            // Largest folders first
            Collections.sort(this.holder.fragment.buckets, new Comparator() {
                @Override
                public int compare(Object folder1, Object folder2) {
                    // Every element must be a VideoFolder, or the cast throws. Comparing folder2 to
                    // folder1 sorts sizes 3, 10, 7 into 10, 7, 3.
                    Integer size1 = Integer.valueOf(((VideoFolder) folder1).mediaItems.size());
                    Integer size2 = Integer.valueOf(((VideoFolder) folder2).mediaItems.size());
                    return size2.compareTo(size1);
                }
            });
            // The adapter goes into a static field of AlbumFragment, replacing any adapter built
            // by an earlier load; the fragment is passed for both of the last two parameters.
            AlbumFragment.adapter = new FolderAdapter(this.holder.fragment.getActivity(), this.holder.fragment.gridSize, this.holder.fragment.buckets, this.holder.fragment, this.holder.fragment);
            this.holder.fragment.recyclerView.setAdapter(AlbumFragment.adapter);
            AlbumFragment.adapter.notifyDataSetChanged();
            GalleryState.isRunning = false;

            // The two data services start only after the grid has its adapter, and only on this
            // message.
            Intent intent = new Intent(this.holder.fragment.getActivity(), MomentDataService.class);
            this.holder.fragment.getActivity().startService(intent);

            Intent intent1 = new Intent(this.holder.fragment.getActivity(), CameraDataService.class);
            this.holder.fragment.getActivity().startService(intent1);
        }
        // Returning false tells the Handler the message was not consumed, so the Handler's own
        // handleMessage also runs.
        return false;
    }
}
