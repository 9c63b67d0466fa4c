// Stand-in for RxJava 1's Subscription.
package reactive;

import java.util.concurrent.atomic.AtomicBoolean;

public interface StreamSubscription {
    void unsubscribe();

    boolean isUnsubscribed();

    /** A subscription that runs onUnsubscribe once, on the first unsubscribe. */
    static StreamSubscription of(Runnable onUnsubscribe) {
        AtomicBoolean done = new AtomicBoolean();
        return new StreamSubscription() {
            public void unsubscribe() {
                if (done.compareAndSet(false, true)) {
                    onUnsubscribe.run();
                }
            }

            public boolean isUnsubscribed() {
                return done.get();
            }
        };
    }
}
