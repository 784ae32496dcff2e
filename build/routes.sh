#!/usr/bin/env bash
# ARouter's route tables: arouter-compiler's RouteProcessor runs over the compiled screens, the
# Kotlin and Java classes that carry @Route, and what it writes is compiled into target/classes.
# (kapt can't be used: it leaves target/classes, where the AARs' classes are, off its class path.)
set -euo pipefail
target=$1
cp=$2
classes=$target/classes
gen=$target/generated-sources/arouter
rm -rf "$gen"
mkdir -p "$gen"
names=$(grep -rlE '^\s*@Route\(' "$target/src-build" | while read -r f; do
  pkg=$(sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1)
  cls=$(sed -n '/^\s*@Route(/,$p' "$f" | sed -nE 's/^\s*(public |open |abstract |internal |final )*class ([A-Za-z0-9_]+).*/\2/p' | head -1)
  echo "$pkg.$cls"
done | sort -u)
[ -z "$names" ] && exit 0
# The processor also looks up the old support Fragment type, which the jetified app no longer has.
shim=$target/arouter-shim
mkdir -p "$shim/android/support/v4/app"
echo 'package android.support.v4.app; public class Fragment {}' > "$shim/android/support/v4/app/Fragment.java"
javac -nowarn -d "$shim" "$shim/android/support/v4/app/Fragment.java"
javac -nowarn -proc:only -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
  -processorpath "$cp" -cp "$classes:$cp:$shim" -s "$gen" -AAROUTER_MODULE_NAME=app $names
javac -nowarn -proc:none -d "$classes" -cp "$classes:$cp" $(find "$gen" -name '*.java')
