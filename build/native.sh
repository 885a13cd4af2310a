#!/bin/bash
# Build step run by Maven (antrun, generate-sources): compiles the native stand-ins in stubs/ffmpeg
# into target/native, which the tests and runs have on java.library.path.
set -e
java_home="$1"
mkdir -p target/native
for source in stubs/ffmpeg/*.c; do
    gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
        -o "target/native/lib$(basename "$source" .c).so" "$source"
done
