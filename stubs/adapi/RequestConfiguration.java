// Stand-in for the Mobile Ads SDK's RequestConfiguration.
package adapi;

import java.util.List;

public class RequestConfiguration {
    public final int tagForChildDirectedTreatment, tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    /**
     * No checks here; the SDK's Builder ignores invalid tags, ratings.
     */
    public RequestConfiguration(int childDirected, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = childDirected;
        this.tagForUnderAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
