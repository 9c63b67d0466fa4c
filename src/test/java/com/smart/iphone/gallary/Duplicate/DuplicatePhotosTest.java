/*
 * Drives the duplicate-photo feature end to end under Robolectric. Each test seeds images on
 * external storage and opens Home, then taps the duplicates row in Settings. It lets the scan
 * screen hand over to the duplicate list, then checks the list, the dialogs and the media store
 * after deletions. The static helpers are shared by the tests: storage seeds the copy groups,
 * tapDuplicates performs the taps and returns whatever screen is then shown, rows renders the
 * visible list as short strings, and onDisk lists what the media store still holds.
 */
package com.smart.iphone.gallary.Duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import model.PhotoItem;

@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotosTest {

    /**
     * Every image seeded in these tests gets this same taken time.
     */
    static final long TAKEN = Device.at(2023, 5, 1, 10, 0);

    @After
    public void tearDown() {
        // Drops any scheduler handler a test installed, such as the TestScheduler in
        // scanScreenWaitsForTheScan, so the next test gets the default io scheduler again.
        RxJavaPlugins.reset();
    }

    @Test
    public void findsTheCopiesAndDeletesAllButOneOfEach() throws Exception {
        Application app = Device.setUp();
        storage();
        StorageActivity scan = (StorageActivity) tapDuplicates(Device.start(HomeActivity.class));
        // The spinner is up while the scan runs; the list is only followed after five simulated
        // seconds, past the scan screen's countdown.
        assertEquals(View.VISIBLE, scan.spinKit.getVisibility());
        Device.pass(5000);
        DuplicatePhotosActivity list = (DuplicatePhotosActivity) Device.follow(scan);
        assertEquals(View.GONE, list.bannerContainer.getVisibility());
        assertTrue(list.duplicateList.getHeight() > 0);
        // Each group starts with a header; its DCIM/Camera photo is kept ("o") and every other
        // copy is marked ("x") by default. IMG_3 and IMG_4 have no copy, so they are not listed.
        assertEquals(Arrays.asList("#", "o DCIM/Camera/IMG_1.jpg", "x Download/IMG_1.jpg", "x Pictures/Saved/IMG_1.jpg",
                "#", "o DCIM/Camera/IMG_2.jpg", "x WhatsApp/IMG_2.jpg"), rows(list));

        // Delete opens a confirm dialog, and its allow button starts the deletion.
        list.deleteImagesLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.pass(3000);
        // Only the kept rows remain, and the media store holds four photos: the two kept copies
        // plus the two unique ones.
        assertEquals(Arrays.asList("#", "o DCIM/Camera/IMG_1.jpg", "#", "o DCIM/Camera/IMG_2.jpg"), rows(list));
        assertEquals(Arrays.asList("DCIM/Camera/IMG_1.jpg", "DCIM/Camera/IMG_2.jpg", "DCIM/Camera/IMG_3.jpg",
                "DCIM/Camera/IMG_4.jpg"), onDisk(app));
        // Home's lists let the deleted copies go too.
        assertEquals(4, LoadDataService.allImages.size());
    }

    /** The scan screen moves on only once the scan has finished, stays when it found nothing, and opens nothing once left. */
    @Test
    public void scanScreenWaitsForTheScan() throws Exception {
        Device.setUp();
        Device.image("DCIM/Camera", "IMG_1.jpg", TAKEN);
        Device.image("DCIM/Camera", "IMG_2.jpg", TAKEN);
        HomeActivity home = Device.start(HomeActivity.class);
        StorageActivity scan = (StorageActivity) tapDuplicates(home);
        Device.pass(5000);
        // With no copies, the scan finishes and shows FINISH!!, and follow returns the scan screen
        // itself because nothing else was opened.
        assertEquals("FINISH!!", scan.numberText.getText().toString());
        assertSame(scan, Device.follow(scan));

        // A copy, and a scan that takes longer than the screen's 4 s countdown.
        Device.image("Download", "IMG_1.jpg", TAKEN);
        // Scan work sent to the io scheduler now queues here and runs only on triggerActions,
        // which holds the scan past the countdown.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        scan.onBackPressed();
        scan = (StorageActivity) tapDuplicates(home);
        Device.pass(9000);
        // Nine seconds have passed with the scan still queued: the countdown is over, yet the
        // label is not FINISH!! and no list has opened.
        assertNotEquals("FINISH!!", scan.numberText.getText().toString());
        assertSame(scan, Device.follow(scan));
        // Releasing the queued scan; the handover to the list follows within the next five
        // seconds.
        io.triggerActions();
        Device.pass(5000);
        DuplicatePhotosActivity list = (DuplicatePhotosActivity) Device.follow(scan);
        assertEquals(Arrays.asList("#", "o DCIM/Camera/IMG_1.jpg", "x Download/IMG_1.jpg"), rows(list));

        // Back before the countdown ends leaves the scan: nothing opens when it ends later.
        scan = (StorageActivity) tapDuplicates(home);
        scan.onBackPressed();
        // The screen is left and destroyed before its scan runs; after the scan runs and time
        // passes, follow still returns this screen, so no list was started.
        Device.lifecycle(scan).pause().stop().destroy();
        io.triggerActions();
        Device.pass(9000);
        assertSame(scan, Device.follow(scan));
    }

    /** Auto-select off leaves nothing to delete; cancel keeps the files; a group deleted whole loses its header. */
    @Test
    public void selectionAndDeleteChoices() throws Exception {
        Application app = Device.setUp();
        storage();
        StorageActivity scan = (StorageActivity) tapDuplicates(Device.start(HomeActivity.class));
        Device.pass(5000);
        DuplicatePhotosActivity list = (DuplicatePhotosActivity) Device.follow(scan);

        // Turning auto-select off unmarks every row, so nothing is selected for deletion.
        list.autoSelectImage.performClick();
        Device.settle();
        assertEquals(Arrays.asList("#", "o DCIM/Camera/IMG_1.jpg", "o Download/IMG_1.jpg", "o Pictures/Saved/IMG_1.jpg",
                "#", "o DCIM/Camera/IMG_2.jpg", "o WhatsApp/IMG_2.jpg"), rows(list));
        Dialog before = ShadowDialog.getLatestDialog();
        list.deleteImagesLayout.performClick();
        // The latest dialog is still the earlier one, so the delete tap opened no confirm dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        list.autoSelectImage.performClick();
        list.deleteImagesLayout.performClick();
        // Auto-select is back on, and "Not now" cancels, so all seven files stay and the WhatsApp
        // copy is still marked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNotNow).performClick();
        Device.settle();
        assertEquals(7, onDisk(app).size());
        assertEquals("x WhatsApp/IMG_2.jpg", rows(list).get(6));

        // Child 5 is DCIM/Camera/IMG_2, the kept photo of the second group (0 is a header, 1 to 3
        // are IMG_1 rows, 4 is a header); marking it too deletes that whole group, header
        // included.
        list.duplicateList.getChildAt(5).performClick();
        list.deleteImagesLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.pass(3000);
        assertEquals(Arrays.asList("#", "o DCIM/Camera/IMG_1.jpg"), rows(list));
        assertEquals(Arrays.asList("DCIM/Camera/IMG_1.jpg", "DCIM/Camera/IMG_3.jpg", "DCIM/Camera/IMG_4.jpg"), onDisk(app));

        // Child 1 is the only IMG_1 row left; deleting it leaves no group, and the list screen
        // finishes.
        list.duplicateList.getChildAt(1).performClick();
        list.deleteImagesLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertTrue(list.isFinishing());
    }

    /** Without all-files access the row asks for it and opens nothing until it is given. */
    @Test
    public void asksForAllFilesAccessFirst() throws Exception {
        Application app = Device.setUp();
        HomeActivity home = Device.start(HomeActivity.class);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Denies MANAGE_EXTERNAL_STORAGE through the shadow AppOpsManager, so the tap below stays
        // on Home.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertSame(home, tapDuplicates(home));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The allow button closes the prompt and starts exactly one intent: the all-files access
        // settings screen for this package.
        ask.findViewById(R.id.tv_allow).performClick();
        assertFalse(ask.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:com.smart.iphone.gallary", settings.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once the mode is allowed, the same tap opens the scan screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(tapDuplicates(home) instanceof StorageActivity);
    }

    /** Two groups of copies, a photo of its own and one of the same size as the copies but different. */
    static void storage() throws Exception {
        Device.image("DCIM/Camera", "IMG_1.jpg", TAKEN);
        Device.image("Download", "IMG_1.jpg", TAKEN);
        Device.image("Pictures/Saved", "IMG_1.jpg", TAKEN);
        Device.image("DCIM/Camera", "IMG_2.jpg", TAKEN);
        Device.image("WhatsApp", "IMG_2.jpg", TAKEN);
        Device.image("DCIM/Camera", "IMG_3.jpg", TAKEN);
        File different = Device.image("DCIM/Camera", "IMG_4.jpg", TAKEN);
        // IMG_4 has the same byte length as WhatsApp/IMG_2, yet the tests expect it in no group,
        // so equal size alone must not make two photos copies.
        assertEquals(different.length(), new File(Environment.getExternalStorageDirectory(), "WhatsApp/IMG_2.jpg").length());
    }

    /** Home, its Settings tab, the duplicate photos row: the screen that shows then. */
    static Activity tapDuplicates(HomeActivity home) throws Exception {
        // The taps wait until LoadDataService.dataLoaded is true.
        Device.waitFor(() -> LoadDataService.dataLoaded);
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        home.findViewById(R.id.ll_dublicate).performClick();
        Device.settle();
        // Returns the activity that the taps led to, or Home itself if they opened nothing.
        return Device.follow(home);
    }

    /** The list as shown: "#" for a group's header, "x" before a marked photo, "o" before a kept one. */
    static List<String> rows(DuplicatePhotosActivity screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < screen.duplicateList.getChildCount(); i++) {
            View row = screen.duplicateList.getChildAt(i);
            // Maps each child view back to its adapter item through its adapter position, because
            // a RecyclerView child index need not equal the item index.
            Object item = screen.adapter.items.get(screen.duplicateList.getChildAdapterPosition(row));
            // Headers are plain TextViews; any other row is a photo, marked for deletion when its
            // selectedView is visible.
            if (row instanceof TextView) {
                rows.add("#");
            } else {
                rows.add((row.findViewById(R.id.selectedView).getVisibility() == View.VISIBLE ? "x " : "o ")
                        + relative(((PhotoItem) item).path));
            }
        }
        return rows;
    }

    /** The photos the media store lists, sorted. */
    static List<String> onDisk(Application app) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Every listed path must still exist as a file, so a media store entry left for a
                // deleted file fails the test.
                assertTrue(new File(cursor.getString(0)).exists());
                paths.add(relative(cursor.getString(0)));
            }
        }
        // A null comparator sorts in natural String order, so the result does not depend on the
        // order the query returns.
        paths.sort(null);
        return paths;
    }

    static String relative(String path) {
        // Cuts off the storage root and the slash after it, e.g. "<root>/WhatsApp/IMG_2.jpg"
        // becomes "WhatsApp/IMG_2.jpg".
        return path.substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
    }
}
