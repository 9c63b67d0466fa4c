// Stand-in for Firebase's Component: name, interfaces, dependencies, instantiation, type,
// factory and published events.
package g8;

import java.util.Set;

public final class b_2<T> {
    public final String a;
    public final Set b, c, g;
    public final int d, e;
    public final f_2 f;

    public b_2(String a, Set b, Set c, int d, int e, f_2 f, Set g) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g;
    }
}
