#!/usr/bin/env bash
# Maven's generate-sources step: puts the AARs' classes on the class path, builds R and the
# resource table with aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack AAR into folder, its classes into classes folder
  local aar=$1 dir=$2 classes=$3
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  return 0
}

res_args=() packages=()
for aar in "$target"/aar/main/*.aar; do
  dir="$target/aar/unpacked/$(basename "$aar" .aar)"
  unpack "$aar" "$dir" "$target/classes"
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    # aapt 1 reads neither <id name="x"/> nor a format on an android: attr in a declare-styleable.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} + 2>/dev/null || true
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/aar/unpacked/test-$(basename "$aar" .aar)" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

base=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_custom_package=com.renvinex.audioguiaarchidiocesis
EOF
