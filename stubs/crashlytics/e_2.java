// Stand-in for Crashlytics' NativeSessionFileProvider.
package crashlytics;

public interface e_2 {
}
