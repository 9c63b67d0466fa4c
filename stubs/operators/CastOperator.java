// Stand-in for RxJava 1's OperatorCast: passes each value on as the given type; a value of
// another type ends the stream with the ClassCastException.
package operators;

import reactive.Stream;
import reactive.StreamSubscriber;

public final class CastOperator<R> implements Stream.Operator<R, Object> {
    private final Class<R> type;

    public CastOperator(Class<R> type) {
        this.type = type;
    }

    @Override
    public StreamSubscriber<Object> call(StreamSubscriber<R> downstream) {
        return new Relay<Object>(downstream) {
            public void onNext(Object value) {
                R cast;
                try {
                    cast = type.cast(value);
                } catch (ClassCastException e) {
                    onError(e);
                    return;
                }
                downstream.onNext(cast);
            }
        };
    }
}
