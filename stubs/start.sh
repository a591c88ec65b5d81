#!/usr/bin/env bash
# Starts the stand-in host (stubs/src/main/java/host) as the network server named $1 (default spawn), in run/<name>.
# Build first with: mvn -q package -DskipTests. The first start writes config/UC-GeneralFabric/config.json with the
# database settings below (DB_URL, DB_USER, DB_PASSWORD) and serverName.json; edit them there afterwards.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
name=${1:-spawn}
dir="$root/run/$name"
cfg="$dir/config/UC-GeneralFabric"
mkdir -p "$cfg"
[ -f "$cfg/config.json" ] || printf '{\n  "jdbcUrl": "%s",\n  "username": "%s",\n  "password": "%s"\n}\n' \
    "${DB_URL:-jdbc:mariadb://127.0.0.1:3306/test}" "${DB_USER:-root}" "${DB_PASSWORD:-}" > "$cfg/config.json"
[ -f "$cfg/serverName.json" ] || printf '{\n  "server_name": "%s"\n}\n' "$name" > "$cfg/serverName.json"
java="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}/bin/java"
cp="$root/002_ucarmor/target/ucarmor-1.0.0.jar:$(cat "$root/002_ucarmor/target/classpath.txt")"
cd "$dir"
# -XX:-EliminateAllocations: with this JDK, C2's scalar replacement miscompiles SchedulersLegendary.canSpawn, whose
# freshly made BlockPos then reads as null (a NullPointerException now and then, and a lost snapshot round).
exec "$java" -XX:-EliminateAllocations -Dfabricpluginmessaging.channel=uc-general:main -Dhost.server="$name" ${HOST_SERVERS:+-Dhost.servers="$HOST_SERVERS"} -Dorg.slf4j.simpleLogger.showDateTime=false ${JAVA_OPTS:-} -cp "$cp" host.Boot
