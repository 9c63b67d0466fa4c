/*
 * Shows the device's media folders as a grid, and lets a tapped folder either open in a viewer or
 * receive files that are being moved or copied. Folders are loaded in the background: a task waits
 * for the loading services' flags, then copies their folder lists into buckets. showBuckets then
 * sorts that list by the saved sort preference, drops empty folders and rebuilds the adapter.
 * onItemClick checks the GalleryState flags and either opens a viewer or first sets targetFolder
 * and then starts MoveFilesTask or CopyFilesTask. Each of those two tasks updates MediaStore and
 * restarts the loading services when it finishes. Long-pressing a folder starts a range selection
 * in SelectionState.
 */
package app.albums;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryState;
import app.gallery.SortPrefs;
import app.gallery.adapter.FolderAdapter;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import app.gallery.listener.OnSortAppliedListener;
import folders.VideoFolder;
import selection.SelectionState;
import androidx.core.content.PermissionChecker;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.GalleryViewActivity;
import com.smart.iphone.gallary.ui.VideoViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class AlbumFragment extends Fragment implements ItemClickListener, OnSortAppliedListener, ItemLongClickListener {

    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Static and replaced on every showBuckets call, so it holds the adapter most recently built
     * by any instance.
     */
    public static FolderAdapter adapter;

    public View rootView;
    public SelectionState listHelper;

    public ProgressBar progressBar;

    /**
     * Written by MoveFilesTask on each pass of its loop, so after a run these hold the last file
     * it handled.
     */
    public File sourceFile;
    public File destFile;
    /**
     * Holds the rename result of the last file only, not of the whole batch.
     */
    public boolean moveSucceeded = false;
    /**
     * Parent directory of the tapped folder's first item, set in onItemClick before a move or copy
     * task starts; the tasks read it on their background thread.
     */
    public String targetFolder = null;
    /**
     * Replaced by a new list in LoadBucketsTask.onPostExecute; showBuckets sorts and prunes this
     * list in place.
     */
    public ArrayList<VideoFolder> buckets = new ArrayList<>();
    /**
     * Compared with localized string resources in showBuckets; the empty start values match no
     * sort branch.
     */
    public String sortBy = "", sortOrder = "";
    public ImageView playButton;
    /**
     * Number of grid columns; onCreate replaces the 1 with the "pref_grid_size1" preference, which
     * defaults to 2.
     */
    public int gridSize = 1;

    public File copySourceFile;
    public File copyDestFile;

     /**
      * Re-reads the same three preferences as onCreate and redraws, so a new sort or grid size
      * shows at once.
      */
     public void reloadSettings() {
         this.sortBy = SortPrefs.getSortType(getContext());
         this.sortOrder = SortPrefs.getSortOrder(getContext());
         this.gridSize = this.getContext().getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("pref_grid_size1", 2);
         this.showBuckets(this.sortBy, this.sortOrder);
    }

    @SuppressLint("WrongConstant")
    public void showBuckets(String sortBy, String sortOrder) {
        try {
            // A null or empty list skips sorting and pruning and goes straight to the adapter
            // setup.
            if (buckets == null || buckets.size() == 0) {

            } else {
                if (sortBy.equals(getString(R.string.title_name)) && (sortOrder.equals(getString(R.string.title_descending))))
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((VideoFolder) o2).name.compareTo(((VideoFolder) o1).name);
                        }
                    });
                else if (sortBy.equals(getString(R.string.title_name)) && (sortOrder.equals(getString(R.string.title_ascending)))) {
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((VideoFolder) o1).name.compareTo(((VideoFolder) o2).name);
                        }
                    });
                } else if (sortBy.equals(getString(R.string.title_size)) && (sortOrder.equals(getString(R.string.title_descending)))) {
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // Counts are taken from o2 then o1, so larger folders come first, e.g.
                            // a 12-item folder before a 3-item one.
                            Integer ob1 = ((VideoFolder) o2).mediaItems.size();
                            Integer ob2 = ((VideoFolder) o1).mediaItems.size();
                            return ob1.compareTo(ob2);
                        }
                    });
                } else if (sortBy.equals(getString(R.string.title_size)) && (sortOrder.equals(getString(R.string.title_ascending)))) {
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            Integer ob1 = ((VideoFolder) o1).mediaItems.size();
                            Integer ob2 = ((VideoFolder) o2).mediaItems.size();
                            return ob1.compareTo(ob2);
                        }
                    });
                } else if (sortBy.equals(getString(R.string.title_last_modified)) && (sortOrder.equals(getString(R.string.title_descending)))) {
                    // Only the first item's modifiedDate stands for the whole folder. An empty
                    // folder has none; it goes last, to be removed below.
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // Boolean.compare(false, true) is -1, so a non-empty folder sorts
                            // before an empty one, and two empty folders compare equal.
                            if (((VideoFolder) o1).mediaItems.isEmpty() || ((VideoFolder) o2).mediaItems.isEmpty()) {
                                return Boolean.compare(((VideoFolder) o1).mediaItems.isEmpty(), ((VideoFolder) o2).mediaItems.isEmpty());
                            }
                            return ((VideoFolder) o2).mediaItems.get(0).dateModified
                                    .compareTo(((VideoFolder) o1).mediaItems.get(0).dateModified);
                        }
                    });
                } else if (sortBy.equals(getString(R.string.title_last_modified)) && (sortOrder.equals(getString(R.string.title_ascending)))) {
                    Collections.sort(buckets, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // The same empty-folder rule applies here, so in ascending order empty
                            // folders still go last, not first.
                            if (((VideoFolder) o1).mediaItems.isEmpty() || ((VideoFolder) o2).mediaItems.isEmpty()) {
                                return Boolean.compare(((VideoFolder) o1).mediaItems.isEmpty(), ((VideoFolder) o2).mediaItems.isEmpty());
                            }
                            return ((VideoFolder) o1).mediaItems.get(0).dateModified
                                    .compareTo(((VideoFolder) o2).mediaItems.get(0).dateModified);
                        }
                    });
                }

                // Stepping index back after a removal re-checks the slot the next folder shifted
                // into; with [empty, empty, C], both empties at index 0 are removed in turn. Null
                // item lists are removed too.
                for (int index = 0; index < buckets.size(); index++) {
                    if (buckets.get(index).mediaItems == null || buckets.get(index).mediaItems.size() == 0) {
                        buckets.remove(index);
                        index--;
                    }
                }
            }

            // Layout manager and adapter are rebuilt on each call so that a changed gridSize takes
            // effect. This fragment serves as both click and long-click listener.
            gridLayoutManager = new GridLayoutManager(getActivity(), gridSize);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new FolderAdapter(getActivity(), gridSize, buckets, AlbumFragment.this, AlbumFragment.this);
            recyclerView.setAdapter(adapter);
            Log.e("buckets ----->", String.valueOf(buckets.size()));

            // MomentDataService is started only after a successful display; the catch below only
            // hides the progress bar.
            progressBar.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), MomentDataService.class);
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive the sort item.
        setHasOptionsMenu(true);
        // Read here, before onCreateView, because onCreateView builds the grid with gridSize.
        sortBy = SortPrefs.getSortType(getContext());
        sortOrder = SortPrefs.getSortOrder(getContext());
        gridSize = this.getContext().getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("pref_grid_size1", 2);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_album, container, false);

        // The same SelectionState object is the recyclerView's touch listener and the target of
        // onItemLongClick.
        listHelper = new SelectionState();
        listHelper.listener = HomeRangeListener.INSTANCE;

        playButton=rootView.findViewById(R.id.btn_play);
        recyclerView = rootView.findViewById(R.id.All_folder_recyclerview);
        recyclerView.addOnItemTouchListener(listHelper);

        gridLayoutManager = new GridLayoutManager(getActivity(), gridSize);
        recyclerView.setLayoutManager(gridLayoutManager);

        progressBar = rootView.findViewById(R.id.progressbar);

        // Folders load only with storage permission. Otherwise the grid stays empty until onResume loads
        // them.
        if (hasStoragePermission()) {
            // THREAD_POOL_EXECUTOR keeps the task's polling loop off AsyncTask's default serial
            // executor, where it would hold up other tasks queued there.
            new LoadBucketsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        playButton.setOnClickListener(new ScrollToTopClickListener(AlbumFragment.this));

        recyclerView.addOnScrollListener(new GalleryScrollListener(this));



        return rootView;
    }

    @Override
    public void onItemLongClick(int position) {
        listHelper.active = true;
        listHelper.start = position;
        listHelper.end = position;
        listHelper.lastStart = position;
        listHelper.lastEnd = position;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false, leaving them to other menu handlers.
        if (item.getItemId() == R.id.menu_sort) {
            SortDialogFragment sortDialogFragment = new SortDialogFragment();
            sortDialogFragment.callback = this;
            sortDialogFragment.show(getParentFragmentManager(), "");
            return true;
        }
        return false;
    }

    /**
     * The sort dialog's choice: saved as the album sort, then the grid is rebuilt with it.
     */
    @Override
    public void onSortApplied(String sortBy, String order) {
        // Saved before reloadSettings because reloadSettings reads the choice back from the
        // preferences.
        SortPrefs.setSortType(getContext(), sortBy);
        SortPrefs.setSortOrder(getContext(), order);
        reloadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isPaused before starting the task keeps a second resume from starting a second
        // load.
        if (hasStoragePermission() && GalleryState.isPaused) {
            GalleryState.isPaused = false;
            new LoadBucketsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onItemClick(int position) {
        try {
            Intent intent;
            if (GalleryState.isReady) {
                // Move the selected files into the tapped album
                if (buckets != null && buckets.size() > position) {
                    File tempFile = new File(buckets.get(position).mediaItems.get(0).path);
                    targetFolder = tempFile.getParent();
                    (new MoveFilesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            } else if (GalleryState.isRunning) {
                // Copy the selected files into the tapped album
                if (buckets != null && buckets.size() > position) {
                    File tempFile = new File(buckets.get(position).mediaItems.get(0).path);
                  targetFolder = tempFile.getParent();
                    (new CopyFilesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                if (buckets != null && buckets.size() > position) {
                    // Uses the item's own type field (1 or 2), not getMediaType's 0 and 1. Any
                    // other type opens nothing. The media list goes to the viewer through a static
                    // field or setData rather than through the intent. Request code 1010 is
                    // returned to the activity, since the activity starts the viewer.
                    if (buckets.get(position).mediaItems.get(0).type == 1) {
                        new GalleryViewActivity();
                        GalleryViewActivity.mediaList = buckets.get(position).mediaItems;
                        Log.d("TAG", "setData: " + GalleryViewActivity.mediaList.size());
                        intent = new Intent(getActivity(), GalleryViewActivity.class);
                        intent.putExtra("name", buckets.get(position).name);
                        getActivity().startActivityForResult(intent, 1010);
                    } else if (buckets.get(position).mediaItems.get(0).type == 2) {
                        new VideoViewActivity().setData(buckets.get(position).mediaItems);
                        intent = new Intent(getContext(), VideoViewActivity.class);
                        intent.putExtra("name", buckets.get(position).name);
                        getActivity().startActivityForResult(intent, 1010);
                    }
                }
            }
        } catch (
                Exception e) {
            // Any failure, such as an index out of range, is only printed; no viewer opens and no
            // task starts.
            e.printStackTrace();
        }
    }


    public boolean hasStoragePermission() {
        // Before API 23, permissions are granted at install, so only later versions check
        // WRITE_EXTERNAL_STORAGE at runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Waits on a pool thread until the services for the current filter report they are loaded. On
     * the main thread it then fills buckets and calls showBuckets. Its String result is always
     * null and unused.
     */
    public class LoadBucketsTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            // Wait until the services have loaded the media for the current filter, while the
            // fragment is still shown (one left meanwhile makes getResources throw every pass)
            while (isAdded()) {
                try {
                    if (PhotosFragment.filterType.equalsIgnoreCase(getResources().getString(R.string.title_photos))) {
                        if (LoadDataService.dataLoaded) {
                            return null;
                        }
                    } else if (PhotosFragment.filterType.equalsIgnoreCase(getResources().getString(R.string.title_video))) {
                        if (VideoDataService.loaded) {
                            return null;
                        }
                    } else if (PhotosFragment.filterType.equalsIgnoreCase(getResources().getString(R.string.title_all))) {
                        if (LoadDataService.dataLoaded && VideoDataService.loaded) {
                            return null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // A fragment left meanwhile (rotated or closed) has no activity to show the folders in.
            if (getActivity() == null) {
                return;
            }

            // A new list receives copies of the service list references, so showBuckets sorts and
            // prunes only this list. For "all", photo folders come before video folders until
            // sorted. An unknown filter keeps the old buckets.
            if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_photos))) {
                buckets = new ArrayList<>();
                buckets.addAll(LoadDataService.buckets);
            } else if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_video))) {
                buckets = new ArrayList<>();
                buckets.addAll(FragmentVideoList.allVideos);
            } else if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_all))) {
                buckets = new ArrayList<>();
                buckets.addAll(LoadDataService.buckets);
                buckets.addAll(FragmentVideoList.allVideos);
            }


            showBuckets(sortBy, sortOrder);
        }
    }

    /**
     * Moves each file listed in GalleryState.completedTasks into targetFolder by renaming it. For
     * each success it replaces the file's MediaStore row and notifies observers of the new file.
     */
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public final AlbumFragment fragment = AlbumFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(AlbumFragment.this.getActivity());
            this.progressDialog.setMessage("Wait..");
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                System.out.println("=>>>====" + GalleryState.completedTasks.size());
                for (int i = 0; i < GalleryState.completedTasks.size(); i++) {
                    sourceFile = new File(GalleryState.completedTasks.get(i).path);

                    // The file keeps its name; only the directory changes.
                    destFile = new File(targetFolder + "/" + sourceFile.getName());
                    // Only a successful rename updates MediaStore; a failed one leaves the file
                    // and its row unchanged.
                    moveSucceeded = sourceFile.renameTo(destFile);
                    if (moveSucceeded) {
                        ContentValues contentValues;
                        // A result of 0 uses the images table; anything else, including -1 for an
                        // unknown extension, uses the video table.
                        if (getMediaType(sourceFile) == 0) {
                            // The old row is found by its _data path and deleted. A new row is
                            // then inserted with the new path and datetaken set to the file's
                            // lastModified in milliseconds.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{sourceFile.getAbsolutePath()});
                            contentValues = new ContentValues();
                            contentValues.put("_data", destFile.getPath());
                            contentValues.put("datetaken", Long.valueOf(destFile.lastModified()));
                            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } else {
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{sourceFile.getAbsolutePath()});
                            contentValues = new ContentValues();
                            contentValues.put("_data", destFile.getPath());
                            contentValues.put("datetaken", Long.valueOf(destFile.lastModified()));
                            getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                        }
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(AlbumFragment.this.getActivity(), AlbumFragment.this.getActivity().getPackageName() + ".provider", destFile);
                        } else {
                            uri = Uri.fromFile(destFile);
                        }
                        AlbumFragment.this.getActivity().getContentResolver().notifyChange(uri, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A fragment left meanwhile (rotated or closed) has no activity to show the result in.
            if (AlbumFragment.this.getActivity() == null) {
                return;
            }
            // The dialog is dismissed only when it still shows and the activity is not finishing.
            if (this.progressDialog != null && !AlbumFragment.this.getActivity().isFinishing() && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // The static handler is replaced by one whose callback is built from this task.
            AlbumFragment.handler = new Handler(new ListRefreshHandler(this));
            // Restarts the loader for the current filter: LoadDataService for photos,
            // VideoDataService for video, both for all. Both sides of the API 26 check make the
            // same calls.
            if (PhotosFragment.filterType.equalsIgnoreCase(AlbumFragment.this.getString(R.string.title_photos))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), LoadDataService.class));
                } else {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), LoadDataService.class));
                }
            } else if (PhotosFragment.filterType.equalsIgnoreCase(AlbumFragment.this.getString(R.string.title_video))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), VideoDataService.class));
                } else {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), VideoDataService.class));
                }
            } else if (PhotosFragment.filterType.equalsIgnoreCase(AlbumFragment.this.getString(R.string.title_all))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), LoadDataService.class));
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), VideoDataService.class));
                } else {
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), LoadDataService.class));
                    AlbumFragment.this.getActivity().startService(new Intent(AlbumFragment.this.getActivity(), VideoDataService.class));
                }
            }
        }
    }

    /**
     * Classifies a file by extension, in any case: 0 for image, 1 for video, -1 otherwise.
     */
    public int getMediaType(File file) {
        // Locale.ROOT keeps lower-casing independent of the device language, e.g. Turkish dotted
        // I. "clip.MOV" gives -1 because .mov is not listed.
        String fileName = file.getName().toLowerCase(Locale.ROOT);
        if (fileName.endsWith(".jpg")
                || fileName.endsWith(".png")
                || fileName.endsWith(".jpeg")
                || fileName.endsWith(".gif")) {
            return 0; // Image
        } else if (fileName.endsWith(".mp4")
                || fileName.endsWith(".avi")
                || fileName.endsWith(".3gp")
                || fileName.endsWith(".wmv")
                || fileName.endsWith(".mkv")
                || fileName.endsWith(".flv")) {
            return 1; // Video
        }
        return -1; // Unknown
    }

    /**
     * Replaced by each finished move or copy task.
     */
    public static Handler handler;

    /**
     * Copies each file listed in GalleryState.pendingTasks into targetFolder. For each file it
     * inserts a MediaStore row and sends a change notice, and at the end it empties pendingTasks.
     */
    public class CopyFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public final AlbumFragment fragment = AlbumFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Wait..");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                System.out.println("=>>>====" + GalleryState.pendingTasks.size());
                for (int i = 0; i < GalleryState.pendingTasks.size(); i++) {
                    copySourceFile = new File(GalleryState.pendingTasks.get(i).path);
                    copyDestFile = new File(targetFolder + "/" + copySourceFile.getName());
                    // A file already in the target album stays as it is; writing it onto itself
                    // would empty it.
                    if (copySourceFile.equals(copyDestFile)) {
                        continue;
                    }

                    // Only an existing source is opened for copying.
                    if (copySourceFile.exists()) {
                        // Try-with-resources closes both streams even when a read or write throws.
                        // A file of the same name already at the destination is overwritten from
                        // the start.
                        try (FileInputStream inputStream = new FileInputStream(copySourceFile);
                             FileOutputStream outputStream = new FileOutputStream(copyDestFile)) {
                            // Copies in 1 KB chunks; a 2500-byte file takes reads of 1024, 1024
                            // and 452 bytes, then read returns -1 and the loop stops.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                outputStream.write(buffer, 0, read);
                            }
                        }
                    }

                    ContentValues values;
                    // As in the move task, only 0 goes to the images table. The Audio DATA
                    // constant resolves to the same "_data" column.
                    if (getMediaType(copySourceFile) == 0) {
                        values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, copyDestFile.getPath());
                        // The copy's own modification time, that is, when it was written, becomes
                        // its date taken.
                        values.put(MediaStore.MediaColumns.DATE_TAKEN, copyDestFile.lastModified());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        values = new ContentValues();
                        values.put(MediaStore.Audio.AudioColumns.DATA, copyDestFile.getPath());
                        values.put(MediaStore.MediaColumns.DATE_TAKEN, copyDestFile.lastModified());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", copyDestFile);
                    } else {
                        uri = Uri.fromFile(copyDestFile);
                    }
                    getActivity().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // A fragment left meanwhile (rotated or closed) has no activity to show the result in.
            if (getActivity() == null) {
                return;
            }
            if (progressDialog != null && !getActivity().isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
           // Resetting pendingTasks keeps the copied selection from being copied again by a later
           // tap.
           GalleryState.pendingTasks = new ArrayList<>();
            AlbumFragment.handler = new Handler(new ListLoadHandler(this));

            // Restarts the same loaders by filter as the move task does.
            if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_photos))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startService(new Intent(getActivity(), LoadDataService.class));
                } else {
                    getActivity().startService(new Intent(getActivity(), LoadDataService.class));
                }
            } else if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_video))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startService(new Intent(getActivity(), VideoDataService.class));
                } else {
                    getActivity().startService(new Intent(getActivity(), VideoDataService.class));
                }
            } else if (PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_all))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startService(new Intent(getActivity(), LoadDataService.class));
                    getActivity().startService(new Intent(getActivity(), VideoDataService.class));
                } else {
                    getActivity().startService(new Intent(getActivity(), LoadDataService.class));
                    getActivity().startService(new Intent(getActivity(), VideoDataService.class));
                }
            }
        }
    }
}
