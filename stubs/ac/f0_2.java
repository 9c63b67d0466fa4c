// Stand-in for OkHttp's ResponseBody as the ads SDK's shrunk copy exposes it: the cached reader o,
// the source o(), the content type h(), and a_2, a reader over the source in a charset.
package ac;

import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okio.BufferedSource;

public abstract class f0_2 implements Closeable {
    public Reader o;

    public abstract BufferedSource o();

    public abstract u_2 h();

    @Override
    public abstract void close();

    public static final class a_2 extends InputStreamReader {
        public a_2(BufferedSource source, Charset charset) {
            super(source.inputStream(), charset);
        }
    }
}
