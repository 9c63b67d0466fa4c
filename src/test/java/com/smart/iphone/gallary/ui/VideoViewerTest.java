/*
 * Robolectric tests that drive the video viewer as a user would: from Home, into a video folder,
 * then a tap on a cell opens the viewer, whose toolbar title and pager pages are checked after
 * swipes, button clicks, menu picks and dialog answers. The helpers find a page by matching its
 * VideoView's path against the viewer's static mediaItems list. They also read static state such
 * as GalleryState.pendingTasks and FavoritePrefs, so every test calls Device.setUp before creating
 * its files. The folder lists videos newest first, so with a, b and c dated 1, 2 and 3 March,
 * position 0 is c.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

@RunWith(RobolectricTestRunner.class)
public class VideoViewerTest {

    /** Home, Videos, the folder, then a tap on its video at the position. */
    static VideoFullImageViewActivity openVideo(String folderName, int position) throws Exception {
        // The position is the cell's index in the folder grid, newest first, and becomes the page
        // the viewer opens on.
        HomeActivity home = VideoFolderTest.startHome();
        VideoViewActivity folder = VideoFolderTest.openFolder(home, folderName);
        VideoFolderTest.cell(folder, position).performClick();
        VideoFullImageViewActivity viewer = (VideoFullImageViewActivity) Device.follow(folder);
        Device.settle();
        return viewer;
    }

    /** The page of the video at the position, if the pager holds it. */
    static View page(VideoFullImageViewActivity viewer, int position) {
        // The pager keeps only some pages as children, so child index and video position differ;
        // each child is matched by path instead, and a position whose page is not held gives null.
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View page = viewer.viewPager.getChildAt(i);
            VideoView video = page.findViewById(R.id.video_view);
            // The shadow records the path given to the VideoView, which is compared with the path
            // of the media item at the position.
            if (shadowOf(video).getVideoPath().equals(VideoFullImageViewActivity.mediaItems.get(position).path)) {
                return page;
            }
        }
        return null;
    }

    static boolean playing(VideoFullImageViewActivity viewer, int position) {
        View page = page(viewer, position);
        // A page the pager does not hold counts as not playing, so assertFalse also passes for
        // pages that were dropped.
        return page != null && ((VideoView) page.findViewById(R.id.video_view)).isPlaying();
    }

    /** A finger moves across the pager, to the left (-1) for the next video or right (1). */
    static void swipe(VideoFullImageViewActivity viewer, int direction) {
        // The start point is picked by direction so the 60% movement stays on the pager: with a
        // width of 1000 a left swipe starts at 0.8 and moves -600, and a right swipe starts at 0.2
        // and moves +600.
        Device.drag(viewer.viewPager, direction < 0 ? 0.8f : 0.2f, 0.5f, (int) (direction * viewer.viewPager.getWidth() * 0.6f), 0);
    }

    /** Picks the toolbar menu's entry of the given title, which must be shown. */
    static void menu(VideoFullImageViewActivity viewer, String title) {
        // Entries are matched by their shown title, so the strings passed in must equal the
        // English menu titles.
        Menu menu = viewer.toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                assertTrue(title + " is shown", menu.getItem(i).isVisible());
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                // Running the main looper lets posted work, such as a dialog or a started
                // activity, happen before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry has the title, so a wrong name fails the test instead of
        // doing nothing.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void watchSwipeAndUseTheMenu() throws Exception {
        Device.setUp();
        // The last argument is the length in milliseconds: b's 5000 later shows as 00:05.
        Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        Device.video("Movies/Trip", "c.mp4", Device.at(2024, 3, 3, 10, 0), 7000);
        // Position 0 is c, the newest, and its title drops the .mp4 extension.
        VideoFullImageViewActivity viewer = openVideo("Trip", 0);
        assertEquals("c", viewer.toolbar.getTitle().toString());
        assertTrue(playing(viewer, 0));
        assertFalse(playing(viewer, 1));

        // A swipe shows and plays the next video; the one before pauses
        swipe(viewer, -1);
        assertEquals("b", viewer.toolbar.getTitle().toString());
        assertTrue(playing(viewer, 1));
        // Only the page shown plays; its neighbours on both sides are paused.
        assertFalse(playing(viewer, 0) || playing(viewer, 2));
        View page = page(viewer, 1);
        page.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(playing(viewer, 1));
        page.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(playing(viewer, 1));
        // Next moves to position 2, a, and Previous on that page comes back to b.
        page.findViewById(R.id.next).performClick();
        assertEquals("a", viewer.toolbar.getTitle().toString());
        assertTrue(playing(viewer, 2));
        page(viewer, 2).findViewById(R.id.previous).performClick();
        assertEquals("b", viewer.toolbar.getTitle().toString());

        // Seeking: the bar spans the video's length; dragging it moves playback
        VideoView video = page.findViewById(R.id.video_view);
        Device.prepare(video);
        // 5000 ms is shown as minutes and seconds.
        assertEquals("00:05", ((TextView) page.findViewById(R.id.txt_video_total_dur)).getText().toString());
        SeekBar seek = page.findViewById(R.id.video_seek);
        // A hand-made gesture: down near the left edge, then move and lift at 60% of the bar's
        // width, which maps to 0.6 × 5000 = 3000 ms.
        long down = SystemClock.uptimeMillis();
        float y = seek.getHeight() / 2f;
        seek.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, seek.getWidth() * 0.6f, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, seek.getWidth() * 0.6f, y, 0));
        // Runs main-thread work posted up to one second ahead before the position and its text are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 100 ms tolerance allows for the bar's padding, which shifts the touch a little from
        // 60% of the range.
        assertEquals(3000, video.getCurrentPosition(), 100);
        assertEquals("00:03", ((TextView) page.findViewById(R.id.txt_video_current_dur)).getText().toString());
        assertTrue(playing(viewer, 1));

        menu(viewer, "Copy path");
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(b.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(viewer, "Share");
        // The started intent wraps the send intent in EXTRA_INTENT, which is read here.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        menu(viewer, "Favourite");
        assertTrue(FavoritePrefs.isFavorite(viewer, b.getPath()));
        menu(viewer, "Details");
        // The dialog's texts are joined with '|' in order: title, name, path, MIME type, size and
        // the OK button.
        assertEquals("Details|b|" + b.getPath() + "|video/mp4|64 Byte|OK|",
                VideoFolderTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        // The name of another video of the folder keeps both videos.
        menu(viewer, "Rename");
        // Renaming to "a" while a.mp4 exists in the folder leaves b in place and the index
        // unchanged.
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("a");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.exists());
        assertEquals("[a.mp4, b.mp4, c.mp4]", VideoFolderTest.indexedVideos(viewer).toString());
        menu(viewer, "Rename");
        rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("beach");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new name gets the old .mp4 extension, and the index follows the rename.
        assertFalse(b.exists());
        assertTrue(new File(b.getParentFile(), "beach.mp4").exists());
        assertEquals("[a.mp4, beach.mp4, c.mp4]", VideoFolderTest.indexedVideos(viewer).toString());
    }

    @Test
    public void controlsActOnThePageShown() throws Exception {
        Device.setUp();
        Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        VideoFullImageViewActivity viewer = openVideo("Trip", 0);
        View first = page(viewer, 0);

        // Previous on the first video stays; the lock hides the controls and the bar until undone
        first.findViewById(R.id.previous).performClick();
        assertEquals("b", viewer.toolbar.getTitle().toString());
        first.findViewById(R.id.ic_lock).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.video_seek).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btn_play_pause).getVisibility());
        assertEquals(View.GONE, viewer.toolbar.getVisibility());
        // Taps on the page leave them locked
        first.performClick();
        first.performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btn_play_pause).getVisibility());
        assertEquals(View.GONE, viewer.toolbar.getVisibility());
        first.findViewById(R.id.ic_lock).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.video_seek).getVisibility());
        assertEquals(View.VISIBLE, viewer.toolbar.getVisibility());

        // At its end a video hands over to the next; the last one stays
        VideoView video = first.findViewById(R.id.video_view);
        // The completion is fired through the shadow's listener, as if b had played to its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Running the looper lets the hand-over to the next page happen before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a", viewer.toolbar.getTitle().toString());
        assertTrue(playing(viewer, 1));
        VideoView last = page(viewer, 1).findViewById(R.id.video_view);
        // a is the last page, so its completion leaves the pager on item 1.
        shadowOf(last).getOnCompletionListener().onCompletion(null);
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void copyAndMoveTheVideoShown() throws Exception {
        Device.setUp();
        Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        Device.video("Movies/Trip", "c.mp4", Device.at(2024, 3, 3, 10, 0), 7000);
        // d in DCIM/Camera makes a second folder for the picker; camera is that folder.
        File camera = Device.video("DCIM/Camera", "d.mp4", Device.at(2024, 3, 4, 10, 0), 5000).getParentFile();
        // Position 1 is b in the list c, b, a.
        VideoFullImageViewActivity viewer = openVideo("Trip", 1);

        // Copy and move hand the video shown to the picker of video folders
        menu(viewer, "Copy to");
        ImageCopyPasteActivity picker = (ImageCopyPasteActivity) Device.follow(viewer);
        // The picker lists folders with their video counts: Camera with 1 and Trip with 3.
        assertEquals("Copy to album|Gallery|+ Create album|Camera|1|Trip|3|", VideoFolderTest.texts(picker.getWindow().getDecorView()));
        // The video to copy is passed through static GalleryState.pendingTasks, whose first entry
        // holds b's path.
        assertEquals(b.getPath(), GalleryState.pendingTasks.get(0).path);
        picker.onBackPressed();
        // Back from the picker returns to the viewer without copying, so Move to can start a fresh
        // picker.
        Device.returnResult(picker, viewer);
        menu(viewer, "Move to");
        picker = (ImageCopyPasteActivity) Device.follow(viewer);
        assertEquals("Move to album", ((TextView) picker.findViewById(R.id.txt_title)).getText().toString());
        // Album 0 is Camera, the first entry after Create album.
        VideoFolderTest.toAlbum(picker, 0);
        Device.returnResult(picker, viewer);
        assertTrue(!b.exists() && new File(camera, "b.mp4").exists());
        // The viewer goes on with the next video
        assertEquals("a", viewer.toolbar.getTitle().toString());
        // With b moved out, the pager holds c and a, and position 1 now shows a.
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertTrue(playing(viewer, 1));
    }

    @Test
    public void hideTheVideoShown() throws Exception {
        Device.setUp();
        File a = Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        Device.video("Movies/Trip", "c.mp4", Device.at(2024, 3, 3, 10, 0), 7000);
        // The folder is opened by hand instead of by openVideo, so it can receive the viewer's
        // result at the end.
        VideoViewActivity folder = VideoFolderTest.openFolder(VideoFolderTest.startHome(), "Trip");
        VideoFolderTest.cell(folder, 1).performClick();
        VideoFullImageViewActivity viewer = (VideoFullImageViewActivity) Device.follow(folder);
        Device.settle();

        // Hiding first sets the lock; the page goes and the next video shows
        menu(viewer, "Move to secure vault");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first hide waits for a vault lock; setting it here lets the pending hide go on.
        VideoFolderTest.setLock(viewer);
        VideoFolderTest.waitHidden("b.mp4");
        assertFalse(b.exists());
        // hiddenFrom maps each hidden file name to the path it came from.
        assertEquals(b.getPath(), VideoFolderTest.hiddenFrom(viewer).get("b.mp4"));
        assertEquals("[a.mp4, c.mp4]", VideoFolderTest.indexedVideos(viewer).toString());
        assertEquals("a", viewer.toolbar.getTitle().toString());
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        // After b is hidden the list is c, a, so position 1 shows a and plays it.
        assertTrue(playing(viewer, 1));

        // With the lock set the next hide is at once, and the record of b stays
        menu(viewer, "Move to secure vault");
        // No dialog comes this time, because the lock is already set.
        VideoFolderTest.waitHidden("a.mp4");
        assertEquals(b.getPath(), VideoFolderTest.hiddenFrom(viewer).get("b.mp4"));
        assertEquals(a.getPath(), VideoFolderTest.hiddenFrom(viewer).get("a.mp4"));
        // After a is hidden only c is left, so the viewer shows it.
        assertEquals("c", viewer.toolbar.getTitle().toString());

        // Back in the folder only c is left
        viewer.onBackPressed();
        // Returning the result refreshes the folder, which now shows one video lasting 00:07.
        Device.returnResult(viewer, folder);
        assertEquals("Trip|1 video|Gallery|00:07|", VideoFolderTest.texts(folder.getWindow().getDecorView()));
    }

    @Test
    public void renameKeepsTheFileWhenTheNameIsEmptyOrUnchanged() throws Exception {
        Device.setUp();
        File a = Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        VideoFullImageViewActivity viewer = openVideo("Trip", 0);
        menu(viewer, "Rename");
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The field starts with the name without its extension.
        assertEquals("a", ((EditText) rename.findViewById(R.id.edit1)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit1)).setText("  ");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Blank input counts as empty: a toast is shown and the file keeps its name.
        assertEquals("Enter an album name", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());

        menu(viewer, "Rename");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exists());
    }
}
