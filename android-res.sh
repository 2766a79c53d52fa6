#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of the AARs that copy-dependencies left in
# target/aar on the class path, and runs Debian's aapt over the app's and the AARs' resources to
# make R (for the app and every library package) and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"
res_args=()
packages=()
for aar in "$T"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lorvaria.cleaner
EOF
