/*
 * Delegates native session calls to a session held in currentSession. While that reference holds
 * null, b returns the shared no-op session, and c and d return false; otherwise each of these
 * forwards to the held session. The constructor registers a NativeComponentAvailableHandler with
 * the provider. Method a does not open anything directly: it logs at verbose level and registers
 * an OpenSessionHandler carrying its arguments with the provider.
 */
package crashlytics;

import android.util.Log;

import callbacks.NativeComponentAvailableHandler;

import deferred.OpenSessionHandler;

import g8.x_2;

import java.util.concurrent.atomic.AtomicReference;

import o8.c0_2;

  public final class NativeSessionHolder implements a_2 {

    public static final e_2 NO_OP_SESSION = new NoOpSession();

    public final c9.a_2<a_2> sessionProvider;

    /**
     * An AtomicReference, so a session stored from another thread is visible to the reads below.
     */
    public final AtomicReference<a_2> currentSession = new AtomicReference<>(null);

    public NativeSessionHolder(c9.a_2<a_2> sessionProvider) {
      this.sessionProvider = sessionProvider;

      ((x_2) sessionProvider).a(new NativeComponentAvailableHandler(this));
    }

    @Override
    public e_2 b(String sessionId) {
      a_2 session = currentSession.get();
      return session == null ? NO_OP_SESSION : session.b(sessionId);
    }

    @Override
    public boolean c() {
      a_2 session = currentSession.get();
      return session != null && session.c();
    }

    @Override
    public boolean d(String sessionId) {
      a_2 session = currentSession.get();
      return session != null && session.d(sessionId);
    }

    @Override
    public void a(
        String sessionId,
        String startSessionId,
        long timestamp,
        c0_2 data) {
      String message = "Deferring native open session: " + sessionId;
      if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", message, null);
      }

      ((x_2) sessionProvider).a(
          new OpenSessionHandler(sessionId, startSessionId, timestamp, data));
    }

    public static final class NoOpSession implements e_2 {
    }
  }
