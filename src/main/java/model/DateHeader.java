package model;

/**
 * A date label row placed before that date's items in the timeline lists; equal by label.
 */
public class DateHeader {
    public String label;

    public DateHeader(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateHeader && label != null && label.equals(((DateHeader) o).label);
    }

    @Override
    public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }
}
