#!/usr/bin/env bash
# Packages the app's resources and assets with those of the AARs (unpacked by android-libs) into
# one resource APK for Robolectric, and writes the R classes of the AARs' packages. The app's own
# R.java stays the first commit's, whose ids res/values/public.xml pins.
set -euo pipefail
main=$1 aar_res=$2 framework=$3 gen=$4 out=$5
overlays=() packages=()
for lib in "$aar_res"/*/; do
    overlays+=(-S "${lib}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${lib}AndroidManifest.xml" | head -n 1)")
done
rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$out")"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$main/AndroidManifest.xml" \
    -S "$main/res" "${overlays[@]}" -A "$main/assets" -I "$framework" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out"
rm "$gen/com/mellatix/displaypolauisytechnology/R.java"
