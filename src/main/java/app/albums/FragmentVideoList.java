/*
 * Lists video folders in a two-column grid and opens a folder's videos on tap. onActivityCreated
 * wires the grid and a SelectionState touch listener, then, if storage write permission is held,
 * starts LoadVideosTask, which waits for VideoDataService to report loaded, copies the static
 * allVideos into this instance's videoList and installs a new FolderAdapter. onResume prunes
 * allVideos of videos whose files are gone and of folders left empty, then reloads the static
 * adapter from it. A long press seeds a range selection at the pressed position.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.FolderAdapter;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;
import folders.VideoFolder;
import app.gallery.PlatformPrefs;
import androidx.core.content.PermissionChecker;
import selection.SelectionState;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.VideoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Shows the video folders in a two-column grid.
 */
public class FragmentVideoList extends androidx.fragment.app.Fragment implements ItemClickListener, ItemLongClickListener {

    /**
     * Static, so the adapter and folder lists outlive any single fragment instance; onResume and the
     * load task read allVideos directly.
     */
    public static FolderAdapter adapter;
    public static LinkedHashMap<String, ArrayList<MediaItem>> folderVideos = new LinkedHashMap<>();
    /**
     * Read by the load task and by onResume, which removes items and folders from it in place.
     */
    public static ArrayList<VideoFolder> allVideos = new ArrayList<>();
    public SelectionState selector;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ProgressBar progressBar;
    /**
     * This instance's list of the folders passed to the adapter; onItemClick and the empty-text
     * checks index and size this list.
     */
    public ArrayList<VideoFolder> videoList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // A fresh selector each time the activity is created; adding it as an item touch listener
        // lets it see drags over the grid.
        selector = new SelectionState();
        selector.listener = VideoFolderRangeListener.INSTANCE;
        emptyText.setText("Video not found");
        GridLayoutManager mLayoutManager = new GridLayoutManager(this.getContext(), 2);
        this.recyclerView.addOnItemTouchListener(this.selector);

        this.recyclerView.setLayoutManager(mLayoutManager);
        boolean isAccessible = true;
        // Below API 23 storage permission is granted at install, so isAccessible stays true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionAccepted = true;
// COMPATIBILITY IN ANDROID 6
            int checkResult;

            //Now we are accepting only WRITE_STORAGE permission
            checkResult = PermissionChecker.checkSelfPermission(this.getActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");

            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                permissionAccepted = false;
            }
            isAccessible = permissionAccepted;

        }

        // Without the permission no task runs, so no adapter is set and the progress bar keeps its
        // layout state.
        if (isAccessible) {
            // Run on the thread pool so the task's waiting loop does not hold up tasks queued on
            // AsyncTask's default serial executor.
            new FragmentVideoList.LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        for (int i = 0; i < allVideos.size(); i++) {
            ArrayList<MediaItem> videos = allVideos.get(i).mediaItems;

            // After a removal the next item shifts into slot j, so j-- makes the loop check that
            // slot again; with items 0, 1, 2 and item 1 gone, old item 2 becomes index 1 and is
            // still checked.
            for (int j = 0; j < videos.size(); j++) {
                // Null entries and entries with an empty path are kept, since no file can be
                // checked for them.
                if (videos.get(j) != null) {
                    if (!TextUtils.isEmpty(videos.get(j).path)) {
                        if (!new File(videos.get(j).path).exists()) {
                            videos.remove(j);
                            j--;
                        }
                    }
                }
            }

        }
        // A second pass drops folders that the first pass emptied, using the same index step-back.
        for (int i = 0; i < allVideos.size(); i++) {
            if (allVideos.get(i).mediaItems.size() == 0) {
                allVideos.remove(i);
                i--;
            }
        }


        if (adapter != null && allVideos != null && allVideos.size() != 0) {
            FolderAdapter folderAdapter = adapter;

            folderAdapter.folders.clear();
            folderAdapter.folders.addAll(allVideos);
            // The sort is reapplied with the adapter's current field and order, so the refreshed
            // folders keep the chosen sorting.
            folderAdapter.sortFolders(folderAdapter.sortField, folderAdapter.sortOrder);
            folderAdapter.notifyDataSetChanged();
        }

        // The empty text follows videoList, which only the load task fills, not the pruned
        // allVideos.
        if (videoList.size() != 0)
            emptyText.setVisibility(View.GONE);
        else
            emptyText.setVisibility(View.VISIBLE);


    }


    @Override
    public void onItemClick(int p) {

        // Guards against a position outside the list, such as a tap that arrives after the list
        // changed.
        if (videoList != null && videoList.size() > p) {

            VideoViewActivity videoViewActivity = new VideoViewActivity();
            // The folder's items are handed over through setData, while the intent carries only
            // the folder name.
            videoViewActivity.setData(videoList.get(p).mediaItems);
            Intent intent = new Intent(this.getContext(), VideoViewActivity.class);
            intent.putExtra("name", videoList.get(p).name);
            // Started from the host activity, so the result with code 1010 goes to the activity's
            // onActivityResult, not this fragment's.
            this.getActivity().startActivityForResult(intent, 1010);
        }
    }

    @Override
    public void onItemLongClick(int p) {
        // A long press activates selection and sets both current and previous range bounds to the
        // pressed cell, so the range starts as that single folder.
        selector.active = true;
        selector.start = p;
        selector.end = p;
        selector.lastStart = p;
        selector.lastEnd = p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformPrefs.getPlatformId(this.getContext());
        this.setHasOptionsMenu(true);
    }

    /**
     * Adds no items, so this fragment contributes nothing to the options menu despite
     * setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.activity_image_collage, container, false);
        Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.collage_data_toolbar);

        // Kept in fields because onActivityCreated, onResume and the load task use these views
        // after onCreateView returns.
        progressBar = (ProgressBar) inflate.findViewById(R.id.progressbar);
        emptyText = (TextView) inflate.findViewById(R.id.txt_nodata);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview_collage);

        LinearLayout headlineLayout = inflate.findViewById(R.id.ll_head_line);
        headlineLayout.setVisibility(View.VISIBLE);
        return inflate;
    }

    /**
     * An inner class so it can reach the fragment's views and lists.
     */
    public class LoadVideosTask extends AsyncTask<String, Object, String> {

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner shows while the task
            // waits.
            emptyText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // Waits until the video scan service has finished.
            while (!VideoDataService.loaded) {

            }
            // The result is not used; onPostExecute only needs the wait to have ended.
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            // Any exception is printed and swallowed, so a failure partway leaves the grid without
            // an adapter.
            try {
                progressBar.setVisibility(View.GONE);
                if (allVideos.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                }
                // videoList gets its own list holding the same folder objects, so folders later
                // removed from allVideos stay in it, while items removed inside a folder are seen
                // through both.
                videoList.addAll(allVideos);

                if (videoList.size() != 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }

                // The fragment serves as both click and long-click listener. The static field lets
                // onResume refresh this adapter later.
                adapter = new FolderAdapter(getActivity(), 2, videoList, FragmentVideoList.this, FragmentVideoList.this);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
