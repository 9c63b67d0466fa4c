// Stand-in for RxJava 1's Observable, which the app's build inlines: the app reaches its
// non-public members (onSubscribe, the execution hook) and those of its subjects, which the
// served RxJava 1 keeps to its own packages.
package reactive;

import exceptionutil.FatalErrors;
import functions.Action;
import hooks.ExecutionHook;

public class Stream<T> {
    public static final ExecutionHook executionHook = new ExecutionHook();

    /** Called with each new StreamSubscriber. */
    public final Action onSubscribe;

    public Stream(Action onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    /** A stage that makes, for the subscriber downstream, the subscriber to give this stream. */
    public interface Operator<R, T> {
        StreamSubscriber<T> call(StreamSubscriber<R> downstream);
    }

    public <R> Stream<R> chain(Operator<R, ?> operator) {
        return new Stream<>(downstream -> {
            try {
                onSubscribe.call(operator.call((StreamSubscriber<R>) downstream));
            } catch (Throwable error) {
                FatalErrors.rethrowIfFatal(error);
                ((StreamSubscriber<R>) downstream).onError(error);
            }
        });
    }
}
