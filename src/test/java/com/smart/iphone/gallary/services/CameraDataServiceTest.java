/*
 * Checks that CameraDataService, reading from a Robolectric MediaStore provider, keeps only photos
 * under DCIM/Camera and groups them by day. Three images on one day go in the camera folder and
 * one goes elsewhere. Once scanFinished is set, the list must hold the three camera photos newest
 * first, under a single date label.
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

import java.util.ArrayList;
import java.util.Arrays;

import mediastore.MediaStoreProvider;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class CameraDataServiceTest {

    @Before
    public void setUp() {
        // Registers MediaStoreProvider under the "media" authority, so the service's MediaStore
        // queries have a provider to read.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void groupsTheCameraPhotosOfADay() throws Exception {
        Device.image("DCIM/Camera", "one.jpg", Device.at(2023, 5, 10, 10, 0));
        Device.image("DCIM/Camera", "two.jpg", Device.at(2023, 5, 10, 11, 0));
        Device.image("DCIM/Camera", "three.jpg", Device.at(2023, 5, 10, 12, 0));
        Device.image("Pictures/Other", "elsewhere.jpg", Device.at(2023, 5, 10, 12, 30));
        Context context = RuntimeEnvironment.getApplication();

        Robolectric.buildService(CameraDataService.class, new Intent(context, CameraDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> CameraDataService.scanFinished);

        // Newest first: 12:00, 11:00 and 10:00 give three, two, one. elsewhere.jpg is left out
        // even though it is the latest photo.
        assertEquals(Arrays.asList("three", "two", "one"), LoadDataServiceTest.names(CameraDataService.cameraImages));
        assertEquals(new ArrayList<>(Arrays.asList("Wednesday, May 10 2023")), new ArrayList<>(CameraDataService.imagesByDate.keySet()));
        ArrayList<MediaItem> day = CameraDataService.imagesByDate.get("Wednesday, May 10 2023");
        assertEquals(3, day.size());
        // Image items carry type 1 here, as videos carry 2 in VideoDataServiceTest.
        assertEquals(1, day.get(0).type);
    }
}
