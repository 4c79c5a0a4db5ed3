#!/bin/sh
# Run by Maven (generate-sources) after the AARs are copied to target/aars. Puts the AARs' classes
# on the class path (target/classes), compiles the app's resources together with theirs with
# Debian's aapt into the R classes and the resource apk, and tells Robolectric where they are.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # This aapt (API 29) knows neither aapt2's <id name=".."/> nor the API 31 attribute lStar.
    find "$d/res" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' \
      -e 's| android:lStar="[^"]*"||g' -e 's|<attr name="android:lStar"\s*/>||g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
PKGS=$(echo "${PKGS#:}:androidx.databinding.library" | tr ':' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_
# core's code reads R.styleable.ColorStateListItem_android_lStar: it gets the index of lStar.
find $T/generated-sources/r -name R.java -exec sed -i \
  's|^\(\s*public static int ColorStateListItem\)_lStar = \(.*\);|&\n\1_android_lStar = \2;|' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=hyper.tube
PROPS
