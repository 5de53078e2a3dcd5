#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aars (main: runtime
# scope, all: with the test-only ones), puts their classes on Maven's class paths and makes R with
# Debian's aapt. Called by the pom in generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r

unpack() { # aar file, classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF'
  done
  return 0
}

res_args=(-S src/main/res)
packages=()
for aar in $t/aars/main/*.aar; do
  unpack "$aar" $t/classes
  name=$(basename "$aar" .aar)
  [ -d $t/aar/$name/res ] && res_args+=(-S $t/aar/$name/res)
  pkg=$(grep -o 'package="[^"]*"' $t/aar/$name/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
done
for aar in $t/aars/all/*.aar; do
  [ -f $t/aars/main/$(basename "$aar") ] || unpack "$aar" $t/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" --auto-add-overlay --extra-packages "$extra" -F $t/resources.ap_
rm -f $t/generated-sources/r/androidx/cardview/R.java

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.evnotro.hxdfoa
PROPS
