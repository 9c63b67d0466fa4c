package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.TextureVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import model.MediaItem;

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
        assertEquals("[0, 1, 2, 3, 4]", Arrays.toString(play.slotIndex));
        for (int slot = 0; slot < 5; slot++) {
            assertNotNull(play.backViews[slot].getDrawable());
        }

        // Each slot pans over its photo for the duration while drawn, then takes the next photo,
        // until every photo of the moment has been shown.
        Canvas canvas = new Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888));
        Set<Integer> shown = new TreeSet<>();
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < 7 && System.currentTimeMillis() < end) {
            play.getWindow().getDecorView().draw(canvas);
            Device.pass(100);
            Arrays.stream(play.slotIndex).forEach(shown::add);
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6]", shown.toString());
    }

    @Test
    public void aMomentOfTwoPhotosPlaysToo() throws Exception {
        Application app = Device.setUp();
        PlayImagesActivity.imageList = new ArrayList<>(Arrays.asList(
                item(Device.image("Pictures/Party", "p0.jpg", Device.at(2023, 6, 1, 20, 0)), 1),
                item(Device.image("Pictures/Party", "p1.jpg", Device.at(2023, 6, 1, 20, 5)), 1)));
        PlayImagesActivity play = Robolectric.buildActivity(PlayImagesActivity.class,
                new Intent(app, PlayImagesActivity.class).putExtra("date", "Party/Thursday, Jun 01 2023")).setup().get();
        Device.pass(6000);

        assertEquals("2 image ", play.noPhotosText.getText().toString());
        assertEquals(View.VISIBLE, play.bottomLayout.getVisibility());
        for (int slot = 0; slot < 5; slot++) {
            assertNotNull(play.backViews[slot].getDrawable());
        }
    }

    static MediaItem item(File file, int type) {
        MediaItem item = new MediaItem();
        item.path = file.getPath();
        item.name = file.getName();
        item.type = type;
        item.dateModified = String.valueOf(file.lastModified());
        return item;
    }

    @Test
    public void aVideoStartedWhileAnotherPlaysMutedIsTheOnlyOneHeard() throws Exception {
        Application app = Device.setUp();
        // A photo, a short video (the first one, heard) and a long one, then photos.
        PlayImagesActivity.imageList = new ArrayList<>(Arrays.asList(
                item(Device.image("Pictures/Party", "p0.jpg", Device.at(2023, 6, 1, 20, 0)), 1),
                item(Device.video("Pictures/Party", "v1.mp4", Device.at(2023, 6, 1, 20, 1), 1000), 2),
                item(Device.video("Pictures/Party", "v2.mp4", Device.at(2023, 6, 1, 20, 2), 60000), 2),
                item(Device.image("Pictures/Party", "p3.jpg", Device.at(2023, 6, 1, 20, 3)), 1),
                item(Device.image("Pictures/Party", "p4.jpg", Device.at(2023, 6, 1, 20, 4)), 1)));
        ActivityController<PlayImagesActivity> controller = Robolectric.buildActivity(PlayImagesActivity.class,
                new Intent(app, PlayImagesActivity.class).putExtra("date", "Party/Thursday, Jun 01 2023"));
        PlayImagesActivity play = controller.get();
        // Each photo pans until drawn to its end (none is drawn here) rather than fading on a
        // timer, so no photo slot moves on by itself.
        play.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        };
        controller.setup();
        // The slots start; the short video ends and its slots go on to photos, the long one
        // plays on muted in slots 2 and 4.
        Device.pass(4500);
        Device.waitFor(() -> play.videoViews[1].getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, play.videoViews[2].getVisibility());

        // Slots 0 and 1 go on to the first photo, slot 3 to the short video.
        play.playSlot(0);
        play.playSlot(1);
        play.playSlot(3);
        int heard = 0;
        for (TextureVideoView view : play.videoViews) {
            if (view.getVisibility() == View.VISIBLE && shadowOf(view.getMediaplayer()).getLeftVolume() > 0) {
                heard++;
            }
        }
        assertEquals(1, heard);
        assertEquals(1f, shadowOf(play.videoViews[3].getMediaplayer()).getLeftVolume(), 0f);
    }
}
