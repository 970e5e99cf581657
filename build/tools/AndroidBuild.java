import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build-time helper run by Maven (exec-maven-plugin, `java tools/AndroidBuild.java ...`, JDK 11+
 * single-file launch; no dependencies). Three commands:
 *
 *   sources SRC_DIR LIST OUT_DIR
 *       Copies SRC_DIR to OUT_DIR less the files that LIST names (one path relative to SRC_DIR a
 *       line; '#' starts a comment): the first-commit files that don't compile yet stay out.
 *
 *   merge-classes AAR_DIR OUT_DIR
 *       For every *.aar in AAR_DIR: unpack classes.jar and libs/*.jar into OUT_DIR
 *       (first file wins; signatures and MANIFEST.MF skipped).
 *
 *   resources key=value...
 *       aapt=aapt  framework=framework-res.apk  manifest=AndroidManifest.xml  res=src/main/res
 *       aars=dir-of-*.aar  work=target/android  gen=target/generated-sources/r
 *       apk=target/resources.ap_  testConfig=.../com/android/tools/test_config.properties
 *     Unpacks res/ and AndroidManifest.xml of every AAR that has resources, runs
 *       aapt package -f -m --auto-add-overlay -M manifest -I framework -S res -S aar1/res ...
 *            --extra-packages lib.pkg1:lib.pkg2 -J gen -F apk
 *     (R.java for the app package and for every library package), and writes Robolectric's
 *     test_config.properties (android_merged_manifest, android_resource_apk, android_custom_package).
 */
public class AndroidBuild {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) throw new IllegalArgumentException("command?");
    switch (args[0]) {
      case "merge-classes": mergeClasses(Paths.get(args[1]), Paths.get(args[2])); break;
      case "resources": resources(kv(args)); break;
      case "sources": sources(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3])); break;
      default: throw new IllegalArgumentException(args[0]);
    }
  }

  static Map<String, String> kv(String[] args) {
    Map<String, String> m = new HashMap<>();
    for (int i = 1; i < args.length; i++) {
      int e = args[i].indexOf('=');
      m.put(args[i].substring(0, e), args[i].substring(e + 1));
    }
    return m;
  }

  static List<Path> aars(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  // ---- sources -----------------------------------------------------------------------------
  static void sources(Path src, Path list, Path out) throws IOException {
    Set<String> excluded = new HashSet<>();
    for (String line : Files.readAllLines(list)) {
      String t = line.replaceAll("#.*", "").trim();
      if (!t.isEmpty()) excluded.add(t);
    }
    deleteTree(out);
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
        if (excluded.remove(rel)) continue;
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
        n++;
      }
    }
    if (!excluded.isEmpty()) throw new IllegalStateException("listed in " + list + " but not in " + src + ": " + excluded);
    System.out.println("[AndroidBuild] " + n + " source files in the build");
  }

  // ---- merge-classes ----------------------------------------------------------------------
  static void mergeClasses(Path aarDir, Path out) throws IOException {
    Path stamp = out.resolve("META-INF/aar-classes.list");
    List<Path> all = aars(aarDir);
    String list = all.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
    if (Files.exists(stamp) && Files.readString(stamp).equals(list)) {
      System.out.println("[AndroidBuild] AAR classes up to date (" + all.size() + " AARs)");
      return;
    }
    deleteTree(out); // OUT_DIR holds nothing but merged AAR classes: start over when the AAR set changes
    Files.createDirectories(out);
    int files = 0, dups = 0;
    Set<String> seen = new HashSet<>();
    for (Path aar : all) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
              for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                String cn = c.getName();
                if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF")
                    || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                if (!seen.add(cn)) { dups++; continue; }
                Path t = out.resolve(cn).normalize();
                if (!t.startsWith(out)) throw new IOException("bad entry " + cn);
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                files++;
              }
            }
          }
        }
      }
    }
    Files.createDirectories(stamp.getParent());
    Files.writeString(stamp, list);
    System.out.println("[AndroidBuild] merged " + files + " files from " + all.size() + " AARs into " + out
        + (dups > 0 ? " (" + dups + " duplicate entries skipped)" : ""));
  }

  // ---- resources ---------------------------------------------------------------------------
  static final Pattern PKG = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  static void resources(Map<String, String> o) throws Exception {
    Path work = Paths.get(o.get("work"));
    Path gen = Paths.get(o.get("gen"));
    Path apk = Paths.get(o.get("apk"));
    Path manifest = Paths.get(o.get("manifest"));
    String appPkg = pkg(Files.readString(manifest), manifest);

    int maxApi = Integer.parseInt(o.getOrDefault("maxApi", "10000"));
    String framework = frameworkApk(Paths.get(o.get("framework")), work);
    deleteTree(work.resolve("aar-res"));
    List<String> resDirs = new ArrayList<>();
    if (Files.isDirectory(Paths.get(o.get("res")))) resDirs.add(o.get("res"));
    LinkedHashSet<String> extra = new LinkedHashSet<>();
    for (Path aar : aars(Paths.get(o.get("aars")))) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = work.resolve("aar-res").resolve(name);
      String libPkg = null;
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("AndroidManifest.xml")) {
            libPkg = pkg(new String(z.getInputStream(e).readAllBytes(), "UTF-8"), aar);
          } else if (n.startsWith("res/") && !e.isDirectory() && apiOf(n) <= maxApi) {
            hasRes = true;
            Path t = dir.resolve(n).normalize();
            if (!t.startsWith(dir)) throw new IOException("bad entry " + n);
            Files.createDirectories(t.getParent());
            try (InputStream in = z.getInputStream(e)) {
              if (n.matches("res/values[^/]*/[^/]+\\.xml")) {
                Files.writeString(t, aapt1Compat(new String(in.readAllBytes(), "UTF-8")));
              } else {
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
              }
            }
          }
        }
      }
      if (hasRes) {
        resDirs.add(dir.resolve("res").toString());
        if (libPkg != null && !libPkg.equals(appPkg)) extra.add(libPkg);
      }
    }

    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", manifest.toString(), "-I", framework,
        "-J", gen.toString(), "-F", apk.toString()));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    if (o.containsKey("aaptArgs")) cmd.addAll(Arrays.asList(o.get("aaptArgs").trim().split("\\s+")));
    System.out.println("[AndroidBuild] aapt: " + resDirs.size() + " res dirs, app package " + appPkg
        + ", " + extra.size() + " library packages");
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + cmd.get(0) + "': install Debian's aapt (apt-get install -y aapt)", e);
    }
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (command in " + work.resolve("aapt-command.txt") + ")");

    Path tc = Paths.get(o.get("testConfig"));
    Files.createDirectories(tc.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidBuild.java"); }
    System.out.println("[AndroidBuild] wrote " + apk + " and " + tc);
  }

  /** API level of a res/ folder's -vNN qualifier (0 if none). */
  static int apiOf(String entry) {
    Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(?:-[^/]*)?/").matcher(entry);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  /** aapt -I needs a zip with resources.arsc (+ AndroidManifest.xml): use a file as is, or zip a
   *  folder holding those two (e.g. unpacked from a Robolectric android-all jar). */
  static String frameworkApk(Path fw, Path work) throws IOException {
    if (!Files.isDirectory(fw)) return fw.toString();
    Path apk = work.resolve("framework.apk");
    Path arsc = fw.resolve("resources.arsc");
    if (Files.exists(apk) && Files.getLastModifiedTime(apk).compareTo(Files.getLastModifiedTime(arsc)) >= 0) return apk.toString();
    Files.createDirectories(work);
    try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk))) {
      for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
        if (!Files.exists(fw.resolve(n))) continue;
        z.putNextEntry(new ZipEntry(n));
        Files.copy(fw.resolve(n), z);
        z.closeEntry();
      }
    }
    return apk.toString();
  }

  /** Debian's aapt (v1) rejects some aapt2-era value syntax; rewrite it to the v1 form. */
  static String aapt1Compat(String xml) {
    // <id name="x"/>  ->  <item name="x" type="id"/>   ("Found tag id where item is expected")
    return xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
  }

  static String pkg(String manifestXml, Object where) {
    Matcher m = PKG.matcher(manifestXml);
    if (!m.find()) throw new IllegalStateException("no package= in manifest of " + where);
    return m.group(1);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
