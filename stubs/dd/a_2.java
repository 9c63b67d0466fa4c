// Stand-in for RxJava 1's PublishSubject end handler: tells a late subscriber the stream ended.
package dd;

import functions.Action;
import reactive.StreamSubscriber;

public class a_2 implements Action {
    public final f_2 state;

    public a_2(f_2 state) {
        this.state = state;
    }

    @Override
    public void call(Object subscriber) {
        ((StreamSubscriber) subscriber).onCompleted();
    }
}
