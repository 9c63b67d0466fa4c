// Stand-in for Crashlytics' handler that takes the native component once it is available.
package callbacks;

import crashlytics.NativeSessionHolder;
import crashlytics.a_2;

public final class NativeComponentAvailableHandler implements c9.a_2.Handler<a_2> {
    private final NativeSessionHolder holder;

    public NativeComponentAvailableHandler(NativeSessionHolder holder) {
        this.holder = holder;
    }

    public void handle(a_2 component) {
        holder.currentSession.set(component);
    }
}
