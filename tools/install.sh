#!/bin/sh
# Installs what Maven can't: Debian's aapt and the framework resources it links against.
set -e
if [ -x /usr/bin/aapt ] && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
SUDO=$(command -v sudo || true)
$SUDO apt-get update -q
$SUDO apt-get install -y -q aapt android-framework-res
