#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts
# their classes on the class paths, links src/main/res and the AARs' res with Debian's aapt into R
# (app and library packages) and a resource apk, and tells Robolectric where they are.
set -euo pipefail
root=$1
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=(-S "$root/src/main/res")
packages=()
for scope in main test; do
    [ "$scope" = main ] && classes=$target/classes || classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        # The test folder holds every AAR; only those the main folder lacks are for the tests alone.
        [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m --auto-add-overlay -I "$framework" -M "$root/src/main/AndroidManifest.xml" \
        -J "$target/generated-sources/r" -F "$target/resources.apk" --extra-packages "$extra" \
        "${res_dirs[@]}" 2> "$target/aapt.log"; then
    cat "$target/aapt.log" >&2
    exit 1
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.Telnotia.WIFI
PROPERTIES
