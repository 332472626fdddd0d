#!/bin/sh
# Stand-in for the app's config, data and registration servers, which can't be had: starts
# server.py in the background (stopping an earlier one), after mapping their host names to
# 127.0.0.1 in /etc/hosts (as root) and making a certificate for app-data.example and
# www.registration.example and a Java truststore that trusts it besides the JDK's own authorities.
#   start.sh        start (ports 80 and 443, or STUB_HTTP_PORT / STUB_HTTPS_PORT)
#   start.sh stop   stop it
# Truststore: target/stub-truststore.p12 (repository root), password changeit, for
# -Djavax.net.ssl.trustStore; certificate, key, pid and log in ${TMPDIR:-/tmp}/alnevik-stub-server.
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
RUN=${TMPDIR:-/tmp}/alnevik-stub-server
TRUSTSTORE=$HERE/../../target/stub-truststore.p12
HTTP_PORT=${STUB_HTTP_PORT:-80}
HTTPS_PORT=${STUB_HTTPS_PORT:-443}
mkdir -p "$RUN" "$(dirname "$TRUSTSTORE")"

if [ -f "$RUN/server.pid" ]; then
	PID=$(cat "$RUN/server.pid")
	kill "$PID" 2>/dev/null || true
	while kill -0 "$PID" 2>/dev/null; do sleep 0.1; done
	rm -f "$RUN/server.pid"
fi
[ "$1" = stop ] && exit 0

if [ "$(id -u)" = 0 ]; then
	for name in app-data.example www.appdata.example www.registration.example; do
		grep -q "^127\.0\.0\.1 $name\$" /etc/hosts || echo "127.0.0.1 $name" >> /etc/hosts
	done
fi

if ! openssl x509 -noout -ext subjectAltName -in "$RUN/cert.pem" 2>/dev/null | grep -q www.registration.example; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=app-data.example \
		-addext subjectAltName=DNS:app-data.example,DNS:www.registration.example -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null
	rm -f "$TRUSTSTORE"
fi
if [ ! -f "$TRUSTSTORE" ]; then
	KEYTOOL=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
	CACERTS=$(dirname "$(readlink -f "$(command -v "$KEYTOOL")")")/../lib/security/cacerts
	"$KEYTOOL" -importkeystore -noprompt -srckeystore "$CACERTS" -srcstorepass changeit \
		-destkeystore "$TRUSTSTORE" -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1
	"$KEYTOOL" -importcert -noprompt -alias app-data.example -file "$RUN/cert.pem" \
		-keystore "$TRUSTSTORE" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

nohup python3 "$HERE/server.py" "$HTTP_PORT" "$HTTPS_PORT" "$RUN/cert.pem" "$RUN/key.pem" \
	> "$RUN/server.log" 2>&1 &
echo $! > "$RUN/server.pid"
for i in $(seq 50); do
	kill -0 "$(cat "$RUN/server.pid")" 2>/dev/null || break
	if curl -sf -o /dev/null "http://127.0.0.1:$HTTP_PORT/Reg/U" \
		&& curl -sfk -o /dev/null "https://127.0.0.1:$HTTPS_PORT/Reg/U"; then
		echo "stub server running (pid $(cat "$RUN/server.pid"), ports $HTTP_PORT and $HTTPS_PORT)"
		exit 0
	fi
	sleep 0.2
done
cat "$RUN/server.log" >&2
exit 1
