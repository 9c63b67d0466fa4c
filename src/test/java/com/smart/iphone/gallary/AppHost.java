package com.smart.iphone.gallary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: does the host's part and runs the app as Android would. It copies the photos and
 * videos of -Dmedia (a folder; a small set made on the fly when none is given) onto the emulated
 * storage, starts the launcher activity, follows the app to Home, then takes the steps of
 * -Dscreen (comma-separated: a view's id name or text to click in the topmost window, "item:N" for
 * the N-th cell of the shown lists, "back", "wait" or "wait:MS" to let 5 s or MS milliseconds of
 * device time pass), and prints the shown screen's texts and writes target/screen.png.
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
        } else {
            copy(new File(media), Environment.getExternalStorageDirectory(), true);
        }
        Activity shown = Device.start(HomeActivity.class);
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

    /** The screens under the shown one, as the back stack holds them. */
    static final Deque<Activity> UNDER = new ArrayDeque<>();

    static Activity take(Activity shown, String step) throws Exception {
        if (step.startsWith("wait:")) {
            Device.pass(Long.parseLong(step.substring(5)));
        } else if (step.equals("back")) {
            shown.onBackPressed();
        } else if (step.equals("wait")) {
            Device.pass(5000);
        } else if (step.startsWith("item:")) {
            List<View> windows = Device.windows();
            List<View> cells = new ArrayList<>();
            cells(windows.get(windows.size() - 1), cells);
            int index = Integer.parseInt(step.substring(5));
            if (index >= cells.size()) {
                throw new AssertionError("no item " + index + " on " + shown.getClass().getSimpleName());
            }
            Device.tap(cells.get(index));
        } else {
            Device.tap(step);
        }
        Device.settle();
        // A finished screen uncovers the one under it, which may have started another meanwhile.
        if (shown.isFinishing() && !UNDER.isEmpty()) {
            shown = UNDER.pop();
        }
        Activity next = Device.follow(shown);
        if (next != shown) {
            UNDER.push(shown);
            // Screens started along with it lie under it, the later started higher.
            List<Activity> along = new ArrayList<>();
            for (Activity under = Device.follow(shown); under != shown; under = Device.follow(shown)) {
                along.add(0, under);
            }
            along.forEach(UNDER::push);
        }
        Device.settle();
        return next;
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

    static void texts(View view, List<String> out) {
        if (!view.isShown()) {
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
