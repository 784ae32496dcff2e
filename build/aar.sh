#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar into the build: each one's classes go into
# target/classes (test-only ones into target/test-classes), and its res/ into aapt beside
# src/main/res. aapt then writes every R the code imports and the resource package that
# Robolectric loads (src/test/resources cannot name target paths, so its config goes here too).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
x=$target/aar-x
mkdir -p "$x" "$target/classes" "$target/test-classes"
res_args=(-S "$base/src/main/res")
pkgs="com.fenvolin.xixianbus.busline:com.fenvolin.xixianbus.code:com.fenvolin.xixianbus.common:com.fenvolin.xixianbus.user:com.fenvolin.xixianbus.pay:com.alipay.mobile.map"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$x/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qqo "$aar" -d "$d"
    case $name in monitor-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$d/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$d/classes"; done
    case $name in arouter-api-*|refresh-*)
      java -cp "$(echo "$target"/tools/asm*.jar | tr ' ' ':')" "$base/build/Jetify.java" "$d/classes" ;;
    esac
    [ -d "$d/classes" ] && cp -r "$d/classes/." "$out/"
    # Debian's aapt reads no <id> tag in values; <item type="id"> is the same resource.
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[^>]*></id>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.done"
  fi
  case $name in monitor-*) continue ;; esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
src=$target/src-build
mkdir -p "$src"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$src" -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" -I "$fw" -F "$target/res.apk" --extra-packages "$pkgs"
cfg=$target/classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.fenvolin.xixianbus
CFG
