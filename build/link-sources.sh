#!/bin/sh
# Copies (as hard links) the sources listed in the pom's <compiled.sources> (relative to src/main/java),
# and everything in stubs/, into target/java: the one source root that kotlinc and javac read.
# An entry that starts with ! is left out again (a file or folder inside a listed folder).
set -e
out=target/java
rm -rf "$out"; mkdir -p "$out"
cp -rl stubs/. "$out/"
for p in $1; do
  case "$p" in
    !*) rm -rf "$out/${p#!}" ;;
    *) mkdir -p "$out/$(dirname "$p")"; cp -rlT "src/main/java/$p" "$out/$p" ;;
  esac
done
