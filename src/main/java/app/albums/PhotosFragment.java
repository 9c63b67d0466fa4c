/*
 * Shows the gallery timeline of photos, videos or both, grouped by date label. On view creation,
 * and again on resume after a cancel flag, a LoadTask polls in the background until the data
 * services for the current filter report loaded. On the main thread it then drops empty photo
 * groups, rebuilds the flat header-plus-items lists and gives a FolderSectionAdapter a map from
 * day to items. Sort settings and the filter come from SortPrefs in onCreate. The services' static
 * date maps and full lists are shared state that this fragment reorders in place. Tapping an item
 * opens a full-screen viewer over the service's whole list.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.FullImageViewActivity;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import listener.ImageActionListener;
import listener.ItemClickListener;
import model.DateHeader;
import model.MediaItem;
import selection.SelectionState;
import app.gallery.AppFlags;
import app.gallery.GalleryState;
import app.gallery.SortPrefs;
import app.gallery.adapter.FolderSectionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PhotosFragment extends Fragment implements ItemClickListener, ImageActionListener {

    /**
     * Filter title read in onCreate and matched against the photos, video and all title strings.
     * Being static, the latest fragment's value is what every LoadTask sees.
     */
    public static String filterType = "";
    /**
     * Each new view replaces this static handler, so messages posted to it reach the most recent
     * fragment instance through LoadResultHandler.
     */
    public static Handler mainHandler;
    /**
     * Flat list for the All filter: each DateHeader is followed by that day's photos and videos,
     * sorted together by sortList.
     */
    public List<Object> allItems = new ArrayList<>();
    /**
     * Same layout as allItems but for photos only, and videoItems for videos only. The load
     * methods replace these with new lists instead of clearing them, so a list handed out earlier
     * is not changed.
     */
    public List<Object> photoItems = new ArrayList<>();
    public List<Object> videoItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public SelectionState selector;
    /**
     * Sort field and direction as localized title strings. sortList compares them against the
     * name, size, date, ascending and descending titles.
     */
    public String sortBy = "";
    public String sortOrder = "";
    public ProgressBar progressBar;
    /**
     * Set by getShowLables from preferences, default true. When false, onPostExecute skips
     * loadAllCategories under the All filter.
     */
    public boolean showLabels;
    public View rootView;


    /**
     * Both service maps are reordered first. The day keys are then merged through a HashSet, so a
     * day present in both maps appears once, and sorted with compareDateStrings. Example: photos
     * under Today and Yesterday and videos under Today give two days. allItems then holds Header
     * Today, then Today's photos and videos sorted as one list, then Header Yesterday, then its
     * photos. photoItems and videoItems only get a header for days that have items of their kind.
     */
    public final void loadAllCategories() {
        sortPhotoFolders();
        sortVideoFolders();
        allItems = new ArrayList<>();
        photoItems = new ArrayList<>();
        Set<String> allKeySetList = LoadDataService.dateLabelImages.keySet();
        ArrayList<String> photoKeyList = new ArrayList<>();
        photoKeyList.addAll(allKeySetList);

        videoItems = new ArrayList<>();
        allKeySetList = VideoDataService.videosByDate.keySet();
        ArrayList<String> videoKeyList = new ArrayList<>();
        videoKeyList.addAll(allKeySetList);

        HashSet<String> allKeySet = new HashSet<>();
        allKeySet.addAll(photoKeyList);
        allKeySet.addAll(videoKeyList);

        ArrayList<String> allKeyList = new ArrayList<>();
        allKeyList.addAll(allKeySet);

        Collections.sort(allKeyList, new Comparator<String>() {
            public int compare(String a, String b) {
                return compareDateStrings(PhotosFragment.this, a, b);
            }
        });

        for (int i = 0; i < allKeyList.size(); i++) {
            ArrayList<Object> items = new ArrayList<>();
            if (LoadDataService.dateLabelImages.containsKey(allKeyList.get(i))) {
                items.addAll(LoadDataService.dateLabelImages.get(allKeyList.get(i)));
                photoItems.add(new DateHeader(allKeyList.get(i)));
                // Sorting a copy leaves the service's own per-day list in its stored order.
                ArrayList<MediaItem> temp = new ArrayList<>(LoadDataService.dateLabelImages.get(allKeyList.get(i)));
                sortList(temp, sortBy, sortOrder);
                photoItems.addAll(temp);
            }
            if (VideoDataService.videosByDate.containsKey(allKeyList.get(i))) {
                items.addAll(VideoDataService.videosByDate.get(allKeyList.get(i)));
                videoItems.add(new DateHeader(allKeyList.get(i)));
                ArrayList<MediaItem> temp = new ArrayList<>(VideoDataService.videosByDate.get(allKeyList.get(i)));
                sortList(temp, sortBy, sortOrder);
                videoItems.addAll(temp);
            }
            allItems.add(new DateHeader(allKeyList.get(i)));
            // items is a fresh list, so photos and videos of one day are interleaved by the chosen
            // sort rather than kept by kind.
            sortList(items, sortBy, sortOrder);
            allItems.addAll(items);
        }
    }

    /**
     * Both strings are parsed as epoch milliseconds, and the arguments are swapped so later times
     * come first. Example: "2000" against "1000" gives 1000.compareTo(2000), which is -1, so
     * "2000" sorts ahead. Non-numeric text throws NumberFormatException to the caller.
     */
    public final int compareTimestamps(String timestamp1, String timestamp2) {
        Date date1 = new Date(Long.parseLong(timestamp1));
        Date date2 = new Date(Long.parseLong(timestamp2));
        return date2.compareTo(date1);
    }

    public static int compareDateStrings(PhotosFragment fragment, String dateString1, String dateString2) {
        // The same order as the services' date labels.
        return LoadDataService.compareDates(dateString1, dateString2);
    }


    /**
     * Same steps as the photo half of loadAllCategories, but photo days only. Every key present
     * must map to a non-null list, since each one is copied.
     */
    public final void loadPhotos() {
        sortPhotoFolders();
        photoItems = new ArrayList<>();
        Set<String> allKeySetList = LoadDataService.dateLabelImages.keySet();
        ArrayList<String> photoKeyList = new ArrayList<>();
        photoKeyList.addAll(allKeySetList);

        Collections.sort(photoKeyList, new Comparator<String>() {
            public int compare(String a, String b) {
                return compareDateStrings(PhotosFragment.this, a, b);
            }
        });


        for (int i = 0; i < photoKeyList.size(); i++) {
            ArrayList<MediaItem> items = LoadDataService.dateLabelImages.get(photoKeyList.get(i));
            photoItems.add(new DateHeader(photoKeyList.get(i)));
            ArrayList<MediaItem> temp = new ArrayList<>(items);
            sortList(temp, sortBy, sortOrder);
            Log.e("hhggihg", "loadImages: " + temp + sortBy + sortOrder + (i == 0));
            photoItems.addAll(temp);
        }
    }

    /**
     * Mirror of loadPhotos over VideoDataService.videosByDate, filling videoItems.
     */
    public final void loadVideos() {
        sortVideoFolders();
        videoItems = new ArrayList<>();
        Set<String> allKeySetList = VideoDataService.videosByDate.keySet();
        ArrayList<String> videoKeyList = new ArrayList<>();
        videoKeyList.addAll(allKeySetList);

        Collections.sort(videoKeyList, new Comparator<String>() {
            public int compare(String a, String b) {
                return compareDateStrings(PhotosFragment.this, a, b);
            }
        });


        for (int i = 0; i < videoKeyList.size(); i++) {
            ArrayList<MediaItem> items = VideoDataService.videosByDate.get(videoKeyList.get(i));
            videoItems.add(new DateHeader(videoKeyList.get(i)));
            ArrayList<MediaItem> temp = new ArrayList<>(items);
            sortList(temp, sortBy, sortOrder);
            videoItems.addAll(temp);
        }
    }


    /**
     * Picks a comparator from the sort type and order titles. Each getString call needs the
     * fragment attached. An empty list, or a pair matching none of the six cases, returns with the
     * list untouched. The raw List is cast per element to MediaItem, so callers pass media items
     * only, never headers. Any exception, including a detached-fragment failure, is printed and
     * hides the progress bar, leaving the list partly sorted or as it was.
     */
    @SuppressLint("WrongConstant")
    public final void sortList(List imageList, String sort_type, String sort_order) {
        Comparator comparator = null;
        try {
            if (imageList.size() == 0)
                return;
            if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_name))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_descending)))) {
                comparator = new Comparator<MediaItem>() {
                    @Override
                    public int compare(MediaItem o1, MediaItem o2) {
                        Log.e("hhggihg222", "compare: ");
                        // String.compareTo is case-sensitive, so in ascending order all
                        // uppercase-initial names sort before lowercase ones.
                        return o2.name.compareTo(o1.name);
                    }
                };
            } else if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_name))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_ascending)))) {
                comparator = new Comparator<MediaItem>() {
                    public int compare(MediaItem o1, MediaItem o2) {

                        return o1.name.compareTo(o2.name);
                    }
                };
            } else if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_size))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_descending)))) {
                // Sizes are filled from disk just before a size sort, so the comparators see
                // current file lengths.
                loadFileSizes(imageList);
                comparator = new Comparator<MediaItem>() {
                    public int compare(MediaItem o1, MediaItem o2) {
                        return Double.valueOf(o2.size).compareTo(Double.valueOf(o1.size));
                    }
                };
            } else if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_size))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_ascending)))) {
                loadFileSizes(imageList);
                comparator = new Comparator<MediaItem>() {
                    public int compare(MediaItem o1, MediaItem o2) {
                        return Double.valueOf(o1.size).compareTo(Double.valueOf(o2.size));
                    }
                };
            } else if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_date))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_descending)))) {
                comparator = new Comparator<MediaItem>() {
                    public int compare(MediaItem o1, MediaItem o2) {
                        Log.e("hhggihg222", "datecompare: ");
                        Log.e("kgbfggshfuif", "compare: " + o2.dateModified.compareTo(o1.dateModified));
                        // dateModified is compared as text, not as a number. This only matches
                        // numeric order when the strings have the same length.
                        return o2.dateModified.compareTo(o1.dateModified);
                    }
                };
            } else if ((sort_type.equals(getString(com.smart.iphone.gallary.R.string.title_date))) && (sort_order.equals(getString(com.smart.iphone.gallary.R.string.title_ascending)))) {
                comparator = new Comparator<MediaItem>() {
                    public int compare(MediaItem o1, MediaItem o2) {
                        return o1.dateModified.compareTo(o2.dateModified);
                    }
                };
            } else {
                return;
            }
            Collections.sort(imageList, comparator);
        } catch (Exception e) {
            e.printStackTrace();
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each item's file length into its size field. File.length gives 0 for a missing file,
     * so such items sort as the smallest.
     */
    public void loadFileSizes(List<MediaItem> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).size = new File(imageList.get(i).path).length();
            imageList.set(i, imageList.get(i));
        }
        return;
    }

    /**
     * Rebuilds the shared photo map in date-label order by copying it into a TreeMap, clearing it
     * and putting the entries back. The new order only holds if the map keeps insertion order.
     * Keys that compareDates ranks as equal share one TreeMap entry, so only the last one copied
     * survives. A failure here is printed and the timeline sort of allImages still runs.
     */
    public final void sortPhotoFolders() {
        try {
            TreeMap sortedMap = new TreeMap<>(new Comparator<String>() {
                public int compare(String a, String b) {
                    return compareDateStrings(PhotosFragment.this, a, b);
                }
            });
            sortedMap.putAll(LoadDataService.dateLabelImages);
            LoadDataService.dateLabelImages.clear();
            LoadDataService.dateLabelImages.putAll(sortedMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Puts allImages newest first by timestamp. A pair with an empty dateModified on either
        // side returns -1, so the first of the pair is placed ahead.
        Collections.sort(LoadDataService.allImages, new Comparator<MediaItem>() {
            public int compare(MediaItem o1, MediaItem o2) {
                return !TextUtils.isEmpty(o1.dateModified) && !TextUtils.isEmpty(o2.dateModified) ? compareTimestamps(o1.dateModified, o2.dateModified) : -1;
            }
        });
    }

    /**
     * Video counterpart of sortPhotoFolders, for videosByDate and allVideos.
     */
    public final void sortVideoFolders() {
        try {
            TreeMap sortedMap = new TreeMap<>(new Comparator<String>() {
                public int compare(String a, String b) {
                    return compareDateStrings(PhotosFragment.this, a, b);
                }
            });
            sortedMap.putAll(VideoDataService.videosByDate);
            VideoDataService.videosByDate.clear();
            VideoDataService.videosByDate.putAll(sortedMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(VideoDataService.allVideos, new Comparator<MediaItem>() {
            public int compare(MediaItem o1, MediaItem o2) {
                return !TextUtils.isEmpty(o1.dateModified) && !TextUtils.isEmpty(o2.dateModified) ? compareTimestamps(o1.dateModified, o2.dateModified) : -1;
            }
        });
    }

    /**
     * The options menu is enabled here, and filter and sort settings are read before onCreateView
     * starts loading, because LoadTask and sortList read them. getGridSize's result is not kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        filterType = SortPrefs.getFilterBy(getContext());
        sortBy = SortPrefs.getPhotoSortType(getContext());
        sortOrder = SortPrefs.getPhotoSortOrder(getContext());
        getGridSize();
        getShowLables();
    }


    /**
     * Reads from the private "ConnectPreferences" file, with a default of 4 when unset.
     */
    int getGridSize() {
        return getContext().getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE).getInt("pref_grid_size", 4);
    }

    /**
     * Default true when unset. The value is cached in showLabels as well as returned.
     */
    boolean getShowLables() {
        showLabels = getContext().getSharedPreferences("ConnectPreferences", Activity.MODE_PRIVATE).getBoolean("pref_show_lable", true);
        return showLabels;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Reports the filter item as handled without further action. Any other id returns false, so
     * the host can still process it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return id == com.smart.iphone.gallary.R.id.menu_filter;
    }

    /**
     * LoadTask can start before recyclerView and progressBar are looked up, because its
     * onPostExecute runs on the main thread only after this method returns. Without storage
     * permission nothing loads here; a load can still start from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.smart.iphone.gallary.R.layout.fragment_photos1, container, false);
        if (hasStoragePermission()) {
            new LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        recyclerView = rootView.findViewById(com.smart.iphone.gallary.R.id.All_folder_recyclerview);
        selector = new SelectionState();
        // Range changes from the touch listener are routed to GridItemListener.
        selector.listener = new GridItemListener(this);
        recyclerView.addOnItemTouchListener(selector);

        progressBar = rootView.findViewById(com.smart.iphone.gallary.R.id.progressbar);
        mainHandler = new Handler(new LoadResultHandler(this));
        new Handler(new GridResultHandler(this));
        return rootView;
    }

    @Override
    public void updateSelectionState(int position) {
        selector.active = true;
        selector.start = position;
        selector.lastStart = position;
        selector.end = position;
        selector.lastEnd = position;
    }

    /**
     * Below Android 6.0 (API 23), storage permission is granted at install, so only newer versions
     * check it at runtime. getActivity must be non-null when this is called.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set, only one extra load
        // starts.
        if (GalleryState.isCancelled) {
            GalleryState.isCancelled = false;
            if (hasStoragePermission()) {
                new LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void openMediaItem(MediaItem item) {
        Intent intent;
        AppFlags.currentPath = "";
        AppFlags.isSelectionMode = false;
        if (item.type == 1) {
            int position = 0;
            if (LoadDataService.allImages.contains(item)) {
                position = LoadDataService.allImages.indexOf(item);
            }
            FullImageViewActivity.mediaList = new FullImageViewActivity().mediaList = LoadDataService.allImages;
            intent = new Intent(getContext(), FullImageViewActivity.class);
            intent.putExtra("position", position);

        } else if (item.type == 2) {
            int position = 0;
            if (VideoDataService.allVideos.contains(item)) {
                position = VideoDataService.allVideos.indexOf(item);
            }
            new VideoFullImageViewActivity().mediaItems = VideoDataService.allVideos;
            intent = new Intent(getContext(), VideoFullImageViewActivity.class);
            intent.putExtra("position", position);

        } else {
            return;
        }
        getActivity().startActivityForResult(intent, 1010);
    }


    @Override
    public void onItemClick(int position) {
    }

    /**
     * Inner class: besides its fragment field, it reaches the outer fragment's progressBar,
     * recyclerView and load methods directly. The constructor is always given that same fragment.
     */
    public class LoadTask extends AsyncTask<String, Integer, Object> {

        public final PhotosFragment fragment;

        public LoadTask(PhotosFragment photosFragment) {
            this.fragment = photosFragment;
        }

        public void onPreExecute() {
            super.onPreExecute();

        }

        // Waits until the data for the current filter has been loaded.
        public Object doInBackground(String[] params) {
            do {
                try {
                    // A fragment left meanwhile (rotated or closed) waits for nothing more.
                    if (!fragment.isAdded()) {
                        return null;
                    }
                    if (filterType.equalsIgnoreCase(fragment.getString(com.smart.iphone.gallary.R.string.title_photos))) {
                        if (LoadDataService.dataLoaded)
                            return null;
                    } else if (filterType.equalsIgnoreCase(fragment.getString(com.smart.iphone.gallary.R.string.title_video))) {
                        if (VideoDataService.loaded)
                            return null;
                    } else if (filterType.equalsIgnoreCase(fragment.getString(com.smart.iphone.gallary.R.string.title_all))) {
                        if (LoadDataService.dataLoaded && VideoDataService.loaded)
                            return null;
                    }
                    // continue in a do-while jumps to the always-true condition, so this simply
                    // polls again.
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (true);
        }

        /**
         * Runs on the main thread once the wait ends, including when the fragment detached
         * meanwhile.
         */
        public void onPostExecute(Object result) {

            progressBar.setVisibility(View.GONE);
            ArrayList<String> temp = new ArrayList<>();
            temp.addAll(LoadDataService.dateLabelImages.keySet());
            Log.d("listkeys -----> ", new com.google.gson.Gson().toJson(temp));
            // Iterating a copy of the keys lets empty days be removed from the map without
            // disturbing the loop.
            for (int i = 0; i < temp.size(); i++) {
                if (LoadDataService.dateLabelImages.get(temp.get(i)).size() == 0)
                    LoadDataService.dateLabelImages.remove(temp.get(i));
            }

            try {
                if (fragment.isAdded()) {
                    // The title checks here are case-sensitive, unlike the wait in doInBackground.
                    if (filterType.equals(fragment.getString(com.smart.iphone.gallary.R.string.title_photos))) {
                        loadPhotos();
                    } else if (filterType.equals(fragment.getString(com.smart.iphone.gallary.R.string.title_video))) {
                        loadVideos();
                    } else if (showLabels) {
                        if (filterType.equals(fragment.getString(com.smart.iphone.gallary.R.string.title_all))) {
                            loadAllCategories();
                        }
                    }
                    // The timeline shows the filter's date groups just sorted newest first; under
                    // All a day of both kinds gets a list of its own and the adapter orders the days.
                    LinkedHashMap<String, ArrayList<MediaItem>> days = new LinkedHashMap<>(filterType.equals(fragment.getString(com.smart.iphone.gallary.R.string.title_video)) ? VideoDataService.videosByDate : LoadDataService.dateLabelImages);
                    if (filterType.equals(fragment.getString(com.smart.iphone.gallary.R.string.title_all))) {
                        // merge keeps the video list itself for a day with no photos. For a day
                        // with both, it builds a new list of photos then videos, so the service
                        // lists are never changed. Example: photos {Today:[p1]} and videos
                        // {Today:[v1], May:[v2]} give days {Today:[p1,v1], May:[v2]}. New
                        // video-only days go after the photo days.
                        VideoDataService.videosByDate.forEach((day, videos) -> days.merge(day, videos, (photos, more) -> {
                            ArrayList<MediaItem> both = new ArrayList<>(photos);
                            both.addAll(more);
                            return both;
                        }));
                    }
                    recyclerView.setAdapter(new FolderSectionAdapter(getActivity(), days, fragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The services only start while the fragment is at least STARTED, so a detached or
            // stopped fragment never asks for its context here.
            if (fragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                fragment.getContext().startService(new Intent(getContext(), MomentDataService.class));
                fragment.getContext().startService(new Intent(getContext(), CameraDataService.class));
            }
        }
    }


}
