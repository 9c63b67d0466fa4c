// Stand-in for Firebase's OptionalProvider. No native crash component exists here, so handlers
// wait for one that never comes.
package g8;

import java.util.ArrayList;
import java.util.List;

public class x_2<T> implements c9.a_2<T> {
    public final List<Handler<T>> waiting = new ArrayList<>();

    public void a(Handler<T> handler) {
        waiting.add(handler);
    }
}
