#!/usr/bin/env bash
# Explodes AAR dependencies, puts their classes on the class path, runs Debian's aapt (v1)
# to produce R.java + a binary resource APK, and writes Robolectric's test_config.properties.
# Usage: aapt.sh <project.basedir> <min-sdk> <target-sdk> <app-package> <extra-packages>
set -euo pipefail
BASE=$1; MIN_SDK=$2; TARGET_SDK=$3; APP_PKG=$4; OWN_PKGS=$5
T=$BASE/target
AAR_MAIN=$T/aars/main        # AARs in compile/runtime scope (copied by maven-dependency-plugin)
AAR_ALL=$T/aars/all          # AARs of every scope, test included
EX=$T/aars/exploded
GEN=$T/generated-sources/r
CFG=$T/generated-test-resources/robolectric
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$EX" "$GEN" "$CFG"
mkdir -p "$EX" "$GEN" "$CFG/com/android/tools" "$T/classes" "$T/test-classes"
res_args=(); pkgs=("$OWN_PKGS")
shopt -s nullglob
for aar in "$AAR_ALL"/*.aar; do
  name=$(basename "$aar" .aar); d=$EX/$name
  unzip -q -o "$aar" -d "$d"
  if [ -f "$AAR_MAIN/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  if [ -f "$AAR_MAIN/$name.aar" ] && [ -s "$d/R.txt" ]; then
    if [ -d "$d/res" ]; then
      # aapt v1 rejects a format= on a redeclared android: attr (aapt2 accepts it); strip it
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
        's/<attr\s+format="[^"]*"\s+name="(android:[^"]*)"/<attr name="$1"/g; s/<attr\s+name="(android:[^"]*)"\s+format="[^"]*"/<attr name="$1"/g' {} +
      res_args+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
echo "[aapt.sh] packages: $extra"
aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys
cat > "$CFG/com/android/tools/test_config.properties" <<PROPS
android_custom_package=$APP_PKG
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
PROPS
