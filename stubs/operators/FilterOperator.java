// Stand-in for RxJava 1's OperatorFilter: passes on only the values the predicate accepts.
package operators;

import reactive.InstancePredicate;
import reactive.Stream;
import reactive.StreamSubscriber;

public final class FilterOperator<T> implements Stream.Operator<T, T> {
    private final InstancePredicate predicate;

    public FilterOperator(InstancePredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public StreamSubscriber<T> call(StreamSubscriber<T> downstream) {
        return new Relay<T>(downstream) {
            public void onNext(T value) {
                // Unlike RxJava, a dropped value requests no replacement from upstream.
                if (predicate.test(value)) {
                    downstream.onNext(value);
                }
            }
        };
    }
}
