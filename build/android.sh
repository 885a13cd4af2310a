#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that copy-dependencies put
# in target/aars, puts their classes into target/classes (Maven puts no AAR on a class path) and
# links the app's and the AARs' resources with aapt into R.java and target/resources.ap_.
set -e
android_jar="$1"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res_args=()
packages=""
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
    fi
    case "$name" in
        # the support library is there for Glide's classes only: its res clash with androidx.core
        com.android.support.*|android.arch.*|androidx.test.*) continue ;;
    esac
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages$package:"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$android_jar" \
    -S src/main/res "${res_args[@]}" --extra-packages "${packages}com.ellaren.suncun.pushtest" \
    -J $t/generated-sources/r -F $t/resources.ap_
