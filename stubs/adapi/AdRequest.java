// Stand-in for the Mobile Ads SDK's AdRequest and its Builder.
package adapi;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
