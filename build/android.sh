#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied
# to TARGET/aars, puts their classes on the class path (the test-scope androidx.test ones in
# test-classes), and has aapt make R for the app and each library, and the resource apk (with the
# assets) that Robolectric reads.
# Usage: build/android.sh TARGET FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in $(cd "$target/aars" && find . -name '*.aar' | sort); do
    dir=$unpacked/$(echo "${aar#./}" | tr / _)
    classes=$target/classes
    case "$aar" in ./androidx/test/*) classes=$target/test-classes ;; esac
    if [ ! -d "$dir" ]; then
        unzip -qo "$target/aars/$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# Warm builds skip aapt while the manifest, res and assets are unchanged.
if [ -f "$target/resources.ap_" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets -newer "$target/resources.ap_")" ]; then
    exit 0
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
# aapt writes no folder entries, and without them the test host lists no asset folder.
(cd src/main && find assets -mindepth 1 -type d | zip -q "$target/resources.ap_" -@)
