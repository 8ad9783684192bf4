#!/bin/sh
# Android resources and AARs for a plain Maven build; called by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin has copied the resolved AARs into
# target/aar-files/{main,test}.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = ${java.home}
# Needs Debian's aapt, android-framework-res and unzip (apt-get install aapt android-framework-res unzip).
set -eu
BASE=$1
OUT=$2
JAVA_HOME=$3
FW=/usr/share/android-framework-res/framework-res.apk

# 1. Unpack each AAR into target/aar/{main,test}/<file name without .aar>.
rm -rf "$OUT/aar"
for scope in main test; do
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$OUT/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
  done
done
rm -rf "$OUT/aar-files"

# 2. aapt v1 does not know aapt2's short form <id name="x"/>: write it as <item type="id" name="x"/>.
find "$OUT/aar" -path '*/res/values*' -name '*.xml' -exec \
  sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 3. classes.jar (and libs/*.jar) onto the class path: main AARs into target/classes,
#    test-only AARs (androidx.test:monitor ...) into target/test-classes.
unpack_classes() {  # $1 = unpacked AAR root, $2 = destination
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for d in "$1"/*/; do
    for j in "${d}classes.jar" "${d}"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; fi
    done
  done
}
unpack_classes "$OUT/aar/main" "$OUT/classes"
unpack_classes "$OUT/aar/test" "$OUT/test-classes"

# 4. aapt: the app's res/ first (it wins), then every AAR's res/ as an overlay; an R class
#    for the app and for every AAR's package (--extra-packages), same ids; assets merged
#    (AARs first, the app's last); resources.ap_ is the resource package Robolectric loads.
RES=""
PKGS=""
rm -rf "$OUT/merged-assets"
mkdir -p "$OUT/merged-assets"
for d in "$OUT"/aar/main/*/ "$OUT"/aar/test/*/; do
  [ -f "${d}AndroidManifest.xml" ] || continue
  if [ -d "${d}res" ]; then RES="$RES -S ${d}res"; fi
  if [ -d "${d}assets" ]; then cp -R "${d}assets/." "$OUT/merged-assets/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then PKGS="$PKGS:$pkg"; fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -R "$BASE/src/main/assets/." "$OUT/merged-assets/"; fi
EXTRA=""
if [ -n "$PKGS" ]; then EXTRA="--extra-packages ${PKGS#:}"; fi
ASSETS=""
if [ -n "$(ls -A "$OUT/merged-assets")" ]; then ASSETS="-A $OUT/merged-assets"; fi
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" $RES $ASSETS \
  -I "$FW" \
  -J "$OUT/generated-sources/r" \
  $EXTRA \
  -F "$OUT/resources.ap_"

# 5. Tell Robolectric (binary resources mode) where the resource package is; it reads the
#    (compiled) manifest, the Application class included, from there.
mkdir -p "$OUT/test-classes/com/android/tools"
echo "android_resource_apk=$OUT/resources.ap_" > "$OUT/test-classes/com/android/tools/test_config.properties"
