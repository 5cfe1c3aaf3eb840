#!/usr/bin/env bash
# Starts ALM with the given arguments (for example: fulfillment example/am-new-customer.xml) on the stand-ins:
# the KIE server stand-in is started first, on localhost, and the Oracle stand-in gets the example's reference
# rows. Builds the jars first when they are missing.
set -e
cd "$(dirname "$0")"
VERSION=1.0.0-SNAPSHOT
KIE_PORT=${KIE_PORT:-8180}
[ -f 002_alm/target/alm-$VERSION-exec.jar ] && [ -f stubs/kie-server/target/kie-server-stub-$VERSION-exec.jar ] \
    || mvn -B -q package -DskipTests
java -Dloader.path=002_alm/target/alm-$VERSION.jar,001_bratezo/target/bratezo-$VERSION.jar \
    -jar stubs/kie-server/target/kie-server-stub-$VERSION-exec.jar "$KIE_PORT" alm-rules \
    > stubs/kie-server/target/kie-server.log 2>&1 &
KIE_SERVER=$!
trap 'kill $KIE_SERVER' EXIT
until (exec 3<>/dev/tcp/localhost/"$KIE_PORT") 2>/dev/null; do
    kill -0 $KIE_SERVER 2>/dev/null || { cat stubs/kie-server/target/kie-server.log; exit 1; }
    sleep 0.5
done
java -jar 002_alm/target/alm-$VERSION-exec.jar "$@" --logging.level.root=WARN \
    --spring.datasource.data=file:example/reference-data.sql \
    --brms.execution.server.url=http://localhost:"$KIE_PORT"/kie-server/services/rest/server
