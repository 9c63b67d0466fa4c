// Stand-in for the Mobile Ads SDK's feature flag: a name and its default value.
package app.wiring;

public class Flag<T> {
    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
