#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links all Android resources with aapt.
# Args: <target dir> <framework-res.apk> <basedir>
# Reads <target>/aar-runtime.txt and <target>/aar-test.txt (written by dependency:build-classpath).
set -euo pipefail
target=$1; framework=$2; base=$3
work=$target/aars
rm -rf "$work"; mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
{ tr ':' '\n' < "$target/aar-runtime.txt"; echo; } | sed '/^$/d' > "$work/runtime.lst"   # echo: read skips an unterminated last line
tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d' | grep -vxF -f "$work/runtime.lst" > "$work/test.lst" || true

unpack() { # aar, classes dir; prints the unpacked folder
  local aar=$1 out=$work/$(basename "$1" .aar) jar
  mkdir -p "$out"; unzip -qo "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  echo "$out"
}

sargs=(); pkgs=()
while read -r aar; do
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] || continue
  # aapt v1 cannot read some aapt2-era forms; rewrite them on the unpacked copy only
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
    -e 's#<attr format="[^"]+"\s+(name="android:)#<attr \1#g' {} +
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  sargs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$work/runtime.lst"
while read -r aar; do unpack "$aar" "$target/test-classes" > /dev/null; done < "$work/test.lst"

extra=$(IFS=:; echo "com.soldebex.app.user.core:com.moudle.amap:${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${sargs[@]}" \
  -I "$framework" "${assets[@]}" -F "$target/resources.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$extra"
echo "aapt: R classes generated:"; (cd "$target/generated-sources/r" && find . -name R.java | sort | sed 's#^\./##')
