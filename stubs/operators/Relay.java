// Part of the RxJava 1 stand-in: an operator's subscriber that passes the end of the stream,
// and any error, straight on downstream.
package operators;

import reactive.StreamSubscriber;

abstract class Relay<T> extends StreamSubscriber<T> {
    final StreamSubscriber downstream;

    Relay(StreamSubscriber downstream) {
        super(downstream);
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void onCompleted() {
        downstream.onCompleted();
    }
}
