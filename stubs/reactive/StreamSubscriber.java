// Stand-in for RxJava 1's Subscriber. A subscriber made for another shares that one's
// subscriptions, so unsubscribing the last of a chain releases every stage of it.
package reactive;

import subscriptions.SubscriptionGroup;

public abstract class StreamSubscriber<T> implements StreamSubscription {
    private final SubscriptionGroup subscriptions;

    protected StreamSubscriber() {
        this.subscriptions = new SubscriptionGroup();
    }

    protected StreamSubscriber(StreamSubscriber<?> shared) {
        this.subscriptions = shared.subscriptions;
    }

    public abstract void onNext(T value);

    public abstract void onError(Throwable error);

    public abstract void onCompleted();

    public final void add(StreamSubscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public final boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
