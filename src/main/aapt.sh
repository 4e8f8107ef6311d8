#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt2 into target/resources.ap_, the resource apk that
# Robolectric reads. The ids of the checked-in R.java are pinned with --stable-ids, so no R is
# generated. It also takes classes.jar out of androidx.test's monitor aar, for Robolectric.
set -euo pipefail
(cd target/aar && jar xf monitor-*.aar classes.jar)
out=target/aapt
rm -rf "$out" && mkdir -p "$out"
awk '/static final class/ { type = $5 }
  /public static final int/ { sub(/;/, "", $7); print "com.fenvonix.employer:" type "/" $5 " = " $7 }' \
  src/main/java/com/fenvonix/employer/R.java >"$out/ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -o target/resources.ap_ --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --stable-ids "$out/ids.txt" \
  "$out/res.zip"
