package app.gallery;

/**
 * Holds the tap count shared by the Settings rows, starting at zero; a row that brings it to the
 * stored "COUNT" opens its screen through startWithAds and resets it.
 */
public class SharedDefaults {

    public static Integer clickCount = 0;
}
