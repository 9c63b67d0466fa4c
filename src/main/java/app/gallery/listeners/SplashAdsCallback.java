/*
 * Retrofit callback for the splash screen's ads request that ends the splash step whatever the
 * reply. A network failure hides the progress indicator and moves on. Both successful and
 * unsuccessful HTTP replies move on through SplashScreenActivity.moveToNextScreen.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.smart.iphone.gallary.ui.HomeActivity;
import com.smart.iphone.gallary.ui.SplashScreenActivity;

import ads.AdsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashAdsCallback implements Callback<AdsResponse> {
    public final SplashScreenActivity splashScreen;

    public SplashAdsCallback(SplashScreenActivity splashScreenActivity) {
        this.splashScreen = splashScreenActivity;
    }

    @Override
    public void onFailure(Call<AdsResponse> call, Throwable t) {
        // The progress indicator is hidden only on this failure path; onResponse does not hide it
        // here.
        splashScreen.showProgress(splashScreen, Boolean.FALSE);
        SplashScreenActivity.moveToNextScreen(splashScreen);
    }

    @Override
    public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
        try {
            // every outcome continues to the next screen
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    SplashScreenActivity.moveToNextScreen(splashScreen);
                } else {
                    int count = SplashScreenActivity.adCount;
                    Log.e("com.smart.iphone.gallary.ui.SplashScreenActivity", "if (ads == null || ads.isEmpty())");
                    SplashScreenActivity.moveToNextScreen(splashScreen);
                }
            } else {
                Toast.makeText(splashScreen, "f", Toast.LENGTH_SHORT).show();
                SplashScreenActivity.moveToNextScreen(splashScreen);
            }
        } catch (Exception e) {
            // If anything above throws, the splash opens HomeActivity directly and finishes
            // itself, so the user is not left on the splash screen.
            e.printStackTrace();
            splashScreen.startActivity(new Intent(splashScreen, HomeActivity.class));
            splashScreen.finish();
        }
    }
}
