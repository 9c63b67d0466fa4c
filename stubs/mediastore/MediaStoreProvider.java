// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which
// Robolectric lacks. It indexes the image and video files found under the external storage, read
// from the files themselves, and applies the inserts, updates and deletes it is sent. Register it
// with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type",
            "_size", "bucket_id", "bucket_display_name", "date_added", "date_modified", "datetaken",
            "orientation", "latitude", "longitude", "duration"};
    private static final Map<String, String> MIME = new HashMap<>();
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(=|!=|<>)\\s*(\\?|'[^']*'|-?\\d+)\\s*");

    static {
        String[] types = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic", "mp4", "video/mp4",
                "3gp", "video/3gpp", "mkv", "video/x-matroska", "webm", "video/webm", "mov", "video/quicktime",
                "avi", "video/avi"};
        for (int i = 0; i < types.length; i += 2) {
            MIME.put(types[i], types[i + 1]);
        }
    }

    /** Values given by insert and update, by path; inserted paths are indexed wherever they lie. */
    private final Map<String, ContentValues> given = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        if (sortOrder != null) {
            rows.sort(order(sortOrder));
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A column missing from the row gives null here, whereas the device's store
                // rejects a query naming a column it lacks.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            return null;
        }
        // An inserted path shows in queries only while its file exists, with its type taken from
        // the extension; the device's store keeps the inserted row itself.
        given.computeIfAbsent(path, p -> new ContentValues()).putAll(values);
        return ContentUris.withAppendedId(uri, id(path));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        for (Map<String, Object> row : rows) {
            given.computeIfAbsent((String) row.get("_data"), p -> new ContentValues()).putAll(values);
        }
        return rows.size();
    }

    /** As the device's media store does, deleting a row deletes its file. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : rows(uri, selection, selectionArgs)) {
            String path = (String) row.get("_data");
            new File(path).delete();
            given.remove(path);
            count++;
        }
        return count;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<Map<String, Object>> rows = isItem(uri) ? rows(uri, null, null) : new ArrayList<>();
        // Collection URIs give null here; the device's store answers them with its directory
        // content type.
        return rows.isEmpty() ? null : (String) rows.get(0).get("mime_type");
    }

    private List<Map<String, Object>> rows(Uri uri, String selection, String[] args) {
        // Any URI without a video segment is served as images, unlike the device's store, which
        // keeps audio and file tables apart.
        String kind = uri.getPathSegments().contains("video") ? "video/" : "image/";
        TreeSet<String> paths = new TreeSet<>();
        // Each call rescans the storage, so a file shows without being scanned or inserted; the
        // device's store lists only the rows it holds.
        walk(Environment.getExternalStorageDirectory(), kind, paths);
        for (String path : given.keySet()) {
            if (new File(path).isFile() && mime(path).startsWith(kind)) {
                paths.add(path);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String path : paths) {
            Map<String, Object> row = describe(new File(path), kind);
            if ((!isItem(uri) || row.get("_id").equals(ContentUris.parseId(uri))) && matches(row, selection, args)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Like the media scanner, skips hidden folders and folders holding a .nomedia file. */
    private static void walk(File dir, String kind, TreeSet<String> paths) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                walk(file, kind, paths);
            } else if (file.isFile() && mime(file.getPath()).startsWith(kind)) {
                paths.add(file.getPath());
            }
        }
    }

    private Map<String, Object> describe(File file, String kind) {
        String path = file.getPath();
        String name = file.getName();
        long modified = file.lastModified();
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id(path));
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("mime_type", mime(path));
        row.put("_size", file.length());
        row.put("bucket_id", file.getParent().toLowerCase().hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        // Both dates come from the file's modification time; the device's store sets date_added
        // when it adds the row.
        row.put("date_added", modified / 1000);
        row.put("date_modified", modified / 1000);
        row.put("datetaken", modified);
        if (kind.equals("image/")) {
            readExif(path, row);
        } else {
            row.put("duration", duration(path));
        }
        ContentValues values = given.get(path);
        if (values != null) {
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
        }
        return row;
    }

    private static void readExif(String path, Map<String, Object> row) {
        row.put("orientation", 0);
        try {
            ExifInterface exif = new ExifInterface(path);
            row.put("orientation", exif.getRotationDegrees());
            String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (taken != null) {
                row.put("datetaken", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken).getTime());
            }
            double[] latLong = exif.getLatLong();
            if (latLong != null) {
                row.put("latitude", latLong[0]);
                row.put("longitude", latLong[1]);
            }
        } catch (java.io.IOException | ParseException | RuntimeException e) {
            // unreadable metadata: the file's own dates stand
        }
    }

    private static Long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Long.valueOf(ms) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // already released
            }
        }
    }

    /** Evaluates "column = ?" terms joined by AND, the selections the app sends. */
    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term);
            // Only equality terms joined by AND are understood, and values compare as strings; the
            // device's store takes any SQLite where clause.
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            String value = m.group(3);
            value = value.equals("?") ? args[arg++] : value.replace("'", "");
            boolean equal = value.equals(String.valueOf(row.get(m.group(1))));
            if (equal != m.group(2).equals("=")) {
                return false;
            }
        }
        return true;
    }

    /** Orders by "column [ASC|DESC], ..."; missing values sort last. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Map<String, Object>> order(String sortOrder) {
        Comparator<Map<String, Object>> order = (a, b) -> 0;
        for (String part : sortOrder.split(",")) {
            String[] words = part.trim().split("\\s+");
            boolean desc = words.length > 1 && words[1].equalsIgnoreCase("DESC");
            Comparator<Map<String, Object>> key = (a, b) -> {
                Comparable x = (Comparable) a.get(words[0]);
                Comparable y = (Comparable) b.get(words[0]);
                if (x == null || y == null) {
                    // Missing values sort last in either direction, whereas SQLite puts NULL first
                    // when ascending.
                    return x == y ? 0 : x == null ? 1 : -1;
                }
                return desc ? y.compareTo(x) : x.compareTo(y);
            };
            order = order.thenComparing(key);
        }
        return order;
    }

    private long id(String path) {
        return ids.computeIfAbsent(path, p -> (long) ids.size() + 1);
    }

    private static String mime(String path) {
        String type = MIME.get(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        return type != null ? type : "";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }
}
