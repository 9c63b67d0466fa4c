package collage;

/**
 * One photo of the collage being edited.
 */
public class CollageItem {
    public String imagePath;
}
