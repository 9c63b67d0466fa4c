// Stand-in for Firebase's ComponentRegistrar (not on Maven Central).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<g8.b_2<?>> getComponents();
}
