#!/usr/bin/env bash
# Unpacks each AAR of $1: classes.jar and libs/*.jar into $2, res/ and AndroidManifest.xml into
# $3/<aar>/ for each AAR that has an R class. Ids written in aapt2's short form (<id name="x"/>) are rewritten for aapt 1.
set -euo pipefail
aars=$1 classes=$2 res=$3
rm -rf "$res"
mkdir -p "$classes" "$res"
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ -s "$tmp/R.txt" ]; then
        mkdir -p "$res/$name/res"
        cp "$tmp/AndroidManifest.xml" "$res/$name/"
        if [ -d "$tmp/res" ]; then cp -r "$tmp/res" "$res/$name/"; fi
        { grep -rl "<id name=" "$res/$name/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g'
    fi
    rm -rf "$tmp"
done
