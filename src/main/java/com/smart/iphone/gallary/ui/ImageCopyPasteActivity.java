/*
 * Lets the user pick a destination album for media chosen elsewhere in the gallery, then moves or
 * copies those files there. GalleryState sets the mode: when isReady, MoveTask moves the items in
 * GalleryState.completedTasks; otherwise, when isRunning, CopyTask copies the items in
 * GalleryState.pendingTasks. The destination comes from tapping a listed album or from naming a
 * new one. It is stored in destDir before the task starts, and the task's background loop reads
 * it. After the task updates the app's media indexes and the MediaStore, refreshAndFinish clears
 * the shared selection lists, resets the flags, starts two data services and returns RESULT_OK
 * with an isUpdate extra.
 */
package com.smart.iphone.gallary.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.MomentDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import app.gallery.adapter.FolderListAdapter;
import folders.VideoFolder;
import listener.ItemClickListener;
import app.gallery.listeners.CancelDialogListener;
import app.gallery.listeners.CreateAlbumClickListener;
import app.gallery.listeners.DismissAlertListener;
import app.gallery.listeners.DismissDialogListener;
import app.gallery.listeners.ImageCopyPasteClickListener;
import androidx.appcompat.app.AppCompatActivity;
import app.albums.PhotosFragment;
import app.albums.FragmentVideoList;
import model.MediaItem;
import app.gallery.GalleryState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Acts as the ItemClickListener handed to FolderListAdapter in onCreate, so a tap on a row arrives
 * in onItemClick with that row's position in albums.
 */
public class ImageCopyPasteActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Index of the media item whose parent directory becomes the destination when an existing
     * album is tapped.
     */
    public static final int FIRST_ITEM = 0 ;
    public Toolbar toolbar;
    public LinearLayout createAlbumButton;
    public RecyclerView recyclerView;
    /**
     * Rows shown by the adapter and indexed by onItemClick. For the photo or video filter it is
     * the same list object as LoadDataService.buckets or FragmentVideoList.allVideos, not a copy.
     */
    public ArrayList<VideoFolder> albums;
    /**
     * Written by MoveTask for each item, so after the loop it holds only the last item's outcome.
     */
    public boolean moveSucceeded = false;
    /**
     * destDir is written on the UI thread by a dialog handler just before a task is started, then
     * read by that task's doInBackground for every item. selectedFilter holds the filter text
     * compared against string resources in onCreate.
     */
    public String destDir = null, selectedFilter;
    /**
     * Sent back as the "isUpdate" result extra. It becomes true only in a task's onPostExecute, so
     * leaving without moving or copying returns false.
     */
    public boolean isUpdate = false;

    /**
     * selectedList is only checked for being non-empty here. The tasks iterate the GalleryState
     * lists themselves, and these are the lists onCreateAlbumClick passes in.
     */
    public void showCreateAlbumDialog(final ArrayList<MediaItem> selectedList) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageCopyPasteActivity.this);
        LayoutInflater inflater = ImageCopyPasteActivity.this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);

        alertDialog.setView(dialogView);

        final EditText input = dialogView.findViewById(R.id.edit1);
        alertDialog.setTitle("Create Album");
        alertDialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                // A whitespace-only name such as "  " trims to length 0 and gets the toast
                // instead. The untrimmed text is still what goes into the path, so " Trip" keeps
                // its leading space.
                if (!input.getText().toString().isEmpty() && input.getText().toString().trim().length() > 0) {
                    // The new album lives directly under the primary external storage root: the
                    // name Trip gives that root plus "/Trip".
                    destDir = Environment.getExternalStorageDirectory() + File.separator + input.getText().toString();
                    File file = new File(destDir);
                    // An existing directory is reused, so naming an album that already exists
                    // sends the files into it; name collisions are then handled inside the tasks.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // With no selection, the directory is still created but no task runs, and the
                    // name dialog just closes.
                    if (selectedList!=null && selectedList.size()>0) {
                        // The same flag test as onItemClick picks move over copy; if neither flag
                        // is set, nothing is confirmed or started.
                        if (GalleryState.isReady) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ImageCopyPasteActivity.this);
                            builder.setMessage(getResources().getString(R.string.move_confirmation));
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    new MoveTask().execute((Void) null);
                                }
                            });

                            builder.setNegativeButton("No", DismissDialogListener.INSTANCE);
                            AlertDialog alert = builder.create();
                            alert.show();
                            // The buttons are looked up after show(), once the dialog has built
                            // them, and both are tinted black.
                            alert.getButton(AlertDialog.BUTTON1).setTextColor(Color.BLACK);
                            alert.getButton(AlertDialog.BUTTON2).setTextColor(Color.BLACK);
                        } else if (GalleryState.isRunning) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ImageCopyPasteActivity.this);
                            builder.setMessage(getResources().getString(R.string.copy_confirmation));
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    new CopyTask().execute((Void) null);
                                }
                            });

                            builder.setNegativeButton("No", DismissAlertListener.INSTANCE);
                            AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON1).setTextColor(Color.BLACK);
                            alert.getButton(AlertDialog.BUTTON2).setTextColor(Color.BLACK);
                        }
                    }
                } else
                    Toast.makeText(ImageCopyPasteActivity.this, R.string.enter_album_name, Toast.LENGTH_SHORT).show();

            }
        });
        alertDialog.setNegativeButton("Cancel", CancelDialogListener.INSTANCE);

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_paste);

        // The filter defaults to the static value in PhotosFragment; an intent extra, when
        // present, replaces it.
        selectedFilter = PhotosFragment.filterType;

        if (getIntent() != null) {
            if (getIntent().hasExtra("selectedFilter")) {
                selectedFilter = getIntent().getStringExtra("selectedFilter");
            }
        }

        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView title = toolbar.findViewById(R.id.txt_title);
        // The else branch covers both copy mode and the case where neither flag is set, so that
        // case is titled as a copy.
        if (GalleryState.isReady) {
            title.setText("Move to album");
        } else {
            title.setText("Copy to album");
        }

        createAlbumButton = findViewById(R.id.menu_createalbum);

        toolbar.setNavigationIcon(R.drawable.back_white);

        recyclerView = findViewById(R.id.All_folder_recyclerview);


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        (findViewById(R.id.progressbar)).setVisibility(View.GONE);

        // Filters are matched case-insensitively against the string resources. If none matches,
        // the kind of the media chosen picks the albums below.
        if (selectedFilter.equalsIgnoreCase(getString(R.string.title_photos))) {
            // Reference assignment: this activity then lists, and indexes into, the live photo
            // bucket list.
            albums=LoadDataService.buckets;
        } else if (selectedFilter.equalsIgnoreCase(getString(R.string.title_video))) {
            albums=FragmentVideoList.allVideos;
        }
        else if(selectedFilter.equalsIgnoreCase(getString(R.string.title_all)))
        {
            // A fresh list for "all", so the two source lists are not changed. Photo buckets come
            // first, so positions below buckets.size() are photo albums and the rest are video
            // folders.
            albums=new ArrayList<>();
            albums.addAll(LoadDataService.buckets);
            albums.addAll(FragmentVideoList.allVideos);
        }
        // Reached when the filter matched none of the three titles (albums keeps its null default)
        // or when the matched source list was null.
        if (albums == null) {
            ArrayList<MediaItem> chosen = GalleryState.isReady ? GalleryState.completedTasks : GalleryState.pendingTasks;
            // Only the first selected item decides. If it has type 2 (video), the video folders
            // are listed; an empty selection or any other type lists photo buckets.
            albums = chosen.size() > 0 && chosen.get(0).type == 2 ? FragmentVideoList.allVideos : LoadDataService.buckets;
        }

        // Passing this as the listener routes row taps to onItemClick below.
        FolderListAdapter foldersAdapter = new FolderListAdapter(ImageCopyPasteActivity.this, albums, this);
        recyclerView.setAdapter(foldersAdapter);
        toolbar.setNavigationOnClickListener(new ImageCopyPasteClickListener(this));
        createAlbumButton.setOnClickListener(new CreateAlbumClickListener(this));
    }

    @Override
    public void onItemClick(final int position) {

        if (GalleryState.isReady) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ImageCopyPasteActivity.this);
            builder.setMessage(getResources().getString(R.string.move_confirmation));
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Guards against a position outside albums, for instance if the shared list
                    // shrank after the adapter was built.
                    if(albums!=null && albums.size()>position){
                        VideoFolder folder = albums.get(position);
                        File file = new File(folder.mediaItems.get(FIRST_ITEM).path);
                        destDir=file.getParent();
                        Log.e("bbbb", "onClick: "+albums.size() );
                        new MoveTask().execute((Void) null);
                    }

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON1).setTextColor(Color.BLACK);
            alert.getButton(AlertDialog.BUTTON2).setTextColor(Color.BLACK);
        } else if (GalleryState.isRunning) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ImageCopyPasteActivity.this);
            builder.setMessage(getResources().getString(R.string.copy_confirmation));
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if(albums!=null && albums.size()>position){
                            VideoFolder folder = albums.get(position);
                            File file = new File(folder.mediaItems.get(0).path);
                            destDir=file.getParent();
                            new CopyTask().execute((Void) null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON1).setTextColor(Color.BLACK);
            alert.getButton(AlertDialog.BUTTON2).setTextColor(Color.BLACK);
        }
    }

    /**
     * Called on back, on toolbar navigation and at the end of each task. It empties both selection
     * lists in place and resets the mode flags, so a later activity starts with no pending
     * selection.
     */
    public void refreshAndFinish() {
        if (GalleryState.pendingTasks != null) {
            GalleryState.pendingTasks.clear();
        }
        if (GalleryState.completedTasks != null) {
            GalleryState.completedTasks.clear();
        }
        GalleryState.isReady = false;
        GalleryState.isRunning = false;
        GalleryState.isPaused = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startService(new Intent(ImageCopyPasteActivity.this, MomentDataService.class));
            startService(new Intent(ImageCopyPasteActivity.this, CameraDataService.class));
        } else {
            startService(new Intent(ImageCopyPasteActivity.this, MomentDataService.class));
            startService(new Intent(ImageCopyPasteActivity.this, CameraDataService.class));
        }

        Intent data = new Intent();
        // The caller receives RESULT_OK in every path through here. It tells a real change apart
        // only by this extra.
        data.putExtra("isUpdate",isUpdate);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onNavigationClick(View view) {
        refreshAndFinish();
    }

    /**
     * Passes the selection list that matches the current mode, so the dialog's emptiness check
     * looks at the list the started task will read; with neither flag set, no dialog appears.
     */
    public void onCreateAlbumClick(View view) {
        if (GalleryState.isReady) {
            showCreateAlbumDialog(GalleryState.completedTasks);
        } else if (GalleryState.isRunning) {

            showCreateAlbumDialog(GalleryState.pendingTasks);
        }
    }

    @Override
    public void onBackPressed() {
        refreshAndFinish();
    }

    /**
     * Per-item working files of the running task, written from its background thread and replaced
     * on every loop pass.
     */
    public File movedDestFile, movingFile, copiedDestFile, copyingFile;

    /**
     * Copies each file in GalleryState.pendingTasks into destDir and leaves the originals in
     * place. Each copy is added to the app's today index and to the MediaStore according to the
     * item's type.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog = null;

        public void onPreExecute() {
            super.onPreExecute();
            // A modal, non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ImageCopyPasteActivity.this);
            progressDialog.setMessage("Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        public Void doInBackground(Void... unused) {
            try {

                System.out.println("=>>>===="+GalleryState.pendingTasks.size());
                for (int i = 0; i < GalleryState.pendingTasks.size(); i++) {
                    copyingFile = new File(GalleryState.pendingTasks.get(i).path);
                    // The copy keeps the source file name inside destDir.
                    copiedDestFile = new File(destDir + "/" + copyingFile.getName());

                    // Prefix the name with a timestamp when the target already exists
                    if (copiedDestFile.exists()) {
                        // Only one check is made. For example, a.jpg at millis 123 becomes
                        // 123a.jpg, and that new name is not tested again.
                        copiedDestFile = new File(destDir + "/" + System.currentTimeMillis() + copyingFile.getName());
                    }


                    // If the source file is missing, nothing is written, yet the indexing,
                    // MediaStore insert and broadcast below still run for copiedDestFile.
                    if (copyingFile.exists()) {
                        // Try-with-resources closes both streams even when a read or write throws.
                        // Such an exception leaves the whole loop through the outer catch, so
                        // later items are skipped.
                        try (InputStream in = new FileInputStream(copyingFile);
                             OutputStream out = new FileOutputStream(copiedDestFile)) {

                            // Copy the bits from input stream to output stream
                            byte[] buf = new byte[1024];
                            int len;
                            // read returns -1 at end of file, which ends the loop; each chunk of
                            // up to 1024 bytes is written with its real length.
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        }

                    }


                    // Type 1 is handled as an image and type 2 as a video; items of any other type
                    // get only the notify and scan steps below.
                    if (GalleryState.pendingTasks.get(i).type == 1) {
                        LoadDataService.addTodayImage(copiedDestFile);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA,
                                copiedDestFile.getPath());
                        // The copy was just written, so its modification time is the copy time,
                        // not the original's.
                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                                copiedDestFile.lastModified());

                        getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    } else if (GalleryState.pendingTasks.get(i).type == 2) {
                        VideoDataService.addTodayVideo(copiedDestFile);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA,
                                copiedDestFile.getPath());
                        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN,
                                copiedDestFile.lastModified());

                        getContentResolver().insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    }
                    Uri uri;
                    // From Android N a content URI is built through FileProvider with authority
                    // package name plus ".provider". getUriForFile throws if no such provider
                    // covers the path, and that throw ends the loop via the catch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(ImageCopyPasteActivity.this.getApplicationContext(), getPackageName() + ".provider", copiedDestFile);
                    } else {
                        uri= Uri.fromFile(copiedDestFile);
                    }
                    getContentResolver().notifyChange(uri, null);

                    // Asks the media scanner to index the new file by its file URI.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData
                            (Uri.fromFile(copiedDestFile));
                    sendBroadcast(intent);
                    // Posts a runnable carrying this task and the index of the item just finished
                    // to the UI thread.
                    runOnUiThread(new ProgressMessageRunnable(this, i));

                }
            } catch (Exception e) {
                // Any exception stops the remaining items, yet onPostExecute still runs and shows
                // the success toast.
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The dialog is dismissed only if it is still showing and the activity is not already
            // finishing.
            if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The pending list is replaced with an empty one before refreshAndFinish, which then
            // clears this new list.
            GalleryState.pendingTasks = new ArrayList<>();
            createAlbumButton.setVisibility(View.GONE);
            // Set before refreshAndFinish so the result intent carries true.
            isUpdate = true;
            refreshAndFinish();
            Toast.makeText(ImageCopyPasteActivity.this, R.string.copy_successfully, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Moves each completedTasks entry into destDir with File.renameTo, or, where that fails (across
     * filesystems), by copying it and deleting the source. A failed item stays where it was, and
     * no index or MediaStore update is made for it.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Same blocking progress dialog as CopyTask, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        public ProgressDialog progressDialog = null;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageCopyPasteActivity.this);
            progressDialog.setMessage("Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        public Void doInBackground(Void... unused) {
            try {
                System.out.println("=>>>===="+GalleryState.completedTasks.size());
                for (int i = 0; i < GalleryState.completedTasks.size(); i++) {
                    movingFile = new File(GalleryState.completedTasks.get(i).path);
                    // Read before the move because it is the key used to remove the old index
                    // entry. After a rename, movingFile still names the old path, and lastModified
                    // would return 0 for it.
                    long dateTaken = movingFile.lastModified();
                    movedDestFile = new File(destDir + "/" + movingFile.getName());

                    // Prefix the name with a timestamp when the target already exists
                    if (movedDestFile.exists()) {
                        movedDestFile = new File(destDir + "/" + System.currentTimeMillis() + movingFile.getName());
                    }

                    // renameTo reports failure by returning false rather than by throwing.
                    moveSucceeded = movingFile.renameTo(movedDestFile);
                    // renameTo fails across storage volumes: the file is then copied there and the
                    // source deleted.
                    if (!moveSucceeded && movingFile.exists()) {
                        // FileUtils.copyFile throws on an I/O failure, which ends the loop through
                        // the catch below. Success then depends on the delete, so if the delete
                        // fails a copy stays at the destination without any index update.
                        FileUtils.copyFile(movingFile, movedDestFile);
                        moveSucceeded = movingFile.delete();
                    }

                    if (moveSucceeded) {

                        if (GalleryState.completedTasks.get(i).type == 1) {

                            // The old entry is removed by its date and item, then the new path is
                            // added, so the index points to the moved file.
                            LoadDataService.removeImage(dateTaken, GalleryState.completedTasks.get(i));
                            LoadDataService.addImage(movedDestFile);

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA,
                                    movedDestFile.getPath());
                            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                                    movedDestFile.lastModified());

                            getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        } else if (GalleryState.completedTasks.get(i).type == 2) {
                            VideoDataService.removeVideo(dateTaken, GalleryState.completedTasks.get(i));
                            VideoDataService.addVideo(movedDestFile);

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Video.Media.DATA,
                                    movedDestFile.getPath());
                            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN,
                                    movedDestFile.lastModified());

                            getContentResolver().insert(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                        }

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(ImageCopyPasteActivity.this.getApplicationContext(), getPackageName() + ".provider", movedDestFile);
                        } else {
                            uri= Uri.fromFile(movedDestFile);
                        }
                        // Tells content observers of this URI that it changed; unlike CopyTask, no
                        // scanner broadcast is sent here.
                        getContentResolver().notifyChange(uri, null);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The move list is swapped for an empty one; refreshAndFinish then clears that new
            // list and resets the flags.
            GalleryState.completedTasks = new ArrayList<>();
            createAlbumButton.setVisibility(View.GONE);
            // Set before refreshAndFinish so the caller's result reports the move.
            isUpdate = true;
            new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
            refreshAndFinish();
            Toast.makeText(ImageCopyPasteActivity.this, R.string.move_successfully, Toast.LENGTH_SHORT).show();
        }

    }

}
