/*
 * Turns the Maven-resolved AARs plus the app's res and assets into aapt inputs and outputs, one
 * pass per changed input set. main reads every input from the static args map, which stamp, run
 * and buildFrameworkExtension also read, so it must be filled first. The order is fixed: the
 * copied resources are rewritten before buildFrameworkExtension scans them and before aapt
 * compiles them. aapt's R.txt then feeds readSymbols and writeLibraryR. The stamp file is written
 * only after everything else has succeeded, so a failed run never counts as up to date.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android resource step of the Maven build (run by exec-maven-plugin, JDK single-file launcher).
 * It unpacks the AARs that Maven resolved, puts their classes into target/classes, rewrites the
 * library and app resources into the dialect Debian's aapt (Android 10) reads, runs aapt to make
 * the app's R, the libraries' R classes and the resources.ap_ that Robolectric loads, and writes
 * Robolectric's test_config.properties.
 *
 * Arguments are key=value: self aarList out classes gen manifest res assets package minSdk targetSdk
 * androidAll testConfig, and optionally aapt, frameworkRes.
 */
public class AndroidRes {
    /**
     * Filled once at the start of main; the defaults added there are in it before stamp hashes it,
     * so a changed aapt or frameworkRes path also forces a rebuild.
     */
    static Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            // The split is at the first '=', so "a=b=c" gives key a and value "b=c"; an argument
            // with no '=' makes indexOf return -1 and substring throw.
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        args.putIfAbsent("aapt", "aapt");
        args.putIfAbsent("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
        Path out = Paths.get(args.get("out"));
        Files.createDirectories(out);

        List<Path> aars = new ArrayList<>();
        // The list file holds paths joined by the platform path separator (':' on Unix); blank
        // pieces, such as one left by a trailing separator, are dropped.
        for (String p : read(Paths.get(args.get("aarList"))).trim().split(File.pathSeparator)) {
            if (!p.isBlank()) aars.add(Paths.get(p.trim()));
        }
        // Sorting makes the stamp, the unpack order and the first-wins package choice in step 7
        // independent of the order Maven listed the AARs in.
        Collections.sort(aars);

        String stamp = stamp(aars);
        Path stampFile = out.resolve("stamp");
        Path testConfig = Paths.get(args.get("testConfig"));
        // The step is skipped only when the hash matches and both outputs still exist, so deleting
        // test_config.properties or the gen directory forces a full rerun.
        if (Files.exists(stampFile) && read(stampFile).equals(stamp) && Files.exists(testConfig)
                && Files.exists(Paths.get(args.get("gen")))) {
            System.out.println("[AndroidRes] up to date");
            return;
        }
        // Removed before any work, so an interrupted or failing run leaves no stamp and the next
        // build starts over.
        Files.deleteIfExists(stampFile);

        // 1. unpack the AARs
        Path aarDir = out.resolve("aars");
        deleteTree(aarDir);
        Map<String, Path> unpacked = new LinkedHashMap<>();
        for (Path aar : aars) {
            // The directory and map key are the file name without .aar, so two AARs with the same
            // file name share one directory and one entry, and the later one in sorted order
            // remains.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            unzip(aar, dir);
            unpacked.put(name, dir);
        }

        // 2. their classes into target/classes
        Path classes = Paths.get(args.get("classes"));
        Path extractedList = out.resolve("extracted-classes.txt");
        // Only the class files this tool copied last time are deleted, so classes an AAR no longer
        // has do not linger while the project's own compiled classes are left alone.
        if (Files.exists(extractedList)) {
            for (String f : Files.readAllLines(extractedList)) {
                if (!f.isBlank()) Files.deleteIfExists(classes.resolve(f));
            }
        }
        List<String> extracted = new ArrayList<>();
        for (Path dir : unpacked.values()) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) extracted.addAll(unzipClasses(jar, classes));
        }
        // Relative entry names are recorded so the next run can delete exactly these files.
        Files.write(extractedList, extracted);

        // 3. resources, rewritten for aapt 1
        Path resOut = out.resolve("res");
        deleteTree(resOut);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Paths.get(args.get("res"));
        if (Files.isDirectory(appRes)) {
            // The app's resources come first in resDirs and so in the -S list; aapt 1 gives the
            // leftmost directory precedence, so app resources win over library ones of the same
            // name.
            copyTree(appRes, resOut.resolve("app"));
            resDirs.add(resOut.resolve("app"));
        }
        for (Map.Entry<String, Path> e : unpacked.entrySet()) {
            Path r = e.getValue().resolve("res");
            // A res folder holding only empty directories is not passed to aapt.
            if (Files.isDirectory(r) && hasFiles(r)) {
                copyTree(r, resOut.resolve(e.getKey()));
                resDirs.add(resOut.resolve(e.getKey()));
            }
        }
        // All rewriting happens on the copies under out/res; the app's res and the unpacked AARs
        // are not modified.
        rewriteResources(resDirs);

        // 4. the framework resources newer than framework-res.apk
        Path ext = buildFrameworkExtension(resDirs, out.resolve("android-ext"));

        // 5. the manifest: it names its package and SDK levels itself, so aapt and Robolectric read it as it is
        String pkg = args.get("package");
        Path manifestOut = Paths.get(args.get("manifest"));

        // 6. aapt
        Path gen = Paths.get(args.get("gen"));
        // Cleared so R.java files of libraries that are no longer present disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(args.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", args.get("minSdk"), "--target-sdk-version",
                args.get("targetSdk"), "-M", manifestOut.toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        Path assets = Paths.get(args.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // ext is null when every framework resource the XML refers to is already in
        // framework-res.apk.
        if (ext != null) {
            cmd.add("-I");
            cmd.add(ext.toString());
        }
        // --output-text-symbols makes aapt write R.txt into out, which readSymbols reads in step
        // 7; -m creates package directories under gen.
        cmd.addAll(List.of("-I", args.get("frameworkRes"), "-J", gen.toString(), "--output-text-symbols",
                out.toString(), "-F", apk.toString()));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, true);

        // 7. the libraries' R classes
        Map<String, String> appSymbols = readSymbols(out.resolve("R.txt"));
        int libraries = 0;
        int skipped = 0;
        Set<String> done = new HashSet<>();
        // Seeding with the app's package means a library declaring the same package never
        // overwrites the app's R, and of several AARs sharing a package only the first in sorted
        // order gets one.
        done.add(pkg);
        for (Path dir : unpacked.values()) {
            Path rtxt = dir.resolve("R.txt");
            Path libManifest = dir.resolve("AndroidManifest.xml");
            // AARs without an R.txt or manifest, or with an empty R.txt, get no R class.
            if (!Files.exists(rtxt) || !Files.exists(libManifest) || Files.size(rtxt) == 0) continue;
            // The first package="..." in the library manifest is taken as the R class package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(libManifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            skipped += writeLibraryR(m.group(1), rtxt, appSymbols, gen);
            libraries++;
        }
        System.out.println("[AndroidRes] " + aars.size() + " AARs, " + extracted.size() + " classes, "
                + resDirs.size() + " res dirs, R for " + libraries + " libraries (" + skipped + " stale symbols skipped)");

        // 8. Robolectric's configuration
        Files.createDirectories(testConfig.getParent());
        // Properties syntax: esc keeps ':' and '\' in the absolute paths from being read as a
        // separator or an escape.
        Files.writeString(testConfig, "android_merged_manifest=" + esc(manifestOut.toAbsolutePath())
                + "\nandroid_resource_apk=" + esc(apk.toAbsolutePath()) + "\nandroid_custom_package=" + pkg + "\n");
        Files.writeString(stampFile, stamp);
    }

    /**
     * Example: C:\w\a.xml becomes C\:\\w\\a.xml, which a Properties loader reads back unchanged.
     */
    static String esc(Path p) {
        return p.toString().replace("\\", "\\\\").replace(":", "\\:");
    }

    // ---------------------------------------------------------------- stamp

    static String stamp(List<Path> aars) throws Exception {
        // The hash covers every argument in sorted key order, then each input path with its size
        // and modification time; file contents are not read, so a change counts only when it
        // alters size or time, and a missing input adds only its path.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<String> keys = new ArrayList<>(args.keySet());
        Collections.sort(keys);
        for (String k : keys) md.update((k + "=" + args.get(k) + "\n").getBytes(StandardCharsets.UTF_8));
        List<Path> inputs = new ArrayList<>(aars);
        inputs.add(Paths.get(args.get("manifest")));
        // self names this tool's source, so editing the tool also forces a rerun.
        if (args.containsKey("self")) inputs.add(Paths.get(args.get("self")));
        for (String tree : new String[]{args.get("res"), args.get("assets")}) {
            Path t = Paths.get(tree);
            if (Files.isDirectory(t)) {
                try (Stream<Path> s = Files.walk(t)) {
                    s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
                }
            }
        }
        for (Path p : inputs) {
            md.update(p.toString().getBytes(StandardCharsets.UTF_8));
            if (Files.exists(p)) {
                md.update((Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    // ---------------------------------------------------------------- files

    static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Walks the whole tree; true as soon as one regular file is found at any depth.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts a path after its children (a/b before a), so every directory is
            // already empty when Files.delete reaches it.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // Files.walk yields a directory before its contents, so each file's target
                // directory already exists when it is copied.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir, such as ../x, are skipped
                // rather than written.
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parents are created because a zip may list a file without a separate entry
                    // for its directory.
                    Files.createDirectories(target.getParent());
                    // Files.copy reads only up to the end of the current entry, so the loop
                    // continues with the next one.
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static List<String> unzipClasses(Path jar, Path classes) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Only the jar manifest, module-info and signature files directly under META-INF
                // are dropped; META-INF/CERT.RSA is skipped but META-INF/services/x is kept.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                Path target = classes.resolve(n).normalize();
                if (!target.startsWith(classes)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                names.add(n);
            }
        }
        return names;
    }

    static String run(List<String> cmd, boolean failOnError) throws Exception {
        // stderr is merged into stdout, and the output is read to the end before waitFor, so the
        // child cannot block on a full pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process p = pb.start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // With failOnError false nothing is printed and the exit code is ignored; only the output
        // is returned, as for the resource dump.
        if (failOnError) {
            for (String line : output.split("\n")) {
                // two packages with id 0x01 (framework-res and android-ext): harmless noise
                if (line.isBlank() || line.contains("entryCount") || line.contains("entry count inconsistent")) continue;
                System.out.println("[aapt] " + line);
            }
            if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
        }
        return output;
    }

    // ---------------------------------------------------------------- rewriting for aapt 1

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches both <id name="x"/> and <id name="x"></id>, rewritten below to the equivalent <item
     * type="id"> form.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Only percentage values match: <dimen name="a">50%p</dimen> becomes an item of format
     * fraction, while 16dp is left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Matches a self-closing attr or one with a body such as enum or flag children, capturing its
     * name.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b[^>]*?\\sname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    /**
     * Macros are collected from every values file first, so a file may use a macro defined in any
     * directory; with duplicate names the last file in sorted path order wins. Each file is
     * written back only when its text changed.
     */
    static void rewriteResources(List<Path> resDirs) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path d : resDirs) {
            try (Stream<Path> s = Files.walk(d)) {
                s.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(xmls::add);
            }
        }
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            if (!isValues(p)) continue;
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xmls) {
            String s = read(p);
            String t = s;
            if (isValues(p)) {
                // The macro definitions are removed from values files; their uses are expanded
                // inline further down.
                t = MACRO.matcher(t).replaceAll("");
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                t = rewriteStyleables(t);
            } else {
                // Outside values folders every "@id/x" reference becomes "@+id/x", so aapt creates
                // the id even when no file declares it.
                t = t.replaceAll("\"@id/", "\"@+id/");
            }
            if (t.contains("@macro/")) t = expandMacros(t, macros);
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }

    static boolean isValues(Path p) {
        // True for values and qualified folders such as values-v21 or values-night.
        return p.getParent().getFileName().toString().startsWith("values");
    }

    static String expandMacros(String s, Map<String, String> macros) {
        // Up to ten rounds resolve macros that refer to other macros: @macro/a giving @macro/b
        // giving @dimen/x takes two rounds; an unknown name is left as written, which keeps the
        // loop going all ten rounds.
        for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /**
     * Within each declare-styleable, a repeated attr name is dropped (the first stays), and a
     * format is stripped from android: attributes, so <attr name="android:textSize"
     * format="dimension"/> becomes <attr name="android:textSize"/>.
     */
    static String rewriteStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (a.find()) {
                String name = a.group(1);
                String attr = a.group();
                if (!seen.add(name)) {
                    attr = "";
                } else if (name.startsWith("android:")) {
                    // replaceFirst removes only the first format="..." inside the matched attr.
                    attr = attr.replaceFirst("\\s+format=\"[^\"]*\"", "");
                }
                a.appendReplacement(body, Matcher.quoteReplacement(attr));
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- framework extension

    static final Pattern FW_REF = Pattern.compile("(?:android:([A-Za-z0-9_]+)\\s*=|@android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:(?:attr/)?([A-Za-z0-9_]+)|name=\"android:([A-Za-z0-9_]+)\")");

    static Path buildFrameworkExtension(List<Path> resDirs, Path dir) throws Exception {
        Set<String> wanted = new TreeSet<>();
        for (Path d : resDirs) {
            try (Stream<Path> s = Files.walk(d)) {
                for (Path p : s.filter(q -> q.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = FW_REF.matcher(read(p));
                    while (m.find()) {
                        if (m.group(1) != null) wanted.add("attr/" + m.group(1));
                        else if (m.group(2) != null) wanted.add(m.group(2) + "/" + m.group(3));
                        else if (m.group(4) != null) wanted.add("attr/" + m.group(4));
                        else wanted.add("attr/" + m.group(5));
                    }
                }
            }
        }
        Set<String> known = new HashSet<>();
        // The dump lines carry names such as android:attr/foo:, and the text between android: and
        // the final colon is taken as "type/name".
        Matcher m = Pattern.compile("android:([a-z]+/[A-Za-z0-9_.]+):").matcher(
                run(List.of(args.get("aapt"), "dump", "resources", args.get("frameworkRes")), false));
        while (m.find()) known.add(m.group(1));

        // The null parent keeps android.R from being resolved anywhere but the android-all jar.
        URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(args.get("androidAll")).toUri().toURL()}, null);
        Map<String, Integer> missing = new TreeMap<>();
        for (String w : wanted) {
            if (known.contains(w)) continue;
            String type = w.substring(0, w.indexOf('/'));
            String name = w.substring(w.indexOf('/') + 1);
            try {
                // Style names map to field names with '_' for '.', so style/Theme.Material is
                // looked up as android.R$style.Theme_Material.
                Field f = loader.loadClass("android.R$" + type).getField(name.replace('.', '_'));
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) missing.put(w, f.getInt(null));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // not a public framework resource: aapt reports it where it is used
            }
        }
        // The old extension is deleted even when nothing is missing, so a stale apk is never left
        // behind.
        deleteTree(dir);
        if (missing.isEmpty()) return null;
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        StringBuilder res = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : missing.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String name = e.getKey().substring(e.getKey().indexOf('/') + 1);
            int id = e.getValue();
            // The mask selects the type byte of a resource id (0xPPTTEEEE); an id whose type byte
            // is zero cannot be declared, so it is reported and left out.
            if ((id & 0x00ff0000) == 0) {
                System.out.println("[AndroidRes] WARNING " + e.getKey() + " (0x" + Integer.toHexString(id) + ") cannot be declared");
                continue;
            }
            switch (type) {
                case "attr":
                    // lStar is declared as a float; every other attr gets the broad format list so
                    // any use of it compiles.
                    res.append("  <attr name=\"").append(name).append("\" format=\"")
                            .append(name.equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction")
                            .append("\"/>\n");
                    break;
                case "color":
                case "drawable":
                    res.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">#00000000</item>\n");
                    break;
                case "dimen":
                    res.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                    break;
                case "integer":
                    res.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                    break;
                case "bool":
                    res.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                    break;
                case "string":
                    res.append("  <string name=\"").append(name).append("\"></string>\n");
                    break;
                case "style":
                    res.append("  <style name=\"").append(name).append("\"/>\n");
                    break;
                case "id":
                    res.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    break;
                default:
                    System.out.println("[AndroidRes] WARNING " + e.getKey() + " of type " + type + " not declared");
                    continue;
            }
            // public.xml pins each name to the id read from android.R, formatted to eight hex
            // digits, so id 0x1010000 is written as 0x01010000.
            pub.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                    .append("\" id=\"0x").append(String.format("%08x", id)).append("\"/>\n");
        }
        Files.writeString(values.resolve("ext.xml"), res + "</resources>\n");
        Files.writeString(values.resolve("public.xml"), pub + "</resources>\n");
        // With package android and aapt's -x flag the extension gets package id 0x01 like
        // framework-res, which is the source of the duplicate-package lines run filters out.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-ext.apk");
        run(List.of(args.get("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        System.out.println("[AndroidRes] android-ext: " + missing.size() + " framework resources newer than framework-res.apk");
        return apk;
    }

    // ---------------------------------------------------------------- R classes

    /** "type name" to the value text of the app's R.txt. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        // Lines look like "int attr foo 0x7f010000" or "int[] styleable Bar { ... }"; the limit of
        // 4 keeps an array value whole, and the map key "attr foo" gets "int 0x7f010000".
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) map.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return map;
    }

    /**
     * Each symbol of the library's R.txt is given the value aapt assigned in the app's merged
     * R.txt, so library code and app resources share one set of ids; symbols missing from the
     * app's table are counted and skipped. Type classes come out sorted by name, fields in the
     * library's R.txt order, and the file is written under gen, e.g. com.example.lib to
     * gen/com/example/lib/R.java.
     */
    static int writeLibraryR(String pkg, Path rtxt, Map<String, String> app, Path gen) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        int skipped = 0;
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String key = f[1] + " " + f[2];
            String v = app.get(key);
            if (v == null) {
                skipped++;
                continue;
            }
            // v is "javaType value", so the text before the first space is the field type (int or
            // int[]) and the rest is the initializer.
            String javaType = v.substring(0, v.indexOf(' '));
            String value = v.substring(v.indexOf(' ') + 1);
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    public static " + javaType + " " + f[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidRes.java from the library's R.txt with the app's ids. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String l : e.getValue()) sb.append(l).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path dir = gen.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.toString());
        return skipped;
    }
}
