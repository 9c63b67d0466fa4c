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
    public int compare(Object o, Object t1) {
        Log.d("MomentDataActivity", "compare: "+o+"    "+t1);
        // Only the part after the first "/" counts: "Album/Monday, Jan 05 2015/x" compares
        // "Monday, Jan 05 2015".
        String itemDate1 = ((String) o).split("/")[1];
        String itemDate2 = ((String) t1).split("/")[1];
        Log.e("MomentDataActivity", "compare: "+itemDate1+"    "+itemDate2);
        if (itemDate1 == null || itemDate2 == null) {
            return 0;
        }
        Date itemDate11 = null;
        try {
            // The format uses the default locale, so day and month names must be in that language
            // to parse.
            itemDate11 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(itemDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date itemDate22 = null;
        try {
            itemDate22 = new SimpleDateFormat("EEEE, MMM dd yyyy").parse(itemDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (itemDate11 == null || itemDate22 == null) {
            // A date that does not parse sorts after every date that does, and two such dates by
            // their text, so the order stays the same whichever pair is compared.
            return itemDate11 != null ? -1 : itemDate22 != null ? 1 : itemDate1.compareTo(itemDate2);
        }
        if (itemDate11.equals(itemDate22)) {
            return 0;
        }
        if (itemDate11.before(itemDate22)) {
            return -1;
        }
        if (!itemDate11.after(itemDate22)) {
            return 0;
        }
        return 1;
    }
}
