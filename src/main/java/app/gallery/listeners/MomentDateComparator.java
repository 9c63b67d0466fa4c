package app.gallery.listeners;

import android.util.Log;

import com.smart.iphone.gallary.ui.MomentDataActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Keys must be strings holding a "/" followed by a date in the form "EEEE, MMM dd yyyy".
 */
public class MomentDateComparator implements Comparator {
    public MomentDateComparator(MomentDataActivity activity) {}

    // Compares the date part after the first "/" of both keys.
    @Override
    public int compare(Object lhs, Object rhs) {
        Log.d("MomentDataActivity", "compare: "+lhs+"    "+rhs);
        // Only the part after the first "/" counts: "Album/Monday, Jan 05 2015/x" compares
        // "Monday, Jan 05 2015".
        String itemDate1 = ((String) lhs).split("/")[1];
        String itemDate2 = ((String) rhs).split("/")[1];
        Log.e("MomentDataActivity", "compare: "+itemDate1+"    "+itemDate2);
        if (itemDate1 == null || itemDate2 == null) {
            return 0;
        }
        Date date1 = null;
        try {
            // The format uses the default locale, so day and month names must be in that language
            // to parse.
            date1 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(itemDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(itemDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 == null || date2 == null) {
            // A date that does not parse sorts after every date that does, and two such dates by
            // their text, so the order stays the same whichever pair is compared.
            return date1 != null ? -1 : date2 != null ? 1 : itemDate1.compareTo(itemDate2);
        }
        if (date1.equals(date2)) {
            return 0;
        }
        if (date1.before(date2)) {
            return -1;
        }
        if (!date1.after(date2)) {
            return 0;
        }
        return 1;
    }
}
