// Stand-in for the analytics SDK's evaluation scope: j sets a named value.
package a2;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public final Map<String, n6.n_2> values = new HashMap<>();

    public void j(String name, n6.n_2 value) {
        values.put(name, value);
    }
}
