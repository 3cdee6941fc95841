#!/bin/sh
# Starts the editor. Run it from the project root: the program reads butterfly.xconf, icons/ and
# its pages relative to it. The arguments are files to open.
set -e
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" butterfly.xmlview.ButterflyMain "$@"
