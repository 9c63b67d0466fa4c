/*
 * Checks under Robolectric that hiding the Photos tab once a lock is set moves the photo out of
 * its folder into GalleryState's vault directory. It also checks that the old path is recorded in
 * the string preference "actualphotopathist", and that both the loaded image list and the
 * MediaStore images table end up empty. The one test makes a device with a single dated photo,
 * starts Home, waits for the media load, then sets the lock and hides through Lock.hideAll.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.MediaStore;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.Lock;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

@RunWith(RobolectricTestRunner.class)
public class HideTest {

    @Test
    public void homeSelectionMovesToTheVaultAfterTheLockIsSet() throws Exception {
        Device.setUp();
        File photo = Device.image("Pictures/Trip", "beach.jpg", Device.at(2023, 5, 10, 10, 0));
        HomeActivity home = Device.start(HomeActivity.class);
        // The hide runs only once the static load flag is set, so the Photos tab it acts on
        // already holds beach.jpg.
        Device.waitFor(() -> LoadDataService.dataLoaded);

        Lock.hideAll(home, R.id.tab_photos, "blue", "1234");

        assertFalse(photo.exists());
        assertTrue(new File(GalleryState.externalPhotoDir, "beach.jpg").isFile());
        assertTrue(FavoritePrefs.getStringPref(home, "actualphotopathist").contains(photo.getPath()));
        assertEquals(0, LoadDataService.allImages.size());
        // beach.jpg was the only image, so a count of zero shows that its MediaStore row went with
        // the move. The cursor is closed by try-with-resources.
        try (Cursor rows = home.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }
}
