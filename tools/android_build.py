#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin at generate-sources.

Maven puts no AAR on a class path, and Debian's aapt (v1) is the resource tool here, so this:
1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes) and copies its res/ into target/aar-res, rewriting the aapt2-only
   syntax that aapt v1 rejects;
2. runs aapt over src/main/res and the AARs' res: target/app.ap_ (the resource package that
   Robolectric reads), the app's R class and target/R.txt;
3. writes each AAR's R class from its own R.txt, with the values aapt gave;
4. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
The AAR lists come from maven-dependency-plugin's build-classpath (target/aar-*.txt).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
AAR_RES = os.path.join(TARGET, "aar-res")
GENERATED = os.path.join(TARGET, "generated-sources", "aapt")
APP_RES = os.path.join(BASE, "src", "main", "res")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
STAMP = os.path.join(AAR_RES, "stamp.txt")


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def aar_name(path):
    return os.path.basename(path)[:-len(".aar")]


def unpack_classes(aar, zf, into):
    os.makedirs(into, exist_ok=True)
    for entry in zf.namelist():
        if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
            with zipfile.ZipFile(zf.open(entry)) as jar:
                jar.extractall(into)
    info = os.path.join(into, "module-info.class")
    if os.path.exists(info):
        os.remove(info)


def copy_res(aar, zf):
    """Copies the AAR's res/, R.txt and package name into target/aar-res/NAME."""
    out = os.path.join(AAR_RES, aar_name(aar))
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for entry in zf.namelist():
        if (entry.startswith("res/") and not entry.endswith("/")) or entry in ("R.txt", "AndroidManifest.xml"):
            zf.extract(entry, out)


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')


def rewrite_values(text, macros):
    text = MACRO.sub("", text)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = text.replace("</id>", "</item>")
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def rewrite_res():
    """Rewrites what only aapt2 reads, in every copied AAR's res."""
    macros = {}
    files = []
    for root, _, names in os.walk(AAR_RES):
        for n in names:
            if n.endswith(".xml") and os.sep + "res" + os.sep in root + os.sep:
                path = os.path.join(root, n)
                files.append(path)
                macros.update(MACRO.findall(open(path, encoding="utf-8").read()))
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = rewrite_values(new, macros)
        for name, value in macros.items():
            new = new.replace("@macro/" + name, value.strip())
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def write_ids(res_dirs):
    """aapt v1 rejects an @id/x used before it is declared: declare every @+id/ up front."""
    ids = set()
    for res in res_dirs:
        for root, _, names in os.walk(res):
            for n in names:
                if n.endswith(".xml"):
                    ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", open(os.path.join(root, n), encoding="utf-8").read()))
    out = os.path.join(AAR_RES, "ids", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            f.write('    <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")
    return os.path.dirname(out)


def read_symbols(path):
    """(type, name) -> (java type, value) from an R.txt."""
    symbols = {}
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(aars, app_symbols):
    """Each AAR's R class, from its own R.txt, with the values aapt gave the app."""
    packages = {}
    for aar in aars:
        folder = os.path.join(AAR_RES, aar_name(aar))
        r_txt = os.path.join(folder, "R.txt")
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if not os.path.exists(r_txt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        entries = packages.setdefault(package, {})
        for key in read_symbols(r_txt):
            if key in app_symbols:
                entries[key] = app_symbols[key]
    for package, entries in packages.items():
        if not entries:
            continue
        by_type = {}
        for (kind, name), (java_type, value) in sorted(entries.items()):
            by_type.setdefault(kind, []).append("        public static %s %s = %s;\n" % (java_type, name, value))
        folder = os.path.join(GENERATED, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for kind, lines in by_type.items():
                f.write("    public static final class %s {\n%s    }\n" % (kind, "".join(lines)))
            f.write("}\n")


def main():
    runtime = read_list("aar-runtime.txt")
    test_only = [a for a in read_list("aar-all.txt") if a not in runtime]
    stamp = "\n".join(runtime + ["--"] + test_only)
    if not os.path.exists(STAMP) or open(STAMP).read() != stamp:
        shutil.rmtree(AAR_RES, ignore_errors=True)
        os.makedirs(AAR_RES)
        for aar in runtime:
            with zipfile.ZipFile(aar) as zf:
                unpack_classes(aar, zf, CLASSES)
                copy_res(aar, zf)
        for aar in test_only:
            with zipfile.ZipFile(aar) as zf:
                unpack_classes(aar, zf, TEST_CLASSES)
        rewrite_res()
        open(STAMP, "w").write(stamp)

    lib_res = [os.path.join(AAR_RES, aar_name(a), "res") for a in runtime]
    lib_res = [r for r in lib_res if os.path.isdir(r)]
    ids = write_ids([APP_RES] + lib_res)
    shutil.rmtree(GENERATED, ignore_errors=True)
    os.makedirs(GENERATED)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", MANIFEST, "-S", APP_RES]
    for res in lib_res + [ids]:
        command += ["-S", res]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", os.path.join(TARGET, "android-framework"), "-J", GENERATED,
                "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "app.ap_")]
    if subprocess.call(command) != 0:
        sys.exit("aapt failed")
    write_library_r(runtime, read_symbols(os.path.join(TARGET, "R.txt")))

    config = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\n"
                % (MANIFEST, os.path.join(TARGET, "app.ap_")))
    with open(os.path.join(TARGET, "compile-classpath.txt"), "w") as f:
        f.write(os.pathsep.join([CLASSES] + read_list("jar-compile.txt")))


if __name__ == "__main__":
    main()
