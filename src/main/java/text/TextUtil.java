package text;

/**
 * Text constants for log lines.
 */
public final class TextUtil {
    public static final String SEPARATOR = " | ";
}
