/*
 * Presents a list of F as a sequential list of T without copying: size and clear act straight on
 * source, and each list iterator wraps source's own iterator, opened at the same index, together
 * with this list.
 */
package app.wiring;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformedList<F, T> extends AbstractSequentialList<T> implements Serializable {
    public final List<F> source;
    public final Transformer<? super F, ? extends T> transformer;

    public TransformedList(List<F> source, Transformer<? super F, ? extends T> transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override 
    public void clear() {
        source.clear();
    }

    @Override 
    public int size() {
        return source.size();
    }

    @Override 
    public ListIterator<T> listIterator(int index) {
        return new TransformedListIterator(this, source.listIterator(index));
    }
}
