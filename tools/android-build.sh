#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR that maven-dependency-plugin copied
# into target/aar/<scope>, put its classes.jar and libs/*.jar into the class output, and
# (main scope) let Debian's aapt make R for the app and every AAR package plus the resource APK.
set -euo pipefail
scope=$1
t=${2:-target}
framework=/usr/share/android-framework-res/framework-res.apk
if [ "$scope" = main ]; then out=$t/classes; else out=$t/test-classes; fi
mkdir -p "$out" "$t/aar/x"
res_args=()
packages=()
for aar in "$t"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [ -e "$t/aar/main/$name.aar" ]; then continue; fi
    dir=$t/aar/x/$name
    if [ ! -e "$dir/.unpacked-$scope" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # exit 11: the jar holds nothing outside META-INF
            [ -e "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
        done
        touch "$dir/.unpacked-$scope"
    fi
    if [ "$scope" = main ]; then
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
if [ "$scope" = main ]; then
    mkdir -p "$t/generated-sources/r"
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml -I "$framework" \
        -S src/main/res "${res_args[@]}" "${assets[@]}" \
        --extra-packages "$extra" \
        -J "$t/generated-sources/r" -F "$t/resources.ap_"
fi
