#!/usr/bin/env bash
# Starts the stub server that stands in for the app's backend and outside services (stubs/server, seeded from stubs/seed.txt).
# Idempotent: does nothing when it already answers on 127.0.0.1:443 and target/stub/trust.p12 exists. Needs root for port 443.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/stub
HOSTS="shuttle.example shuttle-api.example transit.example transit-service.example shuttle-service.example pay-gateway.example accounts.paytm.com trust.paytm.in maps.googleapis.com"
answers() { [ -f $D/trust.p12 ] && curl -s -o /dev/null --max-time 2 --cacert $D/stub.crt --resolve shuttle.example:443:127.0.0.1 https://shuttle.example/terms.html; }
if answers; then exit 0; fi
if curl -sk -o /dev/null --max-time 2 --resolve shuttle.example:443:127.0.0.1 https://shuttle.example/terms.html; then
  # Started from another checkout: trust the certificate it serves.
  mkdir -p $D && rm -f $D/trust.p12 $D/server.p12
  openssl s_client -connect 127.0.0.1:443 -servername shuttle.example </dev/null 2>/dev/null | openssl x509 >$D/stub.crt
  keytool -importcert -noprompt -alias stub -file $D/stub.crt -keystore $D/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  exit 0
fi
mkdir -p $D/classes
if [ -f $D/server.pid ] && kill -0 "$(cat $D/server.pid)" 2>/dev/null; then kill "$(cat $D/server.pid)"; sleep 1; fi
javac -d $D/classes stubs/server/*.java
if [ ! -f $D/trust.p12 ] || [ ! -f $D/server.p12 ] || [ ! -f $D/stub.crt ]; then
  rm -f $D/server.p12 $D/trust.p12 $D/stub.crt
  SAN=$(printf 'dns:%s,' $HOSTS localhost)ip:127.0.0.1
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=shuttle.example" -ext "SAN=$SAN" \
    -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore $D/server.p12 -storepass changeit -file $D/stub.crt >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file $D/stub.crt -keystore $D/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
nohup java -cp $D/classes StubServer . >$D/server.log 2>&1 &
echo $! >$D/server.pid
for _ in $(seq 120); do if answers; then echo "stub server up (log: $D/server.log)"; exit 0; fi; sleep 0.5; done
echo "stub server did not start; see $D/server.log" >&2; exit 1
