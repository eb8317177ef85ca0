#!/bin/bash
# Unpacks the AAR dependencies (Maven puts no AAR on a class path) and runs aapt,
# which writes the R classes of the app and of every AAR, and target/resources.ap_.
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
packages=""
resdirs=""
# unpack AAR $1 into target/aars/$2 once, and its classes into $3
unpack() {
  local dir=$T/aars/$2
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$3" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$3" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
}
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unpack "$aar" "$name" $T/classes
  dir=$T/aars/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
  [ -d "$dir/res" ] && resdirs="$resdirs -S $dir/res"
done
for aar in $T/test-aar-files/*.aar; do
  unpack "$aar" "test-$(basename "$aar" .aar)" $T/test-classes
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
