/*
 * Runs the Android resource pipeline in a fixed order. unpackClasses expands AAR jars, and for
 * main AARs only it compiles each library's res into a zip in target/aapt2 and collects its
 * manifest package. main then adds those zips, the app's compiled res and its assets to one aapt2
 * link command and runs it. Both methods share the static base and target paths, so those must be
 * set first. run launches every external tool and stops the build on a nonzero exit.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: unpacks each AAR's classes into the class paths,
 * compiles every resource folder with aapt2, links them with the app's manifest and assets into
 * target/resources.ap_, writes R for the app and every library package, and tells Robolectric
 * where the linked resources are.
 * Usage: java build/AndroidBuild.java <project dir> <framework-res.apk>
 */
public class AndroidBuild {
    /**
     * Set once at the start of main; unpackClasses resolves its aar-res output against target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkRes = args[1];
        Path flat = Files.createDirectories(target.resolve("aapt2"));
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", frameworkRes, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", target.resolve("generated-sources/r").toString(), "--auto-add-overlay"));
        // A TreeSet drops duplicate package names and sorts them, so the --extra-packages value is
        // the same on every run.
        Set<String> packages = new TreeSet<>();
        // With a null flat, unpackClasses skips the resource work before it would touch packages,
        // so test AARs add only classes and a null set is allowed.
        unpackClasses(target.resolve("aars/test"), target.resolve("test-classes"), null, null);
        unpackClasses(target.resolve("aars/main"), target.resolve("classes"), flat, packages);
        try (DirectoryStream<Path> zips = Files.newDirectoryStream(flat, "*.zip")) {
            for (Path zip : zips) {
                link.add("-R");
                link.add(zip.toString());
            }
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path appFlat = target.resolve("app-res.zip");
            run("aapt2", "compile", "--dir", appRes.toString(), "-o", appFlat.toString());
            // The app's zip is added after the library zips, so under aapt2's overlay rule, where
            // the last -R wins, app values override library ones.
            link.add("-R");
            link.add(appFlat.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            link.add("-A");
            link.add(assets.toString());
        }
        // Left out when empty, so aapt2 never gets a blank package list.
        if (!packages.isEmpty()) {
            link.add("--extra-packages");
            link.add(String.join(":", packages));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        run(link.toArray(new String[0]));
        // Robolectric looks for com/android/tools/test_config.properties on the test class path,
        // so the file goes under test-classes.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.smart.iphone.gallary\n");
    }

    /** Puts each AAR's classes.jar and libs/*.jar on the given class path; compiles its res. */
    static void unpackClasses(Path aars, Path classes, Path flat, Set<String> packages) throws Exception {
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                // Only a trailing .aar is cut, so lib.aar gives lib, which names both its aar-res
                // folder and its zip.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path res = target.resolve("aar-res/" + name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                    // META-INF is skipped so no jar's manifest or signature files
                                    // land among the shared classes; a same-named class from a
                                    // later jar replaces an earlier one.
                                    if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                                    Path out = classes.resolve(c.getName());
                                    Files.createDirectories(out.getParent());
                                    // ZipInputStream stops at the end of the current entry, so
                                    // each copy writes exactly one file.
                                    Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                                }
                            }
                        } else if (flat != null && !e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                            Path out = res.resolve(n);
                            Files.createDirectories(out.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // AARs without res give neither a package nor a zip; when res exists, the manifest
                // must too, or readString throws.
                if (flat == null || !Files.isDirectory(res.resolve("res"))) continue;
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(res.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
                Path zip = flat.resolve(name + ".zip");
                // A zip that already exists is reused, so each library is compiled only once per
                // target directory.
                if (!Files.exists(zip)) run("aapt2", "compile", "--dir", res.resolve("res").toString(), "-o", zip.toString());
            }
        }
    }

    static void run(String... cmd) throws Exception {
        // inheritIO sends the tool's output to the build console, and a failure puts the full
        // command in the exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
