#!/usr/bin/env bash
# Called by pom.xml (phase generate-sources). Maven puts no AAR on a class path, so each AAR that
# copy-dependencies left in target/aar/<scope> is unpacked, its classes.jar goes into
# target/classes (compile scope) or target/test-classes (test scope), and Debian's aapt makes R
# for the app and the support library's packages, and the resource apk, assets included, that
# Robolectric reads.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=android.support.v4
for scope in compile test; do
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    if [ $scope = compile ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
  -S src/main/res "${res[@]}" -A src/main/assets -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages $pkgs
