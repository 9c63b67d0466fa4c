/*
 * Checks that LocationCameraDataService groups camera photos by place name. Device.Places is
 * installed as a shadow for turning coordinates into a place. Two photos carry coordinates in
 * Paris and one carries none. Only the two located photos appear, under the single key "Paris",
 * newest first.
 */
package com.smart.iphone.gallary.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.smart.iphone.gallary.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Places.class)
public class LocationCameraDataServiceTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void groupsCameraPhotosByTheirPlace() throws Exception {
        // Both coordinate pairs lie in Paris, so they are expected to share one key.
        Device.image("DCIM/Camera", "tower.jpg", Device.at(2023, 5, 10, 10, 0), 48.8584, 2.2945);
        Device.image("DCIM/Camera", "louvre.jpg", Device.at(2023, 5, 10, 12, 0), 48.8606, 2.3376);
        // Without coordinates this photo is missing from imagesByLocation and from allImages,
        // which counts 2.
        Device.image("DCIM/Camera", "nowhere.jpg", Device.at(2023, 5, 10, 13, 0));
        Context context = RuntimeEnvironment.getApplication();

        Robolectric.buildService(LocationCameraDataService.class, new Intent(context, LocationCameraDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> LocationCameraDataService.loaded);

        assertEquals(new ArrayList<>(Arrays.asList("Paris")), new ArrayList<>(LocationCameraDataService.imagesByLocation.keySet()));
        // louvre (12:00) comes before tower (10:00): newest first within a place.
        assertEquals(Arrays.asList("louvre", "tower"), LoadDataServiceTest.names(LocationCameraDataService.imagesByLocation.get("Paris")));
        assertEquals(1, LocationCameraDataService.imagesByLocation.get("Paris").get(0).type);
        assertEquals(2, LocationCameraDataService.allImages.size());
    }
}
