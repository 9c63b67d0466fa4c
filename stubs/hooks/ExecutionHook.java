// Stand-in for RxJava 1's execution hook plugin; the default one, which changes nothing.
package hooks;

public class ExecutionHook {
}
