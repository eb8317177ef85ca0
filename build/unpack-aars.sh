#!/bin/bash
# Unpacks the AAR dependencies (Maven puts no AAR on a class path) and runs aapt,
# which writes the R classes of the app and of every AAR, and target/resources.ap_.
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
packages=""
resdirs=""
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
  [ -d "$dir/res" ] && resdirs="$resdirs -S $dir/res"
done
for aar in $T/test-aar-files/*.aar; do
  dir=$T/aars/test-$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
# the code imports R from these packages as well
packages="se.yo.android.bloglovincore:co.moonmonkeylabs.realmrecyclerview:com.roughike.bottombar$packages"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $resdirs -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_
base=$(pwd)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=se.yo.android.bloglovin
PROPS
