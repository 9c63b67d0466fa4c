/*
 * Orders MediaItems newest first by the last-modified time of the file at each item's path.
 */
package app.gallery.listeners;

import java.io.File;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import model.MediaItem;

public class MediaDateComparator implements Comparator {

    public MediaDateComparator(LocationDeleteListener locationDeleteListener) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        MediaItem f1Item = (MediaItem) lhs;
        MediaItem f2Item = (MediaItem) rhs;

        // Calculate and compare based on last modified timestamps of the files
        Calendar f1Calendar = Calendar.getInstance();
        f1Calendar.setTimeInMillis(new File(f1Item.path).lastModified());
        Date f1Date = f1Calendar.getTime();

        Calendar f2Calendar = Calendar.getInstance();
        f2Calendar.setTimeInMillis(new File(f2Item.path).lastModified());
        Date f2Date = f2Calendar.getTime();

        // The arguments are swapped to get descending order: a file stamped 2000 ms sorts before
        // one stamped 1000 ms. A missing file reads as 0 and sorts last.
        return f2Date.compareTo(f1Date);
    }
}
