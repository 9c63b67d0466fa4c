/*
 * Checks the moment grid screen that sits under the slideshow a moment row opens. It reuses
 * MomentsTest's fixture of seven Party photos on one evening. Finishing the slideshow exposes the
 * grid, and the test reads its title, counts, adapter and cover. It then replays the moment from
 * the grid and leaves through the toolbar.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentGridTest {

    @Test
    public void theMomentsGridLiesUnderItsPlayAndPlaysItAgain() throws Exception {
        Activity moments = MomentsTest.openMoments(MomentsTest.startHome());
        ((RecyclerView) moments.findViewById(R.id.recyclerview_moment_data)).getChildAt(0).performClick();
        // The row tap starts the slideshow; once it finishes, the second follow on the same
        // activity has to yield the grid, so a failed cast means the tap no longer opens the grid
        // beneath the slideshow.
        Activity play = Device.follow(moments);
        play.finish();
        ParticularMomentDataActivity grid = (ParticularMomentDataActivity) Device.follow(moments);

        assertEquals("Thursday, Jun 01 2023", grid.getSupportActionBar().getTitle().toString());
        assertEquals("Thursday, Jun 01 2023", grid.titleView.getText().toString());
        assertEquals("7 image", grid.imageCountView.getText().toString());
        // The fixture has only images, so the video count is expected to be empty rather than "0".
        assertEquals("", grid.videoCountView.getText().toString());
        assertEquals(7, grid.adapter.getCount());
        assertNotNull(grid.coverImage.getDrawable());

        grid.playButton.performClick();
        Activity again = Device.follow(grid);
        assertEquals(PlayImagesActivity.class, again.getClass());
        // The extra joins the album folder name and the day title with a slash, the same value the
        // moments row itself passes.
        assertEquals("Party/Thursday, Jun 01 2023", again.getIntent().getStringExtra("date"));
        assertEquals(7, PlayImagesActivity.imageList.size());

        // The toolbar's navigation icon is an ImageButton child, so every such child is clicked
        // instead of looking one up by id; one of them has to finish the grid.
        for (int i = 0; i < grid.toolbar.getChildCount(); i++) {
            if (grid.toolbar.getChildAt(i) instanceof ImageButton) {
                grid.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(grid.isFinishing());
    }
}
