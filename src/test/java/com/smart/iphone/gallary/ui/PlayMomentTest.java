package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PlayMomentTest {

    @Test
    public void playsTheMomentsPhotosOneAfterAnotherAtTheSetDuration() throws Exception {
        HomeActivity home = MomentsTest.startHome();
        // Settings: a photo lasts one second.
        home.findViewById(R.id.tab_settings).performClick();
        home.findViewById(R.id.ll_show_duration).performClick();
        Device.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.durations)).setSelection(0);
        Device.settle();
        dialog.findViewById(R.id.btnAllow).performClick();
        home.findViewById(R.id.tab_photos).performClick();
        Activity moments = MomentsTest.openMoments(home);
        ((RecyclerView) moments.findViewById(R.id.recyclerview_moment_data)).getChildAt(0).performClick();
        PlayImagesActivity play = (PlayImagesActivity) Device.follow(moments);
        Device.pass(6000);

        // The intro named the moment and counted its photos, then gave way to the five slots.
        assertEquals("Thursday, Jun 01 2023", play.dateText.getText().toString());
        assertEquals("7 image ", play.noPhotosText.getText().toString());
        assertEquals(View.GONE, play.topLayout.getVisibility());
        assertEquals(View.VISIBLE, play.bottomLayout.getVisibility());
        assertEquals(1000, play.duration);
        assertEquals("[0, 1, 2, 3, 4]", Arrays.toString(play.im_index));
        for (int slot = 0; slot < 5; slot++) {
            assertNotNull(play.iv1[slot].getDrawable());
        }

        // Each slot pans over its photo for the duration while drawn, then takes the next photo,
        // until every photo of the moment has been shown.
        Canvas canvas = new Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888));
        Set<Integer> shown = new TreeSet<>();
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < 7 && System.currentTimeMillis() < end) {
            play.getWindow().getDecorView().draw(canvas);
            Device.pass(100);
            Arrays.stream(play.im_index).forEach(shown::add);
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6]", shown.toString());
    }
}
