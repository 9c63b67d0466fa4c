package scanner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a duplicate scan of rootPath when called (StorageActivity calls it on an io thread) and
 * returns the groups found.
 */
public class ScanTask implements Callable<ArrayList<DuplicateFinder.DuplicateSection>> {

    public final DuplicateFinder finder;
    public final String rootPath;

    public ScanTask(DuplicateFinder finder, String rootPath) {
        this.finder = finder;
        this.rootPath = rootPath;
    }

    @Override
    public ArrayList<DuplicateFinder.DuplicateSection> call() {
        return finder.find(rootPath);
    }
}
