package app.gallery;

/**
 * Holds one shared boxed default value, starting at zero.
 */
public class SharedDefaults {

    public static Integer defaultValue = 0;
}
