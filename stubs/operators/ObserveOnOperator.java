// Stand-in for RxJava 1's OperatorObserveOn: queues the events and hands them on, in order and
// one at a time, on the scheduler.
package operators;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import reactive.Stream;
import reactive.StreamSubscriber;
import reactive.TaskScheduler;

public final class ObserveOnOperator<T> implements Stream.Operator<T, T> {
    private static final Object NULL = new Object(), COMPLETED = new Object();
    private final TaskScheduler scheduler;

    public ObserveOnOperator(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    private static final class Failure {
        final Throwable error;

        Failure(Throwable error) {
            this.error = error;
        }
    }

    @Override
    public StreamSubscriber<T> call(StreamSubscriber<T> downstream) {
        // The queue is unbounded; RxJava's holds a fixed number of values and signals
        // MissingBackpressureException when overrun.
        Queue<Object> queue = new ConcurrentLinkedQueue<>();
        AtomicInteger pending = new AtomicInteger();
        Runnable drain = () -> {
            int missed = 1;
            do {
                for (Object event = queue.poll(); event != null; event = queue.poll()) {
                    if (downstream.isUnsubscribed()) {
                        return;
                    }
                    if (event == COMPLETED) {
                        downstream.onCompleted();
                    } else if (event instanceof Failure) {
                        downstream.onError(((Failure) event).error);
                    } else {
                        downstream.onNext(event == NULL ? null : (T) event);
                    }
                }
                missed = pending.addAndGet(-missed);
            } while (missed != 0);
        };
        return new StreamSubscriber<T>(downstream) {
            public void onNext(T value) {
                enqueue(value == null ? NULL : value);
            }

            public void onError(Throwable error) {
                // The error waits behind the queued values, whereas RxJava's default observeOn
                // delivers it ahead of them and drops the rest.
                enqueue(new Failure(error));
            }

            public void onCompleted() {
                enqueue(COMPLETED);
            }

            private void enqueue(Object event) {
                queue.offer(event);
                if (pending.getAndIncrement() == 0) {
                    scheduler.schedule(drain);
                }
            }
        };
    }
}
