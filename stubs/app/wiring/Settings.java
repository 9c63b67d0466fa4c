// Stand-in for the ads SDK's settings type held by SettingsHolder.
package app.wiring;

public interface Settings {
}
