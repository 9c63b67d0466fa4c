// Stand-in for a Mobile Ads SDK module shared by several bindings of AppComponent.
package core;

public final class SharedModule {
    public final int kind;

    public SharedModule(int kind) {
        this.kind = kind;
    }
}
