#!/usr/bin/env bash
# Run by Maven (generate-sources): puts every unpacked AAR's classes into target/classes and makes R.java for the
# app and the AARs, plus the binary resources (target/resources.ap_) that Robolectric loads.
# Needs Debian's aapt and android-framework-res (see .ci/run).
set -euo pipefail
aars=$1 target=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/generated-sources/r"
res=() pkgs=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}/"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"

    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] || continue
        stamp="$target/classes/.unpacked-$(basename "$dir")-$(basename "$jar")"
        [ -f "$stamp" ] || { unzip -qo "$jar" -x "META-INF/*" -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; touch "$stamp"; }
    done
    [ -d "${dir}res" ] && res+=(-S "${dir}res")
    if [ -s "${dir}R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
