/*
 * Shows the hidden media folder as a three-column grid and drives selecting, hiding and
 * full-screen viewing of its files. onResume builds a new HiddenPhotosAdapter over allItems and
 * starts LoadMediaTask, which scans the folder off the UI thread, sorts the files into images and
 * videos, then fills the three lists and redraws the grid. The adapter and RangeSelectionListener
 * reach the fragment through the static adapter and instance fields, so onCreateView must run
 * before onResume and before any callback. Selection state lives in the adapter's selectedPhotos
 * and selectedIds.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import listeners.ItemCountListener;
import listener.ItemLongClickListener;
import model.MediaItem;
import selection.SelectionState;
import app.gallery.AppFlags;
import app.gallery.GalleryState;
import app.gallery.PlatformPrefs;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoListFragment extends Fragment implements
        ItemCountListener, ItemLongClickListener, ItemClickListener {

    /**
     * A three-column grid built in onCreateView and attached to recyclerView in onResume.
     */
    public GridLayoutManager layoutManager;

    public View rootView;

    /**
     * Touch listener on the recycler that tracks drag ranges and reports them to
     * RangeSelectionListener.
     */
    public SelectionState selectionState;

    public ProgressBar progressBar;

    /**
     * Every loaded file, plus one placeholder at index 3 when there are 4 to 19 files; the adapter
     * holds this same list object.
     */
    public ArrayList<MediaItem> allItems;

    /**
     * Files with a known video extension, type 2, in folder order.
     */
    public ArrayList<MediaItem> videoItems;

    /**
     * Every other file, type 1, in folder order.
     */
    public ArrayList<MediaItem> imageItems;

    public RecyclerView recyclerView;

    public TextView messageText;

    public ImageView noMediaImage;

    /**
     * Static so RangeSelectionListener can reach it. onResume replaces it each time it runs.
     */
    public static HiddenPhotosAdapter adapter;

    public TextView selectionCountText;

    public ImageView selectAllRadio;

    /**
     * Set by updateSelectionCount when the count equals the size of allItems.
     */
    public boolean allSelected = false;

    /**
     * Set in onCreateView; updateSelectionCount reads allItems through it.
     */
    public static PhotoListFragment instance;

    /**
     * Reads the files into its own lists off the UI thread, then refills the three lists from
     * them and hands allItems to the adapter on the UI thread.
     */
    public class LoadMediaTask extends AsyncTask<Void, Void, Void> {

        // The adapter and the clicks read the fragment's lists on the UI thread, so those lists
        // are cleared and reused only there, in onPostExecute.
        ArrayList<MediaItem> loadedItems = new ArrayList<>();
        ArrayList<MediaItem> loadedVideos = new ArrayList<>();
        ArrayList<MediaItem> loadedImages = new ArrayList<>();

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stays visible until onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... param) {
            new MediaListTypeToken(this);
            // listFiles returns null when the folder is missing or can't be read, and then all
            // three lists end up empty.
            File[] listFiles = new File(GalleryState.externalPhotoDir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    MediaItem item = new MediaItem();
                    item.path = file.getPath();
                    item.name = file.getName();
                    String name = file.getName();
                    // Takes the text after the last dot, so "clip.MP4" gives "MP4", which matches
                    // mp4 case-insensitively; a name with no dot gives lastIndexOf -1, so the
                    // whole name is compared.
                    String extension = name.substring(name.lastIndexOf(".") + 1);
                    ArrayList<MediaItem> targetList;
                    if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") ||
                            extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("avi")) {
                        item.type = 2;
                        String path = file.getPath();
                        // Kept when the file has no duration metadata or when reading it throws.
                        String duration = "00:00";
                        try {

                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            if (!TextUtils.isEmpty(path)) {
                                mediaMetadataRetriever.setDataSource(getActivity(), Uri.parse(path));
                            }
                            // The duration is in milliseconds, and dividing by 1000 gives
                            // whole seconds. For example, 3725000 ms is 3725 s, shown as
                            // "1:02:05", and 95000 ms is shown as "01:35".
                            String metaData = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (!TextUtils.isEmpty(metaData)) {
                                long totalSeconds = Long.parseLong(metaData) / 1000;
                                mediaMetadataRetriever.release();
                                long seconds = totalSeconds % 60;
                                long minutes = (totalSeconds / 60) % 60;
                                long hours = (totalSeconds / 3600) % 24;
                                // Hours appear only when nonzero; then minutes and seconds are
                                // zero-padded but hours are not.
                                if (hours != 0) {
                                    duration = String.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
                                } else {
                                    duration = String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.duration = duration;
                        targetList = loadedVideos;
                    } else {
                        item.type = 1;
                        targetList = loadedImages;
                    }
                    targetList.add(item);
                    // Each item goes into its type list and also into loadedItems, so loadedItems
                    // keeps folder order across both types.
                    loadedItems.add(item);
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The lists are cleared and refilled in place rather than replaced, so anything
            // holding these list objects sees the new contents.
            allItems.clear();
            allItems.addAll(loadedItems);
            videoItems.clear();
            videoItems.addAll(loadedVideos);
            imageItems.clear();
            imageItems.addAll(loadedImages);
            progressBar.setVisibility(View.GONE);
            if (allItems != null && allItems.size() > 0) {
                // Short lists get a placeholder entry inserted at position 3
                if (allItems.size() < 20) {
                    if (allItems.size() >= 4) {
                        // For example, 5 files give 6 entries, with the placeholder at index 3 and
                        // the fourth file moved to index 4; 3 files, or 20 and more, get no
                        // placeholder.
                        MediaItem emptyItem = new MediaItem();
                        // itemType 2 marks the placeholder, which selectAll and
                        // RangeSelectionListener skip; it is a separate field from type.
                        emptyItem.itemType = 2;
                        allItems.add(3, emptyItem);
                    }

                }

                // The adapter gets the same list object, so adapter positions match allItems
                // positions, which onItemClick relies on.
                adapter.photos = allItems;
                adapter.notifyDataSetChanged();

                noMediaImage.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);

            } else {

                // An empty folder shows the no-media image and message in place of the grid.
                noMediaImage.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Entering and leaving selection mode both clear the selected items and ids and redraw every
     * cell; with no adapter yet, nothing happens.
     */
    public void setSelectMode(boolean selectMode) {
        if (adapter != null) {
            adapter.inSelectionMode = selectMode;
            adapter.selectedPhotos.clear();
            adapter.selectedIds.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the GalleryState pause and cancel flags, then starts MoveFilesTask with the live
     * selectedPhotos list. With nothing selected, it shows a toast instead.
     */
    public void hideSelected() {
        if (adapter != null) {
            try {
                if (adapter.selectedPhotos.size() > 0) {
                    GalleryState.isPaused = true;
                    GalleryState.isCancelled = true;
                    // MoveFilesTask is an inner class of the adapter, so it is created through the
                    // adapter instance and run on GalleryState's shared executor.
                    adapter.new MoveFilesTask(adapter, adapter.selectedPhotos).executeOnExecutor(GalleryState.getExecutor(), new Void[0]);
                } else {
                    Toast.makeText(adapter.activity, "Select photo", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not a task was started, and also after a caught exception.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Starts a new range at position: start, end and anchor all equal position.
        selectionState.active = true;
        selectionState.lastStart = position;

        selectionState.start = position;
        selectionState.end = position;
        selectionState.lastEnd = position;
    }

    /**
     * Afterwards selectedPhotos holds every entry of photos but the placeholder, and selectedIds
     * holds 0 through size-1.
     */
    public void selectAll() {
        if (adapter != null) {
            adapter.selectedPhotos.clear();
            adapter.selectedPhotos.addAll(adapter.photos);
            adapter.selectedPhotos.removeIf(item -> item.itemType == 2);
            // Indices are added on top of whatever selectedIds already holds, and they include the
            // placeholder's index.
            for (int i = 0; i < adapter.photos.size(); i++) {
                adapter.selectedIds.add(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For example, 0 shows "SELECT ITEMS", 1 shows "1 item" and 3 shows "3 items".
     */
    public void updateSelectionCount(int count) {
        if (count == 0) {
            selectionCountText.setText("SELECT ITEMS");
        } else {
            selectionCountText.setText("" + count + ((count > 1) ? " items" : " item"));
        }

        // The select-all radio is filled only when count equals the full size of allItems, which
        // counts the placeholder entry when there is one.
        if (count == PhotoListFragment.instance.allItems.size()) {
            selectAllRadio.setImageResource(com.smart.iphone.gallary.R.drawable.radio_select);
            allSelected = true;
        } else {
            allSelected = false;
            selectAllRadio.setImageResource(com.smart.iphone.gallary.R.drawable.radio_unselect);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PlatformPrefs.getPlatformId(getActivity());
        // The image and video lists are made once per fragment instance, while allItems is made
        // again with each view.
        imageItems = new ArrayList<>();
        videoItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(com.smart.iphone.gallary.R.layout.hide_photolist_fragment, viewGroup, false);
        // Each view gets a fresh SelectionState, whose listener is the shared
        // RangeSelectionListener acting on the static adapter.
        selectionState = new SelectionState();
        selectionState.listener = RangeSelectionListener.INSTANCE;
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        instance = this;
        allItems = new ArrayList<>();

        noMediaImage = rootView.findViewById(com.smart.iphone.gallary.R.id.img_nomedia);
        messageText = rootView.findViewById(com.smart.iphone.gallary.R.id.txt_msg);

        recyclerView = rootView.findViewById(com.smart.iphone.gallary.R.id.recyclerView_displayhidephotos);
        // Registered as an item touch listener, so drags over the grid reach SelectionState, which
        // onItemLongClick arms.
        recyclerView.addOnItemTouchListener(selectionState);
        progressBar = rootView.findViewById(com.smart.iphone.gallary.R.id.pb_loading);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        allItems = new ArrayList<>();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception during setup is caught and dropped, leaving the grid as it was.
        try {

            // A new adapter is built on every resume over the current allItems, with this fragment
            // passed in for its listener roles, and it replaces the static reference.
            adapter = new HiddenPhotosAdapter(getActivity(), allItems, this, this, this);
            // host gives the adapter a way back to this fragment.
            adapter.host = new HiddenPhotosFragmentHost() {
                @Override
                public PhotoListFragment getFragment() {
                    return PhotoListFragment.this;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.notifyDataSetChanged();
            Log.e("TAG", "initView: ");
            // Every resume, including a return from a viewer, scans the folder again.
            new LoadMediaTask().executeOnExecutor(GalleryState.getExecutor(), new Void[0]);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(int position) {
        int index;
        // position indexes allItems, so it counts the placeholder when one is present.
        MediaItem mediaItem = allItems.get(position);
        AppFlags.currentPath = "";
        AppFlags.isSelectionMode = false;
        int type = mediaItem.type;
        Intent intent;
        if (type == 1) {
            // The viewer pages through only images or only videos, so the index is looked up in
            // that list; for example, with allItems [img0, img1, vid0, placeholder, img2], tapping
            // position 4 opens image index 2.
            if (imageItems.contains(mediaItem)) {
                index = imageItems.indexOf(mediaItem);
            } else {
                // Falls back to the first image when the entry is not found in imageItems.
                index = 0;
            }
            // The list goes to the viewer through a static field; only the index travels in the
            // intent, as the position extra.
            PrivateFullImageViewActivity.photoList = imageItems;
            intent = new Intent(getContext(), PrivateFullImageViewActivity.class);
        } else if (type != 2) {
            return;
        } else {
            if (videoItems.contains(mediaItem)) {
                index = videoItems.indexOf(mediaItem);
            } else {
                index = 0;
            }
            VideoFullImageViewActivity.mediaItems = videoItems;
            intent = new Intent(getContext(), VideoFullImageViewActivity.class);
        }
        intent.putExtra("position", index);
        startActivity(intent);
    }
}
