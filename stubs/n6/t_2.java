// Stand-in for a command handler of the analytics SDK's evaluator: a lists the commands it owns.
// The SDK's commands are not here, so no handler owns any and none gives a result.
package n6;

import java.util.ArrayList;
import java.util.List;

public class t_2 {
    public final List<e0_2> a = new ArrayList<>();

    public n_2 a(String name, a2.g_2 scope, List args) {
        return null;
    }
}
