// Stand-in for Guava's Function, as the ads SDK's inlined TransformedList uses it.
package app.wiring;

public interface Transformer<F, T> {
    T apply(F input);
}
