// Stand-in for RxJava 1's ScalarSynchronousObservable: a stream of one value, then its end.
package streamutil;

import reactive.Stream;
import reactive.StreamSubscriber;
import reactive.TaskScheduler;

public final class SingleValueStream<T> extends Stream<T> {
    public final T value;

    public SingleValueStream(T value) {
        super(subscriber -> emit((StreamSubscriber<T>) subscriber, value));
        this.value = value;
    }

    /** The same value, handed over on the scheduler. */
    public Stream<T> scheduleOn(TaskScheduler scheduler) {
        return new Stream<>(subscriber -> ((StreamSubscriber<T>) subscriber)
                .add(scheduler.schedule(() -> emit((StreamSubscriber<T>) subscriber, value))));
    }

    private static <T> void emit(StreamSubscriber<T> subscriber, T value) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(value);
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
