// Stand-in for the analytics SDK's evaluator checks.
package n6;

import java.util.Objects;

public final class h4_2 {
    public static void c(a2.g_2 scope) {
        Objects.requireNonNull(scope);
    }
}
