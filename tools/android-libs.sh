#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, links the app's resources with every
# library's (Debian's aapt against API 29's framework-res), writes R for the app and for each
# library package, and points Robolectric at the linked package and the manifest through
# com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
for aar in "$target"/aar-files/*.aar; do
  lib=$target/aar/$(basename "$aar" .aar)
  [ -d "$lib" ] || { mkdir -p "$lib" && (cd "$lib" && jar xf "$aar"); }
done
libs=() packages=()
for manifest in $(find "$target/aar" -name AndroidManifest.xml | sort); do
  lib=$(dirname "$manifest")
  [ -d "$lib/res" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  # This aapt rejects <id name="x"/> in values files; the <item type="id"> form means the same.
  { grep -rlZ '<id name=' "$lib/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g'
  libs+=(-S "$lib/res")
done
mkdir -p "$target/generated-sources/r" "$base/src/main/assets" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=az.connect.myconnect
PROPS
