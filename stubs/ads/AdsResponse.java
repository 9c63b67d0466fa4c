// Stand-in for the ad network's ad-config response body. No config is ever received here.
package ads;

public class AdsResponse {
}
