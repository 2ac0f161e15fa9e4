#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
# puts the AARs' classes on the class path, makes R.java and the resource APK with Debian's aapt,
# and tells Robolectric where they are.
# usage: build-android.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASE=$1 T=$2 PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res
GEN=$T/generated-sources/r AARX=$T/aars/x ASSETS=$T/merged-assets
RES_DIRS=("$BASE/src/main/res")   # the app's first: aapt keeps the first match
PKGS=()

rm -rf "$GEN" "$AARX" "$ASSETS"
mkdir -p "$GEN" "$AARX" "$ASSETS" "$T/classes" "$T/test-classes/com/android/tools"

for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$AARX/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && RES_DIRS+=("$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    [ -n "$p" ] && PKGS+=("$p")
  done
done

[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$PKG" | sort -u | paste -sd:)
S_ARGS=(); for r in "${RES_DIRS[@]}"; do [ -d "$r" ] && S_ARGS+=(-S "$r"); done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -A "$ASSETS" \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"

# how the Android Gradle plugin hands the resources to Robolectric (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$PKG
EOP
