/*
 * Checked exception that carries only a message, passed to Exception unchanged.
 */
package app.wiring;

public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
