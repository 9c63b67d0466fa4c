// Stand-in for OkHttp's MediaType as the ads SDK's shrunk copy exposes it: c is the charset name.
package ac;

public final class u_2 {
    public final String c;

    public u_2(String charset) {
        this.c = charset;
    }
}
