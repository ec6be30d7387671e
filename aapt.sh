#!/usr/bin/env bash
# Unpacks the aars that Maven copied into target/aars, makes R with aapt and compiles it into target/classes.
set -e
cd target
rm -rf aar r && mkdir -p aar r classes
res= pkgs=savedstate.restarter
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res" && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# Debian's aapt rejects <id name=…/>, redeclared android: attrs with a format, and forward @id/ references.
find aar -path '*/res/*' -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk --custom-package virtualcard --extra-packages "$pkgs"
javac -nowarn -d classes $(find r -name '*.java')
