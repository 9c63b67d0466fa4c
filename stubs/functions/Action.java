// Stand-in for RxJava 1's Action1 (the app's build inlines RxJava 1; see reactive.Stream).
package functions;

public interface Action {
    void call(Object value);
}
