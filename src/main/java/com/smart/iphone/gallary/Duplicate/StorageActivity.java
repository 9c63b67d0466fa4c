/*
 * Runs DuplicateFinder through ScanTask on an RxJava io thread. Its listener posts Messages to
 * handler, which is built on the looper of the thread that constructs the activity. handleMessage
 * acts on two codes: 3 hands a section to sectionFinded, which appends a "" header and the
 * section's PhotoItems to items and photos, and 4 sets scanFinished. A CountDownTimer started in
 * onCreate restarts itself until scanFinished is true. It then calls openDuplicateActivity, which
 * publishes items through DuplicatePhotosActivity.duplicateItems and starts that screen if photos
 * is not empty.
 */
package com.smart.iphone.gallary.Duplicate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.smart.iphone.gallary.R;

import ads.AdLoader;
import animation.AttentionAnimator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ui.duplicate.DuplicatePhotosClickListener;
import model.PhotoItem;
import scanner.DuplicateFinder;
import scanner.ScanResultConsumer;
import scanner.ScanTask;

/**
 * Scans the external storage root for duplicate photos and collects them into items and photos.
 * After a countdown that lasts at least until the scan has finished, it passes items to
 * DuplicatePhotosActivity.
 */
public class StorageActivity extends AppCompatActivity {

    public RotateLoading progressView;
    public RecyclerView photosList;
    public LinearLayout photosLayout;
    public FrameLayout bannerContainer;
    public SpinKitView spinKit;
    /**
     * Shown and incremented on each timer tick; never reset, so it keeps climbing across timer
     * restarts.
     */
    public int counter;
    public TextView numberText;
    /**
     * Mixed list of "" headers and PhotoItems, handed by reference to DuplicatePhotosActivity.
     */
    public List<Object> items;
    /**
     * PhotoItems only; its size alone decides whether the next screen opens.
     */
    public List<PhotoItem> photos;
    public File storageDir;
    public DuplicateFinder.OnScanListener listener = new DuplicateFinder.OnScanListener() {

        public void onDuplicateSectionFind(DuplicateFinder.DuplicateSection section) {
            Log.e("StorageActivity","onDuplicateSectionFind: ");

            // Posted so that sectionFinded runs on the handler's looper, where items and photos
            // are changed.
            Message message = handler.obtainMessage(3);
            message.obj = section;
            handler.sendMessage(message);
            ArrayList<DuplicateFinder.FileInfo> files = section.files;
            if (files != null) {
                // Updated directly in the callback rather than through the handler; a section with
                // a null file list adds nothing.
                duplicateCount += files.size();
            }
        }

        public void onScanning(String path, long size) {
            Message message = handler.obtainMessage(1);
            File file = new File(path);
            // The text names the parent folder and the file, for example DCIM and a.jpg for
            // /storage/DCIM/a.jpg.
            message.obj = String.format(StorageActivity.this.getString(R.string.scanning), new Object[]{file.getParentFile().getName(), file.getName()});
            message.arg1 = 3;
            handler.sendMessage(message);
        }

        public void onProgress(double progress) {
            Message message = handler.obtainMessage(2);
            // Converts the fraction to a whole percent, truncated: 0.376 becomes 37 and 1.0
            // becomes 100.
            message.arg1 = (int) (100.0d * progress);
            handler.sendMessage(message);
        }
    };
    public int duplicateCount = 0;
    public boolean scanFinished = false;
    /**
     * The countdown started in onCreate; cancelled when the screen is destroyed, so a screen left
     * early opens nothing later.
     */
    public CountDownTimer countDownTimer;


    public void openDuplicateActivity() {
        DuplicatePhotosActivity mainActivity = new DuplicatePhotosActivity();
        // Published before the size check, so the static field is set even when nothing opens.
        DuplicatePhotosActivity.duplicateItems = this.items;
        Log.e("StorageActivity", "openDuplicateActivity: " + photos.size());
        // With no duplicate photos found, the screen stays open showing FINISH!!.
        if (photos.size() != 0) {
            Log.e("StorageActivity", "openDuplicateActivity: opening");
            // Starts DuplicatePhotosActivity after 500 ms and closes this screen, so going back
            // from there does not return here.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(StorageActivity.this, DuplicatePhotosActivity.class));
                    finish();
                }
            }, 500);
        }
    }


    public Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {

        public boolean handleMessage(Message message) {
            int code = message.what;
            // Code 3 carries a DuplicateSection in obj.
            if (code == 3) {
                Log.e("StorageActivity", "handleMessage: ");
                StorageActivity.this.sectionFinded((DuplicateFinder.DuplicateSection) message.obj);
            } else if (code == 4) {
                // The only place scanFinished becomes true; both the timer and frameRunnable wait
                // on it.
                StorageActivity.this.scanFinished = true;
                StorageActivity.this.handler.postDelayed(new Runnable() {

                    public final void run() {
                    }
                }, 50);
            }
            // Returning false lets the Handler's own handleMessage see the message too.
            return false;
        }
    });

    /**
     * Paths are collected first and the header is added only afterwards, so a failure while
     * reading section.files, such as a null list, adds nothing. Example: a section of three files
     * yields "", then p1 unselected and p2 and p3 selected in items, and p1 to p3 in photos. A
     * failure after the header leaves the header and any photos already added.
     */
    public void sectionFinded(DuplicateFinder.DuplicateSection section) {
        if (section != null) {
            try {
                ArrayList paths = new ArrayList();
                Iterator fileIterator = section.files.iterator();
                while (fileIterator.hasNext()) {
                    paths.add(((DuplicateFinder.FileInfo) fileIterator.next()).path);
                }
                items.add("");
                Iterator pathIterator = paths.iterator();
                // Only the first photo of each section stays unselected
                boolean selected = false;
                while (pathIterator.hasNext()) {
                    String path = (String) pathIterator.next();
                    PhotoItem photo = new PhotoItem();
                    photo.path = path;
                    File file = new File(path);
                    file.getName();
                    file.length();
                    photo.selected = selected;
                    photos.add(photo);
                    items.add(photo);
                    selected = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startScan() {
        DuplicateFinder duplicateFinder = new DuplicateFinder(this.listener, this);
        // Without a storage folder no scan starts, but polling below still begins, and
        // scanFinished stays false unless a code 4 message arrives.
        if (storageDir != null) {
            String absolutePath = storageDir.getAbsolutePath();
            ScanTask scanTask = new ScanTask(duplicateFinder, absolutePath);
            io.reactivex.Observable source = io.reactivex.Observable.fromCallable(scanTask);
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            Objects.requireNonNull(scheduler, "scheduler is null");
            io.reactivex.Observable observable = source.subscribeOn(scheduler);
            // Receives each result the Observable emits and is handed the same handler.
            ScanResultConsumer onNext = new ScanResultConsumer(handler);
            // The one-argument subscribe keeps the library's default error, completion and
            // subscription handlers.
            observable.subscribe(onNext);
        }
        frameHandler.post(frameRunnable);
    }

    public Handler frameHandler = new Handler(Looper.myLooper());
    // Polls about 30 times a second until the scan has finished
    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scanFinished) {
                // 1000 / 30 is integer division, so the delay is 33 ms; once scanFinished is true
                // the chain stops reposting.
                frameHandler.postDelayed(frameRunnable, 1000 / 30);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_storage);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.progressView = findViewById(R.id.duplicatedPhotosProgress);
        this.photosList = findViewById(R.id.duplicatePhotosList);
        this.photosLayout = findViewById(R.id.duplicatedPhotosLayout);
        TextView textView = findViewById(R.id.duplicatePhotosSize);
        this.bannerContainer = findViewById(R.id.banner_container);
        numberText = findViewById(R.id.txtnumber);
        spinKit = findViewById(R.id.spin_kit);

        this.photos = new ArrayList();
        this.items = new ArrayList();

        new ArrayList();
        // The external storage root is the folder that startScan scans.
        this.storageDir = new File(Environment.getExternalStorageDirectory().toString());

        File storageFiles = StorageActivity.this.storageDir;
        Log.e("StorageActivity", "onCreate: " + storageFiles);
        RotateLoading loading = this.progressView;
        // Scales the progress view from 0 to full size on both axes together over 300 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(loading, "scaleX", new float[]{0.0f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(loading, "scaleY", new float[]{0.0f, 1.0f});
        scaleXAnimator.setDuration(300L);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setDuration(300L);
        scaleYAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        loading.started = true;
        loading.invalidate();

        AdLoader.loadBanner(this, this.bannerContainer, Boolean.FALSE);
        // The scan starts before the list and animation setup below; its results reach items only
        // through handler messages.
        startScan();

        this.photosList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        try {
            File[] storagePaths = androidx.core.content.ContextCompat.getExternalFilesDirs(this, null);
            if (storagePaths.length > 1 && storagePaths[0] != null && storagePaths[1] != null) {
                Log.e("Utils", "storages: " + storagePaths.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AttentionAnimator attentionify = AttentionAnimator.with(this.photosLayout);
        attentionify.type = 1;
        attentionify.intensity = 8.0f;
        attentionify.delay = 50;
        attentionify.duration = 125;
        attentionify.endEasing = attentionify.startEasing = AttentionAnimator.DEFAULT_EASING;
        attentionify.start(new DuplicatePhotosClickListener(this));


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);



        // Moves on after 4000 ms, or once the scan has finished if it takes longer. onTick fires
        // every 200 ms, so counter shows roughly 0
        // to 19.
        countDownTimer = new CountDownTimer(4000, 200) {
            @Override
            public void onFinish() {
                // Example: a scan that ends at 6 s misses the first finish at 4 s, so the timer
                // restarts and the next screen opens at about 8 s.
                if (!scanFinished) {
                    // Counts on until the finished message (4) has come.
                    start();
                    return;
                }
                // The spinner is hidden and the finish text shown only after the hand-off has been
                // scheduled.
                openDuplicateActivity();
                spinKit.setVisibility(View.GONE);
                numberText.setText("FINISH!!");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                numberText.setText(String.valueOf(counter));
                counter++;

            }
        }.start();
    }

    /**
     * For request 1002 with RESULT_OK, both lists are replaced, not cleared, and the scan runs
     * again. Anything still holding the old lists keeps their contents.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            this.photos = new ArrayList();
            this.items = new ArrayList();
            startScan();
        }
    }

    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling; the countdown is
        // then cancelled in onDestroy.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The toolbar home button closes the screen; other items go to the default handling.
        finish();
        return true;
    }
}
