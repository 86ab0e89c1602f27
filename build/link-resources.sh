#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars/{main,test} (named group.artifact-version), puts their classes into
# target/classes or target/test-classes (Maven leaves AARs off the class path), then links
# src/main/res with the AARs' resources through Debian's aapt: writes the R classes of the app, of
# the packages its code imports R from and of every AAR, and packs the resources into
# target/resources.ap_ for Robolectric's binary resource mode.
set -e
cd "$(dirname "$0")/.."
target=target
for scope in main test; do
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aars/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            file=$(realpath "$aar")
            (cd "$dir" && jar xf "$file")
            for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$lib" ] || continue
                file=$(realpath "$lib")
                (cd "$classes" && jar xf "$file")
            done
            rm -rf "$classes/META-INF"
        fi
    done
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
packages="com.sybelio.library:com.sybelio.library.oralcommunication:com.sybelio.framework:com.hyphenate.easeui"
args=()
for dir in "$target"/aars/*/*/; do
    manifest="$dir/AndroidManifest.xml"
    [ -f "$manifest" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    [ -n "$package" ] && packages="$packages:$package"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$gen" -F "$target/resources.ap_"
