#!/usr/bin/env bash
# Runs a command with the app's server stand-in up (stubs/server/server.py, written for the
# tests and the local start, not the real service), then stops it:
#   bash stubs/server/with_server.sh <command...>
# Starts the server in the background, waits for its pid file (written once ports 80 and 443
# listen; fails after 20 s), runs the command, stops the server by the pid file, waits until the
# ports are free and exits with the command's exit code. SERVER_IP picks the address (default
# 127.0.0.1). The server's output goes to stubs/server/run/server.log.
set -u

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
RUN="$HERE/run"
PID_FILE="$RUN/server.pid"      # written by the server once both ports listen
BOOT_FILE="$RUN/server.boot"    # written by the server as it starts
ERROR_FILE="$RUN/server.error"  # written by the server when it cannot start
LOG="$RUN/server.log"
IP="${SERVER_IP:-127.0.0.1}"

if [ $# -eq 0 ]; then
    echo "usage: bash stubs/server/with_server.sh <command...>" >&2
    exit 2
fi
mkdir -p "$RUN"

listening() {   # is something listening on $IP:$1 ?
    (exec 3<>"/dev/tcp/$IP/$1") 2>/dev/null
}

server_pid() {
    cat "$PID_FILE" 2>/dev/null || cat "$BOOT_FILE" 2>/dev/null
}

stop_server() {
    local pid i
    pid="$(server_pid)"
    if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
        kill -TERM "$pid" 2>/dev/null
        for i in $(seq 1 100); do
            kill -0 "$pid" 2>/dev/null || break
            # A clean stop removes both files; the process may linger as a zombie until reaped.
            [ ! -e "$PID_FILE" ] && [ ! -e "$BOOT_FILE" ] && break
            sleep 0.1
        done
        if [ -e "$PID_FILE" ] || [ -e "$BOOT_FILE" ]; then
            kill -KILL "$pid" 2>/dev/null
            echo "with_server.sh: server (pid $pid) did not stop on TERM; killed" >&2
        fi
    fi
    wait 2>/dev/null    # reaps the background launcher
    if [ -n "$pid" ]; then  # the server ran: wait until its ports are free
        for i in $(seq 1 100); do
            listening 80 || listening 443 || break
            sleep 0.1
        done
        if listening 80 || listening 443; then
            echo "with_server.sh: something still listens on $IP:80 or $IP:443" >&2
        fi
    fi
    rm -f "$PID_FILE" "$BOOT_FILE"
}

finish() {
    local rc=$?
    trap - EXIT INT TERM
    stop_server
    exit "$rc"
}

if [ -s "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
    echo "with_server.sh: a server of this checkout already runs (pid $(cat "$PID_FILE")); stop it first" >&2
    exit 1
fi
rm -f "$PID_FILE" "$BOOT_FILE" "$ERROR_FILE"
trap finish EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

# python3 may be a wrapper that forks, so $! is not used: the server writes its own pid files.
python3 "$HERE/server.py" >"$LOG" 2>&1 </dev/null &

for i in $(seq 1 200); do
    [ -s "$PID_FILE" ] && break
    if [ -e "$ERROR_FILE" ]; then
        echo "with_server.sh: the server stand-in failed to start: $(cat "$ERROR_FILE")" >&2
        tail -n 20 "$LOG" >&2
        exit 1
    fi
    sleep 0.1
done
if [ ! -s "$PID_FILE" ]; then
    echo "with_server.sh: the server stand-in did not come up on $IP:80/443 within 20 s; its log ($LOG):" >&2
    tail -n 20 "$LOG" >&2
    exit 1
fi

"$@"
