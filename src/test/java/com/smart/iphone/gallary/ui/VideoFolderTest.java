package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PinLockActivity;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.albums.FragmentVideoList;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderTest {

    /** The app started afresh: the tests of a class share one process, whose lists say loaded. */
    static HomeActivity startHome() throws Exception {
        VideoDataService.loaded = false;
        LoadDataService.dataLoaded = false;
        FragmentVideoList.adapter = null;
        return Device.start(HomeActivity.class);
    }

    /** Home, its Videos tab, then the folder of the given name, as a user opens it. */
    static VideoViewActivity openFolder(HomeActivity home, String name) throws Exception {
        Device.waitFor(() -> FragmentVideoList.adapter != null && LoadDataService.dataLoaded);
        home.findViewById(R.id.tab_videos).performClick();
        Device.settle();
        RecyclerView folders = home.videoFragment.recyclerView;
        for (int i = 0; i < folders.getChildCount(); i++) {
            View folder = folders.getChildAt(i);
            if (texts(folder).contains(name)) {
                folder.performClick();
                Device.settle();
                return (VideoViewActivity) Device.follow(home);
            }
        }
        throw new AssertionError("no folder " + name + " in " + texts(folders));
    }

    /** The texts shown under the view, each followed by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The grid cell of the folder's video at the position, once the grid is laid out. */
    static View cell(VideoViewActivity folder, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return folder.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Names of the videos the media store lists. */
    static ArrayList<String> indexedVideos(Activity activity) {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            while (rows.moveToNext()) {
                names.add(new File(rows.getString(0)).getName());
            }
        }
        names.sort(null);
        return names;
    }

    /** The finger, still down after a long press, moves onto the given cell and lifts. */
    static void dragTo(VideoViewActivity folder, int position) {
        View target = cell(folder, position);
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            folder.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** Picks the entry of the given title in the popup menu shown last. */
    static void pick(Activity activity, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).equals(title + "|")) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in " + texts(list));
    }

    /** The first view of the type under the given one. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the album at the position in the copy/move picker and confirms. */
    static void toAlbum(ImageCopyPasteActivity picker, int position) throws InterruptedException {
        picker.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(picker::isFinishing);
    }

    /**
     * Sets the lock through its screens, started by the given activity for request 1002: a security
     * question and answer, then the PIN 1234 twice. The result reaches the activity.
     */
    static void setLock(Activity from) throws Exception {
        Device.settle();
        SecurityQuestion question = (SecurityQuestion) Device.follow(from);
        ((Spinner) question.findViewById(R.id.spinner1)).setSelection(1);
        ((EditText) question.findViewById(R.id.edt_answer)).setText("blue");
        Device.settle();
        question.findViewById(R.id.btn_submit).performClick();
        PinLockActivity pin = (PinLockActivity) Device.follow(question);
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}) {
            pin.findViewById(id).performClick();
        }
        assertTrue(pin.isFinishing());
        Device.returnResult(pin, question);
        Device.returnResult(question, from);
    }

    /** Waits until the file lies in the vault and the move's progress dialog is gone. */
    static File waitHidden(String name) throws InterruptedException {
        File hidden = new File(GalleryState.externalPhotoDir, name);
        Device.waitFor(() -> hidden.exists() && !ShadowDialog.getLatestDialog().isShowing());
        return hidden;
    }

    /** The vault's record of where each hidden file came from. */
    static Map<String, String> hiddenFrom(Activity activity) {
        return new Gson().fromJson(FavoritePrefs.getStringPref(activity, "actualphotopathist"),
                new TypeToken<HashMap<String, String>>() { }.getType());
    }

    @Test
    public void browseSelectShareAndDeleteAFolder() throws Exception {
        Device.setUp();
        File a = Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        File c = Device.video("Movies/Trip", "c.mp4", Device.at(2024, 3, 3, 10, 0), 3725000);
        Device.video("DCIM/Camera", "d.mp4", Device.at(2024, 3, 4, 10, 0), 5000);
        HomeActivity home = startHome();
        VideoViewActivity folder = openFolder(home, "Trip");
        assertEquals("Trip|3 videos|Gallery|01:02:05|00:05|01:05|", texts(folder.getWindow().getDecorView()));

        // Long press starts selecting, a drag extends it, the "All" toggle clears, a tap adds
        cell(folder, 0).performLongClick();
        assertEquals("1 item", folder.selectedCountText.getText().toString());
        dragTo(folder, 2);
        assertEquals("3 items", folder.selectedCountText.getText().toString());
        folder.findViewById(R.id.layout_select_all).performClick();
        assertEquals("SELECT ITEMS", folder.selectedCountText.getText().toString());
        cell(folder, 1).performClick();
        assertEquals("1 item", folder.selectedCountText.getText().toString());

        // Share sends the chosen video; delete, confirmed, removes every video of the folder
        folder.findViewById(R.id.txt_share).performClick();
        Intent share = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(View.GONE, folder.selectLayout.getVisibility());

        cell(folder, 0).performLongClick();
        folder.findViewById(R.id.layout_select_all).performClick();
        assertEquals("3 items", folder.selectedCountText.getText().toString());
        folder.findViewById(R.id.txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(a.exists() || b.exists() || c.exists());
        assertEquals("[d.mp4]", indexedVideos(folder).toString());
        // The emptied folder closes and Home's Videos tab drops it
        assertTrue(folder.isFinishing());
        Device.returnResult(folder, home);
        assertEquals("Camera|1 item|", texts(home.videoFragment.recyclerView));
    }

    @Test
    public void selectionRulesAndAFailedDelete() throws Exception {
        Device.setUp();
        for (int day = 1; day <= 4; day++) {
            Device.video("Movies/Trip", day + ".mp4", Device.at(2024, 3, day, 10, 0), 5000);
        }
        VideoViewActivity folder = openFolder(startHome(), "Trip");

        // A drag across videos chosen already keeps them; the menu then offers to unselect all
        cell(folder, 0).performLongClick();
        dragTo(folder, 1);
        cell(folder, 3).performLongClick();
        dragTo(folder, 1);
        assertEquals("4 items", folder.selectedCountText.getText().toString());
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Unselect all");
        assertEquals("SELECT ITEMS", folder.selectedCountText.getText().toString());

        // A file gone meanwhile can't be deleted: the app says so and keeps the rest
        File gone = new File(folder.videoList.get(0).path);
        gone.delete();
        cell(folder, 0).performClick();
        cell(folder, 1).performClick();
        folder.findViewById(R.id.txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        assertEquals("File can not be deleted! Please try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, folder.videoList.size());

        // Back leaves selecting first, then the folder
        cell(folder, 0).performLongClick();
        folder.onBackPressed();
        assertEquals(View.GONE, folder.selectLayout.getVisibility());
        assertEquals("Trip|3 videos|Gallery|", texts(folder.findViewById(R.id.main_toolbar)));
        assertFalse(folder.isFinishing());
        folder.onBackPressed();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void copyAndMoveHandTheSelectionToTheAlbumPicker() throws Exception {
        Device.setUp();
        File a = Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        Device.image("Pictures/Cats", "cat.jpg", Device.at(2024, 3, 2, 10, 0));
        File camera = Device.video("DCIM/Camera", "d.mp4", Device.at(2024, 3, 4, 10, 0), 5000).getParentFile();
        HomeActivity home = startHome();
        VideoViewActivity folder = openFolder(home, "Trip");

        // The picker offers the video folders, not the photo albums, and copies b into Camera
        cell(folder, 0).performLongClick();
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Copy to");
        assertEquals(View.GONE, folder.selectLayout.getVisibility());
        ImageCopyPasteActivity picker = (ImageCopyPasteActivity) Device.follow(folder);
        assertEquals("Copy to album|Gallery|+ Create album|Camera|1|Trip|2|", texts(picker.getWindow().getDecorView()));
        toAlbum(picker, 0);
        Device.returnResult(picker, folder);
        assertTrue(b.exists() && new File(camera, "b.mp4").exists());

        // Moving a there takes it out of this folder
        cell(folder, 1).performLongClick();
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Move to");
        picker = (ImageCopyPasteActivity) Device.follow(folder);
        assertEquals("Move to album", ((TextView) picker.findViewById(R.id.txt_title)).getText().toString());
        toAlbum(picker, 0);
        Device.returnResult(picker, folder);
        assertTrue(!a.exists() && new File(camera, "a.mp4").exists());
        assertEquals("Trip|1 video|Gallery|00:05|", texts(folder.getWindow().getDecorView()));
    }

    @Test
    public void moveToSecureSetsTheLockFirstThenHides() throws Exception {
        Device.setUp();
        File a = Device.video("Movies/Trip", "a.mp4", Device.at(2024, 3, 1, 10, 0), 65000);
        File b = Device.video("Movies/Trip", "b.mp4", Device.at(2024, 3, 2, 10, 0), 5000);
        Device.video("DCIM/Camera", "d.mp4", Device.at(2024, 3, 4, 10, 0), 5000);
        HomeActivity home = startHome();
        VideoViewActivity folder = openFolder(home, "Trip");

        // No lock yet: the prompt leads to setting it, then b is hidden
        cell(folder, 0).performLongClick();
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Move to secure vault");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        setLock(folder);
        waitHidden("b.mp4");
        assertFalse(b.exists());
        assertEquals("[a.mp4, d.mp4]", indexedVideos(folder).toString());
        assertEquals("Trip|1 video|Gallery|01:05|", texts(folder.getWindow().getDecorView()));
        assertEquals(b.getPath(), hiddenFrom(folder).get("b.mp4"));

        // With the lock set, nothing chosen is refused; a is hidden at once and b's record is kept
        cell(folder, 0).performLongClick();
        cell(folder, 0).performClick();
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Move to secure vault");
        assertEquals("Please select at least one photo first!..", ShadowToast.getTextOfLatestToast());
        cell(folder, 0).performClick();
        folder.findViewById(R.id.txt_menu).performClick();
        pick(folder, "Move to secure vault");
        waitHidden("a.mp4");
        assertEquals(b.getPath(), hiddenFrom(folder).get("b.mp4"));
        assertEquals(a.getPath(), hiddenFrom(folder).get("a.mp4"));
        assertEquals("[d.mp4]", indexedVideos(folder).toString());
        assertEquals(1, VideoDataService.allVideos.size());
        assertTrue(folder.isFinishing());
    }
}
