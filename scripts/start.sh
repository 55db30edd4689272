#!/usr/bin/env bash
# The start: builds the app, then runs the server stand-in and Master_ under Robolectric (com.telmedex.www.Start),
# reading actions from standard input. Usage: scripts/start.sh [seed.json] < actions
set -euo pipefail
cd "$(dirname "$0")/.."
seed=${1:-stubs/standin/seed.json}
mvn -q -B test-compile </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Dseed="$seed" -cp "target/test-classes:target/classes:$(cat target/deps.txt)" com.telmedex.www.Start
