#!/bin/sh
# Copies (as hard links) the sources listed in the pom's <compiled.sources> (relative to src/main/java),
# and stubs/, into target/java: the one source root that kotlinc and javac read.
set -e
out=target/java
rm -rf "$out"; mkdir -p "$out"
cp -rl stubs/. "$out/"
for p in $1; do
  mkdir -p "$out/$(dirname "$p")"
  cp -rlT "src/main/java/$p" "$out/$p"
done
