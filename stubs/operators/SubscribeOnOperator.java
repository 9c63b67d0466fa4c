// Stand-in for RxJava 1's OperatorSubscribeOn: takes the stream to subscribe to as a value and
// subscribes to it on the scheduler.
package operators;

import reactive.Stream;
import reactive.StreamSubscriber;
import reactive.TaskScheduler;

public final class SubscribeOnOperator<T> implements Stream.Operator<T, Stream<T>> {
    private final TaskScheduler scheduler;

    public SubscribeOnOperator(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public StreamSubscriber<Stream<T>> call(StreamSubscriber<T> downstream) {
        return new StreamSubscriber<Stream<T>>(downstream) {
            public void onNext(Stream<T> source) {
                downstream.add(scheduler.schedule(() -> source.onSubscribe.call(new Relay<T>(downstream) {
                    public void onNext(T value) {
                        downstream.onNext(value);
                    }
                })));
            }

            public void onError(Throwable error) {
                downstream.onError(error);
            }

            public void onCompleted() {
                // The wrapper ends once it has handed over the stream; that stream's own end goes on.
            }
        };
    }
}
