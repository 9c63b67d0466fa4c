package com.smart.iphone.gallary.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.albums.AlbumFragment;
import app.albums.ExitDialogFragment;
import app.albums.FragmentVideoList;
import app.albums.PhotosFragment;
import app.albums.SettingsFragment;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.SortPrefs;
import app.gallery.adapter.FolderAdapter;
import app.gallery.listeners.DeleteConfirmClickListener;
import app.gallery.listeners.HomeCheckListener;
import app.gallery.listeners.HomeClickListener;
import app.gallery.listeners.HomeDismissListener;
import app.gallery.listeners.HomeLayoutClickListener;
import app.gallery.listeners.HomeMenuClickListener;
import app.gallery.listeners.HomeSelectedOptionListener;
import app.gallery.listeners.HomeShareSelectedListener;
import app.gallery.listeners.HomeSizeCheckListener;
import app.gallery.listeners.HomeSortAscendingListener;
import app.gallery.listeners.HomeSortDescendingListener;
import app.gallery.listeners.HomeSortLastModifiedListener;
import app.gallery.listeners.HomeSortMenuFirstListener;
import app.gallery.listeners.HomeSortMenuFourthListener;
import app.gallery.listeners.HomeSortMenuSecondListener;
import app.gallery.listeners.HomeSortMenuThirdListener;
import folders.VideoFolder;
import model.MediaItem;

/**
 * Main screen: four tabs (Photos, Albums, Videos, Settings), the selection bars of the media tabs,
 * and the options menu that sorts and lays out the album grid. Back shows the exit sheet.
 */
public class HomeActivity extends AppCompatActivity {
    public boolean isAllSelected = false;
    /** Top bar of selection mode: count, select all, cancel. */
    public View selectionBar;
    /** Bottom bar of selection mode: share, delete, more. */
    public View bottomSelectLayout;
    public View tabsLayout;
    public TextView selectedCountText;
    public ImageView selectIcon;
    public TextView selectButton;
    public TextView optionsButton;

    public PhotosFragment photosFragment;
    public AlbumFragment albumFragment;
    public FragmentVideoList videoFragment;
    public SettingsFragment settingsFragment;
    public Fragment[] tabs;
    public TextView[] tabButtons;
    public int currentTab;

    public PopupWindow sortMenu;
    /** The sort or layout dialog opened from the options menu. */
    public Dialog optionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        selectionBar = findViewById(R.id.layout_select);
        bottomSelectLayout = findViewById(R.id.layout_select_bottom);
        tabsLayout = findViewById(R.id.layout_tabs);
        selectedCountText = findViewById(R.id.txt_selcted_count);
        selectIcon = findViewById(R.id.img_select);
        selectButton = findViewById(R.id.txt_select);
        optionsButton = findViewById(R.id.txt_options);
        tabButtons = new TextView[]{findViewById(R.id.tab_photos), findViewById(R.id.tab_albums),
                findViewById(R.id.tab_videos), findViewById(R.id.tab_settings)};

        // The data services fill the lists the media tabs wait for.
        startService(new Intent(this, LoadDataService.class));
        startService(new Intent(this, VideoDataService.class));

        // Photos is added first: its onCreate sets the filter the album list waits on.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        photosFragment = (PhotosFragment) addTab(transaction, "photos", new PhotosFragment());
        albumFragment = (AlbumFragment) addTab(transaction, "albums", new AlbumFragment());
        videoFragment = (FragmentVideoList) addTab(transaction, "videos", new FragmentVideoList());
        settingsFragment = (SettingsFragment) addTab(transaction, "settings", new SettingsFragment());
        transaction.commitNow();
        tabs = new Fragment[]{photosFragment, albumFragment, videoFragment, settingsFragment};
        setClickListeners();
        selectTab(0);
    }

    /**
     * Adds the fragment under the tag, or returns the one the system restored under it.
     */
    public Fragment addTab(FragmentTransaction transaction, String tag, Fragment fragment) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null) {
            return restored;
        }
        transaction.add(R.id.home_content, fragment, tag);
        return fragment;
    }

    public void setClickListeners() {
        optionsButton.setOnClickListener(new HomeClickListener(this));
        selectButton.setOnClickListener(new HomeSelectedOptionListener(this));
        findViewById(R.id.txt_cancel).setOnClickListener(v -> clearSelection());
        findViewById(R.id.layout_select_all).setOnClickListener(v -> selectAll());
        findViewById(R.id.txt_share).setOnClickListener(new HomeShareSelectedListener(this));
        findViewById(R.id.txt_delete).setOnClickListener(new DeleteConfirmClickListener(this));
        findViewById(R.id.txt_menu).setOnClickListener(new HomeMenuClickListener(this));
        for (int i = 0; i < tabButtons.length; i++) {
            final int index = i;
            tabButtons[i].setOnClickListener(v -> selectTab(index));
        }
    }

    /**
     * Shows one tab and hides the others; a running selection ends first.
     */
    public void selectTab(int index) {
        if (selectionBar.getVisibility() == View.VISIBLE) {
            clearSelection();
        }
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            tabButtons[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.black : R.color.md_grey_400));
        }
        transaction.commit();
        getSupportActionBar().setTitle(tabButtons[index].getText());
        // Selecting and the options menu belong to the media tabs.
        int visibility = index == 3 ? View.GONE : View.VISIBLE;
        selectButton.setVisibility(visibility);
        optionsButton.setVisibility(visibility);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_sort is handled by the shown tab's fragment, menu_filter here for every tab.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            selectFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (selectionBar.getVisibility() == View.VISIBLE) {
            clearSelection();
        } else {
            new ExitDialogFragment(this).show(getSupportFragmentManager(), "exit");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // The share of the selection is over.
            clearSelection();
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The lock was just set up: its flag is used up and the selection goes to the vault.
            GalleryState.isLocked = false;
            moveToSecure();
        } else if ((requestCode == 1010 || requestCode == 1011) && resultCode == RESULT_OK && data != null && data.getBooleanExtra("isUpdate", false)) {
            new RefreshTask(null).executeOnExecutor(GalleryState.getExecutor());
        }
    }

    /**
     * The folder adapter of the shown tab: videos on the Videos tab, albums otherwise.
     */
    public FolderAdapter currentFolderAdapter() {
        return currentTab == 2 ? FragmentVideoList.adapter : AlbumFragment.adapter;
    }

    /**
     * The items the Photos tab lists under its filter.
     */
    public ArrayList<MediaItem> shownPhotos() {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (!PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_video))) {
            items.addAll(LoadDataService.allImages);
        }
        if (!PhotosFragment.filterType.equalsIgnoreCase(getString(R.string.title_photos))) {
            items.addAll(VideoDataService.allVideos);
        }
        return items;
    }

    public void refreshPhotoGrid() {
        if (photosFragment.recyclerView != null && photosFragment.recyclerView.getAdapter() != null) {
            photosFragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void showSelectionMode() {
        selectionBar.setVisibility(View.VISIBLE);
        bottomSelectLayout.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
    }

    /**
     * Starts selection mode on the shown tab with nothing selected.
     */
    public void showSelectedOptions() {
        if (currentTab == 0) {
            GalleryState.selectedItems = new ArrayList<>();
            GalleryState.isSorted = true;
            showSelectionMode();
            updateSelectionCount(0);
            refreshPhotoGrid();
        } else {
            FolderAdapter adapter = currentFolderAdapter();
            if (adapter == null) {
                return;
            }
            GalleryState.albums = new ArrayList<>();
            GalleryState.isScanning = true;
            showSelectionMode();
            updateFolderSelectionCount(adapter.folders.size());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends selection mode on every tab.
     */
    public void clearSelection() {
        GalleryState.isSorted = false;
        GalleryState.selectedItems = new ArrayList<>();
        if (AlbumFragment.adapter != null) {
            AlbumFragment.adapter.exitSelectionMode();
        }
        if (FragmentVideoList.adapter != null) {
            FragmentVideoList.adapter.exitSelectionMode();
        }
        refreshPhotoGrid();
        showSelectedCount(0, false);
        selectionBar.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Selects every item of the shown tab, or none when all are selected already.
     */
    public void selectAll() {
        if (GalleryState.isScanning) {
            FolderAdapter adapter = currentFolderAdapter();
            if (adapter == null) {
                return;
            }
            if (isAllSelected) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        } else {
            GalleryState.selectedItems = isAllSelected ? new ArrayList<>() : shownPhotos();
            updateSelectionCount(GalleryState.selectedItems.size());
            refreshPhotoGrid();
        }
    }

    /**
     * Count of selected photos and videos of the Photos tab.
     */
    public void updateSelectionCount(int count) {
        showSelectedCount(count, count != 0 && count == shownPhotos().size());
    }

    /**
     * Count of selected folders, out of the shown tab's total.
     */
    public void updateFolderSelectionCount(int total) {
        int count = GalleryState.albums.size();
        showSelectedCount(count, count != 0 && count == total);
    }

    public void showSelectedCount(int count, boolean allSelected) {
        selectedCountText.setText(count == 0 ? "SELECT ITEMS" : count > 1 ? count + " items" : count + " item");
        isAllSelected = allSelected;
        selectIcon.setImageResource(allSelected ? R.drawable.radio_select : R.drawable.radio_unselect);
    }

    /**
     * The selected media: the selected photos, or every item of the selected folders.
     */
    public ArrayList<MediaItem> selectedMedia() {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (GalleryState.isScanning) {
            for (VideoFolder folder : GalleryState.albums) {
                items.addAll(folder.mediaItems);
            }
        } else {
            items.addAll(GalleryState.selectedItems);
        }
        return items;
    }

    /**
     * Hands the selection to the album picker, as the folder screen does: a copy through
     * pendingTasks and isRunning, a move through completedTasks and isReady. Nothing selected,
     * nothing happens.
     */
    public void copyOrMoveSelection(boolean move) {
        ArrayList<MediaItem> items = selectedMedia();
        if (items.isEmpty()) {
            return;
        }
        if (move) {
            GalleryState.completedTasks = items;
            GalleryState.isReady = true;
        } else {
            GalleryState.pendingTasks = items;
            GalleryState.isRunning = true;
        }
        startActivityForResult(new Intent(this, ImageCopyPasteActivity.class), 1011);
        clearSelection();
    }

    /**
     * Moves the selection into the vault folder.
     */
    public void moveToSecure() {
        ArrayList<MediaItem> items = selectedMedia();
        if (items.isEmpty()) {
            Toast.makeText(this, "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
            return;
        }
        new File(GalleryState.externalPhotoDir).mkdirs();
        new MoveFilesTask(items).executeOnExecutor(GalleryState.getExecutor());
    }

    /**
     * Options menu of the toolbar: sort by, order, layout of the album grid, and the moments screen.
     */
    public void showSortMenu(View view) {
        View menu = getLayoutInflater().inflate(R.layout.popup_sort_menu, null);
        menu.findViewById(R.id.txt_sort_by).setOnClickListener(new HomeSortMenuFirstListener(this));
        menu.findViewById(R.id.txt_sort_order).setOnClickListener(new HomeSortMenuSecondListener(this));
        menu.findViewById(R.id.txt_layout).setOnClickListener(new HomeSortMenuThirdListener(this));
        menu.findViewById(R.id.txt_moments).setOnClickListener(new HomeSortMenuFourthListener(this));
        sortMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sortMenu.showAsDropDown(view);
    }

    public void onSortByClick(View view) {
        sortMenu.dismiss();
        String sortType = SortPrefs.getSortType(this);
        RadioGroup choices = new RadioGroup(this);
        addChoice(choices, R.string.title_name, sortType, new HomeCheckListener(this));
        addChoice(choices, R.string.title_size, sortType, new HomeSizeCheckListener(this));
        addChoice(choices, R.string.title_last_modified, sortType, new HomeSortLastModifiedListener(this));
        showOptionDialog("Sort by", choices);
    }

    public void onSortOrderClick(View view) {
        sortMenu.dismiss();
        String order = SortPrefs.getSortOrder(this);
        RadioGroup choices = new RadioGroup(this);
        addChoice(choices, R.string.title_ascending, order, new HomeSortAscendingListener(this));
        addChoice(choices, R.string.title_descending, order, new HomeSortDescendingListener(this));
        showOptionDialog("Order", choices);
    }

    public void onLayoutClick(View view) {
        sortMenu.dismiss();
        selectLayout();
    }

    public void onMomentsClick(View view) {
        sortMenu.dismiss();
        startActivity(new Intent(this, MomentDataActivity.class));
    }

    /**
     * Offers 2, 3 or 4 columns for the album grid, the current one checked.
     */
    public void selectLayout() {
        int gridSize = getSharedPreferences("ConnectPreferences", MODE_PRIVATE).getInt("pref_grid_size1", 2);
        RadioGroup choices = new RadioGroup(this);
        for (int columns = 2; columns <= 4; columns++) {
            RadioButton choice = new RadioButton(this);
            choice.setText(columns + " columns");
            choice.setTag(columns);
            choices.addView(choice);
            choice.setChecked(columns == gridSize);
            choice.setOnClickListener(new HomeLayoutClickListener(this));
        }
        showOptionDialog("Layout", choices);
    }

    /**
     * Offers Photos, Video or All, the stored one checked; a choice is saved, becomes the filter
     * and the tabs reload with it.
     */
    public void selectFilter() {
        String filter = SortPrefs.getFilterBy(this);
        RadioGroup choices = new RadioGroup(this);
        for (int title : new int[]{R.string.title_photos, R.string.title_video, R.string.title_all}) {
            addChoice(choices, title, filter, (choice, checked) -> {
                if (checked) {
                    SortPrefs.setFilterBy(this, getString(title));
                    PhotosFragment.filterType = getString(title);
                    new RefreshTask(optionDialog).executeOnExecutor(GalleryState.getExecutor());
                }
            });
        }
        showOptionDialog("Filter", choices);
    }

    /**
     * A column choice of the layout dialog: saved, then shown.
     */
    public void onLayoutChoiceClick(View view) {
        SortPrefs.setGridSize(this, (Integer) view.getTag());
        applyAlbumOptions();
    }

    /**
     * Adds a choice to the dialog; it starts checked when it is the stored value, before its
     * listener is set, so showing the dialog saves nothing.
     */
    public void addChoice(RadioGroup choices, int title, String current, CompoundButton.OnCheckedChangeListener listener) {
        RadioButton choice = new RadioButton(this);
        choice.setText(title);
        choices.addView(choice);
        choice.setChecked(getString(title).equals(current));
        choice.setOnCheckedChangeListener(listener);
    }

    public void showOptionDialog(String title, View choices) {
        optionDialog = new AlertDialog.Builder(this).setTitle(title).setView(choices)
                .setNegativeButton("Cancel", new HomeDismissListener(this)).show();
    }

    /**
     * Closes the option dialog and rebuilds the album grid with the saved sort and grid size.
     */
    public void applyAlbumOptions() {
        if (optionDialog != null) {
            optionDialog.dismiss();
        }
        if (albumFragment.isAdded()) {
            albumFragment.reloadSettings();
        }
    }

    /**
     * After files changed: ends the selection, then reloads the tabs once the data services have
     * their lists. The dialog given, if any, is closed when the tabs reload.
     */
    public class RefreshTask extends AsyncTask<String, Void, String> {
        public final Dialog dialog;

        public RefreshTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            clearSelection();
        }

        @Override
        public String doInBackground(String... params) {
            while (!LoadDataService.dataLoaded || !VideoDataService.loaded) {
                SystemClock.sleep(50);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (albumFragment.isAdded()) {
                albumFragment.new LoadBucketsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (FragmentVideoList.adapter != null) {
                FragmentVideoList.adapter.folders.clear();
                FragmentVideoList.adapter.folders.addAll(FragmentVideoList.allVideos);
                FragmentVideoList.adapter.notifyDataSetChanged();
            }
            if (photosFragment.isAdded()) {
                photosFragment.new LoadTask(photosFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Moves files into GalleryState.externalPhotoDir and drops their MediaStore rows. Each new file
     * name is recorded with its original path under "actualphotopathist", next to the ones recorded
     * before.
     */
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {
        public final ArrayList<MediaItem> items;
        public final ArrayList<MediaItem> moved = new ArrayList<>();
        /** lastModified of each moved file, read before the move; the services find the item by it. */
        public final ArrayList<Long> timestamps = new ArrayList<>();
        public final ProgressDialog progressDialog;

        public MoveFilesTask(ArrayList<MediaItem> items) {
            this.items = items;
            progressDialog = new ProgressDialog(HomeActivity.this);
        }

        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            Gson gson = new Gson();
            Type type = new HomeMapToken(this).getType();
            HashMap<String, String> originalPaths = null;
            String saved = FavoritePrefs.getStringPref(HomeActivity.this, "actualphotopathist");
            if (saved != null) {
                originalPaths = gson.fromJson(saved, type);
            }
            if (originalPaths == null) {
                originalPaths = new HashMap<>();
            }
            for (MediaItem item : items) {
                File source = new File(item.path);
                long lastModified = source.lastModified();
                File target = new File(GalleryState.externalPhotoDir + source.getName());
                // A hidden file of the same name is kept: the new one gets the time as a prefix.
                if (target.exists()) {
                    target = new File(GalleryState.externalPhotoDir + System.currentTimeMillis() + source.getName());
                }
                try {
                    // Renames, or copies and deletes across volumes.
                    FileUtils.moveFile(source, target);
                    originalPaths.put(target.getName(), source.getAbsolutePath());
                    moved.add(item);
                    timestamps.add(lastModified);
                    Uri table = item.type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{source.getPath()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FavoritePrefs.putStringPref(HomeActivity.this, "actualphotopathist", gson.toJson(originalPaths, type));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            for (int i = 0; i < moved.size(); i++) {
                if (moved.get(i).type == 2) {
                    VideoDataService.removeVideo(timestamps.get(i), moved.get(i));
                } else {
                    LoadDataService.removeImage(timestamps.get(i), moved.get(i));
                }
            }
            new RefreshTask(progressDialog).executeOnExecutor(GalleryState.getExecutor());
        }
    }
}
