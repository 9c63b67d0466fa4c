package scanner;

import android.util.Log;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Receives the groups of a finished scan. The listener has already reported each of them, so
 * only the end of the scan is logged.
 */
public class ScanResultConsumer implements Consumer<ArrayList<DuplicateFinder.DuplicateSection>> {

    public static final ScanResultConsumer INSTANCE = new ScanResultConsumer();

    @Override
    public void accept(ArrayList<DuplicateFinder.DuplicateSection> sections) {
        Log.d("DuplicateFinder", "scan finished: " + sections.size() + " duplicate groups");
    }
}
