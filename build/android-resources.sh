#!/usr/bin/env bash
# Unpacks the androidx/material AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and makes the app's R (package app.main) and resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aars/*.aar; do
  d="$out/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    [ -d "$d/res/values" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 rejects a format on an android: attr, and @id/x used before its @+id/x
find "$out" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find "$out" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
own=()
[ -d src/main/res ] && own+=(-S src/main/res)
[ -d src/main/assets ] && own+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${own[@]}" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package app.main \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/app.ap_
