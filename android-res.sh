#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), from the project base directory.
# Input : target/aar/main/*.aar and target/aar/test/*.aar, copied there by maven-dependency-plugin.
# Output: each AAR's classes.jar + libs/*.jar unzipped into target/classes (main) or target/test-classes (test);
#         R.java for the app package, com.longtailvideo.jwplayer and every AAR package that has an R,
#         in target/generated-sources/r; target/resources.ap_ (aapt, app res + all AAR res);
#         target/test-classes/com/android/tools/test_config.properties, which points Robolectric at them.
set -euo pipefail
B=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "aapt/framework-res missing: run .ci/run" >&2; exit 1; }
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
nonempty_dir() { [ -d "$1" ] && [ -n "$(ls -A "$1")" ]; }

rm -rf "$B/aar/x" "$B/generated-sources/r"
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res_args=(-S src/main/res)            # first -S wins; AAR res dirs are added as overlays after it
asset_args=()
nonempty_dir src/main/assets && asset_args+=(-A src/main/assets)
pkgs=(com.longtailvideo.jwplayer)
for scope in main test; do
  out=$B/classes; [ "$scope" = test ] && out=$B/test-classes
  for aar in "$B"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$B/aar/x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    nonempty_dir "$d/res" && res_args+=(-S "$d/res")
    nonempty_dir "$d/assets" && asset_args+=(-A "$d/assets")
    if nonempty_dir "$d/res" || [ -s "$d/R.txt" ]; then pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")"); fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" -J "$B/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$B/resources.ap_
android_custom_package=$(manifest_pkg "$MANIFEST")
PROPS
echo "android-res.sh: R for $(manifest_pkg "$MANIFEST") and $extra"
