package com.smart.iphone.gallary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.gallery.GalleryState;
import mediastore.MediaStoreProvider;

/**
 * The host's part for tests and the start: the device's media store, the storage permissions,
 * real media files on the emulated storage, a geocoder, and the app started as Android starts it.
 */
public final class Device {

    static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    static final Map<Activity, ActivityController<? extends Activity>> ACTIVITIES = new HashMap<>();

    private Device() {
    }

    /** Registers the media store and grants the storage permissions the app asks for. */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // As on a device, the public folders (Pictures, ...) lie on the one external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each test has its own storage; the vault path was taken from the first one's.
        GalleryState.externalPhotoDir = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
        // The emulated storage is the device's first volume (all-files access is asked of it).
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A storage volume, and the app's uid owning its package, as on a device (the all-files
        // access check reads both).
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // Native graphics looks its JNI classes up once, on the first thread that needs them; done
        // here on the main thread, a background load (a video's thumbnail) never has to.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        return app;
    }

    /** Local time in milliseconds. */
    public static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** A small JPEG in a colour of its name, taken and last modified at time, with a GPS tag when latLong is given. */
    public static File image(String dir, String name, long time, double... latLong) throws IOException {
        File file = file(dir, name);
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(new Color(name.hashCode()));
        paint.fillRect(0, 0, 8, 8);
        ImageIO.write(picture, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL,
                new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(time)));
        if (latLong.length == 2) {
            exif.setLatLong(latLong[0], latLong[1]);
        }
        exif.saveAttributes();
        file.setLastModified(time);
        return file;
    }

    /** A video file last modified at time whose metadata and player give the duration. */
    public static File video(String dir, String name, long time, long durationMs) throws IOException {
        File file = file(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        file.setLastModified(time);
        playable(file, durationMs);
        return file;
    }

    /** Tells the host's media player and metadata reader the duration of a video file. */
    public static void playable(File file, long durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    /** The host's video view gets its file ready, as its surface does on a device: the player reports the media info playable() gave. */
    public static void prepare(VideoView view) throws IOException {
        ShadowVideoView shadow = shadowOf(view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadow.getVideoPath());
        player.prepare();
        shadow.setDuration(player.getDuration());
        shadow.getOnPreparedListener().onPrepared(player);
    }

    private static File file(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Runs the main looper, where background work posts its results, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            step();
        }
        step();
    }

    /** Lets background work and the main looper run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    /** Lets ms of device time pass in small steps, background work running between them. */
    public static void pass(long ms) throws InterruptedException {
        for (long passed = 0; passed < ms; passed += 100) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        step();
    }

    /** Runs the main looper and starts the services the app asked for, as Android does. */
    static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                ServiceController<? extends Service> service = SERVICES.get(intent.getComponent().getClassName());
                if (service == null || service.get().getApplication() != app) {
                    service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class), intent).create();
                    SERVICES.put(intent.getComponent().getClassName(), service);
                }
                service.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Thread.sleep(10);
    }

    /**
     * Starts the manifest's launcher activity through an Intent, as Android does, and follows the
     * activities the app starts until one of the given class shows.
     */
    public static <T extends Activity> T start(Class<T> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = build(launch);
        long end = System.currentTimeMillis() + 20000;
        while (!until.isInstance(shown)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("stuck at " + shown.getClass().getSimpleName());
            }
            step();
            shown = follow(shown);
        }
        return until.cast(shown);
    }

    /** Starts the activity the given one started, if it started one; returns the one now shown. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return from;
        }
        return build(next);
    }

    static Activity build(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            ACTIVITIES.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The cells of the lists shown on the activity, laid out as the screen shows them. */
    public static List<View> cells(Activity activity) {
        List<View> cells = new ArrayList<>();
        AppHost.cells(activity.getWindow().getDecorView(), cells);
        return cells;
    }

    /** The cell at index of the lists shown on the activity. */
    public static View cell(Activity activity, int index) {
        List<View> cells = cells(activity);
        if (index >= cells.size()) {
            throw new AssertionError("no cell " + index + " on " + activity.getClass().getSimpleName());
        }
        return cells.get(index);
    }

    /** Types the text into the name field of the dialog shown last (a rename, a new album) and confirms it. */
    public static void typeAndConfirm(String text) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks the entry of that title from the popup menu shown last. */
    public static void choose(String title) throws InterruptedException {
        tap(title);
        settle();
    }

    /** The lifecycle of an activity that start() or follow() started, e.g. to pause and resume it as leaving and coming back does. */
    public static ActivityController<? extends Activity> lifecycle(Activity activity) {
        return ACTIVITIES.get(activity);
    }

    /** The root views of the shown windows (activities, dialogs, popup menus), the topmost last. */
    public static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /**
     * The shown view of the topmost window that has one whose id name, or text or content
     * description (any case), is the given one.
     */
    public static View find(String idOrText) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // One on screen first: of a pager's pages, the one shown, not those kept beside it.
            View found = find(roots.get(i), idOrText, true);
            if (found == null) {
                found = find(roots.get(i), idOrText, false);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String idOrText, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() > 0 && view.getResources() != null && idOrText.equals(name(view))
                || view instanceof TextView && idOrText.equalsIgnoreCase(((TextView) view).getText().toString())
                || idOrText.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idOrText, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Taps a view as a finger does: a row of a list through its list, any other view through its
     * clickable parent; then runs the main looper once.
     */
    public static void tap(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A finger is slower than a frame: what the tap changed is laid out before the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view find(idOrText) finds. */
    public static void tap(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new AssertionError("no view \"" + idOrText + "\" shown");
        }
        tap(view);
    }

    /** Holds a finger on the middle of a view for a long press, as touch events to its window. */
    public static void hold(View view) {
        View root = view.getRootView();
        float[] at = point(view, .5f, .5f);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The point of a view at the fractions of its width and height, in its window. */
    private static float[] point(View view, float fractionX, float fractionY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() * fractionX, at[1] + view.getHeight() * fractionY};
    }

    /**
     * Moves a finger from a point of a view (fractions of its width and height) by dx and dy
     * pixels, as touch events to its window; then lets the frames that settle it pass.
     */
    public static void drag(View view, float fromX, float fromY, int dx, int dy) {
        View root = view.getRootView();
        float[] at = point(view, fromX, fromY);
        float x = at[0];
        float y = at[1];
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A finger moves a few pixels a frame, so the view under it claims the drag before its
        // scrolling parent would.
        int moves = Math.max(Math.abs(dx), Math.abs(dy)) / 5 + 1;
        for (int i = 1; i <= moves; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 8L, MotionEvent.ACTION_MOVE,
                    x + dx * i / (float) moves, y + dy * i / (float) moves, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + moves * 8L, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            scroll(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A frame's scroll step of each view, as drawing the window takes it. */
    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Goes back from a finished activity to the one that started it, as Android does: the caller,
     * stopped meanwhile, gets the result and resumes.
     */
    public static void returnResult(Activity finished, Activity caller) throws InterruptedException {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(caller), "controller");
        controller.pause().stop();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        controller.restart().resume();
        settle();
    }

    /** The geocoding server: coordinates near a few known cities resolve to that city. */
    @Implements(Geocoder.class)
    public static class Places {
        static final Object[][] CITIES = {{"Paris", "France", 48.86, 2.35}, {"London", "United Kingdom", 51.51, -0.13},
                {"New York", "United States", 40.71, -74.01}, {"Tokyo", "Japan", 35.68, 139.69}};

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Object[] city : CITIES) {
                if (Math.abs(latitude - (double) city[2]) < 0.5 && Math.abs(longitude - (double) city[3]) < 0.5) {
                    Address address = new Address(Locale.US);
                    address.setLocality((String) city[0]);
                    address.setAddressLine(0, city[0] + ", " + city[1]);
                    address.setAdminArea((String) city[0]);
                    address.setCountryName((String) city[1]);
                    found.add(address);
                }
            }
            return found;
        }
    }
}
