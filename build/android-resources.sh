#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes into target/classes (Maven puts no AAR on a class
# path), then runs Debian's aapt over the app's resources and every AAR's res/:
# it writes R.java for the app, for the SAP modules (R_PACKAGES) and for each AAR's own package, and the
# resource apk that Robolectric loads.  Usage: android-resources.sh <basedir> <target dir> <sap packages>
set -euo pipefail
base=$1 target=$2 sap_packages=$3
aars=$target/aar
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/generated-sources/r"
res_args=() packages=$sap_packages
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $(basename "$d") in androidx.test.*) continue ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  # androidx.core's res repeats support-compat's attrs in another format (aapt refuses); its classes are enough
  case $(basename "$d") in androidx.core.*) ;; *) [ -d "$d/res" ] && res_args+=(-S "$d/res") ;; esac
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.apk" \
  --extra-packages "$(tr ':' '\n' <<<"$packages" | sort -u | paste -sd:)"
