/*
 * Prepares Android library archives for a plain Maven build. main unpacks each archive named in
 * target/aars/main.txt and test.txt and copies its class files into the output folders. It then
 * runs aapt over the app's res folder and the res folders of the main archives. The aapt run is
 * skipped when a stamp of the command and of the app's resource and manifest file times is
 * unchanged. After a real run, writeLibraryRs turns the symbol table aapt wrote into one R.java
 * per library package under generated-sources/r.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (JDK single-file program).
 * Maven cannot unpack AARs, so this unzips each AAR listed in target/aars/{main,test}.txt, puts its classes.jar
 * (and libs/*.jar) into target/classes or target/test-classes, links the app's res/ with every AAR's res/ through
 * Debian's aapt 1 (which writes the app's R and the resource APK for Robolectric), and writes an R class for each
 * library package from the library's R.txt with the ids aapt gave.
 *
 * Args: targetDir aapt frameworkApk manifest appResDir apkOut
 */
public class AarPrep {
    /**
     * Arguments are positional: a[0] target directory, a[1] aapt executable, a[2] framework APK
     * passed with -I, a[3] manifest, a[4] app res directory, a[5] output APK; fewer than six
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] a) throws Exception {
        Path target = Paths.get(a[0]);
        String aapt = a[1];
        Path manifest = Paths.get(a[3]), appRes = Paths.get(a[4]), apk = Paths.get(a[5]);
        List<Path> mainAars = unpackAll(target, "main", target.resolve("classes"));
        // Test archives only add classes; their res folders are not linked by aapt.
        unpackAll(target, "test", target.resolve("test-classes"));

        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", a[2]));
        // An app without a res directory is still linked, using only the archives' resources.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path dir : mainAars) {
            // Archives are added in the order of main.txt; an archive without res contributes
            // classes only.
            if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
        }
        Path symbols = target.resolve("aars/symbols"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(symbols);
        Files.createDirectories(gen);
        cmd.addAll(List.of("--output-text-symbols", symbols.toString(), "-J", gen.toString(), "-F", apk.toString()));

        // The stamp changes when any aapt argument changes, or when a file is added, removed or
        // touched under the app res directory or at the manifest.
        String stamp = String.join(" ", cmd) + "|" + newest(appRes) + "|" + newest(manifest);
        Path stampFile = target.resolve("aars/aapt.stamp");
        // Up to date means the APK exists and the stored stamp matches exactly; library R files
        // from the previous run are then left as they are.
        if (Files.exists(apk) && Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
            System.out.println("AarPrep: resources up to date");
            return;
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The stamp is stored only after aapt exits with 0, so a failed link is attempted again on
        // the next run.
        Files.writeString(stampFile, stamp);
        writeLibraryRs(mainAars, symbols.resolve("R.txt"), gen);
        System.out.println("AarPrep: linked app res with " + mainAars.size() + " AARs");
    }

    /**
     * Returns "count:latest" over the path and everything under it; a folder holding two files,
     * with times 100, 200 and 300, gives "3:300". A missing path gives an empty string.
     */
    static String newest(Path p) throws IOException {
        if (!Files.exists(p)) return "";
        try (var s = Files.walk(p)) {
            List<Long> times = s.map(f -> f.toFile().lastModified()).toList();
            return times.size() + ":" + Collections.max(times);
        }
    }

    /**
     * Returns each archive's unpack directory, aars/<kind>/<name without .aar>, in list order; a
     * missing or blank list file returns an empty list.
     */
    static List<Path> unpackAll(Path target, String kind, Path classesOut) throws IOException {
        List<Path> dirs = new ArrayList<>();
        Path list = target.resolve("aars/" + kind + ".txt");
        if (!Files.exists(list)) return dirs;
        String text = Files.readString(list).trim();
        if (text.isEmpty()) return dirs;
        Files.createDirectories(classesOut);
        for (String f : text.split(File.pathSeparator)) {
            Path aar = Paths.get(f);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aars/" + kind + "/" + name);
            Path done = dir.resolve(".unpacked");
            // The .unpacked marker is written last, so an interrupted unpack is redone, and an
            // archive modified after its marker is unpacked again.
            if (!Files.exists(done) || done.toFile().lastModified() < aar.toFile().lastModified()) {
                unzip(aar, dir);
                rewriteRes(dir.resolve("res"));
                Files.writeString(done, "");
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (var s = Files.list(dir.resolve("libs"))) { s.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add); }
            }
            // Jars are read on every run, but extractClasses skips class files already present at
            // the same size.
            for (Path jar : jars) extractClasses(jar, classesOut);
            dirs.add(dir);
        }
        return dirs;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // Entries whose normalized path falls outside dir are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /** Class files are written only when missing or of another size, so javac does not see new dependencies each run. */
    static void extractClasses(Path jar, Path out) throws IOException {
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
                Path f = out.resolve(e.getName());
                // getSize returns -1 when the entry's size is unknown, which never equals a file
                // size, so such entries are always copied.
                if (Files.exists(f) && Files.size(f) == e.getSize()) continue;
                Files.createDirectories(f.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /** aapt 1 rejects a few aapt2-only forms: <id name=".."/> in values, and @id/x used before its @+id/x. */
    static void rewriteRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8), n;
            // The folder name picks the rule: in values folders <id name="x"/> becomes <item
            // type="id" name="x"/>; in every other XML each quoted @id/ reference becomes @+id/,
            // which declares the id if it is not yet known.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                n = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            } else {
                n = t.replace("\"@id/", "\"@+id/");
            }
            if (!n.equals(t)) Files.writeString(f, n, StandardCharsets.UTF_8);
        }
    }

    /** One R per library package, holding that library's symbols with the values aapt gave the app. */
    static void writeLibraryRs(List<Path> aars, Path appRtxt, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            // A line such as "int id title 12" is stored under key "id title" with value
            // "int\t12"; lines with fewer than four fields are ignored.
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + "\t" + p[3]);
        }
        Map<String, Map<String, TreeSet<String>>> byPackage = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : aars) {
            Path rtxt = dir.resolve("R.txt"), man = dir.resolve("AndroidManifest.xml");
            // An archive lacking R.txt, a manifest or a package attribute gets no R class.
            if (!Files.exists(rtxt) || !Files.exists(man)) continue;
            Matcher m = pkg.matcher(Files.readString(man));
            if (!m.find()) continue;
            // Archives that share a package are merged into one R; the TreeMaps and TreeSet give a
            // sorted, repeatable output.
            Map<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Only symbols present in the app's link are kept, so every written field has a
                // value.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
            }
        }
        for (var e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    String[] v = values.get(t.getKey() + " " + name).split("\t");
                    // Styleable arrays become int[] initializers: "{ 1,2 }" has its braces
                    // stripped, is trimmed and is wrapped again as "{ 1,2 }"; every other type is
                    // written as int.
                    String type = v[0].equals("int[]") ? "int[]" : "int";
                    String val = type.equals("int[]") ? "{ " + v[1].replaceAll("[{}]", "").trim() + " }" : v[1];
                    sb.append("    public static final ").append(type).append(' ').append(name).append(" = ").append(val).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // The package name becomes the folder path, e.g. com.example.lib writes
            // com/example/lib/R.java under gen.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }
}
