/*
 * Robolectric tests drive the favourites grid reached through Home's settings tab and the viewer
 * it opens: listing, unmarking, sharing, details, slideshow hand-off, rename, delete, a reload
 * during use, drag selection and moving to the vault. Every test starts with openFavourites, which
 * writes three photos a day apart, marks two of them through FavoritePrefs, starts HomeActivity
 * and follows the settings row into FevoriteActivity; open and reopen then navigate by clicking
 * and following the activity that was started. The app keeps its working data in statics
 * (MediaGridFragment.adapter, FavFullImageViewActivity.mediaItems, GalleryState.selectedItems,
 * LoadDataService flags), so the tests assert on them directly and reset the ones that would leak
 * from a previous test.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.Lock;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Set;

import app.albums.MediaGridFragment;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.adapter.MediaGridAdapter;

/** Job 11: the favourites grid from Home -> Settings -> Favourites, and its viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FavouritesTest {
    /**
     * Set by openFavourites and used for every FavoritePrefs read and write in the tests.
     */
    Application app;
    HomeActivity home;
    /**
     * The two marked photos, kept so the tests can compare paths and check whether the files still
     * exist.
     */
    File a;
    File b;

    /** Marks b (newer) and a as favourites, leaves c unmarked, and opens the favourites. */
    FevoriteActivity openFavourites() throws Exception {
        // Device.setUp supplies the Application that later FavoritePrefs calls take as their
        // context.
        app = Device.setUp();
        a = Device.image("DCIM/Camera", "a.jpg", Device.at(2024, 3, 5, 10, 0));
        b = Device.image("DCIM/Camera", "b.jpg", Device.at(2024, 3, 6, 10, 0));
        // c is the newest photo but is never marked, so the grid holds only b and a, with the
        // newer b in cell 0 and a in cell 1.
        Device.image("DCIM/Camera", "c.jpg", Device.at(2024, 3, 7, 10, 0));
        FavoritePrefs.setFavorite(app, a.getPath(), true);
        FavoritePrefs.setFavorite(app, b.getPath(), true);
        // The loaded lists of the previous test stay in this process until the app loads anew.
        LoadDataService.dataLoaded = false;
        // The tabs are only tapped after the load flag turns true, so the settings screen is built
        // on the fresh lists.
        home = Device.start(HomeActivity.class);
        Device.waitFor(() -> LoadDataService.dataLoaded);
        Device.settle();
        // The settings tab holds the ll_fav row that reopen taps.
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        return reopen();
    }

    /**
     * Taps the favourites row on Home again, so a new FevoriteActivity builds its grid from the
     * current marks; it needs Home already on the settings tab.
     */
    FevoriteActivity reopen() throws Exception {
        home.findViewById(R.id.ll_fav).performClick();
        Device.settle();
        FevoriteActivity favourites = (FevoriteActivity) Device.follow(home);
        // The adapter is static and can still belong to an earlier favourites screen, so the wait
        // also checks that it is bound to this activity; otherwise a test could read the stale
        // grid.
        Device.waitFor(() -> MediaGridFragment.adapter != null && MediaGridFragment.adapter.activity == favourites);
        return favourites;
    }

    /**
     * Taps grid cell `cell` and returns the FavFullImageViewActivity that the tap started.
     */
    FavFullImageViewActivity open(Activity favourites, int cell) throws Exception {
        Device.cell(favourites, cell).performClick();
        Device.settle();
        FavFullImageViewActivity viewer = (FavFullImageViewActivity) Device.follow(favourites);
        Device.settle();
        return viewer;
    }

    @Test
    public void listsOpensAndUnfavourites() throws Exception {
        FevoriteActivity favourites = openFavourites();
        // Two items, because c was never marked.
        assertEquals(2, MediaGridFragment.adapter.getItemCount());

        FavFullImageViewActivity viewer = open(favourites, 0);
        // Cell 0 opens on b, the newer of the two favourites.
        assertEquals(b.getPath(), FavFullImageViewActivity.mediaItems.get(viewer.viewPager.getCurrentItem()).path);
        // The title is b's day and month and the subtitle its time on a 12-hour clock.
        assertEquals("06 Mar", viewer.toolbar.getTitle().toString());
        assertEquals("10:00 AM", viewer.toolbar.getSubtitle().toString());
        // The menu offers no Delete or Facebook share, which it has no action for.
        assertFalse(viewer.toolbar.getMenu().findItem(R.id.menu_delete).isVisible());
        assertFalse(viewer.toolbar.getMenu().findItem(R.id.menu_facebookShare).isVisible());
        // Unmarking in the viewer drops the page from mediaItems (2 to 1) but leaves the file on
        // disk.
        viewer.findViewById(R.id.layout_favourite).performClick();
        Device.settle();
        assertFalse(FavoritePrefs.isFavorite(app, b.getPath()));
        assertEquals(1, FavFullImageViewActivity.mediaItems.size());
        assertTrue(b.exists());

        // Back finishes the viewer. The favourites screen is then finished and reopened, so the
        // new grid shows only a.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        favourites.finish();
        reopen();
        assertEquals(1, MediaGridFragment.adapter.getItemCount());
        assertEquals(a.getPath(), MediaGridFragment.adapter.items.get(0).path);
    }

    @Test
    public void viewerSharesShowsSlidesRenamesAndDeletes() throws Exception {
        // The viewer opens on b at index 0, with a at index 1.
        FavFullImageViewActivity viewer = open(openFavourites(), 0);
        viewer.findViewById(R.id.layout_crop).performClick();
        // layout_crop starts the share: the started intent carries the send intent in
        // EXTRA_INTENT, with b's file as the stream.
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/DCIM/Camera/b.jpg"));

        viewer.findViewById(R.id.layout_details).performClick();
        // The details dialog shows the name without its extension, "b" for b.jpg.
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("b", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("image/jpg", ((TextView) details.findViewById(R.id.txt_mime_type)).getText().toString());
        details.dismiss();

        // Moving to page 1 (a) makes the slideshow start at position 1.
        viewer.viewPager.setCurrentItem(1);
        viewer.findViewById(R.id.layout_slideshow).performClick();
        Intent slideshow = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SlideshowActivity.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(1, slideshow.getIntExtra("position", -1));
        // The slideshow receives the viewer's list instance itself, not a copy.
        assertSame(FavFullImageViewActivity.mediaItems, SlideshowActivity.slides);

        // The unchanged name, or the name of another photo of the folder, keeps both photos; a
        // renamed favourite stays one.
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the unchanged name leaves a in place.
        Device.settle();
        assertTrue(a.exists());
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        // "c" would collide with c.jpg in the same folder, so a keeps its path and its page.
        Device.typeAndConfirm("c");
        assertTrue(a.exists());
        assertEquals(a.getPath(), FavFullImageViewActivity.mediaItems.get(1).path);
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        // "older" gives older.jpg in the same folder, and the favourite mark moves to the new
        // path.
        Device.typeAndConfirm("older");
        File renamed = new File(a.getParent(), "older.jpg");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), FavFullImageViewActivity.mediaItems.get(1).path);
        assertTrue(FavoritePrefs.isFavorite(app, renamed.getPath()));

        // Delete takes the file and its page; the last one closes the viewer.
        viewer.findViewById(R.id.layout_delete).performClick();
        // btnAllow confirms the delete. The first delete removes older.jpg and leaves b's page;
        // the second removes b, which empties the list and finishes the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(renamed.exists());
        assertEquals(1, FavFullImageViewActivity.mediaItems.size());
        viewer.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(b.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aReloadKeepsTheShownGridUntilItEndsAndListsEachFavouriteOnce() throws Exception {
        // This test checks that a reload leaves the grid usable and lists each favourite once when
        // it ends.
        FevoriteActivity favourites = openFavourites();
        // The media load anew (after a copy, say) while the screen is left and come back to twice.
        LoadDataService.dataLoaded = false;
        Device.lifecycle(favourites).pause().resume().pause().resume();
        // A tap meanwhile opens the photo shown.
        FavFullImageViewActivity viewer = open(favourites, 0);
        // While loading, cell 0 still maps to b from the shown grid.
        assertEquals(b.getPath(), FavFullImageViewActivity.mediaItems.get(viewer.viewPager.getCurrentItem()).path);

        // The current adapter is kept so the wait below can see it being replaced once loading
        // ends.
        MediaGridAdapter shown = MediaGridFragment.adapter;
        LoadDataService.dataLoaded = true;
        Device.waitFor(() -> MediaGridFragment.adapter != shown);
        Device.settle();
        // Two items after both resumes, not four, so each favourite is listed once.
        assertEquals(2, MediaGridFragment.adapter.getItemCount());
    }

    @Test
    public void aDragOverAFavouriteSelectedAlreadyKeepsItSelected() throws Exception {
        FevoriteActivity favourites = openFavourites();
        // The selection is static and may hold items from an earlier test, so it is cleared first.
        GalleryState.selectedItems.clear();
        // Both selected, then a drag from the first over the second.
        Device.hold(Device.cell(favourites, 0));
        Device.tap(Device.cell(favourites, 1));
        View first = Device.cell(favourites, 0);
        HomeRulesTest.drag(first, first, first, Device.cell(favourites, 1));
        // Both positions stay selected, and the selected paths keep their order, b then a.
        assertEquals(Set.of(0, 1), MediaGridFragment.adapter.selectedPositions);
        assertEquals(List.of(b.getPath(), a.getPath()), HomeJobsTest.paths(GalleryState.selectedItems));
    }

    @Test
    public void theHeartOnTheGridTakesTheMarkOff() throws Exception {
        FevoriteActivity favourites = openFavourites();
        // The heart on cell 0 unmarks b, and the grid shrinks to one item on its own without being
        // reopened.
        Device.cell(favourites, 0).findViewById(R.id.img_fav).performClick();
        Device.waitFor(() -> MediaGridFragment.adapter.getItemCount() == 1);
        assertFalse(FavoritePrefs.isFavorite(app, b.getPath()));
        assertTrue(FavoritePrefs.isFavorite(app, a.getPath()));
    }

    @Test
    public void hidingAFavouriteKeepsTheRecordsOfEarlierHides() throws Exception {
        // The viewer is on b when the move is requested.
        FavFullImageViewActivity viewer = open(openFavourites(), 0);
        // The lock as its screens store it, and a file hidden before.
        Lock.storeWithEarlierHide(app);
        // With the lock already stored, the move runs without the lock screens; the test waits for
        // b's file to disappear.
        shadowOf(viewer).clickMenuItem(R.id.menu_moveto_secure);
        Device.waitFor(() -> !b.exists());
        Device.settle();
        Lock.assertHiddenKeepingEarlierRecord(app, b);
        // The moved photo's page leaves mediaItems, 2 to 1.
        assertEquals(1, FavFullImageViewActivity.mediaItems.size());
    }
}
