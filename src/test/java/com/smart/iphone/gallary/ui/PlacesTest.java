/*
 * Checks the places flow from Settings. Camera photos are grouped by the city their GPS tag
 * resolves to under the Device.Places shadow. A place lists its photos by day, newest first, and
 * supports select all, share and delete from selection mode. A single photo opened from the place
 * offers favourite, share, details and delete. The helpers openPlaces and texts are shared with
 * PlaceRulesTest.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LocationCameraDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.gallery.FavoritePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Places.class)
public class PlacesTest {

    /** Settings, "Location": the places screen once its list shows. */
    static Activity openPlaces() throws Exception {
        // The caller has already run Device.setUp and added the images, since loading starts when
        // Home opens.
        HomeActivity home = Device.start(HomeActivity.class);
        Device.settle();
        home.findViewById(R.id.tab_settings).performClick();
        home.findViewById(R.id.ll_location).performClick();
        Activity places = Device.follow(home);
        // The loader's flag and then the adapter are both awaited; either alone can leave the list
        // empty.
        Device.waitFor(() -> LocationCameraDataService.loaded);
        RecyclerView list = places.findViewById(R.id.recyclerview_collage);
        Device.waitFor(() -> list.getAdapter() != null);
        return places;
    }

    /** The texts shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews count, so hidden labels stay out. The walk is depth-first with a
        // parent before its children, giving screen-tree order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void placesGroupCameraPhotosByWhereTheyWereTaken() throws Exception {
        Device.setUp();
        File tower = Device.image("DCIM/Camera", "tower.jpg", Device.at(2023, 5, 10, 10, 0), 48.8584, 2.2945);
        File louvre = Device.image("DCIM/Camera", "louvre.jpg", Device.at(2023, 5, 11, 12, 0), 48.8606, 2.3376);
        // The first two coordinates resolve to Paris and the third to London, so two place rows
        // are expected.
        Device.image("DCIM/Camera", "bigben.jpg", Device.at(2023, 5, 12, 12, 0), 51.5007, -0.1246);
        Activity places = openPlaces();
        RecyclerView list = places.findViewById(R.id.recyclerview_collage);
        assertEquals(List.of("London", "Paris"), texts(list));

        // A place: its photos by day, newest first; select all and share them.
        list.getChildAt(1).performClick();
        LocationViewActivity place = (LocationViewActivity) Device.follow(places);
        Device.settle();
        // The two Paris photos fall on different days, giving two headers, with May 11 above May
        // 10.
        assertEquals(List.of("Thursday, May 11 2023", "Wednesday, May 10 2023"), texts(place.recyclerView));
        assertEquals("2 photos", place.subtitleView.getText().toString());
        // Child 1 is the first photo cell, under header 0; the long press starts selection, and
        // select all makes it two items.
        place.recyclerView.getChildAt(1).performLongClick();
        place.selectAllLayout.performClick();
        assertEquals("2 items", place.titleText.getText().toString());
        place.shareIcon.performClick();
        Intent share = shadowOf(place).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Both selected photos go out in one ACTION_SEND_MULTIPLE as two stream URIs.
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        Device.settle();

        // Delete one after confirming: its day goes.
        place.recyclerView.getChildAt(1).performLongClick();
        place.deleteIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertFalse(louvre.exists());
        assertEquals(List.of("Wednesday, May 10 2023"), texts(place.recyclerView));

        // One photo: favourite, share, details, delete.
        place.recyclerView.getChildAt(1).performClick();
        LocationFullPhotoActivity photo = (LocationFullPhotoActivity) Device.follow(place);
        photo.binding.favouriteLayout.performClick();
        assertTrue(FavoritePrefs.isFavorite(photo, tower.getPath()));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        photo.binding.shareLayout.performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        photo.binding.detailsLayout.performClick();
        // The details dialog's shown texts must include the file name.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("tower.jpg"));
        ShadowDialog.getLatestDialog().dismiss();
        photo.binding.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        assertFalse(tower.exists());
        assertTrue(photo.isFinishing());
        // Finishing the photo does not resume the place here, so the place is resumed by hand
        // before its subtitle is read.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(place);
        assertEquals("0 photos", place.subtitleView.getText().toString());
    }
}
