/*
 * Exercises the collage list reached from Home's Settings tab, which shows one row per day of
 * camera photos taken from CameraDataService.imagesByDate. The tests cover the grouping and the
 * layout chosen by photo count. They also cover saving a PNG into Pictures/Gallery for the media
 * scanner and MediaStore, opening the editor with a day's paths in GalleryState.recentPaths, and
 * deleting a row. The services keep their lists in static fields, so newStart resets them before
 * each test. home waits for both the data load and the camera scan before the collage screen
 * opens. Native graphics mode makes the saved PNG a real drawing whose width can be read.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.CameraDataService;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import app.albums.CollageFragment;
import app.gallery.GalleryState;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** Each test as a new start of the app: the lists its services keep start empty. */
    @Before
    public void newStart() {
        // Without this reset, flags left true by an earlier test would let the waits pass before
        // this test's scan, and earlier days would stay in imagesByDate.
        LoadDataService.dataLoaded = false;
        CameraDataService.scanFinished = false;
        CameraDataService.cameraImages.clear();
        CameraDataService.imagesByDate.clear();
    }

    /** Home, then Settings' collage row, then the list once it has loaded. */
    static CollageFragment openCollages(HomeActivity home) throws Exception {
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        home.settingsFragment.getView().findViewById(R.id.ll_collage).performClick();
        Device.settle();
        // Device.follow gives the activity Home launched; the list is the fragment placed in
        // R.id.content.
        CollageActivity screen = (CollageActivity) Device.follow(home);
        CollageFragment fragment = (CollageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        // The clock is moved 2.5 seconds on, then the test waits until the progress bar is gone,
        // which is when the rows are in place.
        Device.pass(2500);
        Device.waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    static HomeActivity home() throws Exception {
        HomeActivity home = Device.start(HomeActivity.class);
        // Starting Home leads both services to run; the wait ends only once both have set their
        // flags.
        Device.waitFor(() -> LoadDataService.dataLoaded && CameraDataService.scanFinished);
        Device.settle();
        return home;
    }

    /**
     * Gives the paths of the photos in the row at that index of the adapter's keys, read from
     * CameraDataService rather than from the views.
     */
    static List<String> paths(List<String> keys, int row) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : CameraDataService.imagesByDate.get(keys.get(row))) {
            paths.add(item.path);
        }
        return paths;
    }

    @Test
    public void eachDaysCameraPhotosMakeACollageToSaveEditOrDelete() throws Exception {
        Application app = Device.setUp();
        File a1 = Device.image("DCIM/Camera", "a1.jpg", Device.at(2023, 5, 10, 12, 0));
        File a2 = Device.image("DCIM/Camera", "a2.jpg", Device.at(2023, 5, 10, 11, 0));
        File b1 = Device.image("DCIM/Camera", "b1.jpg", Device.at(2023, 5, 12, 12, 0));
        File b2 = Device.image("DCIM/Camera", "b2.jpg", Device.at(2023, 5, 12, 11, 0));
        File b3 = Device.image("DCIM/Camera", "b3.jpg", Device.at(2023, 5, 12, 10, 0));
        CollageFragment collages = openCollages(home());

        RecyclerView list = collages.recyclerView;
        // Two days of camera photos give two rows, newest day first.
        assertEquals(2, list.getChildCount());
        assertEquals(Arrays.asList("Friday, May 12 2023", "Wednesday, May 10 2023"), collages.adapter.keys);
        View newest = list.getChildAt(0);
        // Three photos show in the image33 layout. Later assertions show image22 for a day of two
        // and image66 for seven.
        assertTrue(newest.findViewById(R.id.image33).isShown());
        assertEquals(new HashSet<>(Arrays.asList(b1.getPath(), b2.getPath(), b3.getPath())),
                new HashSet<>(paths(collages.adapter.keys, 0)));

        // Save: a PNG of the collage in Pictures/<app name>, handed to the media scanner
        newest.findViewById(R.id.txt_save).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gallery").listFiles();
        assertEquals(1, saved.length);
        // The PNG is as wide as the row's layout3 view, so the file is a drawing of that view.
        assertEquals(newest.findViewById(R.id.layout3).getWidth(), ImageIO.read(saved[0]).getWidth());
        // The latest broadcast is the scan request, and its data is the saved file's URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // The saved path also appears in the MediaStore provider, in exactly one row.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "_data = ?", new String[]{saved[0].getPath()}, null)) {
            assertEquals(1, row.getCount());
        }

        // Edit: the collage editor with that day's photos
        newest.findViewById(R.id.txt_edit).performClick();
        Intent edit = shadowOf(collages.getActivity()).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), edit.getComponent().getClassName());
        // Three photos give editor position 15; seven give 4 in a later test.
        assertEquals(15, edit.getIntExtra("pos", -1));
        assertEquals(new HashSet<>(Arrays.asList(b1.getPath(), b2.getPath(), b3.getPath())), new HashSet<>(GalleryState.recentPaths));

        // Delete, after confirming: the row goes
        newest.findViewById(R.id.txt_delete).performClick();
        // Confirms through the dialog's btnAllow button. The row leaves the list, but the day's
        // photo files stay on disk, as the last assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertEquals(1, list.getChildCount());
        assertEquals(Arrays.asList("Wednesday, May 10 2023"), collages.adapter.keys);
        // The remaining day has two photos and shows the image22 layout.
        assertTrue(list.getChildAt(0).findViewById(R.id.image22).isShown());
        assertTrue(a1.exists() && a2.exists() && b1.exists());
    }

    @Test
    public void groupsTheCameraPhotosByTheirDayOnEveryScan() throws Exception {
        Application app = Device.setUp();
        // 20:00 is far from 10:00 and 09:00, 09:00 far from the next day's lone photo, that one two
        // days before the last pair
        Device.image("DCIM/Camera", "c.jpg", Device.at(2023, 6, 12, 20, 0));
        Device.image("DCIM/Camera", "b.jpg", Device.at(2023, 6, 12, 10, 0));
        Device.image("DCIM/Camera", "a.jpg", Device.at(2023, 6, 12, 9, 0));
        Device.image("DCIM/Camera", "d.jpg", Device.at(2023, 6, 11, 10, 0));
        Device.image("DCIM/Camera", "e.jpg", Device.at(2023, 6, 9, 12, 0));
        Device.image("DCIM/Camera", "f.jpg", Device.at(2023, 6, 9, 11, 0));
        Device.image("Pictures/Trip", "g.jpg", Device.at(2023, 6, 9, 11, 30));
        // Two scans in a row must give the same grouping, so a repeated scan neither doubles nor
        // drops photos.
        for (int scan = 0; scan < 2; scan++) {
            CameraDataService.scanFinished = false;
            app.startService(new Intent(app, CameraDataService.class));
            Device.waitFor(() -> CameraDataService.scanFinished);
            // names sorts its result, so these checks compare which photos a day holds, not their
            // order.
            assertEquals(Arrays.asList("a", "b", "c"), names("Monday, Jun 12 2023"));
            assertEquals(Arrays.asList("e", "f"), names("Friday, Jun 09 2023"));
            // The lone 11 June photo makes no day entry. g.jpg, outside DCIM/Camera, is not among
            // 9 June's photos.
            assertFalse(CameraDataService.imagesByDate.containsKey("Sunday, Jun 11 2023"));
        }
    }

    @Test
    public void aDeletedCollageStaysAwayAndGonePhotosLeaveTheirCollage() throws Exception {
        Application app = Device.setUp();
        // Seven photos on 20 July, on the hour from 9:00 to 15:00.
        for (int hour = 9; hour < 16; hour++) {
            Device.image("DCIM/Camera", "x" + hour + ".jpg", Device.at(2023, 7, 20, hour, 0));
        }
        File y1 = Device.image("DCIM/Camera", "y1.jpg", Device.at(2023, 7, 18, 12, 0));
        Device.image("DCIM/Camera", "y2.jpg", Device.at(2023, 7, 18, 11, 0));
        Device.image("DCIM/Camera", "y3.jpg", Device.at(2023, 7, 18, 10, 0));
        File z1 = Device.image("DCIM/Camera", "z1.jpg", Device.at(2023, 7, 16, 12, 0));
        File z2 = Device.image("DCIM/Camera", "z2.jpg", Device.at(2023, 7, 16, 11, 0));
        HomeActivity home = home();
        // photos deleted behind the app's back after the scan
        assertTrue(y1.delete() && z1.delete() && z2.delete());
        CollageFragment collages = openCollages(home);

        // 16 July is gone because both its photos were deleted, and 18 July keeps two of its
        // three. Files missing on disk are dropped by the time the list is shown.
        assertEquals(Arrays.asList("Thursday, Jul 20 2023", "Tuesday, Jul 18 2023"), collages.adapter.keys);
        assertEquals(2, CameraDataService.imagesByDate.get("Tuesday, Jul 18 2023").size());
        View seven = collages.recyclerView.getChildAt(0);
        assertTrue(seven.findViewById(R.id.image66).isShown());
        // the editor takes six of a day's photos at most
        seven.findViewById(R.id.txt_edit).performClick();
        // Seven photos give editor position 4, and only six paths are passed on.
        assertEquals(4, shadowOf(collages.getActivity()).getNextStartedActivity().getIntExtra("pos", -1));
        assertEquals(6, GalleryState.recentPaths.size());

        // This delete is confirmed through an AlertDialog's positive button, not the btnAllow
        // button used in the first test.
        seven.findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals(1, collages.recyclerView.getChildCount());

        // a later scan (as after a copy or move) and the list opened anew
        CameraDataService.scanFinished = false;
        app.startService(new Intent(app, CameraDataService.class));
        Device.waitFor(() -> CameraDataService.scanFinished);
        collages.getActivity().finish();
        // After the rescan the deleted 20 July collage stays away, so a deletion outlasts later
        // scans.
        assertEquals(Arrays.asList("Tuesday, Jul 18 2023"), openCollages(home).adapter.keys);
    }

    /**
     * Returns the sorted names of a day's photos, so assertions do not depend on the list's order.
     */
    static List<String> names(String day) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : CameraDataService.imagesByDate.get(day)) {
            names.add(item.name);
        }
        names.sort(null);
        return names;
    }
}
