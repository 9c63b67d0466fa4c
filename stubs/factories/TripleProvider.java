// Stand-in for a binding factory of the Mobile Ads SDK's AppComponent.
package factories;

import app.wiring.BaseComponent;

public final class TripleProvider extends BaseComponent.Binding {
    public TripleProvider(Object... inputs) {
        super(inputs);
    }
}
