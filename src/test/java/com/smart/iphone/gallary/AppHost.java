package com.smart.iphone.gallary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start: does the host's part and runs the app as Android would. It copies the photos and
 * videos of -Dmedia (a folder; a small set made on the fly when none is given) onto the emulated
 * storage, starts the launcher activity, follows the app to Home, then takes the steps of
 * -Dscreen (comma-separated: a view's id name or text to click in the topmost window, "item:N" for
 * the N-th cell of the shown lists, "hold:N" or "hold:ID" to long-press, "type:ID=TEXT" to type
 * into a field, "drag:ID:DX:DY" (or "drag:ID:DX:DY:FX:FY", from those fractions of the view) to
 * move a finger, "back", "wait" or "wait:MS" to let 5 s or MS milliseconds of device time pass).
 * After each step it does the system's part (see host()), printing the toasts shown and the intents
 * handed to other apps. At the end it prints the shown screen's texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Places.class, qualifiers = "w411dp-h891dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        Device.setUp();
        String media = System.getProperty("media", "");
        if (media.isEmpty()) {
            long day = 24L * 3600 * 1000;
            long now = System.currentTimeMillis();
            Device.image("DCIM/Camera", "IMG_0001.jpg", now - 3 * day, 48.8584, 2.2945);
            Device.image("DCIM/Camera", "IMG_0002.jpg", now - 3 * day + 60000, 48.8606, 2.3376);
            Device.image("DCIM/Camera", "IMG_0003.jpg", now - day, 51.5007, -0.1246);
            Device.image("Pictures/Trip", "beach.jpg", now - 10 * day);
            Device.video("DCIM/Camera", "VID_0001.mp4", now - 2 * day, 65000);
            for (int i = 1; i <= 7; i++) {
                Device.image("Pictures/Party", "party" + i + ".jpg", now - 5 * day + i * 300000);
            }
        } else {
            copy(new File(media), Environment.getExternalStorageDirectory(), true);
        }
        // The activities here share the application's base context; on a device each has its
        // own, tied to the display, which views touched by a finger ask for.
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication().getBaseContext(), "mContextType", 2);
        Activity shown = Device.start(HomeActivity.class);
        STACK.push(shown);
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded);
        Device.settle();
        for (String step : System.getProperty("screen", "").split(",")) {
            if (!step.trim().isEmpty()) {
                shown = take(shown, step.trim());
            }
        }
        List<View> windows = Device.windows();
        View screen = windows.get(windows.size() - 1);
        System.out.println("Screen: " + shown.getClass().getSimpleName() + (screen == shown.getWindow().getDecorView() ? "" : " (dialog)"));
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        System.out.println(String.join("\n", texts));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Media files keep their folders; loose files at the top go into DCIM/Camera. */
    static void copy(File from, File to, boolean top) throws Exception {
        for (File file : from.listFiles()) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()), false);
            } else {
                File target = new File(top ? new File(to, "DCIM/Camera") : to, file.getName());
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath());
                target.setLastModified(file.lastModified());
                if (file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm)")) {
                    Device.playable(target, 10000);
                }
            }
        }
    }

    /** The back stack: the shown screen first, then those under it. */
    static final Deque<Activity> STACK = new ArrayDeque<>();

    static Activity take(Activity shown, String step) throws Exception {
        if (step.startsWith("wait:")) {
            Device.pass(Long.parseLong(step.substring(5)));
        } else if (step.equals("back")) {
            shown.onBackPressed();
        } else if (step.equals("wait")) {
            Device.pass(5000);
        } else if (step.startsWith("item:")) {
            Device.tap(target(step.substring(5)));
        } else if (step.startsWith("hold:")) {
            Device.hold(target(step.substring(5)));
        } else if (step.startsWith("type:")) {
            String[] typed = step.substring(5).split("=", 2);
            ((EditText) target(typed[0])).setText(typed[1]);
        } else if (step.startsWith("drag:")) {
            String[] drag = step.substring(5).split(":");
            View view = target(drag[0]);
            // From the view's middle, or from the given fractions of its width and height
            float[] from = drag.length > 3 ? new float[]{Float.parseFloat(drag[3]), Float.parseFloat(drag[4])} : new float[]{.5f, .5f};
            Device.drag(view, from[0], from[1], Integer.parseInt(drag[1]), Integer.parseInt(drag[2]));
        } else {
            Device.tap(step);
        }
        Device.settle();
        return host();
    }

    /** A number is the N-th cell of the shown lists; else a view's id name, text or description. */
    static View target(String name) {
        if (name.matches("\\d+")) {
            List<View> windows = Device.windows();
            List<View> cells = new ArrayList<>();
            cells(windows.get(windows.size() - 1), cells);
            int index = Integer.parseInt(name);
            if (index >= cells.size()) {
                throw new AssertionError("no item " + index + " on " + STACK.peek().getClass().getSimpleName());
            }
            return cells.get(index);
        }
        View view = Device.find(name);
        if (view == null) {
            throw new AssertionError("no view \"" + name + "\" shown");
        }
        return view;
    }

    /**
     * The system's part after a step: finished screens go, their results reaching the screens
     * under them, which resume; screens started meanwhile come, in the order started, each
     * covering the one before; intents for other apps and the toasts shown are printed; videos
     * on screen get ready. Returns the shown screen.
     */
    static Activity host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean changed = true; changed; ) {
            changed = false;
            for (Activity activity : new ArrayList<>(STACK)) {
                if (activity.isFinishing()) {
                    close(activity);
                    changed = true;
                }
            }
            List<Intent> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, intent);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    // As on a device, the screen covered stops and its window goes out of sight.
                    Device.lifecycle(STACK.peek()).pause().stop();
                    STACK.peek().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                    STACK.push(Device.build(intent));
                    changed = true;
                } else {
                    System.out.println("Intent: " + describe(intent));
                }
            }
            Device.settle();
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; TOASTS < toasts.size(); TOASTS++) {
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(TOASTS)), "text"));
        }
        List<VideoView> videos = new ArrayList<>();
        for (View window : Device.windows()) {
            videos(window, videos);
        }
        for (VideoView video : videos) {
            if (!shadowOf(video).getVideoPath().equals(READY.put(video, shadowOf(video).getVideoPath()))) {
                Device.prepare(video);
            }
        }
        Device.settle();
        return STACK.peek();
    }

    static int TOASTS;
    static final Map<VideoView, String> READY = new WeakHashMap<>();

    /** A finished screen is destroyed and its window goes; the one uncovered gets its result and resumes. */
    static void close(Activity finished) {
        boolean shown = STACK.peek() == finished;
        STACK.remove(finished);
        if (shown) {
            Device.lifecycle(finished).pause().stop();
        }
        Device.lifecycle(finished).destroy();
        if (shown && !STACK.isEmpty()) {
            Activity caller = STACK.peek();
            try {
                shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            Device.lifecycle(caller).restart().resume();
            caller.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    /** An intent for another app: its action, type, data and streams, and the intent a chooser offers. */
    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        Object streams = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        if (streams != null) {
            text.append(" streams=").append(streams);
        }
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (offered != null) {
            text.append(" [").append(describe(offered)).append("]");
        }
        return text.toString();
    }

    static void videos(View view, List<VideoView> out) {
        if (view instanceof VideoView && view.isShown() && shadowOf((VideoView) view).getVideoPath() != null) {
            out.add((VideoView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                videos(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The cells of the shown lists that hold no list themselves (a photo, not its date row), in order. */
    static boolean cells(View view, List<View> out) {
        if (!view.isShown() || !(view instanceof ViewGroup)) {
            return false;
        }
        boolean hasList = false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            hasList |= cells(((ViewGroup) view).getChildAt(i), out);
        }
        if (view instanceof RecyclerView && !hasList) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return hasList || view instanceof RecyclerView;
    }

    /** The texts on screen: of a pager's pages, those of the page shown. */
    static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
