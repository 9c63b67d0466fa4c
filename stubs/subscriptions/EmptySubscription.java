// Stand-in for RxJava 1's Subscriptions.unsubscribed(): a subscription that is already ended.
package subscriptions;

import reactive.StreamSubscription;

public final class EmptySubscription implements StreamSubscription {
    public static final EmptySubscription INSTANCE = new EmptySubscription();

    @Override
    public void unsubscribe() {
        // Already unsubscribed.
    }

    @Override
    public boolean isUnsubscribed() {
        return true;
    }
}
