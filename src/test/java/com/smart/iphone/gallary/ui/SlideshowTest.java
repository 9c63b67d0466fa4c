/*
 * Robolectric tests with native graphics check SlideshowActivity. Started from the photo viewer or
 * the favourites viewer, it takes their static media list as its slides, begins at the page the
 * viewer showed, turns pages by itself at the pace set in Settings and changes transition on each
 * turn. home creates camera photos and starts Home after loading, photo opens one of them in the
 * viewer, nextPage times the next turn in wall-clock ms, and transformer reads the slider's page
 * transformer by reflection. Because pages turn on a real timer, the assertions accept time ranges
 * and use currentSlide to allow for turns already taken.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import app.albums.MediaGridFragment;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {

    /** Each test as a new start of the app. */
    @Before
    public void newStart() {
        // The flag is static and shared by the class's tests, so resetting it makes home() wait
        // for this test's own load.
        LoadDataService.dataLoaded = false;
    }

    static HomeActivity home(int photos) throws Exception {
        Device.setUp();
        for (int i = 0; i < photos; i++) {
            // Photos p0, p1, … are one minute apart from 12:00; four photos run from 12:00 to
            // 12:03.
            Device.image("DCIM/Camera", "p" + i + ".jpg", Device.at(2023, 5, 10, 12, i));
        }
        HomeActivity home = Device.start(HomeActivity.class);
        Device.waitFor(() -> LoadDataService.dataLoaded);
        Device.settle();
        return home;
    }

    /** Albums, the camera album, its photo at position, and the viewer's slideshow button. */
    static FullImageViewActivity photo(HomeActivity home, int position) throws Exception {
        home.findViewById(R.id.tab_albums).performClick();
        Device.settle();
        // The first cell is the camera album, the only one, since home() creates photos only in
        // DCIM/Camera.
        home.albumFragment.recyclerView.getChildAt(0).performClick();
        Device.settle();
        GalleryViewActivity album = (GalleryViewActivity) Device.follow(home);
        Device.settle();
        album.recyclerView.getChildAt(position).performClick();
        Device.settle();
        return (FullImageViewActivity) Device.follow(album);
    }

    /** Waits for the next page the show turns to by itself; the time it took, in ms. */
    static long nextPage(SlideshowActivity show) throws InterruptedException {
        int page = show.slider.getCurrentPosition();
        long start = System.currentTimeMillis();
        // The measured time includes waitFor's polling delay, so it is slightly longer than the
        // real turn.
        Device.waitFor(() -> show.slider.getCurrentPosition() != page);
        return System.currentTimeMillis() - start;
    }

    static Object transformer(View view) throws ReflectiveOperationException {
        // Depth-first search returning the private transformer of the first ViewPagerEx found;
        // null when there is none.
        if (view instanceof ViewPagerEx) {
            Field field = ViewPagerEx.class.getDeclaredField("mPageTransformer");
            field.setAccessible(true);
            return field.get(view);
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Object found = transformer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theViewersPhotosShowFromTheChosenOneAtTheSetPace() throws Exception {
        HomeActivity home = home(4);
        // Settings: a slide lasts 1 s
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        home.settingsFragment.getView().findViewById(R.id.ll_show_duration).performClick();
        Device.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.durations)).setSelection(0);
        Device.settle();
        dialog.findViewById(R.id.btnAllow).performClick();

        FullImageViewActivity viewer = photo(home, 2);
        viewer.findViewById(R.id.layout_slideshow).performClick();
        SlideshowActivity show = (SlideshowActivity) Device.follow(viewer);
        // The same list object, not a copy.
        assertSame(FullImageViewActivity.mediaList, SlideshowActivity.slides);
        // it started at the viewer's photo: the pages it has turned since are counted by its
        // transition index (the host may be slow enough for a turn before the first look)
        int shown = show.slider.getCurrentPosition();
        // Taking the turns counted by currentSlide off the position gives the start page modulo 4;
        // position 0 after two turns from page 2 gives floorMod(0 − 2, 4) = 2.
        assertEquals(2, Math.floorMod(shown - show.currentSlide, 4));
        // The slide's bundle "extra" holds the media item's name.
        assertEquals(FullImageViewActivity.mediaList.get(shown).name, show.slider.getCurrentSlider().getBundle().getString("extra"));

        // Waiting out one turn first means the next measurement covers a full slide.
        nextPage(show);
        Object transition = transformer(show.slider);
        int turned = show.currentSlide;
        long pace = nextPage(show);
        // 600 to 2000 ms around the 1000 ms setting allows for timer and polling delay.
        assertTrue("a slide lasted " + pace + " ms", pace > 600 && pace < 2000);
        assertEquals(turned + 1, show.currentSlide);
        // The transformer in use after the turn is of another class than the one before it.
        assertNotEquals(transition.getClass(), transformer(show.slider).getClass());
        Device.pass(500);
        ImageView picture = show.slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        // 500 ms after the turn, the new page's image has been loaded.
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void favouritesShowFromTheChosenFavourite() throws Exception {
        HomeActivity home = home(4);
        FullImageViewActivity viewer = photo(home, 1);
        viewer.findViewById(R.id.layout_favourite).performClick();
        // Photos 1 and 3 are marked, so the favourites list holds two.
        viewer.viewPager.setCurrentItem(3);
        Device.settle();
        viewer.findViewById(R.id.layout_favourite).performClick();
        Device.settle();
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        home.settingsFragment.getView().findViewById(R.id.ll_fav).performClick();
        Device.settle();
        Activity favourites = Device.follow(home);
        Device.settle();
        MediaGridFragment grid = (MediaGridFragment) ((FevoriteActivity) favourites).getSupportFragmentManager().findFragmentById(R.id.content);
        // The second favourite cell, photo 3, which opens the favourite viewer at index 1.
        grid.recyclerView.getChildAt(1).performClick();
        Device.settle();
        FavFullImageViewActivity favourite = (FavFullImageViewActivity) Device.follow(favourites);
        Device.settle();
        favourite.findViewById(R.id.layout_slideshow).performClick();
        SlideshowActivity show = (SlideshowActivity) Device.follow(favourite);

        assertSame(FavFullImageViewActivity.mediaItems, SlideshowActivity.slides);
        assertEquals(2, SlideshowActivity.slides.size());
        // it started at the favourite on screen, the second (pages turned since: see above)
        assertEquals(1, favourite.viewPager.getCurrentItem());
        // With two slides, position 0 after one turn gives floorMod(0 − 1, 2) = 1.
        assertEquals(1, Math.floorMod(show.slider.getCurrentPosition() - show.currentSlide, 2));
    }

    @Test
    public void withNoSavedPaceASlideLastsThreeSecondsAndAnEntryWithoutPathStaysBlank() throws Exception {
        Device.setUp();
        ArrayList<MediaItem> slides = new ArrayList<>();
        for (String name : new String[]{"first", "", "third"}) {
            MediaItem item = new MediaItem();
            item.name = name;
            // The empty name gets an empty path and no file is created.
            item.path = name.isEmpty() ? "" : Device.image("DCIM/Camera", name + ".jpg", Device.at(2023, 5, 10, 12, 0)).getPath();
            slides.add(item);
        }
        SlideshowActivity.slides = slides;
        // The show starts at position 1, the entry without a path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideshowActivity.class).putExtra("position", 1);
        SlideshowActivity show = Robolectric.buildActivity(SlideshowActivity.class, intent).setup().get();

        // the entry without a path: a blank slide that takes no tap
        Device.waitFor(() -> show.slider.getCurrentPosition() == 1);
        assertNull(show.slider.getCurrentSlider().getDescription());
        show.slider.getCurrentSlider().getView().performClick();
        // Tapping the blank slide shows no toast.
        assertNull(ShadowToast.getLatestToast());
        nextPage(show);
        long pace = nextPage(show);
        // 2500 to 3700 ms around the three-second default with no saved pace.
        assertTrue("a slide lasted " + pace + " ms", pace > 2500 && pace < 3700);
        show.slider.getCurrentSlider().getView().performClick();
        // Tapping a slide that has a file toasts that item's name.
        assertEquals(slides.get(show.slider.getCurrentPosition()).name, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNullEntryGetsABlankSlide() throws Exception {
        Device.setUp();
        MediaItem first = new MediaItem();
        first.name = "first";
        first.path = Device.image("DCIM/Camera", "first.jpg", Device.at(2023, 5, 10, 12, 0)).getPath();
        // The null entry is at position 1, where the show starts.
        SlideshowActivity.slides = new ArrayList<>(Arrays.asList(first, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideshowActivity.class).putExtra("position", 1);
        SlideshowActivity show = Robolectric.buildActivity(SlideshowActivity.class, intent).setup().get();

        Device.waitFor(() -> show.slider.getCurrentPosition() == 1);
        assertNull(show.slider.getCurrentSlider().getDescription());
        // A null item gives a slide with neither description nor "extra".
        assertNull(show.slider.getCurrentSlider().getBundle().getString("extra"));
    }
}
