// Stand-in for the subscriber of RxJava 1's Observable.subscribe(onNext, onError): values go to
// onNext, an error to onError, and the end of the stream to neither.
package reactive;

import functions.Action;

public final class CallbackSubscriber extends StreamSubscriber<Object> {
    public final Stream<?> source;
    private final Action onError, onNext;

    public CallbackSubscriber(Stream<?> source, Action onError, Action onNext) {
        this.source = source;
        this.onError = onError;
        this.onNext = onNext;
    }

    public void onNext(Object value) {
        onNext.call(value);
    }

    public void onError(Throwable error) {
        onError.call(error);
    }

    public void onCompleted() {
        // Nothing is told of the end.
    }
}
