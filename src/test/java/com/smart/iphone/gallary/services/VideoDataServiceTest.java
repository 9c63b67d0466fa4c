/*
 * Checks how VideoDataService loads videos from a Robolectric MediaStore provider. It covers the
 * flat video list, the per-folder lists filled in FragmentVideoList, the durations as minutes and
 * seconds, and the date keys and display rows. It then adds a video in a folder that has none
 * through addVideo, and checks that the new folder appears first in FragmentVideoList.
 */
package com.smart.iphone.gallary.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.smart.iphone.gallary.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.albums.FragmentVideoList;
import mediastore.MediaStoreProvider;
import model.DateHeader;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class VideoDataServiceTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void loadsVideosByFolderAndDate() throws Exception {
        Device.video("Movies/Holiday", "beach.mp4", Device.at(2023, 5, 10, 9, 0), 65000);
        Device.video("DCIM/Camera", "party.mp4", Device.at(2023, 5, 12, 9, 0), 754000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Robolectric.buildService(VideoDataService.class, new Intent(app, VideoDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> VideoDataService.loaded);

        assertEquals(Arrays.asList("party", "beach"), LoadDataServiceTest.names(VideoDataService.allVideos));
        assertEquals(2, FragmentVideoList.allVideos.size());
        // Camera holds the newer video and comes first; Holiday comes second.
        assertEquals("Camera", FragmentVideoList.allVideos.get(0).name);
        assertEquals("Holiday", FragmentVideoList.allVideos.get(1).name);
        assertEquals(1, FragmentVideoList.folderVideos.get("Holiday").size());
        assertEquals(2, VideoDataService.count);
        MediaItem party = VideoDataService.allVideos.get(0);
        assertEquals(2, party.type);
        // 754000 ms is 754 s, which reads 12:34. 65000 ms gives 01:05, with both parts padded to
        // two digits.
        assertEquals("12:34", party.duration);
        assertEquals("01:05", VideoDataService.allVideos.get(1).duration);
        assertEquals(Arrays.asList("Friday, May 12 2023", "Wednesday, May 10 2023"), VideoDataService.dateKeys);
        // Two date headers plus two videos.
        assertEquals(4, VideoDataService.displayItems.size());
        assertEquals("Friday, May 12 2023", ((DateHeader) VideoDataService.displayItems.get(0)).label);

        // A video added to a folder that has none yet (moved or unhidden there) brings its folder.
        VideoDataService.addVideo(Device.video("Movies/Moved", "clip.mp4", Device.at(2023, 5, 11, 9, 0), 5000));
        // clip (11 May) brings a new Moved folder at index 0. The added item's name keeps its
        // extension, unlike the loaded ones.
        assertEquals("Moved", FragmentVideoList.allVideos.get(0).name);
        assertEquals("clip.mp4", FragmentVideoList.allVideos.get(0).mediaItems.get(0).name);
    }
}
