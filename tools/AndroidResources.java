import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AAR dependencies that Maven resolves
 * but puts on no class path, links the app's resources with theirs through Debian's aapt, and
 * writes the app's R and each library's R.
 *
 * Usage: java tools/AndroidResources.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidResources {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String framework = args[1];
        List<Path> mainAars = readList(target.resolve("aar-main.txt"));
        List<Path> testAars = readList(target.resolve("aar-test.txt"));
        testAars.removeAll(mainAars);

        Path stamp = target.resolve("android-resources.stamp");
        String key = String.join("\n", mainAars.toString(), testAars.toString(), tree(base.resolve("src/main/res")),
                tree(base.resolve("src/main/assets")), tree(base.resolve("src/main/AndroidManifest.xml")),
                tree(base.resolve("tools")));
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)
                && Files.exists(target.resolve("resources.ap_"))) {
            return;
        }

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Files.createDirectories(target.resolve("no-sources"));
        Path aarDir = target.resolve("aars");
        deleteTree(aarDir);
        Map<String, Path> libraries = new LinkedHashMap<>(); // package -> R.txt
        List<String> resDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            Path dir = aarDir.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            unpackClasses(dir, classes);
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) {
                try (var s = Files.list(res)) {
                    hasRes = s.findAny().isPresent();
                }
            }
            if (hasRes) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            Path rtxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                libraries.put(pkg, rtxt);
            }
        }
        for (Path aar : testAars) {
            Path dir = aarDir.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            unpackClasses(dir, testClasses);
        }

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = Files.createDirectories(target.resolve("symbols"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) {
                finalIds.put(f[1] + " " + f[2], f[0] + " " + f[3]);
            }
        }
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            writeLibraryR(gen, lib.getKey(), lib.getValue(), finalIds);
        }
        // R is compiled here, not with the sources: the first commit's R.java stays in the tree and
        // out of the compile, and an exclude can't tell the two apart.
        List<String> rFiles = new ArrayList<>(List.of("--release", "17", "-nowarn", "-d", classes.toString()));
        try (var s = Files.walk(gen)) {
            s.filter(f -> f.toString().endsWith(".java")).forEach(f -> rFiles.add(f.toString()));
        }
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, rFiles.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed on R");
        }
        Files.writeString(stamp, key);
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) {
            return out;
        }
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) {
                out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    static String tree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (var s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted()::iterator) {
                sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        return sb.toString();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (var s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(f);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unpackClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) {
            jars.add(aarDir.resolve("classes.jar"));
        }
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    Path out = classes.resolve(e.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static final Pattern QUALIFIER_VERSION = Pattern.compile("-v(\\d+)(-|$)");

    /** Rewrites newer AAR resources into what aapt v1 with the API 29 framework accepts. */
    static void fixResources(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (var s = Files.list(res)) {
            dirs = s.collect(java.util.stream.Collectors.toList());
        }
        for (Path dir : dirs) {
            Matcher m = QUALIFIER_VERSION.matcher(dir.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                deleteTree(dir);
            }
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (var s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = macro.matcher(text);
            boolean found = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                found = true;
            }
            if (found) {
                Files.writeString(f, m.replaceAll(""), StandardCharsets.UTF_8);
            }
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String orig = text;
            for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                text = macroRef.matcher(text).replaceAll(r -> Matcher.quoteReplacement(
                        macros.getOrDefault(r.group(1), r.group())));
            }
            String folder = f.getParent().getFileName().toString();
            if (folder.startsWith("values")) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                        "<item type=\"dimen\" name=\"$1\">$2</item>");
                text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>");
                if (text.contains("\"android_lStar\"") && !text.contains("<attr name=\"android_lStar\" format")) {
                    text = text.replace("</resources>", "<attr name=\"android_lStar\" format=\"float\"/></resources>");
                }
                text = stripAndroidAttrFormats(text);
            } else if (folder.startsWith("layout")) {
                text = text.replace("\"@id/", "\"@+id/");
            }
            text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            if (!text.equals(orig)) {
                Files.writeString(f, text, StandardCharsets.UTF_8);
            }
        }
    }

    /** Inside styleables, android: attributes may only be referenced, not redeclared with a format. */
    static String stripAndroidAttrFormats(String text) {
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = m.group().replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String> finalIds) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) {
                continue;
            }
            String fin = finalIds.get(f[1] + " " + f[2]);
            String javaType = f[0];
            String value;
            if (fin != null) {
                String[] v = fin.split(" ", 2);
                javaType = v[0];
                value = v[1];
            } else {
                value = javaType.equals("int[]") ? "{ }" : "0";
            }
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static final ").append(javaType).append(' ').append(f[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }
}
