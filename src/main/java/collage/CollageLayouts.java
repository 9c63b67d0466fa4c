package collage;

/**
 * The collage layouts for 2 to 6 photos. Each is {template number, photos in row 1, photos in
 * row 2, ...}: the rows share the height equally and a row's photos share its width. The first of
 * each set is the one the collage list shows and opens (MomentAdapter's "pos" 0, 15, 12, 13, 4);
 * 1 is the editor's default.
 */
public class CollageLayouts {
    public static final int[][] twoImages = {{0, 2}, {1, 1, 1}};
    public static final int[][] threeImages = {{15, 3}, {1, 1, 2}, {2, 2, 1}, {3, 1, 1, 1}};
    public static final int[][] fourImages = {{12, 2, 2}, {1, 1, 3}, {2, 3, 1}, {3, 1, 2, 1}};
    public static final int[][] fiveImages = {{13, 2, 3}, {1, 3, 2}, {2, 1, 4}, {3, 2, 1, 2}};
    public static final int[][] sixImages = {{4, 3, 3}, {1, 2, 2, 2}, {2, 2, 4}, {3, 1, 2, 3}};
}
