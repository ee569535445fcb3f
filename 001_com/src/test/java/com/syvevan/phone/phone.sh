#!/usr/bin/env bash
# The start command: builds the app, then starts the phone (Robolectric) with the backend stand-in and
# the app's launcher; commands come from standard input (see Phone.java). Screens go to 001_com/target/phone-screens/.
set -euo pipefail
cd "$(dirname "$0")/../../../../../../.."
mvn -q -o test-compile org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath < /dev/null \
    -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2
CP="001_com/target/test-classes:001_com/target/classes:$(cat 001_com/target/test-classpath.txt):001_com/target/aar/monitor/classes.jar"
rm -rf 001_com/target/phone-screens
exec java -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dphone.screens=001_com/target/phone-screens \
    -cp "$CP" com.syvevan.phone.Phone "$@"
