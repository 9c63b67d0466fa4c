// Stand-in for the ad network's config web service. There is no ad server here: the request
// fails at once, and enqueue hands the failure to the callback's onFailure.
package ads;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.mock.Calls;

public final class AdsConfigService {
    public static Call<AdsResponse> getAds() {
        return Calls.failure(new IOException("No ad server"));
    }
}
