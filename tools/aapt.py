#!/usr/bin/env python3
"""Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aar,
puts their classes on the class path (target/classes), rewrites their resources into a form that
Debian's aapt1 reads, links src/main/res with them into target/resources.ap_ and writes the R classes
of the library packages. The app's own R.java is hand-written and pinned by res/values/public.xml.

Usage: aapt.py <project dir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, android_all = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
unpacked = os.path.join(target, "aar-unpacked")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"

shutil.rmtree(unpacked, ignore_errors=True)
libs = []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    d = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in glob.glob(os.path.join(d, "classes.jar")) + glob.glob(os.path.join(d, "libs", "*.jar")):
        with zipfile.ZipFile(jar) as z:
            z.extractall(os.path.join(target, "classes"), [n for n in z.namelist() if not n.startswith("META-INF/")])
    r_txt = os.path.join(d, "R.txt")
    if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
        package = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
        libs.append((d, package, open(r_txt).read()))

# aapt1 knows neither <macro> nor a few other newer forms: rewrite the unpacked copies.
xml_files = [f for d, _, _ in libs for f in glob.glob(os.path.join(d, "res", "*", "*.xml"))]
macros = {}
for f in xml_files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = value
framework_refs = set()
for f in xml_files:
    text = open(f, encoding="utf-8").read()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    while "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    framework_refs.update(re.findall(r"@android:color/(system_\w+)", text))
    framework_refs.update(re.findall(r"android:(lStar)\b", text))
    open(f, "w", encoding="utf-8").write(text)

# aapt1 rejects forward @id/ references: declare every library id up front.
ids_res = os.path.join(target, "aar-ids", "res", "values")
os.makedirs(ids_res, exist_ok=True)
ids = sorted({m for _, _, r in libs for m in re.findall(r"^int id (\w+) ", r, re.M)})
with open(os.path.join(ids_res, "ids.xml"), "w") as out:
    out.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in ids) + "</resources>\n")

# framework-res.apk is API 29: a small "android" package adds the newer attr and colours with their
# real ids, read from android-all's android.R.
def constants(cls):
    text = subprocess.run(["javap", "-cp", android_all, "-constants", cls], check=True,
                          capture_output=True, text=True).stdout
    return dict(re.findall(r"int (\w+) = (-?\d+);", text))
attrs, colors = constants("android.R$attr"), constants("android.R$color")
stub = os.path.join(target, "android-stub")
os.makedirs(os.path.join(stub, "res", "values"), exist_ok=True)
with open(os.path.join(stub, "AndroidManifest.xml"), "w") as out:
    out.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
with open(os.path.join(stub, "res", "values", "values.xml"), "w") as out:
    out.write("<resources>\n")
    for name in sorted(framework_refs):
        kind, value = ("attr", attrs[name]) if name in attrs else ("color", colors[name])
        out.write(f'<attr name="{name}" format="float"/>\n' if kind == "attr" else f'<color name="{name}">#000000</color>\n')
        out.write(f'<public type="{kind}" name="{name}" id="0x{int(value):08x}"/>\n')
    out.write("</resources>\n")
subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(stub, "AndroidManifest.xml"),
                "-S", os.path.join(stub, "res"), "-I", framework, "-F", stub + ".apk"], check=True)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-I", stub + ".apk", "-S", os.path.join(base, "src", "main", "res")]
for d, _, _ in libs:
    if os.path.isdir(os.path.join(d, "res")):
        command += ["-S", os.path.join(d, "res")]
command += ["-S", os.path.dirname(ids_res), "--extra-packages", ":".join(sorted({p for _, p, _ in libs})),
            "-A", os.path.join(base, "src", "main", "assets"), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)
os.remove(os.path.join(gen, "com", "telvinex", "workshift", "R.java"))
