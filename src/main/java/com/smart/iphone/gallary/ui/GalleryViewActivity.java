package com.smart.iphone.gallary.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import ads.AdLoader;
import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.adapter.GalleryAdapter;
import app.gallery.listeners.GalleryBackClickListener;
import app.gallery.listeners.GalleryClickListener;
import app.gallery.listeners.GalleryMoreMenuListener;
import app.gallery.listeners.GalleryShareAllListener;
import app.gallery.listeners.GalleryToggleSelectListener;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;
import selection.SelectionState;

/**
 * Shows one photo album's items in a three-column grid, the photo twin of VideoViewActivity. A
 * long press starts selection (kept in GalleryState.selectedItems); the selection can be shared,
 * deleted, copied or moved to an album, or moved into GalleryState.externalPhotoDir.
 */
public class GalleryViewActivity extends AppCompatActivity implements ItemClickListener, ItemLongClickListener {
    /**
     * Shared and read by onCreate, so the caller sets it before starting this screen. Deletes and
     * moves change this same list.
     */
    public static ArrayList<MediaItem> mediaList;

    public GalleryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public TextView selectedCountText;
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public ImageView menuIcon;
    public ImageView selectIcon;
    public RelativeLayout headerLayout;
    public RelativeLayout selectLayout;
    public LinearLayout bottomSelectLayout;
    public LinearLayout selectAllLayout;
    public SelectionState selectionHelper;
    public boolean allSelected = false;
    public boolean isUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        selectionHelper = new SelectionState();
        // A drag after a long press selects or unselects every item of the reported range.
        selectionHelper.listener = (start, end, select) -> {
            for (int i = start; i <= end && i < adapter.items.size(); i++) {
                MediaItem item = adapter.items.get(i);
                if (select && !GalleryState.selectedItems.contains(item)) {
                    GalleryState.selectedItems.add(item);
                } else if (!select) {
                    GalleryState.selectedItems.remove(item);
                }
                adapter.notifyItemChanged(i);
            }
            updateSelectionCount(GalleryState.selectedItems.size());
        };

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_blue);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getIntent().getStringExtra("name"));
        subtitleView = toolbar.findViewById(R.id.toolbar_subtitle);
        subtitleView.setTextColor(Color.GRAY);
        countMedia();

        AdLoader.load(this, findViewById(R.id.banner_container), true);
        recyclerView = findViewById(R.id.All_folder_recyclerview);
        recyclerView.addOnItemTouchListener(selectionHelper);
        headerLayout = findViewById(R.id.rel_hader);
        selectedCountText = findViewById(R.id.txt_selcted_count);
        selectLayout = findViewById(R.id.layout_select);
        bottomSelectLayout = findViewById(R.id.layout_select_bottom);
        // Both selection bars stay hidden until a long press shows them.
        selectLayout.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);
        shareIcon = findViewById(R.id.txt_share);
        deleteIcon = findViewById(R.id.txt_delete);
        menuIcon = findViewById(R.id.txt_menu);
        selectIcon = findViewById(R.id.img_select);
        selectAllLayout = findViewById(R.id.layout_select_all);

        // The selection is shared by every grid, so a new screen starts with none.
        GalleryState.selectedItems = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new GalleryAdapter(this, mediaList, this, this);
        recyclerView.setAdapter(adapter);

        toolbar.setNavigationOnClickListener(new GalleryBackClickListener(this));
        selectAllLayout.setOnClickListener(new GalleryToggleSelectListener(this));
        shareIcon.setOnClickListener(new GalleryShareAllListener(this));
        menuIcon.setOnClickListener(new GalleryMoreMenuListener(this));
        deleteIcon.setOnClickListener(new GalleryClickListener(this));
    }

    /**
     * Opens the photo viewer on this album's list at the tapped position.
     */
    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        FullImageViewActivity.mediaList = mediaList;
        AppFlags.currentPath = "";
        AppFlags.isSelectionMode = false;
        Intent intent = new Intent(this, FullImageViewActivity.class);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1010);
    }

    /**
     * Anchors a drag selection at the long-pressed position.
     */
    @Override
    public void onItemLongClick(int position) {
        selectionHelper.active = true;
        selectionHelper.start = position;
        selectionHelper.end = position;
        selectionHelper.lastStart = position;
        selectionHelper.lastEnd = position;
    }

    /**
     * The label reads "SELECT ITEMS" for 0, "1 item" for 1 and "3 items" for 3; share and delete
     * show only with a selection. The radio shows all selected when every item is.
     */
    public void updateSelectionCount(int count) {
        if (count == 0) {
            selectedCountText.setText("SELECT ITEMS");
            deleteIcon.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        } else {
            selectedCountText.setText(count > 1 ? (count + " items") : (count + " item"));
            deleteIcon.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
        }
        allSelected = count != 0 && count == mediaList.size();
        selectIcon.setImageResource(allSelected ? R.drawable.radio_select : R.drawable.radio_unselect);
    }

    /**
     * Shows "2 images", "1 video", ... in the toolbar; images take precedence, as in the video
     * twin.
     */
    public void countMedia() {
        int imageCount = 0;
        int videoCount = 0;
        for (MediaItem item : mediaList) {
            if (item.type == 2) {
                videoCount++;
            } else {
                imageCount++;
            }
        }
        if (imageCount != 0) {
            subtitleView.setText(imageCount > 1 ? (imageCount + " images") : (imageCount + " image"));
        } else {
            subtitleView.setText(videoCount > 1 ? (videoCount + " videos") : (videoCount + " video"));
        }
        subtitleView.setVisibility(imageCount == 0 && videoCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaves selection mode: the selection is dropped and both bars are hidden.
     */
    public void exitSelection() {
        adapter.exitSelectionMode();
        allSelected = false;
        selectIcon.setImageResource(R.drawable.radio_unselect);
        selectLayout.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Drops the items whose file is gone (deleted or moved here or in a screen opened from here),
     * then redraws; an emptied album closes the screen.
     */
    public void refreshList() {
        for (int i = mediaList.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(mediaList.get(i).path) || !new File(mediaList.get(i).path).exists()) {
                mediaList.remove(i);
            }
        }
        countMedia();
        adapter.notifyDataSetChanged();
        if (mediaList.size() == 0) {
            finishWithResult();
        }
    }

    /**
     * Returns isUpdate to the caller (request 1010) so it can reload its albums.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode.
        if (selectLayout.getVisibility() == View.VISIBLE) {
            exitSelection();
        } else if (!GalleryState.isRunning && !GalleryState.isReady) {
            finishWithResult();
        } else {
            startActivityForResult(new Intent(this, ImageCopyPasteActivity.class), 1011);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: the lock set-up asked for by the more menu's move to secure came back; the move
        // goes on once the same gate as the menu's (security question and PIN stored) passes.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            GalleryState.isLocked = false;
            if (FavoritePrefs.getBooleanPref(getApplicationContext(), GalleryState.securityQuestionKey)
                    && FavoritePrefs.getStringPref(getApplicationContext(), "passwordpin") != null) {
                openSecureFolder();
            }
        }
        // 1010: the viewer; 1011: copy / move to an album. Either may have removed files.
        if ((requestCode == 1010 || requestCode == 1011) && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("isUpdate", false)) {
                isUpdated = true;
            }
            refreshList();
        }
    }

    /**
     * Moves the selection into the vault directory GalleryState.externalPhotoDir. With nothing
     * selected only a toast is shown.
     */
    public void openSecureFolder() {
        ArrayList<MediaItem> items = new ArrayList<>(GalleryState.selectedItems);
        if (items.size() == 0) {
            Toast.makeText(getApplicationContext(), "Please select at least one photo first!..",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(GalleryState.externalPhotoDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        new MoveFilesTask(items).execute();
    }

    /**
     * Moves each file into externalPhotoDir (rename, else copy and delete) and adds new file
     * name to original path to the map saved under "actualphotopathist", which the vault reads to
     * restore files. The moved items leave the media store and the lists on the main thread,
     * where the grids read those lists.
     */
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public ArrayList<MediaItem> items;
        public ArrayList<MediaItem> moved = new ArrayList<>();
        public ArrayList<Long> movedTimes = new ArrayList<>();
        public Gson gson = new Gson();

        public MoveFilesTask(ArrayList<MediaItem> items) {
            this.items = items;
            progressDialog = new ProgressDialog(GalleryViewActivity.this);
        }

        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            String json = FavoritePrefs.getStringPref(GalleryViewActivity.this, "actualphotopathist");
            HashMap<String, String> map = null;
            if (!TextUtils.isEmpty(json)) {
                map = gson.fromJson(json, new GalleryMapToken(this).getType());
            }
            if (map == null) {
                map = new HashMap<>();
            }
            for (MediaItem item : items) {
                File source = new File(item.path);
                long modified = source.lastModified();
                File target = new File(GalleryState.externalPhotoDir + source.getName());
                if (!source.renameTo(target)) {
                    try {
                        FileUtils.copyFile(source, target);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    source.delete();
                }
                map.put(target.getName(), source.getAbsolutePath());
                moved.add(item);
                movedTimes.add(modified);
            }
            FavoritePrefs.putStringPref(GalleryViewActivity.this, "actualphotopathist",
                    gson.toJson(map, new GalleryMapToken(this).getType()));
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            for (int i = 0; i < moved.size(); i++) {
                forget(moved.get(i), moved.get(i).path, movedTimes.get(i));
            }
            isUpdated = true;
            mediaList.removeAll(moved);
            exitSelection();
            refreshList();
        }
    }

    /**
     * Drops a file that left this album from the media store and the loaded lists. modified is
     * its time before it left, the key of the services' date groups.
     */
    public void forget(MediaItem item, String path, long modified) {
        Uri table = item.type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        if (item.type == 2) {
            VideoDataService.removeVideo(modified, item);
        } else {
            LoadDataService.removeImage(modified, item);
        }
    }

    /**
     * Asks in a bottom dialog; on confirm each selected file is deleted and dropped from the
     * media store, the loaded lists and this album. A failed delete shows a toast and the loop
     * goes on.
     */
    public void showDeleteDialog(View view) {
        ArrayList<MediaItem> selected = new ArrayList<>(GalleryState.selectedItems);
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView btnDone = dialog.findViewById(R.id.btnAllow);
        TextView btnCancel = dialog.findViewById(R.id.btnNotNow);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnDone.setOnClickListener(v -> {
            dialog.dismiss();
            for (MediaItem item : selected) {
                File file = new File(item.path);
                // Read before the delete: a missing file reports 0, and the services key their
                // date groups by this time.
                long modified = file.lastModified();
                if (file.delete()) {
                    isUpdated = true;
                    AppFlags.isSelectionMode = true;
                    forget(item, file.getPath(), modified);
                    mediaList.remove(item);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(this, "File can not be deleted! Please try again later!",
                            Toast.LENGTH_SHORT).show();
                }
            }
            exitSelection();
            refreshList();
        });
        dialog.show();
    }
}
