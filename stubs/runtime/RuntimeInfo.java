// Stand-in for a type bound by the Mobile Ads SDK's AppComponent.
package runtime;

public interface RuntimeInfo {
}
