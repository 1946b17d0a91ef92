#!/usr/bin/env bash
# Builds R.java (app + every library package) and the resource package (.ap_) with Debian's aapt v1.
# Usage: tools/aapt.sh BASEDIR   (run from Maven by antrun after the AARs are unpacked to target/aars)
set -euo pipefail
B=${1:-.}
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
RES_OUT=$T/aapt-res          # patched copies of the library res folders
GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/assets"
# the app's assets (the licences report) go into the resource package
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
rm -rf "$RES_OUT"; mkdir -p "$RES_OUT"

# unpack each AAR (copied by maven-dependency-plugin copy-dependencies) into target/aars/NAME
mkdir -p "$T/aars"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
done

# android: attributes that framework-res.apk (API 29) knows; library res naming newer ones must be patched.
if [ ! -s "$T/fw-attrs.txt" ]; then
  aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/fw-attrs.txt"
fi

SARGS=(-S "$B/src/main/res")
PKGS=()
# material first so its overrides of appcompat win; the rest in name order
for d in $(ls -d "$T"/aars/*/ | sort | awk '/material-[0-9]/{print "0 " $0; next} {print "1 " $0}' | sort | cut -d' ' -f2); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    name=$(basename "$d")
    cp -r "$d/res" "$RES_OUT/$name"
    SARGS+=(-S "$RES_OUT/$name")
  fi
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
# the app's own module packages (tools/r-packages.txt) get an R of their own, as each module had
PKGS+=($(cat "$B/tools/r-packages.txt"))
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^uk.co.valroro.disciple$' | paste -sd: -)
echo "$EXTRA" | tr ':' '\n' > "$T/aapt-extra-packages.txt"

# patch: drop references to android: attributes newer than the framework we link against
python3 "$B/tools/patch_res.py" "$RES_OUT" "$T/fw-attrs.txt"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${SARGS[@]}" \
  -A "$T/assets" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
echo "aapt.sh: R for uk.co.valroro.disciple + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; $(ls -la "$T/resources.ap_" | awk '{print $5}') bytes in resources.ap_"
