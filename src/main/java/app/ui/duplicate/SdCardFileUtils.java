/*
 * Deletes files and checks write access on removable storage, turning to the Storage Access
 * Framework when plain java.io calls fail there. getSdCardRootPath finds which secondary storage
 * root holds a file, and isOnSdCard and getDocumentFile build on it. getDocumentFile walks the
 * tree URI saved under prefSDCardTreeUri down to the file, so it returns nothing until that
 * preference is stored. requestWritableAccess probes a directory with a throwaway file and, if
 * writing fails, shows a dialog whose OK button opens the tree picker.
 */
package app.ui.duplicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.smart.iphone.gallary.R;

import androidx.core.content.ContextCompat;
import data.AppPreferences;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class SdCardFileUtils {

    /**
     * Returns true at once only when the java.io delete succeeds and deleteRecursively reports
     * success; otherwise it uses a DocumentFile on the SD card, and any exception gives false.
     */
    public static final boolean deleteFileOnSdCard(File file, Context context) {
        boolean deleted = false;
        DocumentFile treeDocument;
        try {
            boolean deletedChildren = deleteRecursively(file, context);
            if (file.delete() && deletedChildren) {
                return true;
            }
            // Off the SD card there is no fallback: success just means the file no longer exists,
            // so a file that was already gone counts as deleted.
            if (!isOnSdCard(file, context)) {
                return !file.exists();
            }
            // Passing false means a missing last path part is created as a file before this method
            // deletes it.
            DocumentFile documentFile = getDocumentFile(file, false, context);
            if (documentFile == null) {
                return deleted;
            }
            treeDocument = documentFile;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            // deleteDocument failures are swallowed, so the method returns false.
            deleted = DocumentsContract.deleteDocument(context.getContentResolver(), treeDocument.getUri());
        } catch (Exception e2) {
        }
        return deleted;
    }

    /**
     * Maps a java.io path to a DocumentFile under the granted tree, creating missing parts along
     * the way; e.g. root /storage/sd and file /storage/sd/DCIM/a.jpg give parts DCIM and a.jpg,
     * each found or else created.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String sdCardRootPath = getSdCardRootPath(file, context);
        if (sdCardRootPath == null) {
            return null;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            // For the SD root itself no walk happens, and the method falls through to return null.
            if (!sdCardRootPath.equals(canonicalPath)) {
                // The +1 skips the separator after the root, so the relative path has no leading
                // slash.
                String relativePath = canonicalPath.substring(sdCardRootPath.length() + 1);
                Objects.requireNonNull(AppPreferences.getInstance(context));
                String treeUriString = AppPreferences.preferences.getString("prefSDCardTreeUri", "");
                // An empty preference means no tree has been granted, so no document can be
                // resolved.
                Uri treeUri = !TextUtils.isEmpty(treeUriString) ? Uri.parse(treeUriString) : null;
                if (treeUri == null) {
                    return null;
                }
                DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
                String[] parts = relativePath.split("\\/");
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    // Once a lookup or create gives null, the remaining parts are skipped and null
                    // is returned.
                    if (part == null || document == null) {
                        continue;
                    }
                    DocumentFile child = document.findFile(part);
                    if (child == null) {
                        // Intermediate parts are always created as directories, and the last part
                        // is too when isDirectory is true.
                        if (i < parts.length - 1 || isDirectory) {
                            child = document.createDirectory(part);
                        } else {
                            // The last part is created as a file
                            child = document.createFile("image", part);
                        }
                    }
                    document = child;
                }
                return document;
            }
        } catch (IOException e) {
            // A canonical path failure gives null; other exceptions fall through to the null
            // below.
            return null;
        } catch (Exception e2) {
        }
        Objects.requireNonNull(AppPreferences.getInstance(context));
        TextUtils.isEmpty(AppPreferences.preferences.getString("prefSDCardTreeUri", ""));
        return null;
    }

    /**
     * Returns 1 when the location is writable, 0 when it is not or is not an existing SD card
     * directory, and 2 after offering the access dialog, whose grant arrives later as an activity
     * result.
     */
    public static int requestWritableAccess(File file, Activity activity) {
        boolean isOnSdCard = isOnSdCard(file, activity);
        boolean isWritable = false;
        int result = 1;
        if (!isOnSdCard) {
            // Off the SD card, writability is probed by appending to DummyFile inside file;
            // isWritable removes the probe if it created it.
            if (isWritable(new File(file, "DummyFile"))) {
                isWritable = true;
            }
            if (!isWritable) {
                result = 0;
            }
            return result;
        }
        if (file.exists() && file.isDirectory()) {
            try {
                if (file.exists() && file.isDirectory()) {
                    // Picks the first unused name, so suffix 1 is tried, then 2 if that file
                    // exists, and so on, and an existing file is never touched.
                    int suffix = 0;
                    File probe;
                    do {
                        suffix++;
                        probe = new File(file, "AugendiagnoseDummyFile" + suffix);
                    } while (probe.exists());
                    if (isWritable(probe)) {
                        isWritable = true;
                    } else {
                        // Through the tree this creates the probe; it counts as writable only if
                        // the document can be written and the file now exists on disk, and the
                        // probe is deleted afterwards.
                        DocumentFile documentFile = getDocumentFile(probe, false, activity);
                        if (documentFile != null) {
                            if (documentFile.canWrite() && probe.exists()) {
                                isWritable = true;
                            }
                            deleteFileOnSdCard(probe, activity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isWritable) {
                return 1;
            }
            // The path is placed between two string resources in the dialog title; Cancel only
            // closes the dialog and OK opens the tree picker.
            String path = file.getPath();
            try {
                Dialog dialog = new Dialog( activity, R.style.WideDialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.layout_sdcard_permission_dialog);
                ((TextView) dialog.findViewById(R.id.title)).setText(activity.getString(R.string.needsaccesssummary) + path + activity.getString(R.string.needsaccesssummary1));
                TextView textView = (TextView) dialog.findViewById(R.id.actionOk);
                ((TextView) dialog.findViewById(R.id.actionCancel)).setOnClickListener(new DismissClickListener(dialog));
                textView.setOnClickListener(new OpenTreeClickListener(dialog, activity));
                dialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return 2;
        }
        return 0;
    }

    /**
     * Takes every external files dir except the primary one and cuts it at /Android/data; e.g.
     * /storage/sd/Android/data/pkg/files/external gives /storage/sd. If none are found it falls
     * back to /storage/sdcard1, then returns the first root that prefixes the file's canonical
     * path, or null.
     */
    public static String getSdCardRootPath(File file, Context context) {
        String[] strArr;
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            try {
                for (File file2 : ContextCompat.getExternalFilesDirs(context, "external")) {
                    // Skipping the primary dir keeps internal shared storage from ever counting as
                    // an SD card.
                    if (file2 != null && !file2.equals(context.getExternalFilesDir("external"))) {
                        int lastIndexOf = file2.getAbsolutePath().lastIndexOf("/Android/data");
                        if (lastIndexOf < 0) {
                            Log.w("FileUtils", "Unexpected external manager dir: " + file2.getAbsolutePath());
                        } else {
                            String substring = file2.getAbsolutePath().substring(0, lastIndexOf);
                            try {
                                // Canonicalizing makes the root comparable with the file's
                                // canonical path; if that fails, the raw path is kept.
                                substring = new File(substring).getCanonicalPath();
                            } catch (IOException e) {
                            }
                            arrayList.add(substring);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (arrayList.isEmpty()) {
                arrayList.add("/storage/sdcard1");
            }
            strArr = arrayList.toArray(new String[0]);
        } catch (Exception e5) {
            e5.printStackTrace();
            strArr = null;
        }
        for (String str2 : strArr) {
            try {
                if (file.getCanonicalPath().startsWith(str2)) {
                    return str2;
                }
            } catch (IOException e4) {
            }
        }
        return null;
    }

    public static boolean isOnSdCard(File file, Context context) {
        return getSdCardRootPath(file, context) != null;
    }

    /**
     * Opening in append mode creates the file if absent without changing existing contents;
     * canWrite is read afterwards, and a file this call created is deleted again, so any failure
     * gives false.
     */
    public static final boolean isWritable(File file) {
        boolean exists = file.exists();
        boolean canWrite = false;
        try {
            try {
                new FileOutputStream(file, true).close();
            } catch (IOException e) {
            }
            canWrite = file.canWrite();
            if (!exists) {
                file.delete();
            }
        } catch (Exception e2) {
        }
        return canWrite;
    }

    /**
     * Walks a directory tree depth-first without removing any entry; the result is true unless
     * file is null or the walk throws, e.g. when listFiles returns null for an unreadable
     * directory.
     */
    public static final boolean deleteRecursively(File file, Context context) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteRecursively(child, context);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
