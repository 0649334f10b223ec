#!/usr/bin/env python3
"""Takes the AARs that Maven copied to target/aars apart for the build:
their classes go into target/classes (Maven puts no AAR on a class path), and their res/
folders, with src/main/res, are compiled by Debian's aapt2 into the R classes
(target/generated-sources/r) and the resource APK that Robolectric loads. aapt2 honours the
ids of res/values/public.xml for every type, attrs included."""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
top = os.path.dirname(target)
aars, unpacked, classes = f"{target}/aars", f"{target}/aar", f"{target}/classes"
r_out, apk = f"{target}/generated-sources/r", f"{target}/resources.ap_"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R.java is written by hand in src/main/java: aapt must not write them again
OWN_R = {"com.eltator.baseui", "com.eltator.baseui.res", "com.eltator.framework.ui", "com.eltator.framework.web"}


def keep(name):
    return name.endswith(".class") or re.match(r"META-INF/[^/]*\.kotlin_module$", name)


def patch(text):
    """Rewrites that let Debian's aapt tools read newer library resources."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = text.replace('"@id/', '"@+id/')
    return "\n".join(l for l in text.split("\n") if "android:lStar" not in l)


# com.eltator.framework.stringres and the terra container have no R of their own in the sources:
# aapt2 writes one
res_dirs, packages = [], ["com.eltator.framework.stringres", "sg.bigo.mobile.android.flutter.terra"]
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    name, out = aar[:-4], f"{unpacked}/{aar[:-4]}"
    with zipfile.ZipFile(f"{aars}/{aar}") as z:
        if not os.path.isdir(out):
            z.extractall(f"{out}.raw")
            for root, _, files in os.walk(f"{out}.raw/res"):
                for f in files:
                    src = f"{root}/{f}"
                    dst = src.replace(f"{out}.raw/res", f"{out}/res", 1)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    if f.endswith(".xml"):
                        with open(src, encoding="utf-8") as fh, open(dst, "w", encoding="utf-8") as w:
                            w.write(patch(fh.read()))
                    else:
                        shutil.copy(src, dst)
            for root, _, files in os.walk(f"{out}.raw"):
                for f in files:
                    if f.endswith(".jar"):
                        with zipfile.ZipFile(f"{root}/{f}") as jar:
                            for entry in jar.namelist():
                                if keep(entry):
                                    jar.extract(entry, classes)
            manifest = open(f"{out}.raw/AndroidManifest.xml", encoding="utf-8").read()
            os.makedirs(out, exist_ok=True)
            with open(f"{out}/package", "w") as fh:
                fh.write(re.search(r'package="([^"]+)"', manifest).group(1))
            shutil.rmtree(f"{out}.raw")
    if os.path.isdir(f"{out}/res"):
        res_dirs.append(f"{out}/res")
        package = open(f"{out}/package").read()
        if package not in OWN_R and package not in packages:
            packages.append(package)

os.makedirs(r_out, exist_ok=True)
flat = f"{target}/flat"
os.makedirs(flat, exist_ok=True)
# public.xml gives aapt2 its ids as stable ids: declared as <public>, aapt2 would put the other
# entries of a type under a new type id.
app_res, public = f"{target}/app-res", f"{top}/src/main/res/values/public.xml"
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(f"{top}/src/main/res", app_res, ignore=lambda d, names: ["public.xml"] if d.endswith("values") else [])
stable_ids = f"{target}/stable-ids.txt"
with open(stable_ids, "w") as fh:
    for kind, name, rid in re.findall(r'<public type="([^"]+)" name="([^"]+)" id="([^"]+)"', open(public).read()):
        fh.write(f"com.eltator.appbuilder:{kind}/{name} = {rid}\n")
inputs = []
for d in res_dirs + [app_res]:
    out = f"{flat}/{os.path.basename(os.path.dirname(d)) if d in res_dirs else 'app'}.zip"
    if d not in res_dirs or not os.path.exists(out):
        subprocess.run(["aapt2", "compile", "--dir", d, "-o", out], check=True)
    inputs += ["-R", out] if d in res_dirs else [out]
cmd = ["aapt2", "link", "--auto-add-overlay", "--stable-ids", stable_ids, "--java", r_out, "-o", apk,
       "--manifest", f"{top}/src/main/AndroidManifest.xml", "-I", FRAMEWORK] + inputs
if os.path.isdir(f"{top}/src/main/assets"):
    cmd += ["-A", f"{top}/src/main/assets"]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

# android:lStar is newer than the framework resources aapt2 links against, so it was dropped from
# core's ColorStateListItem; core still reads its index, which then takes the lStar of core's own.
for root, _, files in os.walk(r_out):
    for f in files:
        path = f"{root}/{f}"
        text = open(path, encoding="utf-8").read()
        if "ColorStateListItem_lStar=" in text and "ColorStateListItem_android_lStar" not in text:
            text = re.sub(r"(public static final int ColorStateListItem_lStar=\w+;)",
                          r"\1\n    public static final int ColorStateListItem_android_lStar=ColorStateListItem_lStar;", text, count=1)
            open(path, "w", encoding="utf-8").write(text)

config = f"{target}/test-classes/com/android/tools"
os.makedirs(config, exist_ok=True)
with open(f"{config}/test_config.properties", "w") as fh:
    fh.write(f"android_merged_manifest={top}/src/main/AndroidManifest.xml\n"
             f"android_merged_assets={top}/src/main/assets\n"
             f"android_resource_apk={apk}\n"
             "android_custom_package=com.eltator.appbuilder\n")
