// Stand-in for Firebase's ComponentRegistrar, over the Component stand-in g8.b_2: the served
// Component keeps its fields and full constructor private, and TracingRegistrar rebuilds components
// field by field.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<g8.b_2<?>> getComponents();
}
