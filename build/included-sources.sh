#!/usr/bin/env bash
# Copies src/main/java into <target>/included-src, leaving out the pending files listed (one path a line,
# relative to src/main/java) in the pom's pending.sources property.
set -euo pipefail
target=$1; base=$2; pending=$3
out=$target/included-src
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
echo "$pending" | sed 's/^\s*//; s/\s*$//; /^$/d' | while read -r f; do rm -f "$out/$f"; done
echo "sources in the build: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l)"
