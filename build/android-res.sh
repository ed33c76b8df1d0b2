#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
#     (target/classes; the test-only ones in target/test-classes) and rewrites their res/ for aapt v1;
#  2. runs Debian's aapt once: R.java for the app and for each library package whose classes use their own R,
#     and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# com.shockwave.pdfium keeps the R.java in src/main/java
R_EXCLUDE=" com.shockwave.pdfium "

# 1. AARs
rm -rf "$T/aar-unpacked"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes"
# a stand-in in stubs/lib takes the place of a library class of the same name (pdfium's PdfiumCore)
stubbed=()
while read -r c; do stubbed+=("$c.class" "$c\$*.class"); done < <(cd stubs/lib && find . -name '*.java' | sed 's#^\./##; s#\.java$##')
extract_classes() { # $1 unpacked aar dir, $2 class output dir
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' "${stubbed[@]}" -d "$2" 2>/dev/null
  done
  return 0
}
packages=""
material_res="" appcompat_res="" other_res=""
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ ! -f "$T/aars/main/$name.aar" ]; then
    extract_classes "$dir" "$T/test-classes"
    continue
  fi
  extract_classes "$dir" "$T/classes"
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
    's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
  pkg=$(unzip -p "$aar" AndroidManifest.xml | perl -ne 'print $1 if /package="([^"]+)"/')
  case "$name" in
    com.google.android.material.material-*) material_res="-S $dir/res" ;;
    androidx.appcompat.appcompat-[0-9]*) appcompat_res="-S $dir/res" ;;
    *) other_res="$other_res -S $dir/res" ;;
  esac
  if [ -f "$dir/classes.jar" ] && [[ "$R_EXCLUDE" != *" $pkg "* ]] \
     && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)" != 0 ]; then
    packages="$packages:$pkg"
  fi
done

# 2. aapt (the first -S wins in aapt v1: the app, then material, appcompat, the rest)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $material_res $appcompat_res $other_res $assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
