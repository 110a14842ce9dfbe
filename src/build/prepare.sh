#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, compiles the resources with aapt
# into R classes and target/resources.ap_, and builds the JNI library.
# Arguments: local Maven repository, service base URL, Java home, then the AAR files.
set -e
repo=$1; url=$2; jhome=$3; shift 3
rm -rf target/aar
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r target/native
for f in "$@"; do
  d=$(dirname "$(dirname "${f#$repo/}")")
  g=$(dirname "$d" | tr / .)
  dir=target/aar/$g.$(basename "$d")
  unzip -qo "$f" -d "$dir"
  case $g in androidx.test*) out=target/test-classes ;; *) out=target/classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
done
res=
for r in $(ls -d target/aar/*/res | sort); do res="$res -S $r"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.recyclerview:android.support.v7.cardview:com.github.angads25.filepicker
gcc -shared -fPIC -I"$jhome/include" -I"$jhome/include/linux" -DBASE_URL="\"$url\"" \
  -o target/native/libnative-lib.so src/main/c/native-lib.c
