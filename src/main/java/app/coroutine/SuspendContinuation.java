package app.coroutine;

import g3.p_2;

/**
 * Continuation that keeps its parent's context and caches its intercepted form.
 */
public abstract class SuspendContinuation extends a_2 {
    public final vb.c_2 context;
    public transient vb.a_2<Object> intercepted;

    public SuspendContinuation(vb.a_2<Object> continuation) {
        super(continuation);
        // context stays null when the parent continuation is null.
        this.context = continuation != null ? continuation.getContext() : null;
    }

    // Hands the intercepted continuation back to the context's interceptor
    @Override
    public void releaseIntercepted() {
        vb.a_2<Object> continuation = this.intercepted;
        // Nothing is released when never intercepted or when the cached value is this continuation
        // itself.
        if (continuation != null && continuation != this) {
            vb.c_2 context = this.context;
            p_2.b(context);
            int i = vb.b_2.a;
            vb.c_2.a_2 element = context.a(vb.b_2.a_2.a);
            p_2.b(element);
            ((vb.b_2) element).c(continuation);
        }
        // Overwritten with b_2.o whether or not a release happened.
        this.intercepted = b_2.o;
    }

    @Override
    public vb.c_2 getContext() {
        vb.c_2 context = this.context;
        p_2.b(context);
        return context;
    }
}
