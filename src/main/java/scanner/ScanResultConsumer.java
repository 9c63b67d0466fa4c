package scanner;

import android.os.Handler;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Receives the groups of a finished scan. The listener has already reported each of them, so it
 * only sends the scan screen's handler the "finished" message (4).
 */
public class ScanResultConsumer implements Consumer<ArrayList<DuplicateFinder.DuplicateSection>> {

    public final Handler handler;

    public ScanResultConsumer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(ArrayList<DuplicateFinder.DuplicateSection> sections) {
        handler.sendEmptyMessage(4);
    }
}
