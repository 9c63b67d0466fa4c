package scanner;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Finds groups of identical photos under a folder: image files of the same size are compared by
 * the MD5 of their bytes, and each group of two or more identical files is reported to the
 * listener as a DuplicateSection, first file in walk order first. Hidden files and folders (such
 * as the vault's .PhotoApp and .thumbnails) are skipped.
 */
public class DuplicateFinder {

    public interface OnScanListener {
        void onDuplicateSectionFind(DuplicateSection section);

        /** Called for each image file found, with its path and size in bytes. */
        void onScanning(String path, long size);

        /** Fraction of the found images compared so far, from 0 to 1. */
        void onProgress(double progress);
    }

    public static class DuplicateSection {
        public ArrayList<FileInfo> files = new ArrayList<>();
    }

    public static class FileInfo {
        public String path;

        public FileInfo(String path) {
            this.path = path;
        }
    }

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");

    public final OnScanListener listener;

    public DuplicateFinder(OnScanListener listener, Context context) {
        this.listener = listener;
    }

    /**
     * Walks rootPath, reports every duplicate group and returns them all. Unreadable folders and
     * files are left out, so the scan always ends with a progress of 1.
     */
    public ArrayList<DuplicateSection> find(String rootPath) {
        ArrayList<File> images = new ArrayList<>();
        collectImages(new File(rootPath), images, new HashSet<String>());
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        for (File file : images) {
            Long size = file.length();
            List<File> sameSize = bySize.get(size);
            if (sameSize == null) {
                sameSize = new ArrayList<>();
                bySize.put(size, sameSize);
            }
            sameSize.add(file);
        }
        ArrayList<DuplicateSection> sections = new ArrayList<>();
        int compared = 0;
        for (List<File> sameSize : bySize.values()) {
            if (sameSize.size() > 1) {
                Map<String, DuplicateSection> byHash = new LinkedHashMap<>();
                for (File file : sameSize) {
                    String hash = md5(file);
                    if (hash == null) {
                        continue;
                    }
                    DuplicateSection section = byHash.get(hash);
                    if (section == null) {
                        section = new DuplicateSection();
                        byHash.put(hash, section);
                    }
                    section.files.add(new FileInfo(file.getAbsolutePath()));
                }
                for (DuplicateSection section : byHash.values()) {
                    if (section.files.size() > 1) {
                        sections.add(section);
                        listener.onDuplicateSectionFind(section);
                    }
                }
            }
            compared += sameSize.size();
            listener.onProgress((double) compared / images.size());
        }
        if (images.isEmpty()) {
            listener.onProgress(1.0d);
        }
        return sections;
    }

    /**
     * Adds the image files under dir in name order. visited holds the canonical folder paths
     * already walked, so a linked folder is not walked twice.
     */
    private void collectImages(File dir, List<File> images, Set<String> visited) {
        try {
            if (!visited.add(dir.getCanonicalPath())) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collectImages(child, images, visited);
            } else if (isImage(child)) {
                images.add(child);
                listener.onScanning(child.getAbsolutePath(), child.length());
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0
                && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Hex MD5 of the file's bytes, or null when it cannot be read. */
    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
