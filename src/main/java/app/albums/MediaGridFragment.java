/*
 * Shows the user's favorite photos and videos in a three-column grid with drag selection. An
 * AsyncTask gathers favorites from the images LoadDataService has loaded and from a MediaStore
 * video query, then installs a new static MediaGridAdapter. Loads start from onResume and from
 * LoadEvents delivered through a subscription that onCreate registers with ResourceHandler. Item
 * clicks hand the matching favorite list to a full-screen viewer, and long presses start a
 * selection in SelectionState.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.FavFullImageViewActivity;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import androidplugins.SchedulerPlugins;
import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.LoadEvent;
import app.gallery.PlatformPrefs;
import app.gallery.ResourceHandler;
import app.gallery.adapter.MediaGridAdapter;
import errors.ErrorHandlingException;
import exceptionutil.FatalErrors;
import functions.Action;
import helpers.AdLoader;
import hooks.ExecutionHook;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import mainthread.MainSchedulers;
import model.MediaItem;
import observers.GuardedSubscriber;
import operators.CastOperator;
import operators.FilterOperator;
import operators.ObserveOnOperator;
import operators.SingletonOperator;
import operators.SubscribeOnOperator;
import reactive.CallbackSubscriber;
import reactive.InstancePredicate;
import reactive.Stream;
import reactive.StreamSubscriber;
import reactive.StreamSubscription;
import reactive.TaskScheduler;
import schedulers.BackgroundSchedulers;
import selection.SelectionState;
import streamutil.SingleValueStream;
import subjects.SerializedStream;
import subscriptions.EmptySubscription;
import subscriptions.SubscriptionGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Grid of favorite photos and videos. It reloads on onResume and on every LoadEvent.
 */
public class MediaGridFragment extends Fragment implements ItemClickListener, ItemLongClickListener {
    /**
     * Static, so it outlives the fragment and is replaced by every finished load.
     */
    public static MediaGridAdapter adapter;
    /**
     * Set by LoadMediaTask.onPostExecute; positions here are the adapter positions onItemClick
     * receives, placeholder included.
     */
    public ArrayList<MediaItem> allItems = new ArrayList();
    /**
     * Favorite photos only, in LoadDataService.allImages order; handed to the photo viewer.
     */
    public ArrayList<MediaItem> mFavoriteList = new ArrayList();
    /**
     * Favorite videos only, newest first; handed to the video viewer.
     */
    public ArrayList<MediaItem> mVideoList = new ArrayList();
    public LinearLayout noDataLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView and registered as the grid's touch listener in onActivityCreated.
     */
    public SelectionState selector;
    public FrameLayout adContainer;

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a pool
     * thread. One task starts per onResume call and one per LoadEvent.
     */
    public class LoadMediaTask extends AsyncTask<String, Void, String> {
        // Outer fragment, reached by listeners created for this task
        public final MediaGridFragment fragment = MediaGridFragment.this;
        /**
         * This load's own lists. They become the fragment's with the adapter built on them, so a
         * second load and taps on the grid shown meanwhile never meet a list still filling.
         */
        public ArrayList<MediaItem> allItems;
        public ArrayList<MediaItem> mFavoriteList;
        public ArrayList<MediaItem> mVideoList;

        /**
         * The observer argument is not kept; every call shown passes null.
         */
        public LoadMediaTask(MediaLoadObserver mediaLoadObserver) {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            // The load starts on new lists; the fragment keeps those of the grid shown.
            allItems = new ArrayList();
            mFavoriteList = new ArrayList();
            mVideoList = new ArrayList();

            // Hides the empty-state view at the start of each load; onPostExecute shows it again
            // only if nothing was found.
            noDataLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);


        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Checked before the placeholder insert, which only happens with at least four items
            // anyway.
            if (allItems.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            // The condition reduces to at least four items. With five items, the placeholder goes
            // to index 3 and the old items 3 and 4 move to 4 and 5.
            if (!(allItems == null || allItems.size() <= 0 || allItems.size() < 4)) {

                // Placeholder entry rendered as an ad
                MediaItem fbItem = new MediaItem();
                // The marker is itemType, not the type field that onItemClick checks.
                fbItem.itemType = 2;
                allItems.add(3, fbItem);

            }
            // The three lists are swapped in together on the main thread, just before the adapter
            // built on allItems, so grid positions and allItems line up.
            MediaGridFragment.this.allItems = allItems;
            MediaGridFragment.this.mFavoriteList = mFavoriteList;
            MediaGridFragment.this.mVideoList = mVideoList;
            // The unfavorite listener receives this task, through which it reaches the fragment
            // and its activity.
            MediaGridFragment.adapter = new MediaGridAdapter(getActivity(), allItems, MediaGridFragment.this, MediaGridFragment.this, new UnfavoriteListener(this, getActivity()));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public String doInBackground(String... params) {
            // Waits until the image loader service has finished
            while (!LoadDataService.dataLoaded) {
            }
                // Runs only once the service flag is set, so allImages is complete; photos enter
                // allItems before any video, giving the order photos then videos.
                for (int i = 0; i < LoadDataService.allImages.size(); i++) {
                // A failure for one image is printed and the loop moves on to the next.
                try {
                    if (FavoritePrefs.isFavorite(getContext(), LoadDataService.allImages.get(i).path)) {
                        allItems.add(LoadDataService.allImages.get(i));
                        mFavoriteList.add(LoadDataService.allImages.get(i));
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }


            // The order matters, because columns[0] to columns[3] are read by index below. Sorting
            // by datetaken DESC lists the newest videos first.
            String[] columns = new String[]{"_data", "title", "date_modified", "bucket_display_name"};
            // getContext() must be non-null here; unlike the image loop, this query is outside any
            // try.
            Cursor videoCursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, "datetaken DESC");

            // A null cursor skips the video part, leaving only favorite photos.
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String fileName = videoCursor.getString(videoCursor.getColumnIndex(columns[0]));
                    String fileTitle = videoCursor.getString(videoCursor.getColumnIndex(columns[1]));
                    String date_modified = videoCursor.getString(videoCursor.getColumnIndex(columns[2]));
                    String bucket_name = videoCursor.getString(videoCursor.getColumnIndex(columns[3]));
                    // Rows whose file no longer exists on disk are skipped before the favorite
                    // check.
                    if (new File(fileName).exists()) {
                        try {

                            if (FavoritePrefs.isFavorite(getContext(), fileName)) {

                                MediaItem video = new MediaItem();
                                video.path = fileName;
                                video.name = fileTitle;
                                // onItemClick routes type 2 to the video viewer.
                                video.type = 2;
                                video.dateModified = date_modified;
                                if (new File(fileName).exists()) {
                                    allItems.add(video);
                                    mVideoList.add(video);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The cursor is closed once every row has been read.
                videoCursor.close();
            }


            // The result is unused; onPostExecute works from the task's own lists.
            return null;
        }
    }


    /**
     * Before Android 6.0 (API 23) storage permission is granted at install time, so only newer
     * versions are checked at run time. onResume and MediaLoadObserver start a load only when this
     * is true.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned id is not used here.
        PlatformPrefs.getPlatformId(getContext());
        setHasOptionsMenu(true);

        // Reloads the grid whenever a LoadEvent is posted; the subscription is kept per fragment class
        ResourceHandler resourceHandler = ResourceHandler.getInstance();
        // The shared event source is cast to SerializedStream; the chain below is built on top of
        // it.
        Stream eventSource = (SerializedStream) ResourceHandler.getInstance().data;
        InstancePredicate isLoadEvent = new InstancePredicate(eventSource, LoadEvent.class);
        // Values are filtered by an InstancePredicate on LoadEvent and then cast, and
        // MediaLoadObserver's own cast to LoadEvent relies on only such values getting through.
        Stream loadEvents = eventSource.chain(new FilterOperator<>(isLoadEvent)).chain(new CastOperator<>(LoadEvent.class));
        TaskScheduler backgroundScheduler = BackgroundSchedulers.INSTANCE.background;
        Stream subscribedStream;
        // A SingleValueStream takes the background scheduler through scheduleOn; any other stream
        // is wrapped and given a SubscribeOnOperator on the same scheduler.
        if (loadEvents instanceof SingleValueStream) {
            subscribedStream = ((SingleValueStream) loadEvents).scheduleOn(backgroundScheduler);
        } else {
            subscribedStream = new SingleValueStream<>(loadEvents).chain(new SubscribeOnOperator<>(backgroundScheduler));
        }
        Objects.requireNonNull(SchedulerPlugins.INSTANCE.getHook());
        TaskScheduler observeScheduler = MainSchedulers.main;
        // Delivery then moves to the main scheduler, so MediaLoadObserver starts its AsyncTask and
        // touches the fragment on the main thread.
        Stream observedStream = (subscribedStream instanceof SingleValueStream ? ((SingleValueStream) subscribedStream).scheduleOn(observeScheduler) : subscribedStream.chain(new ObserveOnOperator<>(observeScheduler))).chain(SingletonOperator.Holder.INSTANCE);
        MediaLoadObserver loadObserver = new MediaLoadObserver(this);
        ErrorObserver errorObserver = new ErrorObserver(this);
        // Errors go to ErrorObserver and values to MediaLoadObserver.
        StreamSubscriber subscriber = new CallbackSubscriber(observedStream, errorObserver, loadObserver);
        StreamSubscription subscription = subscriber;
        // Subscribing cannot go ahead without an onSubscribe action, so this fails early with
        // IllegalStateException.
        if (observedStream.onSubscribe == null) {
            throw new IllegalStateException("onSubscribe function can not be null.");
        }
        // A subscriber that is not already a GuardedSubscriber is wrapped once, and the wrapper
        // becomes the stored subscription.
        if (!(subscription instanceof GuardedSubscriber)) {
            subscriber = new GuardedSubscriber<>(subscriber);
            subscription = subscriber;
        }
        try {
            ExecutionHook hook = Stream.executionHook;
            Action onSubscribe = observedStream.onSubscribe;
            Objects.requireNonNull(hook);
            // Starts the subscription; from here on LoadEvents reach loadObserver.
            onSubscribe.call(subscription);
        } catch (Throwable error) {
            // Fatal errors are rethrown unchanged; any other error is passed to the subscriber's
            // onError.
            FatalErrors.rethrowIfFatal(error);
            try {
                Objects.requireNonNull(Stream.executionHook);
                subscriber.onError(error);
            } catch (ErrorHandlingException handlingError) {
                throw handlingError;
            } catch (Throwable secondError) {
                RuntimeException wrapped = new RuntimeException("Error occurred attempting to subscribe [" + error.getMessage() + "] and then again while trying to pass to onError.",
                        secondError);
                Objects.requireNonNull(Stream.executionHook);
                throw wrapped;
            }
            // A subscription that failed but whose error was handled is recorded as
            // EmptySubscription.
            subscription = EmptySubscription.INSTANCE;
        }
        // Subscriptions are grouped by class name. All instances of this fragment share one group,
        // and each onCreate call adds another entry.
        if ((HashMap) resourceHandler.delegate == null) {
            resourceHandler.delegate = new HashMap<>();
        }
        String name = getClass().getName();
        // A group already stored under this class name gets the new subscription; otherwise a new
        // group holding it is stored.
        if (((HashMap) resourceHandler.delegate).get(name) != null) {
            ((SubscriptionGroup) ((HashMap) resourceHandler.delegate).get(name)).add(subscription);
        } else {
            SubscriptionGroup group = new SubscriptionGroup();
            group.add(subscription);
            ((HashMap) resourceHandler.delegate).put(name, group);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both selector and recyclerView are created here. onActivityCreated depends on them, so
        // onCreateView must run first.
        this.selector = new SelectionState();
        this.selector.listener = SelectionToggleListener.INSTANCE;
        View view = inflater.inflate(R.layout.activity_image_location, container, false);
        Toolbar toolbar = view.findViewById(R.id.collage_data_toolbar);
        this.noDataLayout = view.findViewById(R.id.noData);
        this.progressBar = view.findViewById(R.id.progressbar1);
        this.recyclerView = view.findViewById(R.id.recyclerview_collage);
        ((LinearLayout) view.findViewById(R.id.ll_hader_text)).setVisibility(View.VISIBLE);
        this.adContainer = view.findViewById(R.id.av_native_medium_rectangle);
        // Loads an ad into the native ad container as soon as the view is built.
        AdLoader.loadAd(requireActivity(), adContainer, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three columns per row, so the ad placeholder at index 3 starts the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.addOnItemTouchListener(this.selector);
        this.recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasStoragePermission()) {
            // THREAD_POOL_EXECUTOR lets several loads run at once; each fills its own lists, and
            // whichever finishes last sets the grid.
            new LoadMediaTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1230) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        data.getBooleanExtra("isUpdate", false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onItemClick(int i) {
        // Here i indexes allItems, which can hold the ad placeholder at 3. Only type 1 or 2
        // opens a viewer.
        MediaItem mediaItem = allItems.get(i);
        AppFlags.isSelectionMode = false;
        if (mediaItem.type == 1) {
            int index = 0;
            // contains and indexOf match by equals, and an item not found opens the viewer at 0.
            // With favorites a, b, c, tapping b sends position 1.
            if (mFavoriteList.contains(mediaItem)) {
                index = this.mFavoriteList.indexOf(mediaItem);
            }
            new FavFullImageViewActivity();
            // The viewer reads its list from this static field, which now refers to the fragment's
            // list itself, not a copy.
            FavFullImageViewActivity.mediaItems = this.mFavoriteList;
            Intent intent = new Intent(getContext(), FavFullImageViewActivity.class);
            intent.putExtra("position", index);
            startActivity(intent);
        } else if (mediaItem.type == 2) {
            int index = 0;
            if (mVideoList.contains(mediaItem)) {
                index = this.mVideoList.indexOf(mediaItem);
            }
            new VideoFullImageViewActivity();
            // Same handoff for videos; the position counts within mVideoList, not allItems.
            VideoFullImageViewActivity.mediaItems = this.mVideoList;
            Intent intent = new Intent(getContext(), VideoFullImageViewActivity.class);
            intent.putExtra("position", index);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int i) {
        // Starts a drag selection at the pressed position
        SelectionState selectionState = this.selector;
        // Setting start, end, lastStart and lastEnd all to i gives a one-item range.
        selectionState.active = true;
        selectionState.start = i;
        selectionState.end = i;
        selectionState.lastStart = i;
        selectionState.lastEnd = i;
    }
}
