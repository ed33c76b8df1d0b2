#!/usr/bin/env bash
# Starts the app as a user would meet it: the institute server replacement, then the app under Robolectric (the host)
# at the manifest's launcher activity, reading commands from standard input. Arguments go to the launcher:
#   build/start.sh [--server URL | --port N] [--start ActivityClass [key=value ...]]
# or, to run the server replacement alone:
#   build/start.sh server [--port 8080] [--tls-port 8443] [--data stubs/data/institute.json]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
main=com.teltetix.study.learning.launcher.Launcher
if [ "${1:-}" = server ]; then
  main=institute.InstituteServer
  shift
fi
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" "$main" "$@"
