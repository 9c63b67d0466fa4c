/*
 * Robolectric tests drive the photo viewer reached through Home's Albums tab: page titles, the
 * favourite heart, delete, details, share, set-as, copy path, slideshow hand-off, rename rules,
 * moving to the vault behind the lock, and playing a video. openViewer writes three photos and one
 * video in DCIM/Camera, waits for both image and video loads, opens the first album and then its
 * first photo (c), and returns the viewer. The assertions read the statics the app shares between
 * screens (FullImageViewActivity.mediaList, LoadDataService.allImages, SlideshowActivity.slides,
 * VideoDataService.allVideos) alongside files on disk and MediaStore rows counted through
 * GalleryViewTest.rows.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.Lock;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.gallery.FavoritePrefs;

/** Job 10: the photo viewer, opened from Home -> Albums -> an album -> a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FullImageViewTest {
    /**
     * Set by openViewer and passed to FavoritePrefs and Lock in the assertions.
     */
    Application app;
    /**
     * The three photos from oldest to newest; c's file name comes from openViewer's argument.
     */
    File a;
    File b;
    File c;

    /** Opens the first photo (c, newest) of the Camera album holding c, b, a, a day apart. */
    FullImageViewActivity openViewer(String newest) throws Exception {
        app = Device.setUp();
        a = Device.image("DCIM/Camera", "a.jpg", Device.at(2024, 3, 5, 10, 0));
        b = Device.image("DCIM/Camera", "b.jpg", Device.at(2024, 3, 6, 9, 30));
        // The name is a parameter so the rename test can use one with two dots.
        c = Device.image("DCIM/Camera", newest, Device.at(2024, 3, 7, 10, 0));
        // The video is only used by playsAVideoItemInTheDevicePlayer, which reads it from
        // VideoDataService.allVideos.
        Device.video("DCIM/Camera", "clip.mp4", Device.at(2024, 3, 1, 10, 0), 5000);
        // The loaded lists of the previous test stay in this process until the app loads anew.
        LoadDataService.dataLoaded = false;
        HomeActivity home = Device.start(HomeActivity.class);
        // Both loaders must finish, since the video test reads the video list.
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded);
        Device.settle();
        home.findViewById(R.id.tab_albums).performClick();
        Device.settle();
        // The album screen's title assertions in GalleryViewTest show that cell 0 is the Camera
        // album; its cell 0 is c, the newest photo.
        Device.cell(home, 0).performClick();
        Device.settle();
        GalleryViewActivity album = (GalleryViewActivity) Device.follow(home);
        Device.cell(album, 0).performClick();
        Device.settle();
        FullImageViewActivity viewer = (FullImageViewActivity) Device.follow(album);
        Device.settle();
        return viewer;
    }

    /**
     * Returns the resource id that the heart's current drawable was created from, so tests can
     * compare it with R.drawable ids.
     */
    static int heart(FullImageViewActivity viewer) {
        return shadowOf(viewer.heartImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void swipesWithTheTitleMarksAFavouriteAndDeletes() throws Exception {
        FullImageViewActivity viewer = openViewer("c.jpg");
        assertEquals("07 Mar", viewer.toolbar.getTitle().toString());
        assertEquals("10:00 AM", viewer.toolbar.getSubtitle().toString());
        // Page 1 is b. The toolbar follows the page, and b's time shows as a zero-padded "09:30
        // AM".
        viewer.viewPager.setCurrentItem(1);
        Device.settle();
        assertEquals("06 Mar", viewer.toolbar.getTitle().toString());
        assertEquals("09:30 AM", viewer.toolbar.getSubtitle().toString());

        // Marking b shows the filled heart, like_select_icon.
        viewer.findViewById(R.id.layout_favourite).performClick();
        Device.settle();
        assertTrue(FavoritePrefs.isFavorite(app, b.getPath()));
        assertEquals(R.drawable.like_select_icon, heart(viewer));

        // After the delete is confirmed, b leaves the disk, the viewer list (3 to 2), the shared
        // image list (3 to 2) and MediaStore.
        viewer.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(b.exists());
        assertEquals(2, FullImageViewActivity.mediaList.size());
        assertEquals(2, LoadDataService.allImages.size());
        assertEquals(0, GalleryViewTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, b));
        // The pages made again after the delete take the places of the old ones.
        assertEquals(viewer.viewPager.getChildCount(), viewer.pagerAdapter.gestureViews.size());
    }

    @Test
    public void showsDetailsAndHandsThePhotoOn() throws Exception {
        FullImageViewActivity viewer = openViewer("c.jpg");
        // The heart follows the page's stored mark, not the last tap.
        viewer.findViewById(R.id.layout_favourite).performClick();
        viewer.viewPager.setCurrentItem(1);
        Device.settle();
        assertEquals(R.drawable.like_icon, heart(viewer));
        viewer.viewPager.setCurrentItem(0);
        Device.settle();
        assertEquals(R.drawable.like_select_icon, heart(viewer));

        viewer.findViewById(R.id.layout_details).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("c", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        // The path row shows the full file path, and the size row shows the byte count followed by
        // " Byte".
        assertEquals(c.getPath(), ((TextView) details.findViewById(R.id.txt_path)).getText().toString());
        assertEquals("image/jpg", ((TextView) details.findViewById(R.id.txt_mime_type)).getText().toString());
        assertEquals(c.length() + " Byte", ((TextView) details.findViewById(R.id.txt_file_size)).getText().toString());
        details.dismiss();

        // The menu offers no Delete or Facebook share, which it has no action for.
        assertFalse(viewer.toolbar.getMenu().findItem(R.id.menu_delete).isVisible());
        assertFalse(viewer.toolbar.getMenu().findItem(R.id.menu_facebookShare).isVisible());

        // Share, from the bar and the menu, sends the photo as an image.
        viewer.findViewById(R.id.layout_crop).performClick();
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/DCIM/Camera/c.jpg"));
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());

        shadowOf(viewer).clickMenuItem(R.id.menu_set_as);
        // Set-as is started for a result; its chooser wraps an ACTION_ATTACH_DATA intent whose
        // data points at c.
        ShadowActivity.IntentForResult wallpaper = shadowOf(viewer).getNextStartedActivityForResult();
        Intent attach = wallpaper.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().endsWith("/DCIM/Camera/c.jpg"));

        // Copy path puts c's path in the clipboard's primary clip.
        shadowOf(viewer).clickMenuItem(R.id.menu_copypath);
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(c.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        viewer.viewPager.setCurrentItem(1);
        // From page 1 the slideshow starts at position 1 and shares the viewer's list instance.
        viewer.findViewById(R.id.layout_slideshow).performClick();
        Intent slideshow = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SlideshowActivity.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(1, slideshow.getIntExtra("position", -1));
        assertSame(FullImageViewActivity.mediaList, SlideshowActivity.slides);
    }

    @Test
    public void renamesKeepingTheMarkAndRefusesAnEmptyUnchangedOrTakenName() throws Exception {
        // With "sea.day.jpg", the rename box is pre-filled with "sea.day", so only the last
        // extension is stripped.
        FullImageViewActivity viewer = openViewer("sea.day.jpg");
        viewer.findViewById(R.id.layout_favourite).performClick();
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edit1);
        assertEquals("sea.day", name.getText().toString());
        // A blank name is refused with a toast and leaves c on disk.
        name.setText(" ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals("Enter an album name", ShadowToast.getTextOfLatestToast());
        assertTrue(c.exists());

        // The unchanged name keeps the photo and its row.
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertTrue(c.exists());
        // Exactly one MediaStore row remains for c, so confirming the unchanged name neither
        // removes nor duplicates the row.
        assertEquals(1, GalleryViewTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c));

        // The name of another photo of the album keeps both photos.
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        // "b" would collide with b.jpg, so the rename is refused and c keeps its place at index 0.
        Device.typeAndConfirm("b");
        assertTrue(c.exists());
        assertEquals(c.getPath(), FullImageViewActivity.mediaList.get(0).path);

        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        // "beach" gives beach.jpg in the same folder: the list entry takes the new path and name,
        // MediaStore holds one row for it, and the favourite mark moves from the old path to the
        // new one.
        Device.typeAndConfirm("beach");
        File renamed = new File(c.getParent(), "beach.jpg");
        assertFalse(c.exists());
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), FullImageViewActivity.mediaList.get(0).path);
        assertEquals("beach.jpg", FullImageViewActivity.mediaList.get(0).name);
        assertEquals(1, GalleryViewTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, renamed));
        assertTrue(FavoritePrefs.isFavorite(app, renamed.getPath()));
        assertFalse(FavoritePrefs.isFavorite(app, c.getPath()));
    }

    @Test
    public void movesToTheVaultOnlyBehindTheLockKeepingEarlierRecords() throws Exception {
        FullImageViewActivity viewer = openViewer("c.jpg");
        // With no lock stored, confirming the move starts SecurityQuestion for a result with
        // request code 1002 and leaves c untouched.
        shadowOf(viewer).clickMenuItem(R.id.menu_moveto_secure);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        ShadowActivity.IntentForResult lock = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(SecurityQuestion.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(1002, lock.requestCode);
        assertTrue(c.exists());

        // The lock as its screens store it, and a file hidden before.
        Lock.storeWithEarlierHide(app);
        // Once the lock is stored, the move runs without a dialog; the test waits for c to leave
        // the disk.
        shadowOf(viewer).clickMenuItem(R.id.menu_moveto_secure);
        Device.waitFor(() -> !c.exists());
        Device.settle();
        Lock.assertHiddenKeepingEarlierRecord(app, c);
        // c's MediaStore row is gone, and both the viewer list and the shared image list drop from
        // 3 to 2.
        assertEquals(0, GalleryViewTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c));
        assertEquals(2, FullImageViewActivity.mediaList.size());
        assertEquals(2, LoadDataService.allImages.size());
    }

    @Test
    public void playsAVideoItemInTheDevicePlayer() throws Exception {
        openViewer("c.jpg");
        // A fresh viewer is built on a copy of the video list, opened at position 0.
        FullImageViewActivity.mediaList = new ArrayList<>(VideoDataService.allVideos);
        FullImageViewActivity viewer = Robolectric.buildActivity(FullImageViewActivity.class,
                new Intent(app, FullImageViewActivity.class).putExtra("position", 0)).setup().get();
        Device.settle();
        // Page 0 is found by its "myview0" tag, and its img_video button starts playback.
        viewer.viewPager.findViewWithTag("myview0").findViewById(R.id.img_video).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        assertTrue(play.getData().getPath().endsWith("/DCIM/Camera/clip.mp4"));
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
