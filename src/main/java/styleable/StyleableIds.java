/*
 * Holds five public static int arrays of fixed literal values in a final class with no instance
 * members; callers reach them by field name, and any code that indexes into them depends on each
 * array's element order.
 */
package styleable;

public final class StyleableIds {

    public static final int[] customButtonAttrIds = {2130969610};
    public static final int[] secondAttrIds = {2130968707, 2130968708, 2130968709, 2130968710, 2130969109, 2130969120, 2130969571,
            2130969579, 2130969791};

    public static final int[] thirdAttrIds = {2130969453, 2130969454, 2130969455, 2130969456, 2130969549, 2130969550, 2130969551,
            2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969561, 2130969825, 2130969826, 2130969827,
            2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969844};

    public static final int[] fourthAttrIds = {2130969307, 2130969308, 2130969309, 2130969560};

    public static final int[] fifthAttrIds = {2130968652, 2130969157, 2130969457, 2130969458};
}
