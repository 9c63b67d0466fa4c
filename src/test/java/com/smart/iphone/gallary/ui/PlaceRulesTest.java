/*
 * Checks which photos count toward a place and how a place's day groups shrink as photos go. Place
 * names come from the Device.Places shadow. Photos with no GPS tag, or with one that resolves to
 * nothing, stay out of the list. Deleting photos removes empty days, and a file already gone shows
 * a toast. Deleting the last photo closes the place with an update flag.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Places.class)
public class PlaceRulesTest {

    @Test
    public void aPlacesDaysAndDeletes() throws Exception {
        Device.setUp();
        Calendar day = Calendar.getInstance();
        // Setting 00:01 local time gives relative headers "Today" and, after one day back,
        // "Yesterday".
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 1);
        File today = Device.image("DCIM/Camera", "today.jpg", day.getTimeInMillis(), 35.68, 139.69);
        day.add(Calendar.DATE, -1);
        Device.image("DCIM/Camera", "yesterday.jpg", day.getTimeInMillis(), 35.7, 139.7);
        File older = Device.image("DCIM/Camera", "older.jpg", Device.at(2023, 5, 10, 10, 0), 35.66, 139.7);
        // No GPS tag, or one that resolves to no place: in no place.
        Device.image("DCIM/Camera", "plain.jpg", Device.at(2023, 5, 10, 11, 0));
        // Coordinates in open sea resolve to no place, so this photo, like plain.jpg, must not add
        // a row.
        Device.image("DCIM/Camera", "sea.jpg", Device.at(2023, 5, 10, 12, 0), 0.0, -30.0);
        Activity places = PlacesTest.openPlaces();
        RecyclerView list = places.findViewById(R.id.recyclerview_collage);
        assertEquals(List.of("Tokyo"), PlacesTest.texts(list));

        list.getChildAt(0).performClick();
        LocationViewActivity place = (LocationViewActivity) Device.follow(places);
        Device.settle();
        assertEquals(List.of("Today", "Yesterday", "Wednesday, May 10 2023"), PlacesTest.texts(place.recyclerView));

        // Deleting a day's only photo drops the day.
        place.recyclerView.getChildAt(3).performLongClick();
        place.deleteIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        Device.settle();
        assertEquals(List.of("Today", "Wednesday, May 10 2023"), PlacesTest.texts(place.recyclerView));

        // A photo already gone from the storage cannot be deleted again: the photo view says so.
        place.recyclerView.getChildAt(3).performClick();
        LocationFullPhotoActivity photo = (LocationFullPhotoActivity) Device.follow(place);
        // The file is removed behind the app, so its own delete fails, shows the toast and keeps
        // the photo screen open.
        assertTrue(older.delete());
        photo.binding.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        assertEquals("File can not be deleted! Please try again later!", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
        photo.finish();
        // The place is resumed by hand so it reloads and drops the now-missing day.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(place);
        Device.settle();
        assertEquals(List.of("Today"), PlacesTest.texts(place.recyclerView));

        // Deleting the place's last photo closes the place, telling it changed.
        place.recyclerView.getChildAt(1).performLongClick();
        place.deleteIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        assertFalse(today.exists());
        assertTrue(place.isFinishing());
        assertTrue(shadowOf(place).getResultIntent().getBooleanExtra("isUpdate", false));
    }
}
