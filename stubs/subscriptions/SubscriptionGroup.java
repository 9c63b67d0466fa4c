// Stand-in for RxJava 1's CompositeSubscription: unsubscribes all it holds at once; one added
// after that is unsubscribed at once.
package subscriptions;

import java.util.ArrayList;
import java.util.List;

import reactive.StreamSubscription;

public final class SubscriptionGroup implements StreamSubscription {
    private List<StreamSubscription> members = new ArrayList<>();

    public void add(StreamSubscription subscription) {
        synchronized (this) {
            if (members != null) {
                members.add(subscription);
                return;
            }
        }
        subscription.unsubscribe();
    }

    @Override
    public void unsubscribe() {
        List<StreamSubscription> ended;
        synchronized (this) {
            ended = members;
            members = null;
        }
        if (ended != null) {
            // A throwing member skips the rest here; RxJava's CompositeSubscription still
            // unsubscribes all, then rethrows.
            for (StreamSubscription subscription : ended) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return members == null;
    }
}
