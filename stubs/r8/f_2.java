// Stand-in for Crashlytics' FileStore: b names a file in its folder.
package r8;

import java.io.File;

public class f_2 {
    public final File folder;

    public f_2(File folder) {
        this.folder = folder;
    }

    public File b(String name) {
        return new File(folder, name);
    }
}
