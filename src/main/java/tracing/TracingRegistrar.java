package tracing;

import com.google.firebase.components.ComponentRegistrar;

import g8.b_2;
import g8.g_2;

import java.util.ArrayList;
import java.util.List;

public class TracingRegistrar implements g_2 {

  @Override
  public List<b_2<?>> b(ComponentRegistrar registrar) {
    List<b_2<?>> tracedComponents = new ArrayList<>();
    for (b_2<?> c : registrar.getComponents()) {
      String traceName = c.a;
      // Components without a name pass through unchanged. The output keeps the input order and
      // size.
      if (traceName != null) {
        TracedComponent factory = new TracedComponent(traceName, c);
        // Copies every field and swaps only the factory for the tracing wrapper, which still calls
        // the original.
        c = new b_2<>(traceName, c.b, c.c, c.d, c.e, factory, c.g);
      }
      tracedComponents.add(c);
    }
    return tracedComponents;
  }
}
