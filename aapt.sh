#!/usr/bin/env bash
# Unzips the AARs' classes onto the classpath and makes R and the resource apk with aapt.
set -e
cd target
mkdir -p classes test-classes generated-sources/r
for aar in aar/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case "$aar" in aar/monitor-*|aar/espresso-*) out=test-classes ;; *) out=classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out"
  done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -S aar/appcompat-v7-25.3.1/res -S aar/library-1.0.1/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:com.skyfishjy.library \
  -J generated-sources/r -F resources.ap_
