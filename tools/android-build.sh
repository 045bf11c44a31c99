#!/usr/bin/env bash
# Build step of this project (from the recipe in the project plan).
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# (copy-dependencies) has copied every AAR of the dependency tree into target/aars
# (test-scope ones into target/aars-test).
#  0. unzips each AAR into a folder of its own (target/aars/<name>/);
#  1. copies each AAR's classes.jar (and libs/*.jar) contents into target/classes
#     (test-scope AARs into target/test-classes), so javac and surefire see them;
#  2. runs Debian's aapt once over the app's res/ plus every AAR's res/ to write
#     R.java for the app package and for every library package, and the resources
#     apk that Robolectric loads in binary resources mode.
set -euo pipefail

APP_PKG=$1        # e.g. com.example.proto
SRC_MAIN=$2       # folder holding AndroidManifest.xml, res/, assets/
AAR_DIR=$3        # copied compile/runtime AARs (*.aar)
AAR_TEST_DIR=$4   # copied test-scope AARs (*.aar)
CLASSES=$5        # target/classes
TEST_CLASSES=$6   # target/test-classes
OUT=$7            # target/aapt

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null 2>&1 || {
  echo "android-build.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || {
  echo "android-build.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# --- 0. unzip the AARs --------------------------------------------------------------
# unzip (Debian package 'unzip') is ~10x faster than 'jar xf', which starts a JVM per file
unzip_to() {  # $1 zip file, $2 folder
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}
unpack_aars() {  # $1 folder of *.aar files
  local dir=$1 aar name
  [ -d "$dir" ] || return 0
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -d "$dir/$name" ] || [ "$aar" -nt "$dir/$name" ]; then
      rm -rf "$dir/$name"; mkdir -p "$dir/$name"
      unzip_to "$aar" "$dir/$name"
    fi
  done
}
unpack_aars "$AAR_DIR"
unpack_aars "$AAR_TEST_DIR"

# --- 1. AAR classes -------------------------------------------------------------
extract_classes() {  # $1 folder of unpacked AARs, $2 classes folder
  local from=$1 to=$2 stamp="$2/.aar-classes.stamp" jar
  [ -d "$from" ] || return 0
  mkdir -p "$to"
  # skip when nothing changed since the last extraction
  if [ -f "$stamp" ] && [ -z "$(find "$from" -name '*.jar' -newer "$stamp" -print -quit)" ]; then
    return 0
  fi
  while IFS= read -r jar; do
    unzip_to "$jar" "$to"
  done < <(find "$from" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort)
  rm -f "$to/META-INF/MANIFEST.MF"
  touch "$stamp"
}
extract_classes "$AAR_DIR" "$CLASSES"
extract_classes "$AAR_TEST_DIR" "$TEST_CLASSES"

# --- 2. aapt ----------------------------------------------------------------------
# App res first: with several -S the first folder wins; --auto-add-overlay lets the
# later (library) folders add resources that the first one lacks.
res_args=(-S "$SRC_MAIN/res")
packages=()
for aar in "$AAR_DIR"/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  # an R class for each library whose R.txt lists symbols (what Gradle generates too)
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && packages+=("$pkg")
  fi
done
# the app's own "base" module package: files under base/ import me.tallaro.android.bydeal.base.R
packages+=("$APP_PKG.base")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$SRC_MAIN/assets" ] && asset_args=(-A "$SRC_MAIN/assets")

rm -rf "$OUT/gen"
mkdir -p "$OUT/gen"
# -m: put R.java under package folders; no --non-constant-id: ids stay 'final' (switch works)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$SRC_MAIN/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$OUT/gen" \
  -F "$OUT/resources.ap_"

echo "android-build.sh: R.java for $APP_PKG and $(echo "$extra" | tr ':' '\n' | wc -l) library packages, apk $OUT/resources.ap_"
