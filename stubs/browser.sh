#!/bin/sh
# Stand-in for a web browser (a host program the editor launches; none is installed here).
# Called as "browser.sh FILE" by the Open in Browser action. It opens nothing: it appends the
# path it was given and the first line of that file to a log, $BROWSER_LOG or tmp/browser.log
# under the current directory, and exits.
LOG="${BROWSER_LOG:-tmp/browser.log}"
mkdir -p "$(dirname "$LOG")"
echo "path: $1" >> "$LOG"
echo "first line: $(head -n 1 "$1")" >> "$LOG"
