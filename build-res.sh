#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, makes their resources readable by Debian's aapt 1, generates the R classes
# (app, com.lib and every AAR package) and target/resources.ap_ for Robolectric, and puts the AARs' classes into
# target/classes (the build directory is the first argument).
set -euo pipefail
out=${1:-target}
aar=$out/aar
gen=$out/generated-sources/r
mkdir -p "$aar/unpacked" "$gen" "$out/classes"
res_args=()
pkgs=com.lib
for f in "$aar"/files/*.aar; do
  d="$aar/unpacked/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
stub_res=()
for r in stubs/*/res; do [ -d "$r" ] && stub_res+=(-S "$r"); done
[ -d src/main/assets ] && stub_res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res \
  "${stub_res[@]}" "${res_args[@]}" --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
