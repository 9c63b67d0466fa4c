/*
 * Orders folder path strings by the date written in their second slash-separated segment, earliest
 * first, for use with a sort over Object values that must be Strings. The constructor's fragment
 * argument is not kept. Each call logs both inputs and builds fresh date parsers.
 */
package app.albums;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DateNameComparator implements Comparator<Object> {

    public DateNameComparator(MomentFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        String folder1 = (String) o1;
        String folder2 = (String) o2;
        Log.d("MomentFragment", "compare: " + folder1 + "    " + folder2);
        // Each string needs at least one slash, or the index 1 lookup throws; the segment after
        // the first slash is the date text, and anything after a second slash is ignored.
        String dateText1 = folder1.split("/")[1];
        String dateText2 = folder2.split("/")[1];
        Log.e("MomentFragment", "compare: " + dateText1 + "    " + dateText2);
        if (dateText1 != null && dateText2 != null) {
            Date date1 = null;
            Date date2 = null;
            try {
                // The pattern is read in the device's default locale, so day and month names must
                // be in that language to parse.
                date1 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(dateText1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                date2 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(dateText2);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            // A date that does not parse sorts after every date that does; two such names keep
            // the order of their text.
            if (date1 == null || date2 == null) {
                return date1 != null ? -1 : date2 != null ? 1 : folder1.compareTo(folder2);
            }
            if (date1.equals(date2)) {
                return 0;
            }
            if (date1.before(date2)) {
                return -1;
            }
            return 1;
        }
        return 0;
    }
}
