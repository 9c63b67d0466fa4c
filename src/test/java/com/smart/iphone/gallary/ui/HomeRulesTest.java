/*
 * Checks under Robolectric the rules that Home's jobs rest on. These are folder sorting by name,
 * size and last modified in both orders, grouping of the timeline into days with the newest first,
 * and selection by hold, tap, select all and drag. setUp makes three photo folders and two video
 * folders on a screen fixed by the qualifier at 411 by 891 dp, then start launches Home and waits
 * for both loads. drag and center turn views into raw touch events sent through the window's root
 * view, and names reads folder names in list order.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.albums.AlbumFragment;
import app.albums.FragmentVideoList;
import app.albums.PhotosFragment;
import app.gallery.GalleryState;
import folders.VideoFolder;

/**
 * The rules Home's jobs rest on: folder sort orders, date grouping of the timeline, selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeRulesTest {
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Folders differ in name, size and age: Alpha oldest and largest, Beta newest.
        Device.image("Pictures/Alpha", "a1.jpg", Device.at(2023, 12, 31, 23, 0));
        Device.image("Pictures/Alpha", "a2.jpg", Device.at(2023, 12, 31, 8, 0));
        Device.image("Pictures/Alpha", "a3.jpg", Device.at(2023, 12, 30, 8, 0));
        Device.image("Pictures/Beta", "b1.jpg", Device.at(2024, 1, 2, 9, 0));
        Device.image("Pictures/Gamma", "g1.jpg", Device.at(2024, 1, 1, 0, 30));
        Device.image("Pictures/Gamma", "g2.jpg", Device.at(2024, 1, 1, 7, 0));
        // Clips (Jan 3 2024) is newer than Zoo (Jun 3 2023), so by date, newest first, Clips
        // leads, and by name descending Zoo leads.
        Device.video("Movies/Clips", "c1.mp4", Device.at(2024, 1, 3, 9, 0), 5000);
        Device.video("Movies/Zoo", "z1.mp4", Device.at(2023, 6, 3, 9, 0), 5000);
        start();
    }

    /** Starts the app as a new process does: nothing loaded, nothing selected. */
    void start() throws Exception {
        // The flags are cleared before the launch, so the wait below waits on this launch's own
        // load. The foldersSort test calls start again in mid-test to restart Home.
        LoadDataService.dataLoaded = false;
        VideoDataService.loaded = false;
        GalleryState.isScanning = false;
        GalleryState.isSorted = false;
        home = Device.start(HomeActivity.class);
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded);
        Device.settle();
    }

    @Test
    public void foldersSortByNameSizeOrDateEitherWay() throws Exception {
        Device.tap("Albums");
        Device.settle();
        AlbumFragment albums = home.albumFragment;
        // The default is last modified, newest first: Beta (Jan 2), Gamma (Jan 1), then Alpha (Dec
        // 31).
        assertEquals(List.of("Beta", "Gamma", "Alpha"), names(AlbumFragment.adapter.folders));
        // Each case is sort type, sort order and the expected names joined by spaces. Type and
        // order together form the assertion message.
        String[][] cases = {{"Name", "Ascending", "Alpha Beta Gamma"}, {"Name", "Descending", "Gamma Beta Alpha"},
                {"Size", "Ascending", "Beta Gamma Alpha"}, {"Size", "Descending", "Alpha Gamma Beta"},
                {"Last Modified", "Ascending", "Alpha Gamma Beta"}, {"Last Modified", "Descending", "Beta Gamma Alpha"}};
        for (String[] sort : cases) {
            // The sort is applied on the fragment directly, without its dialog, and is read back
            // from the static adapter's folders.
            albums.onSortApplied(sort[0], sort[1]);
            assertEquals(sort[0] + " " + sort[1], sort[2], String.join(" ", names(AlbumFragment.adapter.folders)));
        }

        // The video folders take the kept choice from the next start on, once Home comes back to them.
        albums.onSortApplied("Name", "Descending");
        start();
        Device.tap("Videos");
        Device.settle();
        // Just after the restart the video folders are still by date, Clips before Zoo; only after
        // a pause and resume does Name Descending put Zoo first.
        assertEquals(List.of("Clips", "Zoo"), names(FragmentVideoList.adapter.folders));
        Device.lifecycle(home).pause().resume();
        assertEquals(List.of("Zoo", "Clips"), names(FragmentVideoList.adapter.folders));
    }

    @Test
    public void theTimelineGroupsPhotosByDayNewestFirst() {
        List<String> headers = new ArrayList<>();
        List<String> photos = new ArrayList<>();
        RecyclerView days = home.photosFragment.recyclerView;
        for (int i = 0; i < days.getChildCount(); i++) {
            headers.add(((TextView) days.getChildAt(i).findViewById(R.id.txt_date)).getText().toString());
            // Each day row holds a nested grid, whose file names are read from its
            // SectionGridAdapter items for as many cells as it has laid out.
            RecyclerView grid = days.getChildAt(i).findViewById(R.id.recyclerview);
            List<String> day = new ArrayList<>();
            for (int j = 0; j < grid.getChildCount(); j++) {
                day.add(new java.io.File(((app.gallery.adapter.SectionGridAdapter) grid.getAdapter()).items.get(j).path).getName());
            }
            photos.add(String.join(" ", day));
        }
        assertEquals(List.of("Tuesday, Jan 02 2024", "Monday, Jan 01 2024", "Sunday, Dec 31 2023", "Saturday, Dec 30 2023"), headers);
        // Within a day the newest comes first: g2 at 7:00 before g1 at 0:30, and a1 at 23:00
        // before a2 at 8:00.
        assertEquals(List.of("b1.jpg", "g2.jpg g1.jpg", "a1.jpg a2.jpg", "a3.jpg"), photos);

        // Labels order: today, yesterday, then dates newest first; a label that is no date comes after the dates, either way round.
        assertTrue(PhotosFragment.compareDateStrings(null, "Today", "Yesterday") < 0);
        assertTrue(PhotosFragment.compareDateStrings(null, "yesterday", "Monday, Jan 01 2024") < 0);
        assertTrue(PhotosFragment.compareDateStrings(null, "Monday, Jan 01 2024", "Tuesday, Jan 02 2024") > 0);
        assertTrue(PhotosFragment.compareDateStrings(null, "soon", "Monday, Jan 01 2024") > 0);
        assertTrue(PhotosFragment.compareDateStrings(null, "Monday, Jan 01 2024", "soon") < 0);
    }

    @Test
    public void selectionCountsTogglesSelectsAllOrNoneAndEndsOnBack() throws Exception {
        // A photo held down and let go stays selected.
        List<View> cells = Device.cells(home);
        Device.hold(cells.get(0));
        assertTrue(home.selectionBar.isShown());
        assertEquals("1 item", home.selectedCountText.getText().toString());
        Device.tap(Device.cells(home).get(1));
        assertEquals("2 items", home.selectedCountText.getText().toString());
        Device.tap(Device.cells(home).get(1));
        assertEquals("1 item", home.selectedCountText.getText().toString());
        Device.tap("layout_select_all");
        // Select all counts all six photos and sets isAllSelected; a second tap clears the
        // selection and the bar reads SELECT ITEMS.
        assertEquals("6 items", home.selectedCountText.getText().toString());
        assertTrue(home.isAllSelected);
        Device.tap("layout_select_all");
        assertEquals("SELECT ITEMS", home.selectedCountText.getText().toString());

        // Copy with nothing selected goes nowhere.
        Device.tap("txt_menu");
        Device.settle();
        Device.tap("Copy to");
        // No screen is started and isRunning stays false.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(GalleryState.isRunning);

        // Folders: hold one, drag over the next two, back over one.
        Device.tap("txt_cancel");
        Device.tap("Albums");
        Device.settle();
        RecyclerView grid = home.albumFragment.recyclerView;
        // By date the children are Beta, Gamma, Alpha. Holding Beta, moving over Alpha and then
        // back to Gamma leaves Beta and Gamma: moving back drops Alpha again.
        drag(grid, grid.getChildAt(0), grid.getChildAt(2), grid.getChildAt(1));
        assertEquals(List.of("Beta", "Gamma"), names(GalleryState.albums));
        assertEquals("2 items", home.selectedCountText.getText().toString());
        // A drag over folders already selected keeps them.
        drag(grid, grid.getChildAt(2), grid.getChildAt(1), grid.getChildAt(0));
        assertEquals(List.of("Beta", "Gamma", "Alpha"), names(GalleryState.albums));

        // Back ends the selection before it offers to exit.
        home.onBackPressed();
        assertFalse(home.selectionBar.isShown());
        assertTrue(GalleryState.albums.isEmpty());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exit"));
    }

    /** Holds the first view, moves the finger over the others in turn and lifts it. */
    static void drag(View list, View first, View... over) {
        View root = list.getRootView();
        int[] at = center(first);
        long down = SystemClock.uptimeMillis();
        // Every event goes to the root view so the list's touch handling sees it as a finger
        // would, and all events share the down time.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // A full second on the main looper lets the long-press timeout pass, so the down becomes a
        // hold before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View view : over) {
            at = center(view);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1], 0));
            // Idling after each move lets the selection follow before the next point.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The finger lifts at the last point visited.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view's middle in window coordinates, matching the root view the events are sent
     * to.
     */
    static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }


    /**
     * Returns the folder names in list order. GalleryState.albums and the adapters' folders are
     * both lists of VideoFolder.
     */
    static List<String> names(List<VideoFolder> folders) {
        List<String> names = new ArrayList<>();
        for (VideoFolder folder : folders) {
            names.add(folder.name);
        }
        return names;
    }
}
