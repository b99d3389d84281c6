/*
 * Unpacks the AAR files named in two path-separator lists and then runs aapt package once over the
 * app's resources and those of the main AARs. Jar classes from main AARs go into the main class
 * directory and those from test AARs into the test one, while res, R.txt and the manifest go into
 * a per-AAR folder under aars. Two stamp files let a run skip work: the unpack stamp holds the
 * joined AAR lists, and the aapt stamp adds path, modification time and size listings of the
 * manifest, res and assets. Unpacking must come first, since the aapt command reads the unpacked
 * res folders, R.txt files and manifests.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin at generate-sources): unpacks the AARs that
 * maven-dependency-plugin listed in target/aars-main.txt and target/aars-test.txt, puts their
 * classes on the class path (target/classes, target/test-classes), makes their resources readable
 * by aapt v1, then runs aapt once for R and the resource APK that Robolectric loads.
 * Args: target directory, framework-res.apk.
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String framework = args[1];
        List<Path> mainAars = list(target.resolve("aars-main.txt"));
        List<Path> testAars = list(target.resolve("aars-test.txt"));
        Path base = target.getParent();
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // Any change to either list, including its order, changes this key and unpacks every AAR
        // again over the earlier output.
        String unpackKey = mainAars + "|" + testAars;
        Path unpackStamp = target.resolve("aars/stamp");
        if (!unpackKey.equals(read(unpackStamp))) {
            for (Path aar : mainAars) unpack(aar, target.resolve("classes"), target.resolve("aars"));
            for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), target.resolve("aars"));
            write(unpackStamp, unpackKey);
        }

        // The aapt key starts with the unpack key, so a new AAR list also reruns aapt.
        String aaptKey = unpackKey + "|" + tree(manifest) + tree(res) + tree(assets);
        Path aaptStamp = target.resolve("aapt/stamp");
        if (aaptKey.equals(read(aaptStamp))) return;
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-S", res.toString()));
        List<String> packages = new ArrayList<>();
        // Only main AARs feed aapt; test AARs contribute classes alone.
        for (Path aar : mainAars) {
            Path dir = target.resolve("aars").resolve(name(aar));
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
            Path rtxt = dir.resolve("R.txt");
            // A non-empty R.txt adds that AAR's manifest package to extra-packages so aapt also
            // writes an R class there; an empty string is added if no package attribute matches.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(packageOf(dir.resolve("AndroidManifest.xml")));
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Files.createDirectories(aaptStamp.getParent());
        // The packages are joined with colons, so two packages give "a.b:c.d"; with none, an empty
        // argument is still passed.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("aapt/resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is drained before waitFor so the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On failure the stamp stays unwritten, so the next build retries aapt.
        if (p.waitFor() != 0) {
            System.err.println(out);
            System.exit(1);
        }
        write(aaptStamp, aaptKey);
    }

    static List<Path> list(Path file) throws IOException {
        String s = read(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static String read(Path file) throws IOException {
        return Files.exists(file) ? Files.readString(file) : "";
    }

    static void write(Path file, String s) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, s);
    }

    /**
     * Walk order is sorted so the same tree always yields the same string; a missing directory
     * yields an empty string.
     */
    static String tree(Path dir) throws IOException {
        if (!Files.exists(dir)) return "";
        try (Stream<Path> s = Files.walk(dir)) {
            return s.sorted().map(p -> p + ":" + p.toFile().lastModified() + ":" + p.toFile().length() + ";")
                    .collect(Collectors.joining());
        }
    }

    static String name(Path aar) {
        // For example, "lib-1.0.aar" becomes "lib-1.0", the folder name used by both unpack and
        // main.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static String packageOf(Path manifest) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    static void unpack(Path aar, Path classes, Path aars) throws IOException {
        Path dir = aars.resolve(name(aar));
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Both the main classes.jar and any bundled libs jars are merged into the same
                // class directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        extractJar(in, classes);
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = rewrite(n, data);
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
            }
        }
    }

    /** aapt v1 rejects some aapt2-era resource forms: rewrite the unpacked copy only. */
    static byte[] rewrite(String name, byte[] data) {
        String s = new String(data, StandardCharsets.UTF_8);
        // For example, <id name="x"/> becomes <item type="id" name="x"/>, and format is dropped
        // from attr entries whose name starts with android:.
        s = s.replaceAll("<id name=", "<item type=\"id\" name=")
                .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
        // Layouts get "@+id/" so ids they refer to are declared where they are used.
        if (name.startsWith("res/layout")) s = s.replace("\"@id/", "\"@+id/");
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests, signature files and module-info are skipped; because copies replace
            // existing files, a later jar wins on any duplicate class name.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || (n.startsWith("META-INF/") && n.matches(".*\\.(SF|RSA|DSA)$"))) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
