#!/usr/bin/env bash
# Android build steps Maven has no plugin for; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs to target/aar-files/{main,test}.
#  1. unzip each AAR into target/aar/<groupId.artifactId-version>/ and extract its classes.jar
#     (+ libs/*.jar) into target/classes (main AARs) or target/test-classes (test-only AARs),
#     which is how they get onto Maven's compile and test class paths;
#  2. aapt (v1): compile src/main/res + the res/ of every main AAR that has resources into
#     target/georep-res.apk (read by Robolectric) and write R.java for the app package and,
#     with the same ids, for each of those AARs' packages into target/generated-sources/r.
# usage: android-res.sh <basedir> <build dir>
set -euo pipefail
base=$1
out=$2
fwres=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
res_aars=()

unpack() { # <dir of .aar files> <classes dir> <collect res: yes|no>
  local aar dir jar entries
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      # keep the jars' META-INF out of the class dirs; unzip exits 11 when an -x pattern
      # matches nothing or leaves nothing (support-v4's classes.jar is META-INF only)
      entries=$(unzip -Z1 "$jar")
      grep -qv '^META-INF/' <<< "$entries" || continue
      if grep -q '^META-INF/' <<< "$entries"; then
        unzip -qq -o "$jar" -x 'META-INF/*' -d "$2"
      else
        unzip -qq -o "$jar" -d "$2"
      fi
    done
    if [ "$3" = yes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_aars+=("$dir")
    fi
  done
}

rm -rf "$out/aar"
unpack "$out/aar-files/main" "$out/classes" yes
unpack "$out/aar-files/test" "$out/test-classes" no

res_args=(-S "$base/src/main/res")   # left to right: the first -S that has a resource wins
pkgs=()
for dir in "${res_aars[@]}"; do
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
if [ -d "$base/src/main/assets" ]; then res_args+=(-A "$base/src/main/assets"); fi

gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fwres" \
  "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$out/georep-res.apk"

# BuildConfig, which Gradle would write (Cart compares APPLICATION_ID with Constants.FLAH_APP_ID)
mkdir -p "$gen/com/ixnorex/georep"
cat > "$gen/com/ixnorex/georep/BuildConfig.java" <<'JAVA'
package com.ixnorex.georep;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.ixnorex.georep";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
JAVA
