// Stand-in for RxJava 1's PublishSubject: each event goes to the subscribers present when it is
// posted.
package dd;

import reactive.Stream;
import reactive.StreamSubscriber;

public class b_2<T> extends Stream<T> {
    /** Read by ResourceHandler before it builds one; only loads this class. */
    public static int s;

    public final f_2<T> state;

    public b_2(f_2<T> onSubscribe, f_2<T> state) {
        super(onSubscribe);
        this.state = state;
    }

    public void onNext(T event) {
        for (StreamSubscriber<T> subscriber : state.subscribers) {
            subscriber.onNext(event);
        }
    }

    public void onCompleted() {
        state.terminated = true;
        for (StreamSubscriber<T> subscriber : state.subscribers) {
            subscriber.onCompleted();
        }
    }
}
