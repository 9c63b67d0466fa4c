/*
 * Returns the registrar's components in their original order. Each component with a non-null a is
 * rebuilt with the same fields, except that a TracedComponent wrapping the original takes the
 * sixth constructor argument. Components whose a is null are passed through unchanged.
 */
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
    for (b_2<?> component : registrar.getComponents()) {
      String traceName = component.a;
      if (traceName != null) {
        TracedComponent factory = new TracedComponent(traceName, component);
        component = new b_2<>(traceName, component.b, component.c, component.d, component.e, factory, component.g);
      }
      tracedComponents.add(component);
    }
    return tracedComponents;
  }
}
