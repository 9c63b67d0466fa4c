// Stand-in for RxJava 1's SerializedSubject: a subject whose events, from any thread, reach its
// subscribers one at a time.
package subjects;

import reactive.Stream;

public class SerializedStream<T> extends Stream<T> {
    private final dd.b_2<T> actual;

    public SerializedStream(dd.b_2<T> actual) {
        super(actual.onSubscribe);
        this.actual = actual;
    }

    public synchronized void onNext(T event) {
        actual.onNext(event);
    }

    public synchronized void onCompleted() {
        actual.onCompleted();
    }
}
