#!/usr/bin/env bash
# Lays out what Maven compiles: the sources less build/left-out.txt, the AARs' classes and resources,
# and R.java plus the resource APK made by Debian's aapt. Run by the pom in generate-sources.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java and stubs/, less what build/left-out.txt names (paths under src/main/java).
rm -rf $T/src && mkdir -p $T/src
cp -a src/main/java/. $T/src/
grep -v '^\s*\(#\|$\)' build/left-out.txt | while read -r p; do rm -rf "$T/src/$p"; done
[ -d stubs ] && cp -a stubs/. $T/src/

# 2. AARs: classes into target/classes, res and manifest into target/aar-x/<name>.
mkdir -p $T/classes $T/aar-x
PKGS=()
RES=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x" && mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d $T/classes
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    if [ -d "$x/res" ]; then
      python3 build/aar_res.py "$x/res"
    fi
    touch "$x/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES+=(-S "$x/res")
done

# 3. R.java for the app and every library package, and the resource APK that Robolectric loads.
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages "$EXTRA" -I $FRAMEWORK -F $T/app.ap_ >$T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

# androidx.core reads ColorStateListItem_android_lStar, an API 31 attribute that aapt 10 lacks: the
# library's own lStar attribute stands in for it.
grep -rl 'ColorStateListItem_lStar' $T/generated-sources/r | xargs -r sed -i -E \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/'
python3 build/viewbinding.py src/main/res $T/generated-sources/r

# 4. Where Robolectric finds the app's manifest and resources.
mkdir -p $T/test-config/com/android/tools
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=telrivik.screenmirroring.miracast
PROPS
