#!/usr/bin/env bash
# Maven runs this before compiling (pom.xml, maven-antrun-plugin).
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes (Maven
# puts no AAR on a class path), and runs Debian's aapt over the app's resources and the AARs':
# R.java for the app's packages and for each AAR's package, and target/resources.ap_, the resource
# APK that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
# The committed R classes (smartbox/client/ui, smartbox/service, smartbox/pushservice) are not
# generated: src/main/res/values/public.xml pins their ids.
set -euo pipefail
aar_dir=$1 gen_dir=$2 classes=$3
framework_res=/usr/share/android-framework-res/framework-res.apk
app_packages=(com.eltevo.saaswebview com.eltevo.saasfiles)

mkdir -p "$gen_dir" "$classes"
res_args=(-S src/main/res)
packages=("${app_packages[@]}")
for aar in "$aar_dir"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$classes" && unzip -q -o "$jar" -x 'META-INF/*'); fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework_res" -J "$gen_dir" \
  -F target/resources.ap_ "${res_args[@]}" "${assets[@]}" --extra-packages "$extra"
