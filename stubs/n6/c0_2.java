// Stand-in for one of the analytics SDK's command handlers.
package n6;

public class c0_2 extends t_2 {
}
