#!/usr/bin/env bash
# Does what Android's build tools would, for Maven (called by the pom at generate-sources, with the build folder):
# unpacks the AARs and puts their classes on the class path, makes the shipped databases and the stand-in server's
# certificate, and compiles the app's and the libraries' resources with Debian's aapt into R and resources.ap_.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

pakketten=()
resmappen=()
for soort in main test; do
  doel=$T/classes; [ "$soort" = test ] && doel=$T/test-classes
  for a in "$T"/aar-files/$soort/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      unzip -q -o "$a" -d "$d"
      # aapt 1 knows neither the <id name=> tag nor API 31's android:lStar.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr name="android:lStar"\/>//g' {} + 2>/dev/null || true
    fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$doel" -x 'META-INF/*'
    pakket=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # Of the old support libraries only the classes count (Glide 3 names them); their resources would
    # clash with androidx's.
    case "$pakket" in android.support.*|android.arch.*) continue ;; esac
    pakketten+=("$pakket")
    [ -d "$d/res" ] && resmappen+=(-S "$d/res")
  done
done

# Assets: the app's own, plus the databases made from src/main/sql.
rm -rf "$T/assets" && mkdir -p "$T/assets"
cp -r "$ROOT/src/main/assets/." "$T/assets/"
bash "$ROOT/src/main/sql/maak_databases.sh" "$T/assets"

# The stand-in server's certificate, for every host name the app uses (stubs/hosts).
[ -f "$T/stub-keystore.jks" ] || bash "$ROOT/stubs/maak_certificaat.sh" "$T/stub-keystore.jks" "$T/stub-truststore.jks"

extra=$(printf '%s\n' "${pakketten[@]}" | grep -v '^com.callafen.waterkaaru$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${resmappen[@]}" -A "$T/assets" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.callafen.waterkaaru
EOT
