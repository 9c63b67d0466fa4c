/*
 * Checks, on the Robolectric application context, that FavoritePrefs marks a photo path as
 * favourite, leaves other paths unmarked, and clears the mark when set false.
 */
package app.gallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritePrefsTest {

    @Test
    public void favouriteIsKeptPerPathUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        FavoritePrefs.setFavorite(context, "/sdcard/DCIM/a.jpg", true);
        assertTrue(FavoritePrefs.isFavorite(context, "/sdcard/DCIM/a.jpg"));
        // A second path in the same folder stays unmarked after the first is marked.
        assertFalse(FavoritePrefs.isFavorite(context, "/sdcard/DCIM/b.jpg"));
        // Setting false must clear the mark, not just leave it as it was.
        FavoritePrefs.setFavorite(context, "/sdcard/DCIM/a.jpg", false);
        assertFalse(FavoritePrefs.isFavorite(context, "/sdcard/DCIM/a.jpg"));
    }
}
