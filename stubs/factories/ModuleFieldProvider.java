// Stand-in for a binding factory of the Mobile Ads SDK's AppComponent.
package factories;

import app.wiring.BaseComponent;

public final class ModuleFieldProvider extends BaseComponent.Binding {
    public ModuleFieldProvider(Object... inputs) {
        super(inputs);
    }
}
