/*
 * Shows the media items of one folder, held in the static videoList, in a three-column grid and
 * lets the user open one full-screen, select several by long-press and drag, delete them, or move
 * them into GalleryState.externalPhotoDir. Selection lives in the adapter's selected positions and
 * selectedItems; SelectionState reports dragged ranges to a listener that updates both and the
 * count bar. Moving is chained: a 1002 result starts WaitForFlagTask, which on completion calls
 * moveSelectedFiles, whose MoveFilesTask moves the files off the main thread and records where
 * they came from. Whenever the list empties, the activity finishes and returns the isUpdate flag.
 */
package com.smart.iphone.gallary.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.VideoAdapter;

import ads.AdLoader;

import folders.VideoFolder;

import listener.ItemClickListener;
import listener.ItemLongClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.VideoDataService;

import app.albums.LocationFragment;
import app.albums.PhotosFragment;
import app.albums.FragmentVideoList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.gallery.listeners.MoreMenuClickListener;
import app.gallery.listeners.VideoBackClickListener;
import app.gallery.listeners.VideoClickListener;
import app.gallery.listeners.VideoShareAllListener;
import app.gallery.listeners.VideoToggleSelectListener;

import model.MediaItem;

import selection.SelectionState;

import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.PlatformPrefs;

public class VideoViewActivity extends AppCompatActivity implements ItemClickListener, ItemLongClickListener {
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public FrameLayout bannerContainer;
    public ImageView menuIcon;
    public TextView selectedCountText;
    public RecyclerView recyclerView;

    public RelativeLayout headerLayout;
    public LinearLayout selectAllLayout;
    /**
     * Mirrors whether every item is selected; updateSelectionCount sets it by comparing the
     * selected count with videoList's size.
     */
    public boolean allSelected = false;

    /**
     * Returned to the caller as the isUpdate extra when this screen finishes; set after a delete
     * or a move, or copied from the viewer's result.
     */
    public boolean isUpdated = false;

    /**
     * Static so a caller can fill it before the activity starts; onItemClick hands this same list
     * object to VideoFullImageViewActivity, so changes the viewer makes to it are seen here.
     */
    public static ArrayList<MediaItem> videoList;

    public Toolbar toolbar;
    /**
     * Both counts are rewritten on a background thread by CountMediaTask and read in its
     * onPostExecute.
     */
    public int imageCount = 0;
    public int videoCount = 0;
    public TextView subtitleView;
    public ImageView selectIcon;
    public VideoAdapter adapter;
    public LinearLayout bottomSelectLayout;
    public RelativeLayout selectLayout;
    public SelectionState selectionHelper;

    static {
        new Gson();
    }

    public VideoViewActivity() {
        new TypeToken<List<MediaItem>>() {
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        PlatformPrefs.getPlatformId(this);

        selectionHelper = new SelectionState();
        // Receives an inclusive range and whether to select it. Dragging over positions 2 to 5
        // with select true adds 2, 3, 4 and 5 to selected and their items to selectedItems,
        // skipping items already present so none is listed twice; with select false the same
        // positions and items are dropped. A null item changes only the position set.
        selectionHelper.listener = (start, last, select) -> {
            int clickedPos = -1;

            for (int i = start; i <= last; i++) {
                if (i == clickedPos) {
                    continue;
                }

                if (select) {
                    adapter.selected.add(i);
                    if (adapter.items.get(i) != null) {
                        if (!adapter.selectedItems.contains(adapter.items.get(i))) {
                            adapter.selectedItems.add(adapter.items.get(i));
                        }

                    }

                } else {

                    adapter.selected.remove(i);
                    if (adapter.items.get(i) != null) {
                        adapter.selectedItems.remove(adapter.items.get(i));
                    }

                }
                // Each touched cell is redrawn so its check mark follows the drag.
                adapter.notifyItemChanged(i);
            }
            ((VideoViewActivity) adapter.activity).updateSelectionCount(adapter.selectedItems.size());
        };


        // Views
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // The folder name comes from the name extra; if it is missing, StringBuilder appends the
        // text null.
        title.setText(new StringBuilder().append("").append(getIntent().getStringExtra("name")).toString());
        subtitleView = toolbar.findViewById(R.id.toolbar_subtitle);
        // Starts the asynchronous count; subtitleView is assigned just above because the task's
        // onPostExecute writes to it.
        countMedia();
        toolbar.setNavigationIcon(null);
        toolbar.setSubtitleTextColor(Color.GRAY);
        recyclerView = findViewById(R.id.All_folder_recyclerview);


        bannerContainer = findViewById(R.id.banner_container);
        AdLoader.load(this, bannerContainer, true);

        // Grid touches go to selectionHelper, which extends a drag selection once onItemLongClick
        // has activated it.
        recyclerView.addOnItemTouchListener(selectionHelper);
        selectedCountText = findViewById(R.id.txt_selcted_count);
        selectLayout = findViewById(R.id.layout_select);
        // Both selection bars stay hidden until selection mode shows them.
        selectLayout.setVisibility(View.GONE);

        headerLayout = findViewById(R.id.rel_hader);
        bottomSelectLayout = findViewById(R.id.layout_select_bottom);
        bottomSelectLayout.setVisibility(View.GONE);
        shareIcon = findViewById(R.id.txt_share);
        deleteIcon = findViewById(R.id.txt_delete);
        menuIcon = findViewById(R.id.txt_menu);

        selectIcon = findViewById(R.id.img_select);
        selectAllLayout = findViewById(R.id.layout_select_all);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        try {
            // The adapter is created only for a non-empty list; otherwise adapter stays null and
            // the grid shows nothing.
            if (videoList != null && videoList.size() > 0) {
                Log.d("TAG", "init: " + videoList.size());
                adapter = new VideoAdapter(this, videoList, this, this);
                recyclerView.setAdapter(adapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners
        toolbar.setNavigationOnClickListener(new VideoBackClickListener(this));
        selectAllLayout.setOnClickListener(new VideoToggleSelectListener(this));
        shareIcon.setOnClickListener(new VideoShareAllListener(this));
        menuIcon.setOnClickListener(new MoreMenuClickListener(this));
        deleteIcon.setOnClickListener(new VideoClickListener(this));

    }

    // Starts a drag selection anchored at the long-pressed position
    @Override
    public void onItemLongClick(int position) {
        // All four anchors start at the pressed position, so the first range reported to the
        // listener begins there.
        selectionHelper.active = true;
        selectionHelper.start = position;
        selectionHelper.end = position;
        selectionHelper.lastStart = position;
        selectionHelper.lastEnd = position;
    }

    @Override
    public void onItemClick(int pos) {

        // The viewer gets the same list object, not a copy, and selection mode and currentPath are
        // cleared before it opens.
        VideoFullImageViewActivity.mediaItems = videoList;
        AppFlags.currentPath = "";
        AppFlags.isSelectionMode = false;

        Intent intent = new Intent(this, VideoFullImageViewActivity.class);
        intent.putExtra("position", pos);
        // Request code 1010 routes the viewer's result to onActivityResult, where the count is
        // refreshed.
        startActivityForResult(intent, 1010);

    }

    public void setData(ArrayList<MediaItem> list) {
        // Replaces the shared static list for every instance; it must be set before onCreate for
        // the grid to get an adapter.
        videoList = list;
        Log.d("TAG", "setData:video " + videoList.size());
    }

    @SuppressLint("WrongConstant")
    public void updateSelectionCount(int count) {
        // With nothing selected, delete and share are hidden and the prompt text shows.
        if (count == 0) {
            selectedCountText.setText("SELECT ITEMS");
            deleteIcon.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        } else {
            // Singular for one: 1 gives "1 item", 3 gives "3 items".
            selectedCountText.setText(count > 1 ? ("" + count + " items") : ("" + count + " item"));
            deleteIcon.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
        }
        // The select-all radio turns on only when the count equals the list size; with 4 videos,
        // selecting 4 shows radio_select and sets allSelected, while selecting 3 clears it.
        if (count != videoList.size()) {
            selectIcon.setImageResource(R.drawable.radio_unselect);
            allSelected = false;
        } else {
            selectIcon.setImageResource(R.drawable.radio_select);
            allSelected = true;
        }
    }

    /**
     * Counts items of type 1 as images and every other type as videos; an error during the scan is
     * swallowed and the counts reached so far stand.
     */
    public class CountMediaTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void[] objects) {
            videoCount = 0;
            imageCount = 0;
            try {
                if (videoList != null && videoList.size() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).type == 1) {
                            imageCount++;
                        } else {
                            videoCount++;
                        }
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With both counts zero the subtitle is hidden.
            if (imageCount == 0 && videoCount == 0) {
                subtitleView.setVisibility(View.GONE);
                subtitleView.setText("" + videoCount + " video");
            } else if (imageCount != 0) {
                // Images take priority: 2 images and 5 videos show "2 images", and the video count
                // appears only when there are no images.
                subtitleView.setText(imageCount > 1 ? ("" + imageCount + " images") : ("" + imageCount + " image"));
            } else if (videoCount != 0) {
                subtitleView.setText(videoCount > 1 ? ("" + videoCount + " videos") : ("" + videoCount + " video"));
            }

        }
    }

    public final void countMedia() {
        // A new task each time, because an AsyncTask instance can execute only once.
        CountMediaTask task = new CountMediaTask();
        task.execute();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // While selection mode is showing, Back leaves it instead of leaving the screen.
        if (selectLayout.getVisibility() == View.VISIBLE) {
            adapter.exitSelectionMode();
            selectLayout.setVisibility(View.GONE);
            bottomSelectLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else if (!GalleryState.isRunning && !GalleryState.isReady) {
            finish();
        } else {
            // When GalleryState reports a running or ready operation, Back opens
            // ImageCopyPasteActivity instead, and its result returns under request 1010.
            startActivityForResult(new Intent(VideoViewActivity.this, ImageCopyPasteActivity.class), 1010);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            WaitForFlagTask task = new WaitForFlagTask();
            // Runs on the thread pool because the task loops until a flag flips; on the default
            // serial executor it would hold up CountMediaTask and MoveFilesTask queued behind it.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }


        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The child's isUpdate flag replaces this screen's own.
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            isUpdated = isUpdate;
            countMedia();

            // If the child emptied the shared list, this screen closes too and passes the flag on.
            if (videoList != null && videoList.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("isUpdate", isUpdated);
                setResult(RESULT_OK, intent);
                finish();
            }


        }


    }

    @SuppressLint("WrongConstant")
    public void moveSelectedFiles() {
        // The adapter's own list, not a copy; MoveFilesTask and its cleanup iterate this same
        // object.
        ArrayList<MediaItem> imagesToMove = adapter.selectedItems;
        File dir = new File(GalleryState.externalPhotoDir);
        // Creates the target directory when it is missing.
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty selection only shows a toast.
        if (imagesToMove.size() > 0) {
            MoveFilesTask task = new MoveFilesTask(imagesToMove);
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please select at least one photo first!..",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Moves the given items into GalleryState.externalPhotoDir and stores, under the
     * actualphotopathist preference, a JSON map from each hidden file name to its original
     * absolute path.
     */
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public ArrayList<MediaItem> videos = new ArrayList();
        public Gson gson;

        public MoveFilesTask(ArrayList<MediaItem> items) {
            progressDialog = new ProgressDialog(VideoViewActivity.this);
            videos = items;
            gson = new Gson();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the main thread before the work starts and cannot be
            // cancelled, so the user waits for the move to end.
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void[] objects) {
            HashMap map = new HashMap();
            // Records of files hidden before stay beside this batch's.
            String saved = FavoritePrefs.getStringPref(VideoViewActivity.this, "actualphotopathist");
            if (saved != null) {
                // VideoMapToken supplies the HashMap<String, String> type Gson needs to rebuild
                // the stored map.
                map.putAll(gson.fromJson(saved, new VideoMapToken(this).getType()));
            }
            for (int i = 0; i < videos.size(); i++) {
                String prefix = "";
                File source = new File(videos.get(i).path);
                // The directory string is joined to the name without a separator, so it must end
                // with one: a directory ending in /hidden/ and a source named a.mp4 give
                // /hidden/a.mp4.
                File newFile = new File(GalleryState.externalPhotoDir + source.getName());
                Log.e("new path", prefix + newFile.getAbsolutePath() + source.getName());
                // renameTo fails when source and target lie on different file systems, so the else
                // branch copies and then deletes instead.
                boolean moved = source.renameTo(newFile);
                if (moved) {
                    try {
                        // Dropping the MediaStore row that matches the old _data path keeps the
                        // system media index from still listing the file there.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                "_data=?", new String[]{source.getPath()});
                        // Keys are bare file names, so two sources with the same name map to one
                        // entry and the later path wins.
                        map.put(newFile.getName(), source.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!source.getAbsolutePath().equals(newFile.getAbsolutePath())) {
                            FileInputStream input = new FileInputStream(source);
                            FileOutputStream output = new FileOutputStream(newFile);
                            // Copies in 1024-byte chunks until read returns -1 at end of file.
                            byte[] buffer = new byte[1024];

                            int read;
                            while ((read = input.read(buffer)) > 0) {
                                output.write(buffer, 0, read);
                            }

                            input.close();
                            output.close();
                        }
                        // MediaStore.Images.Media.DATA is the same _data column used in the rename
                        // branch.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?", new String[]{source.getPath()});
                        map.put(newFile.getName(), source.getAbsolutePath());
                        // The source is removed only after the copy; its delete result is ignored.
                        source.delete();
                        Log.e("rename", "" + moved);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Type type = new VideoMapToken(this).getType();
            // The merged map is written back whole, replacing the stored string.
            String json = gson.toJson(map, type);
            FavoritePrefs.putStringPref(VideoViewActivity.this,
                    "actualphotopathist", json);
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Dismissing is skipped while the activity is finishing, since its window may
                // already be gone.
                if (progressDialog != null && !((VideoViewActivity.this).isFinishing())) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                if (videoList != null && videoList.size() != 0) {
                    // Moved items are removed from each folder list in
                    // FragmentVideoList.allVideos; remove matches by MediaItem equality.
                    for (int i = 0; i < FragmentVideoList.allVideos.size(); i++) {
                        ArrayList<MediaItem> folderVideos = (FragmentVideoList.allVideos.get(i)).mediaItems;
                        if (folderVideos.size() != 0) {
                            for (int j = 0; j < (VideoViewActivity.this).adapter.selectedItems.size(); j++) {
                                folderVideos.remove((VideoViewActivity.this).adapter.selectedItems.get(j));
                            }
                        }
                    }
                }

                // The service's lists drop them too; a moved file keeps its modification time.
                for (int i = 0; i < videos.size(); i++) {
                    File hidden = new File(GalleryState.externalPhotoDir + new File(videos.get(i).path).getName());
                    VideoDataService.removeVideo(hidden.lastModified(), videos.get(i));
                }
                // Marks the caller for reload and recounts the remaining items.
                isUpdated = true;
                countMedia();

                (VideoViewActivity.this).adapter.exitSelectionMode();
                (VideoViewActivity.this).selectLayout.setVisibility(View.GONE);
                (VideoViewActivity.this).bottomSelectLayout.setVisibility(View.GONE);
                (VideoViewActivity.this).adapter.notifyDataSetChanged();

                // As after a delete, an emptied folder closes and tells its caller to reload.
                if (videoList.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isUpdate", isUpdated);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            } catch (Exception e) {
            }
        }
    }

    /**
     * Loops without pausing until GalleryState.isLocked becomes true, then resets it and, back on
     * the main thread, starts moveSelectedFiles.
     */
    public class WaitForFlagTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String[] objects) {
            while (GalleryState.isLocked == false) {
            }
            // Resetting consumes the signal, so the next wait blocks until it is raised again.
            GalleryState.isLocked = false;
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            moveSelectedFiles();
        }
    }

    /**
     * Shows a bottom-anchored dialog asking for confirmation; on confirm each selected file is
     * deleted and removed from the service's lists, the folder list, this screen's list and the
     * grid.
     */
    public void showDeleteDialog(View view) {
        // The adapter's selection list itself, read when the confirm button is pressed.
        ArrayList selected = adapter.selectedItems;
        final Dialog dialog = new Dialog(new ContextThemeWrapper(VideoViewActivity.this, R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView btnDone = dialog.findViewById(R.id.btnAllow);
        final TextView btnCancel = dialog.findViewById(R.id.btnNotNow);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnDone.setOnClickListener(v -> {
            isUpdated = true;
            for (int i = 0; i < selected.size(); i++) {
                File file = new File(((MediaItem) selected.get(i)).path);

                // Read before deleting, since File.lastModified returns 0 for a file that no
                // longer exists.
                long modifiedTime = file.lastModified();
                boolean deleted = file.delete();
                if (deleted) {
                    // Rebuilds, from the saved time, the key videosByDate uses for that date:
                    // month name, day, year and AM/PM marker.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy-a");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(modifiedTime);
                    String date = simpleDateFormat.format(calendar.getTime());
                    ArrayList<MediaItem> mediaItems;
                    if (VideoDataService.videosByDate.containsKey(date)) {
                        mediaItems = VideoDataService.videosByDate.get(date);
                        mediaItems.remove(selected.get(i));
                        VideoDataService.videosByDate.put(date, mediaItems);
                    }

                    // A probe folder carrying only the bucket name; contains and indexOf find the
                    // real folder through VideoFolder's equals.
                    VideoFolder folder = new VideoFolder();
                    folder.name = ((MediaItem) selected.get(i)).bucketName;
                    if(FragmentVideoList.allVideos.contains(folder)){
                        int index = FragmentVideoList.allVideos.indexOf(folder);
                        FragmentVideoList.allVideos.get(index).mediaItems.remove(selected.get(i));
                    }

                    VideoDataService.allVideos.remove(selected.get(i));

                    // A second label, in LocationFragment's format, picks the day list tied to the
                    // displayed items.
                    String videoDateLabel = LocationFragment.formatDateLabel(modifiedTime);

                    ArrayList<MediaItem> dateVideos = VideoDataService.videosByDate.get(videoDateLabel);

                    // A missing day list becomes an empty one, so the size check below removes
                    // that key.
                    if (dateVideos == null) {
                        dateVideos = new ArrayList<>();
                    }

                    if(dateVideos.contains(selected.get(i))){
                        VideoDataService.displayItems.remove(selected.get(i));
                        dateVideos.remove(selected.get(i));

                    }

                    if (dateVideos.size() == 0) {
                        VideoDataService.videosByDate.remove(videoDateLabel);
                    }

                    if (PhotosFragment.filterType.equals(VideoViewActivity.this.getString(R.string.title_video))) {
                        Handler handler = PhotosFragment.mainHandler;
                    }

                    // The service's total drops by one for each deleted file.
                    VideoDataService.decreaseCount(1);
                    AppFlags.isSelectionMode = true;
                    // Removed from the shared list, which the viewer also holds.
                    videoList.remove(selected.get(i));



                    countMedia();
                    dialog.dismiss();
                    // The scan broadcast for the deleted path lets the media index drop it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } else {
                    // A file that cannot be deleted shows a toast, and the loop goes on with the
                    // next one.
                    dialog.dismiss();
                    Toast.makeText(VideoViewActivity.this, "File can not be deleted! Please try again later!", Toast.LENGTH_SHORT).show();
                }
            }
            // Selection mode ends after the loop whether or not every delete succeeded.
            adapter.exitSelectionMode();
            selectLayout.setVisibility(View.GONE);
            bottomSelectLayout.setVisibility(View.GONE);

            // An emptied folder closes and returns isUpdate to its caller.
            if (videoList.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("isUpdate", isUpdated);
                setResult(RESULT_OK, intent);
                finish();
            }

            // Redraws the grid against the shortened list.
            adapter.notifyDataSetChanged();

        });
        dialog.show();
    }

}
