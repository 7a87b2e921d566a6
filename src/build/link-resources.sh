#!/usr/bin/env bash
# Links the manifest, src/main/res and the AARs' res into target/resources.ap_ with
# Debian's aapt, each resource under the id that com.privotec.gameleveldata.R gives it.
# Maven runs it from the project's root; $1 is the android-all jar to link against.
set -euo pipefail
for aar in target/aar/*.aar; do
  rm -rf "${aar%.aar}"
  unzip -q "$aar" -d "${aar%.aar}"
done
mkdir -p target/ids/values
awk -F'[ \t=;]+' '
  BEGIN { print "<resources>" }
  / class / { type = $(NF - 1) }
  / int / { printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $6, $7 }
  END { print "</resources>" }
' src/main/java/com/privotec/gameleveldata/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
  -S target/ids -S src/main/res -S target/aar/android.joda/res -F target/resources.ap_
