/*
 * Handles the refresh message from the album move task the same way as the load handler: a
 * filter-dependent folder list, largest first, a new shared FolderAdapter, then the moment and
 * camera services. It differs in reading titles through the activity, clearing
 * GalleryState.isReady instead of isRunning, and not calling notifyDataSetChanged after
 * setAdapter.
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

public class ListRefreshHandler implements Handler.Callback {
    public final AlbumFragment.MoveFilesTask holder;

    public ListRefreshHandler(AlbumFragment.MoveFilesTask moveFilesTask) {
        this.holder = moveFilesTask;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            // If filterType matches no title, the list stays empty.
            this.holder.fragment.buckets = new ArrayList();
            // getActivity() must be non-null here, or the title lookup throws
            // NullPointerException.
            if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getActivity().getString(R.string.title_photos))) {
                // The photos and video branches share the service lists, so the sort reorders
                // those lists in place.
                this.holder.fragment.buckets = LoadDataService.buckets;
            } else if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getActivity().getString(R.string.title_video))) {
                this.holder.fragment.buckets = FragmentVideoList.allVideos;
            } else if (PhotosFragment.filterType.equalsIgnoreCase(this.holder.fragment.getActivity().getString(R.string.title_all))) {
                this.holder.fragment.buckets = new ArrayList();
                this.holder.fragment.buckets.addAll(LoadDataService.buckets);
                this.holder.fragment.buckets.addAll(FragmentVideoList.allVideos);
            }
            // Largest folders first
            Collections.sort(this.holder.fragment.buckets, new Comparator() {
                @Override
                public int compare(Object folder1, Object folder2) {
                    // Equal sizes compare as 0, and Collections.sort is stable, so folders of the
                    // same size keep their order from the source lists.
                    Integer size1 = Integer.valueOf(((VideoFolder) folder1).mediaItems.size());
                    Integer size2 = Integer.valueOf(((VideoFolder) folder2).mediaItems.size());
                    return size2.compareTo(size1);
                }
            });
            AlbumFragment.adapter = new FolderAdapter(this.holder.fragment.getActivity(), this.holder.fragment.gridSize, this.holder.fragment.buckets, this.holder.fragment, this.holder.fragment);
            // setAdapter already makes the RecyclerView lay out the new data.
            this.holder.fragment.recyclerView.setAdapter(AlbumFragment.adapter);
            GalleryState.isReady = false;
            Intent intent = new Intent(this.holder.fragment.getActivity(), MomentDataService.class);
            this.holder.fragment.getActivity().startService(intent);

            Intent intent1 = new Intent(this.holder.fragment.getActivity(), CameraDataService.class);
            this.holder.fragment.getActivity().startService(intent1);
        }
        // As in the load handler, false leaves the message to the Handler's own handleMessage as
        // well.
        return false;
    }
}
