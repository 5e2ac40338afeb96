#!/usr/bin/env bash
# Resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#   $1 = project base dir   $2 = build dir (target)   $3 = android-all jar (for API 30+ attr IDs)
# Input: every AAR, already jetified by build/Jetify.java, in $2/aar-jetified/.
# Output: $2/aars/<aar>/ (unpacked), AAR classes in $2/classes, R.java for the app and for every
#         library package with resources in $2/generated-sources/r, resource APK $2/resources.apk.
set -euo pipefail
BASE=$1
TARGET=$2
ANDROID_ALL=$3
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-com.yz.baselib}

mkdir -p "$GEN" "$CLASSES" "$AARS"

# (a) unzip each AAR into target/aars/<groupId.artifactId-version>/
for f in "$TARGET"/aar-jetified/*.aar; do
  [ -f "$f" ] || continue
  d="$AARS/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt v1 can't read some things that AGP's aapt2 writes into AARs:
    #  <id name="x"/> (shorthand for <item type="id" name="x"/>), a format= on a redeclared
    #  android: attr, and @id/x references to ids that no file declares with @+id/x.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done

# Debian's framework-res.apk is API 29. Newer AARs name framework attrs of API 30+
# (androidx.core >= 1.7 uses android:lStar). Give aapt a second "android" package with those
# attr IDs, taken from the android-all jar's android.R$attr.
FW_EXTRA=$TARGET/framework-extra.apk
if [ ! -f "$FW_EXTRA" ]; then
  w=$TARGET/framework-extra
  rm -rf "$w"; mkdir -p "$w/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$w/AndroidManifest.xml"
  { echo '<resources>'
    javap -cp "$ANDROID_ALL" -constants 'android.R$attr' \
      | sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' \
      | awk '$2 >= 16844295 { printf "  <attr name=\"%s\" format=\"float|integer|reference|color|dimension|string|boolean|fraction\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $1, $2 }'
    echo '</resources>'; } > "$w/res/values/attrs.xml"
  aapt package -f -x -M "$w/AndroidManifest.xml" -S "$w/res" -F "$FW_EXTRA"
fi

res_args=()
pkgs=()
[ -n "$EXTRA_R_PACKAGES" ] && pkgs+=("$EXTRA_R_PACKAGES")
for d in "$AARS"/*/; do
  d=${d%/}
  # (c) AAR classes (and libs/*.jar inside the AAR) go into target/classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"
  done
  # (b) every AAR that has resources gets an R class in its own package
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
extra=$(IFS=:; echo "${pkgs[*]}")

# app res first: aapt gives the first -S directory that defines a resource precedence
echo "aapt: app + ${#pkgs[@]} R packages, framework $FRAMEWORK + $FW_EXTRA"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" -I "$FW_EXTRA" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$TARGET/resources.apk" \
  2> >(grep -v -e 'ResourceType W' -e 'Package not found for resource' >&2)
