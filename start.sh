#!/bin/bash
# Starts the API stand-in and runs the app for SECONDS (default 120) in Robolectric, printing each
# screen. Touch input: append lines to target/launcher.in (see src/launcher/.../Launcher.java).
cd "$(dirname "$0")"
python3 stubs/server/api.py & server=$!
trap 'kill $server' EXIT
mkdir -p target && : > target/launcher.in
mvn -q -Pstart test -Dseconds="${1:-120}" -Dinput="$PWD/target/launcher.in"
