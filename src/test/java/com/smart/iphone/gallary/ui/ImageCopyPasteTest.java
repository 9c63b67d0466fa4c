/*
 * Checks the copy and move screen reached from an album's more menu and from the full image
 * viewer. It covers the album titles and target list, the confirmation, files copied or moved
 * (across file systems too), MediaStore rows, toasts, bucket sizes and the album subtitle. Most
 * tests open the Camera album through a GalleryViewTest instance and assert on its files a, b and
 * c. choose selects cells and follows to ImageCopyPasteActivity, and confirm accepts its dialog
 * and hands the result back to the caller. The last test builds its own device and album with no
 * Home.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import app.albums.PhotosFragment;
import app.gallery.GalleryState;
import folders.VideoFolder;

/** Job 12: copy and move to an album, chosen from an album's more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImageCopyPasteTest {
    /**
     * An instance field, so JUnit's fresh test object per test gives each test its own helper; it
     * supplies openCamera and the files a, b and c.
     */
    final GalleryViewTest camera = new GalleryViewTest();

    /** Selects the given cells of the album, then takes the more menu's entry. */
    static ImageCopyPasteActivity choose(GalleryViewActivity album, String entry, int... cells) throws Exception {
        // A long press on the first cell starts the selection, and later cells join by plain
        // clicks; cells must hold at least one index.
        Device.cell(album, cells[0]).performLongClick();
        Device.settle();
        for (int i = 1; i < cells.length; i++) {
            Device.cell(album, cells[i]).performClick();
        }
        album.menuIcon.performClick();
        Device.settle();
        Device.choose(entry);
        // The menu entry starts the copy screen from the album, which is followed and settled
        // before it is returned.
        ImageCopyPasteActivity screen = (ImageCopyPasteActivity) Device.follow(album);
        Device.settle();
        return screen;
    }

    /** Says yes to the confirmation and hands the screen's result back to its caller. */
    static void confirm(Activity caller, ImageCopyPasteActivity screen) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The work ends with the screen finishing, so the wait is on that, not on a fixed time.
        Device.waitFor(screen::isFinishing);
        // The album started the screen for a result, so its request is read back to deliver the
        // result under the right request code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Device.settle();
    }

    @Test
    public void copiesSeveralPhotosIntoAnAlbum() throws Exception {
        GalleryViewActivity album = camera.openCamera();
        // Cells 0 and 1 are c and b, the two files found in Trip below.
        ImageCopyPasteActivity screen = choose(album, "Copy to", 0, 1);
        assertEquals("Copy to album", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        // Cell 1 of the target list is Trip.
        assertEquals("Trip", ((TextView) Device.cell(screen, 1).findViewById(R.id.txt_folder_name)).getText().toString());
        Device.cell(screen, 1).performClick();
        Device.settle();
        confirm(album, screen);

        File copyOfC = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/c.jpg");
        assertTrue(copyOfC.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/b.jpg").exists());
        assertTrue(camera.c.exists());
        assertTrue(camera.b.exists());
        // Exactly one MediaStore images row is for the copy of c.
        assertEquals(1, GalleryViewTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, copyOfC));
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast());
        // Trip holds three items: its own and two copies. The bucket is found by a probe
        // VideoFolder with only the name set.
        assertEquals(3, LoadDataService.buckets.get(LoadDataService.buckets.indexOf(album("Trip"))).mediaItems.size());
        // Copies leave the sources, so Camera still reads 3 images.
        assertEquals("3 images", album.subtitleView.getText().toString());
        assertFalse(GalleryState.isRunning);
        // No file of the copies is left open.
        assertEquals(0, openFiles(copyOfC, camera.c));
    }

    /** How many of the process's open file descriptors are on the given files. */
    static long openFiles(File... files) throws IOException {
        Set<Path> paths = new HashSet<>();
        for (File file : files) {
            // Real paths are kept, because the descriptor links point at resolved paths.
            paths.add(file.toPath().toRealPath());
        }
        // /proc/self/fd lists this process's descriptors as symbolic links to the files they hold
        // open; that directory exists on Linux.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.filter(descriptor -> {
                try {
                    return paths.contains(Files.readSymbolicLink(descriptor));
                } catch (IOException gone) {
                    return false;
                }
            }).count();
        }
    }

    /**
     * A probe for lookups in LoadDataService.buckets, with only the name set.
     */
    static VideoFolder album(String name) {
        VideoFolder folder = new VideoFolder();
        folder.name = name;
        return folder;
    }

    @Test
    public void movesIntoAnAlbumAndIntoANewOne() throws Exception {
        GalleryViewActivity album = camera.openCamera();
        // Cell 2 is a.
        ImageCopyPasteActivity screen = choose(album, "Move to", 2);
        assertEquals("Move to album", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        Device.cell(screen, 1).performClick();
        Device.settle();
        confirm(album, screen);
        File root = Environment.getExternalStorageDirectory();
        assertFalse(camera.a.exists());
        assertTrue(new File(root, "Pictures/Trip/a.jpg").exists());
        assertEquals("Moved successfully", ShadowToast.getTextOfLatestToast());
        // After a leaves, two images remain in Camera.
        assertEquals("2 images", album.subtitleView.getText().toString());

        // A new album: an empty name is refused, a typed one is made and used.
        screen = choose(album, "Move to", 0);
        screen.createAlbumButton.performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the name left empty gives the toast and moves nothing, so c is still in
        // place.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals("Enter an album name", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.c.exists());
        screen.createAlbumButton.performClick();
        // The name dialog is filled with "Best" and confirmed, and the move then goes into the new
        // album.
        Device.typeAndConfirm("Best");
        confirm(album, screen);
        assertFalse(camera.c.exists());
        // The new album is made at the storage root, not under Pictures, and it joins the buckets.
        assertTrue(new File(root, "Best/c.jpg").exists());
        assertTrue(LoadDataService.buckets.contains(album("Best")));
        assertEquals("1 image", album.subtitleView.getText().toString());
    }

    @Test
    public void movesIntoAnAlbumOnAnotherVolume() throws Exception {
        GalleryViewActivity album = camera.openCamera();
        // The album "Card" lies on another file system, as a memory card does.
        File card = Files.createTempDirectory(Paths.get("/dev/shm"), "card").toFile();
        // Card at the storage root is a symbolic link into that directory.
        Files.createSymbolicLink(new File(Environment.getExternalStorageDirectory(), "Card").toPath(), card.toPath());
        try {
            ImageCopyPasteActivity screen = choose(album, "Move to", 0);
            screen.createAlbumButton.performClick();
            Device.typeAndConfirm("Card");
            confirm(album, screen);
            assertFalse(camera.c.exists());
            assertTrue(new File(card, "c.jpg").exists());
            assertEquals("2 images", album.subtitleView.getText().toString());
        } finally {
            // The temporary directory is removed even when an assertion fails.
            FileUtils.deleteDirectory(card);
        }
    }

    @Test
    public void movesThePhotoOnScreenFromTheViewer() throws Exception {
        GalleryViewActivity album = camera.openCamera();
        // Cell 0 is c, the photo the viewer opens on.
        Device.cell(album, 0).performClick();
        FullImageViewActivity viewer = (FullImageViewActivity) Device.follow(album);
        Device.settle();
        // menu_moveto opens the copy screen for the photo on screen only.
        shadowOf(viewer).clickMenuItem(R.id.menu_moveto);
        ImageCopyPasteActivity screen = (ImageCopyPasteActivity) Device.follow(viewer);
        Device.settle();
        Device.cell(screen, 1).performClick();
        Device.settle();
        confirm(viewer, screen);
        assertFalse(camera.c.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/c.jpg").exists());
        // The pager drops to two pages and shows b once c has gone.
        assertEquals(2, viewer.pagerAdapter.getCount());
        assertEquals(camera.b.getPath(), FullImageViewActivity.mediaList.get(viewer.viewPager.getCurrentItem()).path);
    }

    @Test
    public void offersThePhotoAlbumsBeforeThePhotosTabHasSetAFilter() throws Exception {
        // A fresh device with one photo in Camera and one in Trip; the load service is started
        // directly, so no Home runs.
        Device.setUp();
        Device.image("DCIM/Camera", "a.jpg", Device.at(2024, 3, 5, 10, 0));
        Device.image("Pictures/Trip", "d.jpg", Device.at(2024, 3, 4, 10, 0));
        Robolectric.buildService(LoadDataService.class).create().startCommand(0, 1);
        Device.waitFor(() -> LoadDataService.dataLoaded);
        // A process whose Photos tab has not run: the album opened as the albums grid opens it.
        PhotosFragment.filterType = "";
        // Bucket 0 is handed over as the Camera album's list, as a tap on the albums grid would
        // hand it.
        GalleryViewActivity.mediaList = LoadDataService.buckets.get(0).mediaItems;
        GalleryViewActivity album = Robolectric.buildActivity(GalleryViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryViewActivity.class).putExtra("name", "Camera")).setup().get();
        Device.settle();
        ImageCopyPasteActivity screen = choose(album, "Copy to", 0);
        // Two albums are offered even with filterType empty, and cell 1 is taken as the target
        // Trip.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        Device.cell(screen, 1).performClick();
        Device.settle();
        confirm(album, screen);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/a.jpg").exists());
    }
}
