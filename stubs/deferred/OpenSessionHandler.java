// Stand-in for Crashlytics' deferred open-session call on the native component.
package deferred;

import crashlytics.a_2;

public final class OpenSessionHandler implements c9.a_2.Handler<a_2> {
    private final String sessionId, startSessionId;
    private final long timestamp;
    private final o8.c0_2 data;

    public OpenSessionHandler(String sessionId, String startSessionId, long timestamp, o8.c0_2 data) {
        this.sessionId = sessionId;
        this.startSessionId = startSessionId;
        this.timestamp = timestamp;
        this.data = data;
    }

    public void handle(a_2 component) {
        component.a(sessionId, startSessionId, timestamp, data);
    }
}
