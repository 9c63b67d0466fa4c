// Stand-in for RxJava 1's shared no-argument operator (onBackpressureBuffer): one instance for
// every stream; with no back-pressure here, it passes every event on unchanged.
package operators;

import reactive.Stream;
import reactive.StreamSubscriber;

public final class SingletonOperator<T> implements Stream.Operator<T, T> {
    public static final class Holder {
        public static final SingletonOperator<Object> INSTANCE = new SingletonOperator<>();
    }

    @Override
    public StreamSubscriber<T> call(StreamSubscriber<T> downstream) {
        return new Relay<T>(downstream) {
            public void onNext(T value) {
                downstream.onNext(value);
            }
        };
    }
}
