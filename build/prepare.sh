#!/usr/bin/env bash
# Runs at generate-sources: puts each AAR's classes on the class path, and makes R.java and the
# resources apk with Debian's aapt over the app's and the AARs' res folders.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
PKGS="com.example.lib_login_txoauth_plugin"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 reads neither <id name=".."/> nor a format on an android: attr inside a styleable.
    if [ -d "$dir/res/values" ]; then
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]+") format="[^"]+"#\1#g; s#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' "$dir"/res/values/*.xml
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done

# Debian's framework-res is API 29; androidx.core needs android:attr/lStar (API 31).
EXTRA=$T/extra-android
if [ ! -f $EXTRA/extra.apk ]; then
  mkdir -p $EXTRA/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $EXTRA/AndroidManifest.xml
  echo '<resources><public type="attr" name="lStar" id="0x01010647"/><attr name="lStar" format="float"/></resources>' > $EXTRA/res/values/public.xml
  aapt package -f -x -M $EXTRA/AndroidManifest.xml -S $EXTRA/res -I $FRAMEWORK -F $EXTRA/extra.apk
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -I $EXTRA/extra.apk \
  -S src/main/res "${RES_ARGS[@]}" -J $T/generated-sources/r -F $T/resources.apk --extra-packages "$PKGS"

# The mars xlog logger's two native libraries: one empty library (stubs/native/empty.c) under both
# names, on java.library.path through surefire's argLine.
mkdir -p $T/native
for lib in c++_shared marsxlog; do gcc -shared -fPIC -o "$T/native/lib$lib.so" stubs/native/empty.c; done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.module.main
PROPS
