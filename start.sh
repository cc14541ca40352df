#!/usr/bin/env bash
# Builds the game and opens it from its JAD in MicroEmulator's window (large device), with the
# stand-ins from stubs/: the licence server, as the emulator's HTTP proxy on the JAD's PORT, and
# the null sound device. Record stores stay in MicroEmulator's files, so the trial's tries count down.
set -e
cd "$(dirname "$0")"
mvn -q package dependency:build-classpath -DskipTests -Dmdep.includeScope=test -Dmdep.outputFile=target/emulator.cp
port=$(sed -n 's/^PORT: *//p' src/main/jad/ballgame.jad | tr -d '\r')
java stubs/LicenseServer.java "$port" &
server=$!
trap 'kill $server' EXIT
ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:stubs/asound-null.conf \
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$(cat target/emulator.cp)" org.microemu.app.Main \
    --device org/microemu/device/large/device.xml target/ballgame.jad
