package collage;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage frame: one region per photo, each the list of its corners (top-left, top-right,
 * bottom-right, bottom-left), in frame units 0 to 1 until LayoutGenerator.fitTemplate places them.
 */
public class CollageTemplate {
    public List<List<ControlPoint>> regions = new ArrayList<>();
}
