// Stand-in for a command of the analytics SDK's evaluator: o is its code.
package n6;

public class e0_2 {
    public final int o;

    public e0_2(int code) {
        this.o = code;
    }
}
