#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes and links the app's and their resources with Debian's aapt into
# target/resources.ap_ and the R classes.
set -eu
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/generated-sources/r"
packages=()
res=()
for aar in "$t"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && cd "$dir"
    jar xf "$aar"
    [ -f classes.jar ] && (cd "$t/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' AndroidManifest.xml | head -n 1)")
    if [ -d res ]; then
        # aapt v1 reads neither <id name=>, format= on android: attrs in styleables, nor forward @id/ references.
        find res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$dir/res")
    fi
done
cd "$root"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml -S src/main/res \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
