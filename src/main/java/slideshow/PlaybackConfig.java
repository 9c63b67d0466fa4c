package slideshow;

/**
 * Settings of the moment player shared with its views.
 */
public class PlaybackConfig {
    /**
     * Slide duration in milliseconds, from the SlideTime preference; set by PlayImagesActivity
     * before it creates any PhotoView, whose pan and zoom lasts this long.
     */
    public static int duration;
}
