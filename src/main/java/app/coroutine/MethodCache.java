/*
 * Keeps one shared, mutable MethodSet slot, initially null, and an EMPTY set whose three Method
 * handles are all null.
 */
package app.coroutine;

import java.lang.reflect.Method;

public final class MethodCache {
    public static MethodSet cached;
    public static final MethodSet EMPTY = new MethodSet(null, null, null);

    public static final class MethodSet {
        public final Method contextMethod;
        public final Method resumeMethod;
        public final Method suspendMethod;

        /**
         * Argument order is resume, suspend, context, which is not the order the fields are
         * declared in.
         */
        public MethodSet(Method resumeMethod, Method suspendMethod, Method contextMethod) {
            this.resumeMethod = resumeMethod;
            this.suspendMethod = suspendMethod;
            this.contextMethod = contextMethod;
        }
    }
}
