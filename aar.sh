#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts the compile-scope classes into target/classes and makes R (and resources.ap_) with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}; name=$(basename "$d")
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "../$name.aar") && touch "$d/.unpacked"
  fi
  # androidx.test's monitor and espresso-idling-resource are test-scope: surefire adds them.
  if [ -f "$d/classes.jar" ] && [[ $name != androidx.test.* ]]; then
    (cd $t/classes && jar xf "../../$d/classes.jar")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  # androidx res clash with support-compat's attrs, so only the support library's res go in.
  if [ -d "$d/res" ] && [[ $name != androidx.* ]]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
