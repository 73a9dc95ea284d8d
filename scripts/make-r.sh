#!/usr/bin/env bash
# Makes the R classes (app packages and the AARs' own) and the compiled resources that Robolectric loads.
# Usage: make-r.sh <build dir> <project dir> <framework-res.apk>
# Each AAR was unpacked to <build>/aar-res/<name>/ by the pom. The old support libraries' resources clash
# with androidx's and none of their views is built here, so they are left out.
set -euo pipefail
B=$1; P=$2; FW=$3
S=(); PKGS=(com.belbenia.rrmmp.common com.belbenia.rrmmp.login com.belbenia.rrmmp.open_my)
for a in "$B"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$B/aar-res/$n"
  case "$n" in support-*|runtime-1.*|common-1.*|viewmodel-1.*|livedata*-1.*) continue;; esac
  [ -f "$d/AndroidManifest.xml" ] || (cd "$d" && unzip -qo "$a" AndroidManifest.xml 2>/dev/null) || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ]; then
    # aapt (v1) knows <item type="id"> but not the <id> tag of newer AARs.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'com.belbenia.rrmmp.main' | paste -sd: -)
A=(); [ -d "$P/src/main/assets" ] && A=(-A "$P/src/main/assets")
mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$EXTRA" \
  -J "$B/generated-sources/r" -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${S[@]}" "${A[@]}" \
  -I "$FW" -F "$B/resources.ap_"
