#!/usr/bin/env bash
# Builds each JNI library for the machine it runs on: every src/main/c/NAME.c and stubs/native/NAME.c
# becomes target/native/libNAME.so. A line "// LIBS: ..." in a file gives its linker flags.
set -euo pipefail
cd "$(dirname "$0")"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
for src in src/main/c/*.c stubs/native/*.c; do
  [ -e "$src" ] || continue
  libs=$(sed -n 's|^// LIBS: ||p' "$src")
  gcc -O2 -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "target/native/lib$(basename "$src" .c).so" "$src" $libs
done
