// Stand-in for RxJava 1's SafeSubscriber: after an error or the end nothing more is passed on, a
// value that makes the subscriber throw becomes an error, and ending unsubscribes.
package observers;

import errors.ErrorHandlingException;
import exceptionutil.FatalErrors;
import reactive.StreamSubscriber;

public final class GuardedSubscriber<T> extends StreamSubscriber<T> {
    private final StreamSubscriber<T> actual;
    private boolean done;

    public GuardedSubscriber(StreamSubscriber<T> actual) {
        super(actual);
        this.actual = actual;
    }

    @Override
    public void onNext(T value) {
        if (done) {
            return;
        }
        try {
            actual.onNext(value);
        } catch (Throwable error) {
            FatalErrors.rethrowIfFatal(error);
            onError(error);
        }
    }

    @Override
    public void onError(Throwable error) {
        FatalErrors.rethrowIfFatal(error);
        if (done) {
            return;
        }
        done = true;
        try {
            actual.onError(error);
        } catch (Throwable handlingError) {
            FatalErrors.rethrowIfFatal(handlingError);
            throw new ErrorHandlingException("Error occurred when trying to propagate error to onError", handlingError);
        } finally {
            unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
        if (done) {
            return;
        }
        done = true;
        try {
            actual.onCompleted();
        } finally {
            unsubscribe();
        }
    }
}
