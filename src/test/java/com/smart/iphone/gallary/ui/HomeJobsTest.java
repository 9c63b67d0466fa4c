/*
 * Drives Home under Robolectric as a user does, through the views, menus, sheets and dialogs of
 * its tabs, and checks what each job leaves behind. That means files on disk, preferences, started
 * intents, and the static state shared through LoadDataService, VideoDataService and GalleryState.
 * Before each test the load flags are cleared, four dated photos in two folders and one video are
 * made, and Home is started and awaited until both loads report done. Screens opened for a result
 * get it back only through the finish helper, which stands in for the system. Some tests set
 * GalleryState flags back to false after asserting on them, since start clears only the load, scan
 * and sort flags.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.Duplicate.StorageActivity;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.ForgotPassword;
import com.smart.iphone.gallary.securityquestion.PinLockActivity;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppOpsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.albums.ExitDialogFragment;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.SortPrefs;
import model.MediaItem;

/**
 * Jobs 1-8: the app started from its launcher, acted on through Home's views.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Files made in start and kept so tests can check their paths and whether they still exist
     * after a delete, move, hide or copy.
     */
    File camera2;
    File camera3;
    File beach;
    File clip;
    HomeActivity home;

    /**
     * Runs before each test. Static fields outlive an activity and a test, so the flags are
     * cleared first; left true by an earlier test, the waitFor below could pass before this test's
     * own load had run.
     */
    @Before
    public void start() throws Exception {
        // A new process: nothing loaded, nothing selected.
        LoadDataService.dataLoaded = false;
        VideoDataService.loaded = false;
        GalleryState.isScanning = false;
        GalleryState.isSorted = false;
        Device.setUp();
        // The dates give three photo days: Mar 12 holds IMG_3, Mar 10 holds IMG_2 (12:00) and
        // IMG_1 (10:00), and Feb 1 holds beach. The video falls on Mar 11, a day the default
        // timeline does not show.
        Device.image("DCIM/Camera", "IMG_1.jpg", Device.at(2024, 3, 10, 10, 0));
        camera2 = Device.image("DCIM/Camera", "IMG_2.jpg", Device.at(2024, 3, 10, 12, 0));
        camera3 = Device.image("DCIM/Camera", "IMG_3.jpg", Device.at(2024, 3, 12, 9, 0));
        beach = Device.image("Pictures/Trip", "beach.jpg", Device.at(2024, 2, 1, 15, 0));
        clip = Device.video("Movies/Clips", "clip.mp4", Device.at(2024, 3, 11, 8, 0), 65000);
        home = Device.start(HomeActivity.class);
        // Both loads must have finished before any view is read, since the tabs fill from the
        // services' static lists.
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded);
        Device.settle();
    }

    @Test
    public void startShowsHomeWithThePhotosByDate() {
        assertEquals("Photos", home.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Tuesday, Mar 12 2024", "Sunday, Mar 10 2024", "Thursday, Feb 01 2024"), dateHeaders());
        // Four cells, one per photo, so with the default filter the video is not on the timeline;
        // the two Mar 10 photos share one header.
        assertEquals(4, Device.cells(home).size());
        for (int id : new int[]{R.id.tab_photos, R.id.tab_albums, R.id.tab_videos, R.id.tab_settings}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    /**
     * Passes only once no worker of the shared AsyncTask pool is still busy after the loads are
     * marked done.
     */
    @Test
    public void turningHomeTwiceWhileTheMediaLoadLeavesNoWaitBehind() throws Exception {
        // The tabs of each Home wait for the load; those of the Homes turned away stop waiting too.
        LoadDataService.dataLoaded = false;
        VideoDataService.loaded = false;
        // Two recreations leave two Homes turned away, each of which may have started waiting on
        // the flags cleared just above.
        home = (HomeActivity) Device.lifecycle(home).recreate().recreate().get();
        // The flags are set only after the recreations, so every waiter that started finds them
        // set at once. The wait below ends only when the AsyncTask pool has no active thread.
        LoadDataService.dataLoaded = true;
        VideoDataService.loaded = true;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Device.waitFor(() -> pool.getActiveCount() == 0);
    }

    @Test
    public void backShowsTheExitSheetWhoseCancelStaysAndExitCloses() throws Exception {
        home.onBackPressed();
        Device.settle();
        Device.tap("btn_cancel");
        Device.settle();
        // Cancel dismisses the sheet tagged "exit" without finishing Home.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exit"));
        assertFalse(home.isFinishing());

        // The system re-creates a shown sheet with its host, e.g. after a configuration change.
        home.onBackPressed();
        Device.settle();
        // The recreated Home must find the restored ExitDialogFragment under the same tag, and its
        // exit button must finish the new Home, not the old one.
        home = (HomeActivity) Device.lifecycle(home).recreate().get();
        Device.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("exit") instanceof ExitDialogFragment);
        Device.tap("btn_exit");
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappingAPhotoOpensTheFullImageViewAtItAndWhatIsDeletedThereLeavesTheTimeline() throws Exception {
        // Within a day the newest photo comes first.
        Device.tap(Device.cells(home).get(1));
        FullImageViewActivity viewer = (FullImageViewActivity) Device.follow(home);
        // The viewer gets its start position as an extra. Cells run IMG_3 (Mar 12), IMG_2, IMG_1
        // (Mar 10), beach (Feb 1), so cell 1 must map to camera2 and the pager must open on that
        // same page.
        int position = viewer.getIntent().getIntExtra("position", -1);
        assertEquals(camera2.getPath(), FullImageViewActivity.mediaList.get(position).path);
        assertEquals(position, viewer.viewPager.getCurrentItem());

        // Delete asks for confirmation in the viewer, and btnAllow accepts it.
        Device.tap("Delete");
        Device.tap("btnAllow");
        // Back finishes the viewer, and finish hands its result to Home, which must then drop the
        // deleted photo from its timeline.
        viewer.onBackPressed();
        finish(viewer, home);
        Device.settle();
        assertFalse(camera2.exists());
        assertEquals(3, Device.cells(home).size());
        // Mar 10 still holds IMG_1, so all three headers stay while the cell count falls to 3.
        assertEquals(List.of("Tuesday, Mar 12 2024", "Sunday, Mar 10 2024", "Thursday, Feb 01 2024"), dateHeaders());
    }

    @Test
    public void albumsListFoldersWithCountsAndTheSortDialogReordersThem() throws Exception {
        Device.tap("Albums");
        Device.settle();
        // Last modified, newest first, by default.
        assertEquals(List.of("Camera", "3 items", "Trip", "1 item"), texts(cellsView()));

        // The action bar's sort dialog: Name and Descending put Trip before Camera.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        Device.settle();
        Device.tap("rbName");
        Device.tap("rbDescending");
        Device.tap("actionOk");
        Device.settle();
        assertEquals(List.of("Trip", "1 item", "Camera", "3 items"), texts(cellsView()));
        // The choice is kept through SortPrefs, which is what lets the dialog reopen on it below.
        assertEquals("Name", SortPrefs.getSortType(home));
        assertEquals("Descending", SortPrefs.getSortOrder(home));

        // The dialog opens on the kept choice.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        Device.settle();
        assertTrue(((RadioButton) Device.find("rbName")).isChecked());
        assertTrue(((RadioButton) Device.find("rbDescending")).isChecked());
        Device.tap("actionCancel");
        Device.settle();

        // A tap on a folder starts GalleryViewActivity with the folder name as extra, and fills
        // the static mediaList with that folder's items, here only beach.jpg.
        Device.tap("Trip");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Trip", opened.getStringExtra("name"));
        assertEquals(beach.getPath(), GalleryViewActivity.mediaList.get(0).path);
    }

    @Test
    public void videosTabListsTheVideoFoldersAndOpensOne() throws Exception {
        Device.tap("Videos");
        Device.settle();
        // Clips is the only video folder, with its single clip.
        assertEquals(List.of("Clips", "1 item"), texts(cellsView()));
        Device.tap("Clips");
        // VideoViewActivity gets the folder name as extra and the clip in its static videoList.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Clips", opened.getStringExtra("name"));
        assertEquals(clip.getPath(), VideoViewActivity.videoList.get(0).path);
    }

    @Test
    public void theFilterShowsVideoFoldersOrBothKindsWithTheTimelineInDateOrder() throws Exception {
        Device.tap("Albums");
        Device.tap("More options");
        // Filter is taken from the overflow menu, then Video from its options; the album grid then
        // shows video folders only.
        Device.choose("Filter");
        Device.choose("Video");
        assertEquals(List.of("Clips", "1 item"), texts(cellsView()));
        Device.tap("Clips");
        assertEquals(VideoViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The dialog opens on the kept choice.
        Device.tap("More options");
        Device.choose("Filter");
        assertTrue(((RadioButton) Device.find("Video")).isChecked());
        Device.choose("All");
        // With All, the video folder Clips sits among the two photo folders in the same grid.
        assertEquals(List.of("Camera", "3 items", "Clips", "1 item", "Trip", "1 item"), texts(cellsView()));
        Device.tap("Photos");
        Device.settle();
        // The days the screen holds, the video's among them.
        assertEquals(List.of("Tuesday, Mar 12 2024", "Monday, Mar 11 2024", "Sunday, Mar 10 2024"), dateHeaders());
        // The video's cell opens the video viewer on it.
        Device.tap(Device.cell(home, 1));
        assertEquals(VideoFullImageViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectedFoldersAndPhotosAreSharedCopiedAndMoved() throws Exception {
        // Folders: a long press starts the selection, select all takes them all.
        Device.tap("Albums");
        Device.settle();
        longPress(Device.find("Camera"));
        // The long press selects the pressed folder, and select all then counts both folders.
        assertEquals("1 item", selectedCount());
        Device.tap("layout_select_all");
        assertEquals("2 items", selectedCount());
        Device.tap("txt_share");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Four streams are every file of both folders, three in Camera and one in Trip, each a
        // content Uri under the app's provider authority.
        assertEquals(4, streams.size());
        for (Uri uri : streams) {
            assertEquals("com.smart.iphone.gallary.provider", uri.getAuthority());
        }
        // The folder selection is cleared directly before switching tabs, so the photo selection
        // starts empty.
        home.clearSelection();

        // Photos: Select, then taps.
        Device.tap("Photos");
        Device.tap("txt_select");
        Device.settle();
        // Cells 0 and 3 are IMG_3 and beach.jpg, the same order in which pendingTasks must hold
        // them.
        Device.tap(Device.cells(home).get(0));
        Device.tap(Device.cells(home).get(3));
        assertEquals("2 items", selectedCount());
        Device.tap("txt_menu");
        Device.settle();
        Device.tap("Copy to");
        Intent copy = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageCopyPasteActivity.class.getName(), copy.getComponent().getClassName());
        // Copy to marks a copy as running and keeps the chosen items in pendingTasks for the copy
        // screen.
        assertTrue(GalleryState.isRunning);
        assertEquals(List.of(camera3.getPath(), beach.getPath()), paths(GalleryState.pendingTasks));
        // isRunning is static and start does not clear it, so it is set back here before the move
        // below and before later tests.
        GalleryState.isRunning = false;
        // The selection bar is gone once the copy screen has started.
        assertFalse(home.selectionBar.isShown());

        Device.tap("txt_select");
        Device.settle();
        // Cell 1 is IMG_2, the newer photo of Mar 10.
        Device.tap(Device.cells(home).get(1));
        Device.tap("txt_menu");
        Device.settle();
        Device.tap("Move to");
        assertEquals(ImageCopyPasteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Move to sets isReady and fills completedTasks, unlike Copy to, which sets isRunning and
        // pendingTasks.
        assertTrue(GalleryState.isReady);
        assertEquals(List.of(camera2.getPath()), paths(GalleryState.completedTasks));
        GalleryState.isReady = false;
    }

    @Test
    public void aTapOnAnAlbumCopiesTheFoldersHandedOverIntoIt() throws Exception {
        // Both folders handed over for a copy (as Copy to leaves them), then a tap on Trip, where
        // beach.jpg lies already.
        long length = beach.length();
        Device.tap("Albums");
        Device.settle();
        // A hold on Camera starts the selection, and the tap on Trip adds it.
        Device.hold(Device.find("Camera"));
        Device.tap("Trip");
        Device.tap("txt_menu");
        Device.settle();
        Device.tap("Copy to");
        Device.tap("Trip");
        // The copy runs off the main thread, so the test waits until isRunning is false again.
        Device.waitFor(() -> !GalleryState.isRunning);
        File trip = beach.getParentFile();
        for (String name : new String[]{"IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"}) {
            assertTrue(name, new File(trip, name).exists());
        }
        // A copy leaves its sources, so IMG_2 stays in Camera.
        assertTrue(camera2.exists());
        assertEquals(length, beach.length());
    }

    @Test
    public void moveToSecureLeadsToTheLockAndThenHidesTheSelection() throws Exception {
        Device.tap("txt_select");
        Device.settle();
        Device.tap(Device.cells(home).get(3));
        Device.tap("txt_menu");
        Device.settle();
        // Move to secure vault first asks for confirmation, and Yes leads on to the
        // SecurityQuestion screen.
        Device.tap("Move to secure vault");
        Device.settle();
        Device.tap("Yes");
        Device.settle();
        SecurityQuestion question = (SecurityQuestion) Device.follow(home);
        // In a new task the result would come back at once, cancelled.
        assertEquals(0, question.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // The lock is set through its screens: question and answer, then a PIN twice.
        ((Spinner) question.findViewById(R.id.spinner1)).setSelection(1);
        Device.settle();
        ((TextView) question.findViewById(R.id.edt_answer)).setText("Rex");
        Device.tap("btn_submit");
        PinLockActivity pin = (PinLockActivity) Device.follow(question);
        // Splitting "12341234" gives eight single digits: the PIN 1234 typed, then typed again to
        // confirm. Each digit's button is found by its id name "btn_" plus the digit.
        for (String digit : "12341234".split("")) {
            pin.findViewById(home.getResources().getIdentifier("btn_" + digit, "id", home.getPackageName())).performClick();
        }
        Device.settle();
        // Results go back in the reverse of the stacking order: from the PIN screen to the
        // question, then from the question to Home, which then hides the selection.
        finish(pin, question);
        finish(question, home);
        // Waits until beach.jpg has left its folder and the load flag is set again, before the
        // timeline is read.
        Device.waitFor(() -> !beach.exists() && LoadDataService.dataLoaded);
        Device.settle();

        // The hidden file keeps its name inside the vault directory.
        File hidden = new File(GalleryState.externalPhotoDir, "beach.jpg");
        assertTrue(hidden.exists());
        assertTrue(FavoritePrefs.getStringPref(home, "actualphotopathist").contains(beach.getPath()));
        assertFalse(LoadDataService.allImages.stream().anyMatch(item -> item.path.equals(beach.getPath())));
        // Only the three Camera photos stay on the timeline.
        assertEquals(3, Device.cells(home).size());
    }

    @Test
    public void theOptionsSortAndLayoutTheAlbumGrid() throws Exception {
        Device.tap("Albums");
        Device.settle();
        Device.tap("txt_options");
        Device.tap("txt_sort_by");
        // With the order left as it was, Size puts Camera, with three photos, before Trip, with
        // one; Ascending below flips them.
        Device.tap("Size");
        Device.settle();
        assertEquals("Size", SortPrefs.getSortType(home));
        assertEquals(List.of("Camera", "3 items", "Trip", "1 item"), texts(cellsView()));

        Device.tap("txt_options");
        Device.tap("txt_sort_order");
        Device.tap("Ascending");
        Device.settle();
        assertEquals("Ascending", SortPrefs.getSortOrder(home));
        assertEquals(List.of("Trip", "1 item", "Camera", "3 items"), texts(cellsView()));

        Device.tap("txt_options");
        Device.tap("txt_layout");
        Device.tap("3 columns");
        Device.settle();
        // The column count is kept as pref_grid_size1 in ConnectPreferences, the album grid's span
        // count follows it, and the folder order set before is unchanged.
        assertEquals(3, home.getSharedPreferences("ConnectPreferences", 0).getInt("pref_grid_size1", 0));
        assertEquals(3, ((GridLayoutManager) home.albumFragment.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Trip", "1 item", "Camera", "3 items"), texts(cellsView()));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTheDurationIsSaved() throws Exception {
        Device.tap("Settings");
        Device.settle();
        // Duplicates first asks for access to all files, which the user gives in the system settings.
        ShadowAppOpsManager appOps = shadowOf(home.getSystemService(AppOpsManager.class));
        int uid = home.getApplicationInfo().uid;
        // With MODE_ERRORED, all-files access is denied, so the duplicates row first shows a
        // prompt whose tv_allow opens the system settings screen for that permission.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, home.getPackageName(), AppOpsManager.MODE_ERRORED);
        Device.tap("ll_dublicate");
        Device.tap("tv_allow");
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(home).getNextStartedActivity().getAction());
        // Access is granted now, so in the loop below the duplicates row opens its screen
        // directly.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, home.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Each row pairs the id name of a settings row with the activity it must start.
        Object[][] rows = {{"ll_dublicate", StorageActivity.class}, {"ll_forgot_password", ForgotPassword.class},
                {"ll_collage", CollageActivity.class}, {"ll_fav", FevoriteActivity.class},
                {"ll_secure_wallet", SecureVaultActivity.class}, {"ll_location", LocationActivity.class}};
        for (Object[] row : rows) {
            Device.tap((String) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Device.tap("ll_share_us");
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share goes through a chooser that wraps the text intent, whose text, like the rate link,
        // must end with "id=" and the package name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
        Device.tap("ll_rate_us");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("id=" + home.getPackageName()));

        Device.tap("ll_show_duration");
        Device.settle();
        ((Spinner) Device.find("durations")).setSelection(4);
        Device.settle();
        Device.tap("btnAllow");
        assertEquals("5", home.getSharedPreferences("ConnectPreferences", 0).getString("SlideTime", ""));
        Device.tap("ll_show_duration");
        Device.settle();
        assertEquals(4, ((Spinner) Device.find("durations")).getSelectedItemPosition());
    }

    /** Hands the result of a finished screen to the one that started it, as the system does. */
    static void finish(Activity done, Activity caller) throws Exception {
        assertTrue(done.isFinishing());
        Intent started = done.getIntent();
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Device.settle();
    }

    /**
     * Reads txt_date from each child the photos list has laid out, so only the days on screen are
     * counted, not every day in the adapter.
     */
    List<String> dateHeaders() {
        List<String> labels = new ArrayList<>();
        RecyclerView days = home.photosFragment.recyclerView;
        for (int i = 0; i < days.getChildCount(); i++) {
            labels.add(((TextView) days.getChildAt(i).findViewById(R.id.txt_date)).getText().toString());
        }
        return labels;
    }


    /** The shown folder grid. */
    View cellsView() {
        // currentTab 2 is the tab the Videos tests are on, whose folders are in the video
        // fragment's grid; any other tab reads the album grid.
        return home.currentTab == 2 ? home.videoFragment.recyclerView : home.albumFragment.recyclerView;
    }

    /**
     * Collects depth first the non-empty text of shown TextViews, so a folder grid reads as name,
     * count, name, count. Hidden or empty labels are dropped.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Climbs from the given view, such as a folder's name label, to the nearest long-clickable
     * ancestor and long-presses that. Such an ancestor must exist.
     */
    static void longPress(View view) {
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    String selectedCount() {
        return home.selectedCountText.getText().toString();
    }

    /**
     * Keeps list order, so assertions on the result check order as well as membership.
     */
    static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }
}
