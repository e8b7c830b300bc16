#!/usr/bin/env bash
# Unpacks the AARs in $1 (their classes into $2), then runs Debian's aapt over the app's res and each
# AAR's res: R.java for the app and each library package into $3, the resource apk into $4.
# With $3 empty it only unpacks the classes (the test-scope AARs).
set -eu
aars=$1 classes=$2 gen=${3:-} apk=${4:-}
top=$(cd "$(dirname "$0")/.." && pwd)
work="$aars.x"; rm -rf "$work"; mkdir -p "$work" "$classes"
res=(); pkgs=()
for a in "$aars"/*.aar; do
  [ -f "$a" ] || continue
  d="$work/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
[ -n "$gen" ] || exit 0
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$apk"
