// Stand-in for a type bound by the Mobile Ads SDK's AppComponent.
package core;

public interface WriteListener {
}
