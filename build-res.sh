#!/usr/bin/env bash
# Called by the pom: unpacks the support AARs, puts their classes on the class paths and makes
# R and target/resources.ap_ with Debian's aapt2 (packages aapt, android-framework-res).
set -euo pipefail
t=target
rm -rf $t/aar/x $t/flat
mkdir -p $t/aar/x $t/flat $t/classes $t/test-classes $t/generated-sources/r
libs=()
for a in $t/aar/*/*/*.aar; do
  d=$t/aar/x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case "$a" in $t/aar/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $t/flat/$(basename "$d").zip
    libs+=(-R $t/flat/$(basename "$d").zip)
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $t/generated-sources/r --auto-add-overlay \
  "${libs[@]}" -R $t/flat/app.zip \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview
