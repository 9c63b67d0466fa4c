// Stand-in for Crashlytics' CrashlyticsNativeComponent.
package crashlytics;

public interface a_2 {
    void a(String sessionId, String startSessionId, long timestamp, o8.c0_2 data);

    e_2 b(String sessionId);

    boolean c();

    boolean d(String sessionId);
}
