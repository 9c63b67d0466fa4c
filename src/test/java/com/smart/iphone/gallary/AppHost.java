package com.smart.iphone.gallary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
 * -Dscreen (comma-separated: a view's id name or text to click, in a shown popup menu too,
 * "item:N" for the N-th cell of the shown list, "back", "wait:MS" to let MS milliseconds of device
 * time pass), and prints the shown screen's texts and writes target/screen.png.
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
        Device.waitFor(() -> LoadDataService.dataLoaded);
        Device.settle();
        for (String step : System.getProperty("screen", "").split(",")) {
            if (!step.trim().isEmpty()) {
                shown = take(shown, step.trim());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            root = popup.getContentView();
        }
        if (step.startsWith("wait:")) {
            Device.pass(Long.parseLong(step.substring(5)));
        } else if (step.equals("back")) {
            shown.onBackPressed();
        } else {
            View view = step.startsWith("item:") ? item(root, Integer.parseInt(step.substring(5))) : find(root, step);
            if (view == null) {
                throw new AssertionError("no view \"" + step + "\" on " + shown.getClass().getSimpleName());
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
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

    static View find(View view, String step) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() > 0 && step.equals(view.getResources().getResourceEntryName(view.getId()))
                || view instanceof TextView && step.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), step);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View item(View view, int index) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > index) {
            return ((RecyclerView) view).getChildAt(index);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
