/*
 * Robolectric tests drive the hidden-photo vault as a user would. hideAll starts Home, waits for
 * both loaders and hides the photos (and the videos if asked) while setting the lock. openVault
 * follows the Settings row into SecureVaultActivity, and the PIN then opens the grid. The steps
 * must run in that order, because the grid view is absent until a correct PIN is entered and cells
 * are found through the static PhotoListFragment.adapter. The tests then check the files in
 * GalleryState.externalPhotoDir and the original folders, the static lists of LoadDataService and
 * VideoDataService, the MediaStore rows and the text of the selection bar.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.Lock;
import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.gallery.GalleryState;
import app.gallery.ui.PhotoListFragment;

@RunWith(RobolectricTestRunner.class)
public class SecureVaultTest {

    /** Opens the vault from the Settings tab. */
    static ActivityController<SecureVaultActivity> openVault(HomeActivity home) throws Exception {
        // The secure-wallet row only exists once the Settings tab is shown. The row's click only
        // records an Intent in the shadow, so the vault is built from that Intent and taken
        // through create, start and resume by setup().
        home.findViewById(R.id.tab_settings).performClick();
        home.findViewById(R.id.ll_secure_wallet).performClick();
        Device.settle();
        ActivityController<SecureVaultActivity> vault = Robolectric.buildActivity(SecureVaultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Device.settle();
        return vault;
    }

    /** Home starts and moves its photos, and its videos if asked, to the vault, setting the lock. */
    static HomeActivity hideAll(boolean videos) throws Exception {
        HomeActivity home = Device.start(HomeActivity.class);
        // Both static loader flags must be true before hiding; waitFor polls them.
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded);
        // The answer "blue" and PIN "1234" set here are the ones unlock and the tests enter later.
        Lock.hideAll(home, R.id.tab_photos, "blue", "1234");
        if (videos) {
            Lock.hideAll(home, R.id.tab_videos, "blue", "1234");
        }
        return home;
    }

    /** The vault opened from Home with the lock's PIN. */
    static SecureVaultActivity unlock(HomeActivity home) throws Exception {
        // The PIN is typed into the same activity instance that the controller holds.
        SecureVaultActivity vault = openVault(home).get();
        Lock.pin(vault, "1234");
        return vault;
    }

    static RecyclerView grid(SecureVaultActivity vault) throws Exception {
        RecyclerView grid = vault.findViewById(R.id.recyclerView_displayhidephotos);
        View loading = vault.findViewById(R.id.pb_loading);
        // The grid fills in the background, so this waits until the progress view is gone and at
        // least one cell is laid out; with an empty vault the condition never holds.
        Device.waitFor(() -> loading.getVisibility() == View.GONE && grid.getChildCount() > 0);
        return grid;
    }

    static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Each laid-out child is mapped to its adapter position and looked up in the static
            // adapter's list. Matching is by path suffix and the first match wins, so off-screen
            // items are never found.
            if (PhotoListFragment.adapter.photos.get(grid.getChildAdapterPosition(cell)).path.endsWith(name)) {
                return cell.findViewById(R.id.img_hidephotos);
            }
        }
        throw new AssertionError("no " + name + " in the vault");
    }

    @Test
    public void unlockedVaultListsOpensAndUnhides() throws Exception {
        Device.setUp();
        File beach = Device.image("Pictures/Trip", "beach.jpg", Device.at(2023, 5, 10, 10, 0));
        File cat = Device.image("DCIM/Camera", "cat.jpg", Device.at(2023, 5, 11, 10, 0));
        HomeActivity home = hideAll(false);

        SecureVaultActivity vault = unlock(home);
        RecyclerView grid = grid(vault);
        assertEquals(2, grid.getAdapter().getItemCount());

        cell(grid, "beach.jpg").performClick();
        ActivityController<PrivateFullImageViewActivity> viewer = Lock.open(vault, PrivateFullImageViewActivity.class);
        // The viewer's current page indexes its static photoList, so the photo tapped in the grid
        // must be the one on screen.
        assertTrue(PrivateFullImageViewActivity.photoList.get(viewer.get().viewPager.getCurrentItem()).path.endsWith("/beach.jpg"));
        // The name of the other hidden photo keeps both.
        shadowOf(viewer.get()).clickMenuItem(R.id.menu_rename);
        Device.typeAndConfirm("cat");
        // Checked in the vault directory, where the hidden file lives, not in its original folder.
        assertTrue(new File(GalleryState.externalPhotoDir, "beach.jpg").exists());
        viewer.get().onBackPressed();
        // The viewer is destroyed so the vault is the foreground activity again before its grid is
        // used.
        viewer.pause().stop().destroy();

        cell(grid, "beach.jpg").performLongClick();
        assertEquals(View.VISIBLE, vault.findViewById(R.id.layout_select).getVisibility());
        assertEquals("1 item", ((TextView) vault.findViewById(R.id.txt_selcted_count)).getText().toString());
        vault.findViewById(R.id.img_unhide).performClick();
        // Unhiding runs in the background; the wait ends when beach.jpg is back at its original
        // path and the adapter is down to one photo.
        Device.waitFor(() -> beach.exists() && PhotoListFragment.adapter.photos.size() == 1);

        assertFalse(new File(GalleryState.externalPhotoDir, "beach.jpg").exists());
        assertTrue(new File(GalleryState.externalPhotoDir, "cat.jpg").exists());
        // cat.jpg stays hidden, so nothing may appear at its original path.
        assertFalse(cat.exists());
        assertTrue(LoadDataService.allImages.stream().anyMatch(item -> item.path.equals(beach.getPath())));
    }

    @Test
    public void wrongPinRefusedAndUnhideReturnsEachToItsFolder() throws Exception {
        Device.setUp();
        File beach = Device.image("Pictures/Trip", "beach.jpg", Device.at(2023, 5, 10, 10, 0));
        File clip = Device.video("Movies/Clips", "clip.mp4", Device.at(2023, 5, 12, 10, 0), 5000);
        // true hides the videos as well, so clip.mp4 joins the vault.
        HomeActivity home = hideAll(true);
        // A hidden file whose origin was never recorded
        Device.image(".PhotoApp/.Photos", "stray.jpg", Device.at(2023, 5, 13, 10, 0));

        SecureVaultActivity vault = openVault(home).get();
        // A wrong PIN only shows a toast and leaves the grid view uninflated, so findViewById
        // returns null; a correct PIN on the same screen still opens it.
        Lock.pin(vault, "4321");
        assertEquals("Enter correct password", ShadowToast.getTextOfLatestToast());
        assertNull(vault.findViewById(R.id.recyclerView_displayhidephotos));
        Lock.pin(vault, "1234");
        RecyclerView grid = grid(vault);
        // Three items: beach, clip and the stray file that was never recorded.
        assertEquals(3, grid.getAdapter().getItemCount());

        cell(grid, "clip.mp4").performLongClick();
        vault.findViewById(R.id.layout_select_all).performClick();
        assertEquals("3 items", ((TextView) vault.findViewById(R.id.txt_selcted_count)).getText().toString());
        vault.findViewById(R.id.img_unhide).performClick();
        Device.waitFor(() -> vault.findViewById(R.id.txt_msg).getVisibility() == View.VISIBLE);

        assertTrue(beach.isFile());
        assertTrue(clip.isFile());
        // A file with no recorded origin is restored into DCIM at the root of external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/stray.jpg").isFile());
        assertEquals(0, new File(GalleryState.externalPhotoDir).list().length);
        assertTrue(VideoDataService.allVideos.stream().anyMatch(item -> item.path.equals(clip.getPath())));
        // Exactly one video row, which can only be the restored clip, since it is the only video
        // this test creates.
        try (Cursor rows = vault.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
        // The selection bar is hidden once the unhide finishes.
        assertEquals(View.GONE, vault.findViewById(R.id.layout_select).getVisibility());
    }

    @Test
    public void selectAllCountsThePhotosAndUnhideBringsBackTheirEmptiedAlbum() throws Exception {
        Device.setUp();
        for (int i = 1; i <= 5; i++) {
            // Photos 1 and 2 go to Pictures/Trip, 3 to 5 to DCIM/Camera, dated on May 1 to 5.
            Device.image(i <= 2 ? "Pictures/Trip" : "DCIM/Camera", i + ".jpg", Device.at(2023, 5, i, 10, 0));
        }
        HomeActivity home = hideAll(false);
        SecureVaultActivity vault = unlock(home);
        RecyclerView grid = grid(vault);

        // Select all takes the five photos, not the grid's placeholder; a tap leaves four.
        cell(grid, "1.jpg").performLongClick();
        vault.findViewById(R.id.layout_select_all).performClick();
        Device.settle();
        TextView count = vault.findViewById(R.id.txt_selcted_count);
        assertEquals("5 items", count.getText().toString());
        // The first tap deselects 1.jpg and the count reads four; the second tap selects it again,
        // so all five are unhidden.
        cell(grid, "1.jpg").performClick();
        assertEquals("4 items", count.getText().toString());
        cell(grid, "1.jpg").performClick();
        vault.findViewById(R.id.img_unhide).performClick();
        Device.waitFor(() -> vault.findViewById(R.id.txt_msg).getVisibility() == View.VISIBLE);

        // Both albums were emptied by the hide; back on Home, Albums lists Trip again.
        vault.onBackPressed();
        // Home goes through the lifecycle of being returned to, so the Albums tab is read after
        // that resume.
        Device.lifecycle(home).pause().stop().restart().resume();
        home.findViewById(R.id.tab_albums).performClick();
        Device.settle();
        // texts ends each visible text with "|", so "Trip|" is the album's name cell.
        assertTrue(VideoFolderTest.texts(home.albumFragment.recyclerView).contains("Trip|"));
    }

    @Test
    public void aTapWhileTheVaultReloadsOpensThePhotoShown() throws Exception {
        Device.setUp();
        for (int i = 1; i <= 5; i++) {
            Device.image("DCIM/Camera", i + ".jpg", Device.at(2023, 5, i, 10, 0));
        }
        HomeActivity home = hideAll(false);
        ActivityController<SecureVaultActivity> vault = openVault(home);
        Lock.pin(vault.get(), "1234");
        RecyclerView grid = grid(vault.get());

        // Coming back to the vault reloads it in the background while the grid shows its photos.
        Executor pool = GalleryState.getExecutor();
        List<Runnable> background = new ArrayList<>();
        GalleryState.executor = background::add;
        vault.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryState.executor = pool;
        // The path at position 4 as the grid shows it before the reload's result arrives.
        String shown = PhotoListFragment.adapter.photos.get(4).path;
        // The background step is done before its result reaches the screen; a tap then opens
        // the photo tapped.
        background.forEach(Runnable::run);
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_hidephotos).performClick();
        // The vault starts the viewer with a "position" extra; the default -1 would make the
        // lookup below throw.
        int position = shadowOf(vault.get()).getNextStartedActivity().getIntExtra("position", -1);
        // The position must point into the viewer's static photoList at the photo the grid showed,
        // even though the reload ran in between.
        assertEquals(shown, PrivateFullImageViewActivity.photoList.get(position).path);
    }

    @Test
    public void viewerSharesAndDeletesAPhotoAndOpensAVideo() throws Exception {
        Device.setUp();
        Device.image("Pictures/Trip", "beach.jpg", Device.at(2023, 5, 10, 10, 0));
        Device.video("Movies/Clips", "clip.mp4", Device.at(2023, 5, 12, 10, 0), 5000);
        HomeActivity home = hideAll(true);
        SecureVaultActivity vault = unlock(home);
        RecyclerView grid = grid(vault);

        cell(grid, "clip.mp4").performClick();
        ActivityController<VideoFullImageViewActivity> player = Lock.open(vault, VideoFullImageViewActivity.class);
        // The player reads the static mediaItems list, whose first entry must be the tapped clip.
        assertTrue(VideoFullImageViewActivity.mediaItems.get(0).path.endsWith("/clip.mp4"));
        player.get().onBackPressed();
        player.pause().stop().destroy();

        cell(grid, "beach.jpg").performClick();
        PrivateFullImageViewActivity viewer = Lock.next(vault, PrivateFullImageViewActivity.class);
        File hidden = new File(GalleryState.externalPhotoDir, "beach.jpg");
        viewer.findViewById(R.id.layout_crop).performClick();
        // The share row starts a chooser; its EXTRA_INTENT carries an ACTION_SEND of one image
        // stream.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.layout_details).performClick();
        assertEquals("beach.jpg", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        // Delete asks first; the dialog's btnAllow button confirms it.
        viewer.deleteLayout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(hidden.exists());
        assertTrue(PrivateFullImageViewActivity.photoList.isEmpty());
        // Deleting the only hidden photo empties photoList, and the viewer finishes.
        assertTrue(viewer.isFinishing());
    }
}
