// Stand-in for Firebase's Deferred: a component that may arrive later, with handlers for it.
package c9;

public interface a_2<T> {
    interface Handler<T> {
        void handle(T component);
    }
}
