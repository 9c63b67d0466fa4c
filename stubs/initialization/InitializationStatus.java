// Stand-in for the Mobile Ads SDK's InitializationStatus.
package initialization;

public interface InitializationStatus {
}
