/*
 * Global mutable flags: a current path (empty) and three booleans starting false.
 */
package app.gallery;

public class AppFlags {
    public static String currentPath = "";
    public static boolean isSelectionMode = false;

    public static boolean isLoading = false;

    public static boolean isRefreshing = false;

}
