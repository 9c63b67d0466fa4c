// Stand-in for the predicate of RxJava 1's Observable.ofType: is a value of the given type.
package reactive;

public final class InstancePredicate {
    public final Stream<?> source;
    public final Class<?> type;

    public InstancePredicate(Stream<?> source, Class<?> type) {
        this.source = source;
        this.type = type;
    }

    public boolean test(Object value) {
        return type.isInstance(value);
    }
}
