// Stand-in for the ad network's stored ad-unit config. None is ever stored here.
package adconfig;

public class AdObject {
}
