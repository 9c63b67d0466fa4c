// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener.
package initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
