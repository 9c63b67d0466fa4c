/*
 * Robolectric tests drive an album's grid, opened from Home's Albums tab: the title and count,
 * selection, delete, share, and moving to the vault, which first sends the user to set up the
 * lock. openCamera writes three Camera photos a minute apart plus one older photo in another
 * folder, waits for the load, and follows the first album cell into GalleryViewActivity. rows
 * counts the MediaStore rows for a file's path and is also used by the other viewer tests. The
 * assertions read the activity's views directly, together with files on disk, MediaStore rows,
 * LoadDataService.allImages and FavoritePrefs.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

/** Job 9: an album's grid from Home -> Albums, its selection and what it does with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GalleryViewTest {
    /**
     * Set by openCamera and used to write the lock prefs in the vault test.
     */
    Application app;
    File a;
    File b;
    File c;

    /** Home -> Albums -> the Camera album, holding c, b, a (newest first). */
    GalleryViewActivity openCamera() throws Exception {
        app = Device.setUp();
        // b and c are 60000 ms and 120000 ms after a, and d is 86400000 ms (a day) before it, in
        // Pictures/Trip.
        long time = Device.at(2024, 3, 5, 10, 0);
        a = Device.image("DCIM/Camera", "a.jpg", time);
        b = Device.image("DCIM/Camera", "b.jpg", time + 60000);
        c = Device.image("DCIM/Camera", "c.jpg", time + 120000);
        Device.image("Pictures/Trip", "d.jpg", time - 86400000L);
        // The loaded lists of the previous test stay in this process until the app loads anew.
        LoadDataService.dataLoaded = false;
        HomeActivity home = Device.start(HomeActivity.class);
        Device.waitFor(() -> LoadDataService.dataLoaded);
        Device.settle();
        home.findViewById(R.id.tab_albums).performClick();
        Device.settle();
        // The "Camera" title checked in the delete test shows that cell 0 is the Camera album.
        Device.cell(home, 0).performClick();
        Device.settle();
        return (GalleryViewActivity) Device.follow(home);
    }

    /**
     * Counts the rows of `table` whose DATA column equals the file's path: 1 while the file is
     * known, 0 after a delete or a move. The cursor closes when the try block ends.
     */
    static int rows(Uri table, File file) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void deletesTheSelectedPhotosAfterConfirming() throws Exception {
        GalleryViewActivity album = openCamera();
        assertEquals("Camera", ((TextView) album.findViewById(R.id.toolbar_title)).getText().toString());
        // Three photos, and the count uses the plural form.
        assertEquals("3 images", album.subtitleView.getText().toString());

        // A long click selects cell 0 (c) and a tap adds cell 2 (a), which gives "2 items".
        Device.cell(album, 0).performLongClick();
        Device.settle();
        Device.cell(album, 2).performClick();
        assertEquals("2 items", album.selectedCountText.getText().toString());
        album.deleteIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();

        // Both selected files and their MediaStore rows go, b stays, and the subtitle switches to
        // the singular "1 image".
        assertFalse(c.exists());
        assertFalse(a.exists());
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c));
        assertEquals(1, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, b));
        assertEquals("1 image", album.subtitleView.getText().toString());
        assertEquals(1, album.recyclerView.getAdapter().getItemCount());
        // The shared image list drops from four (a, b, c, d) to two (b, d).
        assertEquals(2, LoadDataService.allImages.size());

        // A tap opens the photo.
        Device.cell(album, 0).performClick();
        FullImageViewActivity viewer = (FullImageViewActivity) Device.follow(album);
        assertEquals(b.getPath(), FullImageViewActivity.mediaList.get(viewer.viewPager.getCurrentItem()).path);
    }

    @Test
    public void selectsSharesAndHidesBehindTheLock() throws Exception {
        GalleryViewActivity album = openCamera();
        Device.cell(album, 0).performLongClick();
        Device.settle();
        assertEquals(View.VISIBLE, album.selectLayout.getVisibility());
        // Select-all toggles: the first tap selects all three, the second clears the selection,
        // which shows "SELECT ITEMS" and hides share.
        album.selectAllLayout.performClick();
        Device.settle();
        assertEquals("3 items", album.selectedCountText.getText().toString());
        album.selectAllLayout.performClick();
        Device.settle();
        assertEquals("SELECT ITEMS", album.selectedCountText.getText().toString());
        assertEquals(View.GONE, album.shareIcon.getVisibility());

        // Share sends the selected files and leaves selection mode.
        Device.cell(album, 1).performClick();
        album.shareIcon.performClick();
        Intent share = shadowOf(album).getNextStartedActivity();
        // Sharing the single selection (b) sends ACTION_SEND_MULTIPLE with one stream URI, then
        // leaves selection mode.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> sent = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).toString().endsWith("/DCIM/Camera/b.jpg"));
        assertEquals(View.GONE, album.selectLayout.getVisibility());
        Device.settle();

        // Without a lock, "move to secure" leads to setting one first.
        Device.cell(album, 1).performLongClick();
        Device.settle();
        album.menuIcon.performClick();
        Device.settle();
        // The option is chosen by its label. With no lock stored, confirming starts
        // SecurityQuestion for a result with code 1002, and b stays.
        Device.choose("Move to secure vault");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        ShadowActivity.IntentForResult lock = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(SecurityQuestion.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(1002, lock.requestCode);
        assertTrue(b.exists());

        // Once the lock screens have stored the question and the PIN, the move goes on.
        FavoritePrefs.putBooleanPref(app, GalleryState.securityQuestionKey, true);
        FavoritePrefs.putStringPref(app, "passwordpin", "1234");
        shadowOf(album).receiveResult(lock.intent, Activity.RESULT_OK, new Intent());
        Device.waitFor(() -> !b.exists());
        Device.settle();
        // b moves into GalleryState.externalPhotoDir, and "actualphotopathist" records the name
        // "b.jpg" mapped to b's original path.
        assertTrue(new File(GalleryState.externalPhotoDir, "b.jpg").exists());
        assertTrue(FavoritePrefs.getStringPref(app, "actualphotopathist").contains("\"b.jpg\":\"" + b.getPath() + "\""));
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, b));
        assertEquals("2 images", album.subtitleView.getText().toString());
        // The subtitle drops to "2 images", and the shared list keeps three (a, c, d).
        assertEquals(3, LoadDataService.allImages.size());
    }
}
