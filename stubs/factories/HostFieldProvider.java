// Stand-in for a binding factory of the Mobile Ads SDK's AppComponent.
package factories;

import app.wiring.BaseComponent;

public final class HostFieldProvider extends BaseComponent.Binding {
    public HostFieldProvider(Object... inputs) {
        super(inputs);
    }
}
