#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in the initialize phase after the AARs
# are copied to target/aar/<artifact>.aar:
#  - unpacks each AAR into target/aar/<artifact>/;
#  - unzips every AAR's classes.jar (and libs/*.jar) into target/classes, so they are on the compile and
#    test class path;
#  - runs Debian's aapt over src/main/res and the AARs' res/, writing R.java for the app and each library
#    package into target/generated-sources/r, and the resource apk that Robolectric loads;
#  - writes com/android/tools/test_config.properties, which points Robolectric at that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
done

resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
    [ -d "$aar/res" ] && resources+=(-S "$aar/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && [ -d "$aar/res" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resources[@]}" -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

root=$(pwd)
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.abenity.farmersfederationalabama
EOF

