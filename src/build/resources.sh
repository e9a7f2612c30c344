#!/bin/sh
# Unpacks the aars that maven-dependency-plugin copied, puts their classes on the class path and
# makes R (and the resource package Robolectric loads) with Debian's aapt.
set -e
T="$1"
cd "$(dirname "$0")/../.."
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""
PKGS="net.duohuo.core"
for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar)
    d="$T/aar-x/$n"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
    # aapt2-only <id name="x"/> tags, which Debian's aapt cannot read
    for v in "$d"/res/values/*.xml; do
        [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$v"
    done
    case "$n" in
        *support-compat*|*zxing*) ;;
        *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res" ;;
    esac
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$p"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/app.ap_" --extra-packages "$PKGS"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.galnetor.app
P
