// Stand-in for Crashlytics' StaticSessionData.
package o8;

public interface c0_2 {
}
