/*
 * Extends the Kotlin coroutine runtime's base continuation. It captures the parent continuation's
 * context when constructed and exposes it through getContext. Whenever releaseIntercepted runs,
 * intercepted is reset to the runtime's completed marker.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuspendContinuation extends BaseContinuationImpl {
    public final CoroutineContext context;
    public transient Continuation<Object> intercepted;

    public SuspendContinuation(Continuation<Object> continuation) {
        super(continuation);
        // A null parent leaves context null, and getContext then throws from its not-null check.
        this.context = continuation != null ? continuation.getContext() : null;
    }

    // Hands the intercepted continuation back to the context's interceptor
    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is released when no continuation was intercepted or when the continuation
        // intercepted itself.
        if (continuation != null && continuation != this) {
            Intrinsics.checkNotNull(context);
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            CoroutineContext.Element element = context.get(key);
            // The context must hold an interceptor element, otherwise this check throws before
            // anything is released.
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // Overwritten with CompletedContinuation.INSTANCE whether or not a release happened.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        Intrinsics.checkNotNull(context);
        return context;
    }
}
