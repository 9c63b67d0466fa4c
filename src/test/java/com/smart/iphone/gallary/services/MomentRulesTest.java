/*
 * Pins which photos form a moment: one album's photos of one day, at least six of them, and none
 * from the WhatsApp Images folder. Party holds six photos on 1 June and six on 31 May, WhatsApp
 * holds six on 3 June, and Few holds five on 2 June. Only the two Party days may appear, newest
 * first. The moment service is started twice on one controller, to check that the second start
 * neither adds keys nor counts a photo twice.
 */
package com.smart.iphone.gallary.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.smart.iphone.gallary.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MomentRulesTest {

    @Test
    public void aMomentIsOneAlbumsDayOfSixPhotosOrMore() throws Exception {
        Device.setUp();
        for (int i = 0; i < 6; i++) {
            Device.image("Pictures/Party", "jun" + i + ".jpg", Device.at(2023, 6, 1, 20, 5 * i));
            // A day and ten minutes before the evening's last photo: a moment of its own.
            Device.image("Pictures/Party", "may" + i + ".jpg", Device.at(2023, 5, 31, 19, 50 + 5 * i));
            // WhatsApp's images make no moment.
            Device.image("WhatsApp/Media/WhatsApp Images", "wa" + i + ".jpg", Device.at(2023, 6, 3, 9, i));
        }
        // Five photos are too few for a moment.
        for (int i = 0; i < 5; i++) {
            Device.image("Pictures/Few", "few" + i + ".jpg", Device.at(2023, 6, 2, 9, i));
        }
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LoadDataService.class, new Intent(context, LoadDataService.class)).create().startCommand(0, 1);
        // Moments are grouped from LoadDataService's lists, so its load must finish first.
        Device.waitFor(() -> LoadDataService.dataLoaded);
        ServiceController<MomentDataService> moments =
                Robolectric.buildService(MomentDataService.class, new Intent(context, MomentDataService.class)).create();

        // Home starts the grouping twice; the second start counts no photo again.
        for (int start = 1; start <= 2; start++) {
            // Each pass sends a new start id to the same created service, as a second start from
            // Home would.
            moments.startCommand(0, start);
            Device.waitFor(() -> MomentDataService.loaded);
            List<String> keys = new ArrayList<>(LoadDataService.sortedDateImages.keySet());
            // Only the two Party keys appear: Few's five photos and the six WhatsApp images make
            // no moment.
            assertEquals(List.of("Party/Thursday, Jun 01 2023", "Party/Wednesday, May 31 2023"), keys);
            // "6,0" on the second pass shows that no photo was counted again.
            assertEquals("6,0", LoadDataService.bucketCounts.get(keys.get(0)));
            assertEquals("6,0", LoadDataService.bucketCounts.get(keys.get(1)));
            assertEquals(6, LoadDataService.sortedDateImages.get(keys.get(1)).size());
        }
    }
}
