// Stand-in for a binding factory of the Mobile Ads SDK's AppComponent.
package factories;

import app.wiring.BaseComponent;

public final class MultiProvider extends BaseComponent.Binding {
    public MultiProvider(Object... inputs) {
        super(inputs);
    }
}
