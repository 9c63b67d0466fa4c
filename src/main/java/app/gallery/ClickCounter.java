package app.gallery;

/**
 * Taps on the Settings rows, counted together and starting at zero; a row that brings the count
 * to the stored "COUNT" opens its screen through startWithAds and resets it.
 */
public class ClickCounter {

    public static Integer clicks = 0;
}
