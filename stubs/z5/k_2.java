// Stand-in for the Play services task source that keeps its listeners in b.
package z5;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    public final List<u6.j_2> b = new ArrayList<>();
}
