package com.smart.iphone.gallary.adsutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.facebook.ads.AdSettings;
import com.google.android.gms.internal.ads.b0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryApplicationTest {

    @Test
    public void startsAsAndroidDoesWithNoAdNetwork() {
        // Robolectric creates the application named in the manifest and runs its onCreate.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GalleryApplication);

        // The ads SDK took the test-device configuration and reported itself started.
        b0_2 manager = b0_2.a();
        assertTrue(manager.d);
        assertNotNull(manager.g);
        assertEquals(Collections.singletonList("d7d905c8-5624-463e-b100-10ca1ad1abe1"), manager.f.testDeviceIds);
        // The last line of onCreate ran.
        assertTrue(AdSettings.testDevices.contains("00484244-739a-416f-8049-0732f2b1952f"));

        // The app-open manager follows the started activity and never shows an ad.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager openManager = null;
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                openManager = (AppOpenManager) callback;
            }
        }
        assertNotNull(openManager);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, openManager.currentActivity);
        // A screen that goes after the next one has started (the splash after Home) leaves that one followed.
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        splash.pause().stop().destroy();
        assertSame(home, openManager.currentActivity);
        openManager.onStart();
        assertNull(openManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
