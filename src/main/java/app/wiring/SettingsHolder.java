/*
 * Keeps one Settings reference in a final field, set once by the constructor.
 */
package app.wiring;

public final class SettingsHolder {

    public final Settings settings;

    public SettingsHolder(Settings settings) {
        this.settings = settings;
    }
}
