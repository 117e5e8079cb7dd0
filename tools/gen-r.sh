#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R with Debian's aapt.
# Called by the pom with the project's base directory; re-runs aapt only when res, the manifest or the pom changed.
set -euo pipefail
cd "$1"
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r

# 1. Each AAR: unzip it once, then its classes.jar and libs/*.jar into the class output
#    (androidx AARs come with Robolectric and serve only the tests).
for aar in $(find $T/aar -name '*.aar' | sort); do
  # Named by the AAR's path: android.arch core and lifecycle both ship a runtime-1.1.1.aar.
  name=$(echo "${aar#$T/aar/}" | sed 's|\.aar$||; s|/|_|g')
  dir=$T/aar-x/$name
  out=$T/classes
  case "$aar" in $T/aar/androidx/*) out=$T/test-classes ;; esac
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ ! -f "$out/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$dir/.done" "$out/.aar-$name"
  fi
done

# 2. R for the app, every package whose R the code uses, and each main AAR's package.
PKGS="com.zallavo com.zallavo.view com.zallavo.friendcircle com.zallavo.libs com.zallavo.kkbizbase com.zallavo.sdk
com.zallavo.kkpresentation com.zallavo.maven.kkpush com.nornerio com.drabefen.fastmeetingcloud com.drabefen.manager
com.raldetra com.quaralia.ui com.quaralia.ejs com.quaralia.testtool com.quaralia.epointpush com.quaralia.sso
com.quaralia.ccim info.emm.weiyicloud.meeting"
PKGS="$PKGS cc.com.caltetix.library.adapter"  # the adapter library's own R (load-more row)
RES=""
for dir in $(find $T/aar-x -mindepth 1 -maxdepth 1 -type d | sort); do
  case "$dir" in */aar-x/androidx*) continue ;; esac
  [ -f "$dir/AndroidManifest.xml" ] || continue
  case "$(find $T/aar -name "$(basename $dir).aar")" in $T/aar/androidx/*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS $pkg"
  [ -d "$dir/res" ] && RES="$RES -S $dir/res"
done
stamp=$T/resources.ap_
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml tools/gen-r.sh -newer $stamp 2>/dev/null | head -1)" ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res $RES $ASSETS --extra-packages "$(echo $PKGS | tr ' ' ':')" \
    -I /usr/share/android-framework-res/framework-res.apk -F $stamp.tmp
  # ButterKnife's R2 for com.zallavo.view: the same ids under the name that @BindView uses.
  sed 's/public final class R {/public final class R2 {/' $T/generated-sources/r/com/zallavo/view/R.java \
    > $T/generated-sources/r/com/zallavo/view/R2.java
  mv $stamp.tmp $stamp
  # New ids: every class that inlined the old ones is compiled again.
  rm -rf $T/maven-status
fi

# 3. Where Robolectric finds the app's resources and manifest.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quaralia.app
PROPS
