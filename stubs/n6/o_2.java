// Stand-in for the analytics SDK's call node: the command name o and its arguments p.
package n6;

import java.util.ArrayList;

public class o_2 implements n_2 {
    public final String o;
    public final ArrayList p;

    public o_2(String name, ArrayList args) {
        this.o = name;
        this.p = args;
    }
}
