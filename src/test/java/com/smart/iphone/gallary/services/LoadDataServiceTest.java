/*
 * Checks the gallery model LoadDataService builds from a Robolectric MediaStore provider: the full
 * image list, the album buckets, the day labels, and the flat display list that interleaves
 * DateHeader rows with MediaItem rows. The first test loads three images over two albums and two
 * days. The second starts from an empty load, adds images through addTodayImage and addImage, and
 * then checks how compareDates orders a label that is not a date. names is shared with the other
 * service tests to compare lists by item name.
 */
package com.smart.iphone.gallary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.smart.iphone.gallary.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import folders.VideoFolder;
import mediastore.MediaStoreProvider;
import model.DateHeader;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class LoadDataServiceTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void loadsAlbumsAndDateGroupsNewestFirst() throws Exception {
        Device.image("DCIM/Camera", "a.jpg", Device.at(2023, 5, 10, 10, 0));
        Device.image("DCIM/Camera", "b.jpg", Device.at(2023, 5, 12, 18, 30));
        Device.image("Pictures/Trip", "c.jpg", Device.at(2023, 5, 10, 11, 0));
        Context context = RuntimeEnvironment.getApplication();

        Robolectric.buildService(LoadDataService.class, new Intent(context, LoadDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> LoadDataService.dataLoaded);

        // All images sort by time, newest first, across albums: b (12 May 18:30), then c (10 May
        // 11:00), then a (10 May 10:00).
        assertEquals(Arrays.asList("b", "c", "a"), names(LoadDataService.allImages));
        assertEquals(2, LoadDataService.buckets.size());
        // With this data Camera is bucket 0 and Trip bucket 1. Each bucket keeps its items newest
        // first.
        VideoFolder camera = LoadDataService.buckets.get(0);
        assertEquals("Camera", camera.name);
        assertEquals(Arrays.asList("b", "a"), names(camera.mediaItems));
        assertEquals("Trip", LoadDataService.buckets.get(1).name);
        assertEquals(3, LoadDataService.imageCount);
        assertEquals(Arrays.asList("Friday, May 12 2023", "Wednesday, May 10 2023"), LoadDataService.dateLabels);
        List<Object> display = LoadDataService.displayItems;
        // Two headers plus three photos give [12 May header, b, 10 May header, c, a]. So index 1
        // is the newest photo and index 2 the second header.
        assertEquals(5, display.size());
        assertEquals("Wednesday, May 10 2023", ((DateHeader) display.get(2)).label);
        MediaItem first = (MediaItem) display.get(1);
        assertEquals(1, first.type);
        assertTrue(first.path.endsWith("/DCIM/Camera/b.jpg"));
        // dateModified holds seconds as a string: the millisecond time from Device.at divided by
        // 1000.
        assertEquals(String.valueOf(Device.at(2023, 5, 12, 18, 30) / 1000), first.dateModified);
    }

    /**
     * Photos added after the load show on the timeline: today's into an empty gallery, then one of
     * a day older than every other; a label that is no date sorts after the dates either way round.
     */
    @Test
    public void addedPhotosShowOnTheTimeline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LoadDataService.class, new Intent(context, LoadDataService.class)).create().startCommand(0, 1);
        Device.waitFor(() -> LoadDataService.dataLoaded);

        File copy = Device.image("Pictures/Copies", "copy.jpg", System.currentTimeMillis());
        // addTodayImage puts the copy under a "Today" header even though the gallery was empty
        // before.
        LoadDataService.addTodayImage(copy);
        File older = Device.image("Pictures/Old", "old.jpg", Device.at(2023, 5, 1, 10, 0));
        LoadDataService.addImage(older);

        List<Object> display = LoadDataService.displayItems;
        // Four rows: Today, copy, the 1 May header, old. The older day goes after Today.
        assertEquals(4, display.size());
        assertEquals(new DateHeader("Today"), display.get(0));
        assertEquals(copy.getPath(), ((MediaItem) display.get(1)).path);
        assertEquals(new DateHeader("Monday, May 01 2023"), display.get(2));
        assertEquals(older.getPath(), ((MediaItem) display.get(3)).path);

        // A label that does not parse as a date compares greater than a date in either argument
        // order, so it sorts after the dates.
        assertEquals(1, LoadDataService.compareDates("soon", "Monday, May 01 2023"));
        assertEquals(-1, LoadDataService.compareDates("Monday, May 01 2023", "soon"));
    }

    /**
     * Collects item names in list order, so callers can compare order. The loaded items here carry
     * names without the extension, so a.jpg reads "a".
     */
    static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.name);
        }
        return names;
    }
}
