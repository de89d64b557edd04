#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths and makes R
# for the app and every library package, plus the resource package Robolectric reads, with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=()
for scope in main test; do
    [ $scope = main ] && OUT=$T/classes || OUT=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            (cd "$dir" && jar xf "../../../$aar")
            for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$j" ] && unzip -qo "$j" -d $OUT -x 'META-INF/*'
            done
        fi
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && PKGS+=("$pkg")
        fi
    done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/weilian.ap_
