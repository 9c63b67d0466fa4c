// Stand-in for RxJava 1's SerializedSubject over a PublishSubject.
package dd;

import subjects.SerializedStream;

public class c_2<T> extends SerializedStream<T> {
    public c_2(b_2<T> actual) {
        super(actual);
    }
}
