#!/usr/bin/env bash
# Run by Maven at generate-sources: puts each AAR's classes on the class path, makes R for the app
# and every library package with Debian's aapt, packs the resources and assets into target/app.ap_,
# and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res=()
pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
	[ -f "$aar" ] || continue
	d=$t/aar-x/$(basename "$aar" .aar)
	rm -rf "$d"; mkdir -p "$d"
	unzip -q -o "$aar" -d "$d"
	case "$aar" in $t/aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] || continue
		unzip -q -o "$jar" -d $out -x 'META-INF/*' || [ $? -eq 11 ]
	done
	case "$aar" in $t/aar-test/*) continue ;; esac
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
		res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J $t/generated-sources/r -F $t/app.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=net.branolia.zoomablevideoplayer
PROPS
