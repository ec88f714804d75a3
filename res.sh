#!/bin/bash
# Copies src/main/java, less the files that build-excluded.txt lists, to the tree that the compilers read;
# links the app's resources with those of the AARs; writes the R classes and the resource APK for Robolectric.
set -e
t=$(realpath -m ${1:-target}); rm -rf $t/generated-sources/r $t/aar-res $t/src-main
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools $t/aar-res $t/src-main
cp -r src/main/java/. $t/src-main/
grep -v '^\s*#' ${2:-build-excluded.txt} | sed 's/\s*#.*//' | while read -r f; do [ -n "$f" ] && rm -f "$t/src-main/$f"; done
S=(); P=()
for f in $t/aar/*.aar; do
  n=$(basename $f .aar); d=$t/aar/$n; rm -rf $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo $d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    cp -r $d/res $t/aar-res/$n
    find $t/aar-res/$n -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find $t/aar-res/$n -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S $t/aar-res/$n); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
P+=(com.galrenex.softweb.android.galrenex.portal com.cysator.riverchief.framework com.galrenex.aliyunplayer)
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages $(IFS=:; echo "${P[*]}") -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galrenex.panwen.portal.prd
P
