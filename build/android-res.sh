#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the classes of the androidx AARs into the build,
# compiles src/main/res with the AARs' res through Debian's aapt (v1) and writes the
# test_config.properties through which Robolectric finds the compiled resources.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
res_args=()
packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in "$target"/aar/*.aar; do
    name="$(basename "$file" .aar)"
    dir="$target/aar/$name"
    rm -rf "$dir"
    unzip -qo "$file" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        dest="$target/classes"
        # the AARs that come with Robolectric belong to the tests alone
        case "$name" in monitor | espresso-idling-resource) dest="$target/test-classes" ;; esac
        unzip -qo "$dir/classes.jar" -d "$dest"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 rejects <id name="..."/> tags
        { grep -rl '<id ' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$dir/res")
    fi
    # a library whose R.txt lists resources reads them through an R class of its own package
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -F "$target/resources.ap_" -J "$target/generated-sources/r" --extra-packages "$extra"
# the app's R.java is committed and kept as it is
rm -f "$target/generated-sources/r/com/lanneza/third/fx/shunchen/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanneza.third.fx.shunchen
PROPS
