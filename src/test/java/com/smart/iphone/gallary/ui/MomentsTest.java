/*
 * Builds the fixture shared with MomentGridTest and checks the moments list on it. Home is
 * started, its load flag is awaited, and Moments is opened from the options popup. Seven photos
 * taken minutes apart on one evening are expected to form a single moment row. A tap on that row
 * should open the slideshow with all seven.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** Home, with an evening of seven photos in the album Party. */
    static HomeActivity startHome() throws Exception {
        Device.setUp();
        // Times run from 20:00 to 20:30 on 2023-06-01 in five-minute steps (i = 6 gives minute
        // 30), so all seven land on one day and one moment.
        for (int i = 0; i < 7; i++) {
            Device.image("Pictures/Party", "p" + i + ".jpg", Device.at(2023, 6, 1, 20, 5 * i));
        }
        HomeActivity home = Device.start(HomeActivity.class);
        // Home's lists are read only after the loader's static flag is set; settling first could
        // act on an empty gallery.
        Device.waitFor(() -> LoadDataService.dataLoaded);
        Device.settle();
        return home;
    }

    /** Home's options menu, "Moments". */
    static Activity openMoments(HomeActivity home) throws Exception {
        home.findViewById(R.id.txt_options).performClick();
        // The options menu lives in a popup window outside the activity's view tree, so it is
        // reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_moments).performClick();
        Activity moments = Device.follow(home);
        Device.pass(500);
        RecyclerView list = moments.findViewById(R.id.recyclerview_moment_data);
        // The list gets its adapter after the screen opens, so callers would otherwise see zero
        // rows.
        Device.waitFor(() -> list.getAdapter() != null);
        return moments;
    }

    @Test
    public void listsTheEveningAsAMomentAndATapPlaysIt() throws Exception {
        Activity moments = openMoments(startHome());

        RecyclerView list = moments.findViewById(R.id.recyclerview_moment_data);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Thursday, Jun 01 2023", ((TextView) row.findViewById(R.id.txt_moment_date)).getText().toString());
        // The row's text is compared exactly, including its leading space and plural form.
        assertEquals(" 7 images", ((TextView) row.findViewById(R.id.txt_no_image_count)).getText().toString());

        row.performClick();
        Activity play = Device.follow(moments);
        assertEquals(PlayImagesActivity.class, play.getClass());
        assertEquals("Party/Thursday, Jun 01 2023", play.getIntent().getStringExtra("date"));
        assertEquals(7, PlayImagesActivity.imageList.size());
    }
}
