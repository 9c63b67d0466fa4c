// Stand-in for the Mobile Ads SDK's set-binding builder: f adds a provider of one element, k a
// provider of a set, and n gives a provider of their union.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.wiring.BaseComponent.Provider;

public final class g0_2 {
    public final List<Provider> p;
    private final List<Provider> sets;

    public g0_2(int elements, int sets) {
        this.p = new ArrayList<>(elements);
        this.sets = new ArrayList<>(sets);
    }

    public g0_2 f(Provider element) {
        p.add(element);
        return this;
    }

    public g0_2 k(Provider set) {
        sets.add(set);
        return this;
    }

    public <T> Provider<Set<T>> n() {
        List<Provider> elements = new ArrayList<>(p);
        List<Provider> collections = new ArrayList<>(sets);
        return () -> {
            Set<T> union = new LinkedHashSet<>();
            for (Provider element : elements) {
                union.add((T) element.get());
            }
            for (Provider set : collections) {
                union.addAll((Collection<T>) set.get());
            }
            return union;
        };
    }
}
