package app.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.Duplicate.StorageActivity;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.CollageActivity;
import com.smart.iphone.gallary.ui.FevoriteActivity;
import com.smart.iphone.gallary.ui.HomeActivity;
import com.smart.iphone.gallary.ui.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.identifier.AdIdServiceProxy;
import app.gallery.FavoritePrefs;
import app.gallery.SharedDefaults;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /**
     * Past the splash (its ad config request fails), the settings screen's native ad, the
     * favourites' ad row, the places' native ad and a banner answer "no ad", and the settings rows
     * open their screens each time, also when the click counter reaches the count for an
     * interstitial.
     */
    @Test
    public void everyAdSlotAnswersNoAdAndTheScreensGoOn() throws Exception {
        Application app = Device.setUp();
        for (int i = 1; i <= 4; i++) {
            File photo = Device.image("DCIM/Camera", "IMG_" + i + ".jpg", Device.at(2023, 5, i, 10, 0));
            // Marked as favourites in an earlier session.
            FavoritePrefs.setFavorite(app, photo.getPath(), true);
        }
        // The count the ad network's config would set: an interstitial every third row.
        preferences.PrefsHelper.putInt(app, "COUNT", 3);
        HomeActivity home = Device.start(HomeActivity.class);
        Device.waitFor(() -> LoadDataService.dataLoaded);
        home.findViewById(R.id.tab_settings).performClick();
        Device.settle();
        assertEquals(View.GONE, home.findViewById(R.id.av_native_medium_rectangle).getVisibility());

        Activity favourites = tap(home, R.id.ll_fav);
        assertTrue(favourites instanceof FevoriteActivity);
        RecyclerView grid = favourites.findViewById(R.id.recyclerview_collage);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getAdapter().getItemViewType(3));
        favourites.finish();

        Activity places = tap(home, R.id.ll_location);
        assertTrue(places instanceof LocationActivity);
        assertEquals(View.GONE, places.findViewById(R.id.av_native_medium_rectangle).getVisibility());
        places.finish();

        Activity scan = tap(home, R.id.ll_dublicate);
        assertEquals(View.GONE, ((StorageActivity) scan).bannerContainer.getVisibility());
        assertEquals(0, (int) SharedDefaults.clickCount);
        scan.finish();

        assertTrue(tap(home, R.id.ll_collage) instanceof CollageActivity);
        assertEquals(1, (int) SharedDefaults.clickCount);
    }

    /** The ad-tracking limit is sent to the ad id service as asked, lifted as well as set. */
    @Test
    public void trackingLimitIsSentAsAsked() throws Exception {
        List<Integer> sent = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                sent.add(data.readInt());
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        AdIdServiceProxy proxy = new AdIdServiceProxy(service);
        proxy.setAdTrackingLimited(false);
        proxy.setAdTrackingLimited(true);
        assertEquals(List.of(0, 1), sent);
    }

    static Activity tap(HomeActivity home, int row) throws Exception {
        home.findViewById(row).performClick();
        Device.settle();
        Activity shown = Device.follow(home);
        Device.pass(1000);
        return shown;
    }
}
