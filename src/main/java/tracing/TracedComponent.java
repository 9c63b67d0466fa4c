/*
 * Runs component.f.a on the container inside an Android trace section named traceName; endSection
 * in finally keeps begin and end paired even when that call throws.
 */
package tracing;

import android.os.Trace;

import g8.b_2;
import g8.d_2;
import g8.f_2;

public final class TracedComponent implements f_2 {

  public final String traceName;

  public final b_2 component;

  public TracedComponent(String traceName, b_2 component) {
    this.traceName = traceName;
    this.component = component;
  }

  @Override
  public final Object a(d_2 container) {
    try {
      Trace.beginSection(traceName);
      return component.f.a(container);
    } finally {
      Trace.endSection();
    }
  }
}
