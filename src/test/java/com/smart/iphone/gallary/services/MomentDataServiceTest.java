/*
 * Checks that MomentDataService, run after LoadDataService has loaded, turns one album's photos of
 * a single day into a moment keyed "<album>/<date label>". Seven Party photos are taken five
 * minutes apart, and one Solo photo stands alone. Only Party becomes a moment. It is stored in
 * LoadDataService.sortedDateImages, with a count string in bucketCounts.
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

@RunWith(RobolectricTestRunner.class)
public class MomentDataServiceTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void groupsAnAlbumsPhotosOfAnHourIntoAMoment() throws Exception {
        for (int i = 0; i < 7; i++) {
            // Minutes 0, 5, … 30 after 20:00 on 1 June.
            Device.image("Pictures/Party", "p" + i + ".jpg", Device.at(2023, 6, 1, 20, 5 * i));
        }
        Device.image("Pictures/Solo", "s.jpg", Device.at(2023, 6, 1, 20, 0));
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LoadDataService.class, new Intent(context, LoadDataService.class)).create().startCommand(0, 1);
        // Moments are built from LoadDataService's loaded lists, so the moment service starts only
        // once dataLoaded is set.
        Device.waitFor(() -> LoadDataService.dataLoaded);

        Robolectric.buildService(MomentDataService.class, new Intent(context, MomentDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> MomentDataService.loaded);

        String moment = "Party/Thursday, Jun 01 2023";
        assertEquals(new ArrayList<>(Arrays.asList(moment)), new ArrayList<>(LoadDataService.sortedDateImages.keySet()));
        assertEquals(7, LoadDataService.sortedDateImages.get(moment).size());
        // The count string is seven photos and zero; MomentRulesTest shows the same form for six.
        assertEquals("7,0", LoadDataService.bucketCounts.get(moment));
    }
}
