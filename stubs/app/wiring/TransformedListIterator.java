// Stand-in for Guava's package-private TransformedListIterator: walks the source iterator and
// hands out each element through the list's transformer. Only remove writes through.
package app.wiring;

import java.util.ListIterator;

public final class TransformedListIterator<F, T> implements ListIterator<T> {
    private final TransformedList<F, T> list;
    private final ListIterator<F> source;

    public TransformedListIterator(TransformedList<F, T> list, ListIterator<F> source) {
        this.list = list;
        this.source = source;
    }

    public boolean hasNext() { return source.hasNext(); }
    public T next() { return list.transformer.apply(source.next()); }
    public boolean hasPrevious() { return source.hasPrevious(); }
    public T previous() { return list.transformer.apply(source.previous()); }
    public int nextIndex() { return source.nextIndex(); }
    public int previousIndex() { return source.previousIndex(); }
    public void remove() { source.remove(); }
    public void set(T t) { throw new UnsupportedOperationException(); }
    public void add(T t) { throw new UnsupportedOperationException(); }
}
