package com.smart.iphone.gallary.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationCameraDataServiceTest.ParisGeocoder.class)
public class LocationCameraDataServiceTest {

    /** The geocoding server: places near Paris resolve to Paris, other places to nothing. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (Math.abs(latitude - 48.86) < 0.1 && Math.abs(longitude - 2.35) < 0.1) {
                Address address = new Address(Locale.FRANCE);
                address.setLocality("Paris");
                address.setCountryName("France");
                found.add(address);
            }
            return found;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void groupsCameraPhotosByTheirPlace() throws Exception {
        MediaFiles.image("DCIM/Camera", "tower.jpg", MediaFiles.at(2023, 5, 10, 10, 0), 48.8584, 2.2945);
        MediaFiles.image("DCIM/Camera", "louvre.jpg", MediaFiles.at(2023, 5, 10, 12, 0), 48.8606, 2.3376);
        MediaFiles.image("DCIM/Camera", "nowhere.jpg", MediaFiles.at(2023, 5, 10, 13, 0));
        Context context = RuntimeEnvironment.getApplication();

        Robolectric.buildService(LocationCameraDataService.class, new Intent(context, LocationCameraDataService.class)).create().startCommand(0, 1);
        MediaFiles.waitFor(() -> LocationCameraDataService.loaded);

        assertEquals(new ArrayList<>(Arrays.asList("Paris")), new ArrayList<>(LocationCameraDataService.imagesByLocation.keySet()));
        assertEquals(Arrays.asList("louvre", "tower"), LoadDataServiceTest.names(LocationCameraDataService.imagesByLocation.get("Paris")));
        assertEquals(1, LocationCameraDataService.imagesByLocation.get("Paris").get(0).type);
        assertEquals(2, LocationCameraDataService.allImages.size());
    }
}
