#!/bin/bash
# Run by Maven (antrun) in the initialize phase, after the copy step has put every library in target/aar-files:
#  1. unpack each AAR into target/aars/<name>/ and every classes.jar, libs/*.jar and plain jar into
#     target/classes, so kotlinc, kapt, javac and surefire all see them;
#  2. aapt (v1): the app's and every AAR's resources -> target/resources.ap_, and an R class for each library.
# usage: prepare-android.sh BASEDIR BUILD_DIR
set -euo pipefail
base=$1; build=$2; framework=/usr/share/android-framework-res/framework-res.apk
aars=$build/aars; classes=$build/classes; gen=$build/generated-sources/aapt
for tool in unzip aapt; do
  command -v $tool >/dev/null || { echo "prepare-android: needs $tool (apt-get install aapt android-framework-res unzip)"; exit 1; }
done
[ -f "$framework" ] || { echo "prepare-android: needs $framework (apt-get install android-framework-res)"; exit 1; }
rm -rf "$aars" "$classes" "$build/generated-sources/kapt"; mkdir -p "$aars" "$classes"   # stale app classes or kapt output would make Dagger skip or clash with a factory
for f in "$build"/aar-files/*.jar; do unzip -q -o "$f" -d "$classes"; done
for f in "$build"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
done
# a module descriptor in target/classes would make javac compile the app as that module
rm -rf "$classes/module-info.class" "$classes/META-INF/versions"
# aapt v1 does not know the aapt2-only syntax of modern AARs: rewrite it in the unpacked copies
find "$aars" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"\s*/>##g'
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library has an R class only when it has resources (a non-empty R.txt)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" --extra-packages "$extra" -J "$gen" -F "$build/resources.ap_"
# android:lStar (API 31) is unknown to Debian's framework-res: alias androidx.core's styleable index to the compat one
find "$gen" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^(\s*public static (final )?int )ColorStateListItem_lStar( = [0-9]+;)#&\n\1ColorStateListItem_android_lStar\3#'
# the app's own R.java is checked in (res/values/public.xml pins its ids)
rm -f "$gen/${app_pkg//.//}/R.java"
