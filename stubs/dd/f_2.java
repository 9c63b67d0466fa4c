// Stand-in for RxJava 1's SubjectSubscriptionManager: the subject's subscribers. A subscriber
// stays until it unsubscribes; one that comes after the end is handed to d.
package dd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import functions.Action;
import reactive.StreamSubscriber;
import reactive.StreamSubscription;

public class f_2<T> implements Action {
    public Action d;
    final List<StreamSubscriber<T>> subscribers = new CopyOnWriteArrayList<>();
    volatile boolean terminated;

    @Override
    public void call(Object value) {
        StreamSubscriber<T> subscriber = (StreamSubscriber<T>) value;
        if (terminated) {
            d.call(subscriber);
            return;
        }
        subscribers.add(subscriber);
        subscriber.add(StreamSubscription.of(() -> subscribers.remove(subscriber)));
    }
}
