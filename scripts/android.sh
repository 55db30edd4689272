#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar and makes
# R with Debian's aapt from src/main/res and each AAR's res. Skips what an unchanged tree does not need.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar/x $T/classes $T/test-classes $T/generated-sources/r

# Classes of each AAR (classes.jar and libs/*.jar) go into the output folder of their scope.
unpack() { # aar-dir classes-dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    local n x; n=$(basename "$a" .aar); x=$T/aar/x/$n
    [ -e "$x/.done" ] && [ -e "$2/.aar-$n" ] && continue
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$j" ] && { unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$x/.done" "$2/.aar-$n"
  done
}
unpack $T/aar/main $T/classes
unpack $T/aar/test $T/test-classes

# R: the app's res first (it wins), then each library's res; each library package gets its own R.
res=(-S src/main/res) pkgs=(qiu.niorgai)
for x in $T/aar/x/*/; do
  n=$(basename "$x")
  [ -e "$T/aar/main/$n.aar" ] || continue
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v -x -e com.telmedex.www -e com.cepheuen.progresspageindicator | paste -sd:)
stamp=$( (find src/main/res src/main/AndroidManifest.xml -type f -printf '%p %s %T@\n' | sort; echo "$extra") | md5sum)
if [ "$(cat $T/aapt.stamp 2>/dev/null)" != "$stamp" ] || [ ! -e $T/app.ap_ ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/app.ap_
  # The first commit holds its own com.telmedex.www.Manifest.
  find $T/generated-sources/r -name Manifest.java -delete
  echo "$stamp" > $T/aapt.stamp
fi

# Robolectric finds the app's manifest and resources through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.telmedex.www
P
