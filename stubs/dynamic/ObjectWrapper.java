// Stand-in for Play services' ObjectWrapper.
package dynamic;

public class ObjectWrapper<T> {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
