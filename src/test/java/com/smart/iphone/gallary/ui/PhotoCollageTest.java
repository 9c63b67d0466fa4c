/*
 * Drives the collage editor through real touch dispatch and checks the frames its templates
 * produce. The editor is opened either from the collage list or directly through the helpers, with
 * photo paths in GalleryState and the layout index in the "pos" extra. The tests check that frames
 * stay apart inside the clip square. They also check that drags move a picture, swap photos or
 * resize a frame, and that corner drags that would overlap or shrink too far are undone. Saving,
 * layers, strokes and reattaching the view are covered as well. Native graphics mode lets bitmaps
 * and canvases render on the host.
 */
package com.smart.iphone.gallary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.photocollage.Layer;
import com.smart.iphone.gallary.photocollage.StickerView;
import com.smart.iphone.gallary.services.CameraDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import app.albums.CollageFragment;
import app.gallery.GalleryState;
import collage.StickerImage;
import drawing.DrawingPath;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageTest {

    /** A finger on the editor's frame at x, y of the frame, delivered through the window. */
    static void touch(Activity activity, int action, float x, float y) throws InterruptedException {
        // Coordinates are given relative to the sticker frame and shifted by its window location.
        // The event goes in at the decor view, so the normal dispatch and hit-testing path is
        // exercised; a settle after each event lets posted work run.
        View frame = activity.findViewById(R.id.stickerview);
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        Device.settle();
    }

    /**
     * The move is a single jump from start to end, with no intermediate points.
     */
    static void drag(Activity activity, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
        touch(activity, MotionEvent.ACTION_UP, toX, toY);
    }

    /** The editor as the collage list opens it: the photos in GalleryState, the layout in "pos". */
    static PhotoCollageActivity editor(int count, Integer pos) throws Exception {
        // The list is replaced rather than cleared, and the images are one minute apart. Callers
        // run Device.setUp themselves, and setup() takes the activity through create, start and
        // resume.
        GalleryState.recentPaths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GalleryState.recentPaths.add(Device.image("DCIM/Camera", "p" + i + ".jpg", Device.at(2023, 5, 10, 12, i)).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class);
        // Leaving "pos" out tests the editor's default layout.
        if (pos != null) {
            intent.putExtra("pos", pos);
        }
        PhotoCollageActivity editor = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        Device.settle();
        return editor;
    }

    /**
     * Each bounds is copied so later edits to the stickers leave the snapshot unchanged.
     */
    static List<RectF> frames(StickerView view) {
        List<RectF> frames = new ArrayList<>();
        for (StickerImage image : view.images) {
            frames.add(new RectF(image.bounds));
        }
        return frames;
    }

    @Test
    public void theDaysPhotosFillTheTemplateAndCanBeMovedResizedAndSaved() throws Exception {
        Device.setUp();
        // Three photos from one day at 12:00, 11:00 and 10:00, all in the camera folder the
        // collage list reads.
        Device.image("DCIM/Camera", "a1.jpg", Device.at(2023, 5, 10, 12, 0));
        Device.image("DCIM/Camera", "a2.jpg", Device.at(2023, 5, 10, 11, 0));
        Device.image("DCIM/Camera", "a3.jpg", Device.at(2023, 5, 10, 10, 0));
        CollageFragment collages = CollageTest.openCollages(CollageTest.home());
        collages.recyclerView.getChildAt(0).findViewById(R.id.txt_edit).performClick();
        PhotoCollageActivity editor = (PhotoCollageActivity) Device.follow(collages.getActivity());
        Device.settle();

        // three photos side by side (the list's three-photo layout), each its own
        StickerView view = editor.stickerView;
        assertEquals(3, view.images.size());
        List<String> day = new ArrayList<>();
        // The day's items are compared as a set against the placed paths, so placement order is
        // free but every photo must appear exactly once.
        for (MediaItem item : CameraDataService.imagesByDate.get("Wednesday, May 10 2023")) {
            day.add(item.path);
        }
        HashSet<String> placed = new HashSet<>();
        for (StickerImage image : view.images) {
            placed.add(image.imagePath);
            assertTrue(image.bitmap != null && image.drawable != null);
            // Equal heights, together with the strict gap checked below, mean one row of frames.
            assertEquals(view.images.get(0).bounds.height(), image.bounds.height(), 0.01);
        }
        assertEquals(new HashSet<>(day), placed);
        assertTrue(view.images.get(0).bounds.right < view.images.get(1).bounds.left);
        assertEquals(4, editor.layoutStrip.getChildCount());

        // a drag moves the picture within its frame; a tap selects a photo and its corner resizes it
        StickerImage first = view.images.get(0);
        // centerX is the picture's position inside its frame, not the frame's; the drag below
        // shifts it by 30 while the frame stays put.
        float pictureX = first.centerX;
        drag(editor, first.bounds.centerX(), first.bounds.centerY(), first.bounds.centerX() + 30, first.bounds.centerY());
        assertEquals(pictureX + 30, first.centerX, 1);
        // A down and an up with no move between them count as a tap, which selects the photo.
        touch(editor, MotionEvent.ACTION_DOWN, first.bounds.centerX(), first.bounds.centerY());
        touch(editor, MotionEvent.ACTION_UP, first.bounds.centerX(), first.bounds.centerY());
        assertSame(first, editor.mCurSticker);
        RectF before = new RectF(first.bounds);
        // Dragging the bottom-right corner by (-40, -30) should turn a w by h frame into (w-40) by
        // (h-30) with the left edge fixed.
        drag(editor, before.right, before.bottom, before.right - 40, before.bottom - 30);
        assertEquals(before.width() - 40, first.bounds.width(), 1);
        assertEquals(before.height() - 30, first.bounds.height(), 1);
        assertEquals(before.left, first.bounds.left, 0.01);

        // another layout from the strip: two photos above one
        editor.layoutStrip.getChildAt(2).performClick();
        Device.settle();
        assertEquals(3, view.images.size());
        RectF top = view.images.get(0).bounds, bottom = view.images.get(2).bounds;
        assertTrue(top.bottom < bottom.top);
        // The bottom frame spans both top frames, so 1.9 rather than 2 leaves room for the gap
        // between them.
        assertTrue(bottom.width() > 1.9f * top.width());

        // Done saves the frame as a PNG and closes
        editor.findViewById(R.id.txt_done).performClick();
        // Exactly one file is expected in Pictures/Gallery, the PNG Done writes.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gallery").listFiles();
        assertEquals(1, saved.length);
        // The host's ImageIO reads the PNG; its width matching mainLayout shows the frame was
        // saved at view size.
        assertEquals(editor.mainLayout.getWidth(), ImageIO.read(saved[0]).getWidth());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void everyCountHasItsTemplateOfSeparateFramesInTheSquare() throws Exception {
        Device.setUp();
        // Indexed by count - 2: two photos use pos 0, three use 15, four 12, five 13 and six 4,
        // the values the collage list passes.
        int[] listLayouts = {0, 15, 12, 13, 4};
        for (int count = 2; count <= 6; count++) {
            PhotoCollageActivity editor = editor(count, listLayouts[count - 2]);
            List<RectF> frames = frames(editor.stickerView);
            assertEquals(count, frames.size());
            for (int i = 0; i < count; i++) {
                assertTrue(editor.stickerView.frameClipRect.contains(frames.get(i)));
                for (int j = i + 1; j < count; j++) {
                    // RectF.intersects is strict, so frames that only share an edge still pass as
                    // separate.
                    assertFalse(RectF.intersects(frames.get(i), frames.get(j)));
                }
            }
            // Two photos offer two layouts in the strip; three to six offer four.
            assertEquals(count == 2 ? 2 : 4, editor.layoutStrip.getChildCount());
        }
        // without a "pos" the editor takes layout 1: for three photos one above two
        List<RectF> frames = frames(editor(3, null).stickerView);
        assertTrue(frames.get(0).bottom < frames.get(1).top);
        assertEquals(frames.get(1).top, frames.get(2).top, 0.01);
        // one photo has no template: the editor opens with nothing placed and no layouts
        PhotoCollageActivity single = editor(1, 1);
        assertEquals(0, single.stickerView.images.size());
        assertEquals(0, single.layoutStrip.getChildCount());
    }

    @Test
    public void aPhotoDraggedOntoAnotherSwapsAndAResizeStaysClearOfNeighbours() throws Exception {
        Device.setUp();
        PhotoCollageActivity editor = editor(2, 0);
        StickerImage left = editor.stickerView.images.get(0), right = editor.stickerView.images.get(1);
        Bitmap leftPicture = left.bitmap, rightPicture = right.bitmap;

        // Dropping one photo's centre on the other swaps the bitmap objects themselves while each
        // frame keeps its place; assertSame checks that nothing was reloaded.
        drag(editor, left.bounds.centerX(), left.bounds.centerY(), right.bounds.centerX(), right.bounds.centerY());
        assertSame(rightPicture, left.bitmap);
        assertSame(leftPicture, right.bitmap);

        touch(editor, MotionEvent.ACTION_DOWN, left.bounds.centerX(), left.bounds.centerY());
        touch(editor, MotionEvent.ACTION_UP, left.bounds.centerX(), left.bounds.centerY());
        RectF before = new RectF(left.bounds);
        // into the neighbour, then below the least size: both undone
        drag(editor, before.right, before.bottom, before.right + 40, before.bottom);
        assertEquals(before, left.bounds);
        // This drag would leave a width of 30, below the least frame size, so it is undone as
        // well.
        drag(editor, before.right, before.bottom, before.left + 30, before.bottom);
        assertEquals(before, left.bounds);
        // a touch on no photo drops the selection
        touch(editor, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(null, editor.mCurSticker);
        assertFalse(left.selected);
    }

    /** A layer over the photos draws with them; a freehand stroke is kept; taken off the screen and put back, the frame still draws. */
    @Test
    public void layersStrokesAndAFramePutBackDraw() throws Exception {
        Device.setUp();
        PhotoCollageActivity editor = editor(2, 0);
        StickerView view = editor.stickerView;
        // The canvas matches the view's size; the draws here pass as long as nothing throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.overlays.add(new Layer());
        view.draw(canvas);

        DrawingPath stroke = new DrawingPath();
        view.setDrawingObject(stroke);
        // The colour button switches the view into drawing, so the drag from (10, 10) to (60, 60)
        // becomes this stroke and is kept exactly once.
        editor.colorButton.performClick();
        drag(editor, 10, 10, 60, 60);
        assertEquals(List.of(stroke), view.finishedDrawings);
        assertFalse(stroke.path.isEmpty());

        // Removing the view and putting it back at the same index runs a detach and attach; the
        // last draw checks that the view still renders afterwards.
        ViewGroup frame = (ViewGroup) view.getParent();
        int at = frame.indexOfChild(view);
        frame.removeView(view);
        frame.addView(view, at);
        view.draw(canvas);
    }
}
