package templates;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import collage.CollageLayouts;
import collage.CollageTemplate;
import collage.ControlPoint;

/**
 * Builds collage templates from CollageLayouts and fits them onto the frame on screen.
 */
public class LayoutGenerator {
    /** Space in px left between neighbouring regions. */
    public final int gap;

    public LayoutGenerator(int gap) {
        this.gap = gap;
    }

    /**
     * The template numbered pos of a category ("category" + photo count, 2 to 6), in frame units,
     * or null when the shape is not "rectangle" or the category has no such template.
     */
    public CollageTemplate getTemplate(Context context, String shape, String category, int pos) {
        int[][][] sets = {CollageLayouts.twoImages, CollageLayouts.threeImages, CollageLayouts.fourImages,
                CollageLayouts.fiveImages, CollageLayouts.sixImages};
        int set = Arrays.asList("category2", "category3", "category4", "category5", "category6").indexOf(category);
        if (!"rectangle".equals(shape) || set < 0) {
            return null;
        }
        for (int[] layout : sets[set]) {
            if (layout[0] != pos) {
                continue;
            }
            CollageTemplate template = new CollageTemplate();
            int rows = layout.length - 1;
            for (int r = 0; r < rows; r++) {
                int cells = layout[r + 1];
                for (int c = 0; c < cells; c++) {
                    float left = (float) c / cells, top = (float) r / rows;
                    float right = (float) (c + 1) / cells, bottom = (float) (r + 1) / rows;
                    template.regions.add(Arrays.asList(new ControlPoint(left, top), new ControlPoint(right, top),
                            new ControlPoint(right, bottom), new ControlPoint(left, bottom)));
                }
            }
            return template;
        }
        return null;
    }

    /**
     * Maps the regions from frame units onto a frame width px wide and height px high at left, top;
     * every point steps half the gap towards its region's centre.
     */
    public void fitTemplate(CollageTemplate template, float width, float height, float left, float top) {
        for (List<ControlPoint> region : template.regions) {
            float cx = 0, cy = 0;
            for (ControlPoint p : region) {
                cx += p.x / region.size();
                cy += p.y / region.size();
            }
            for (ControlPoint p : region) {
                p.x = left + p.x * width + Math.signum(cx - p.x) * gap / 2f;
                p.y = top + p.y * height + Math.signum(cy - p.y) * gap / 2f;
            }
        }
    }
}
