#!/bin/bash
# Writes what the test JVM needs to reach the backend stand-in (stubs/backend): a hosts file that
# maps the app's five host names to 127.0.0.1, and a certificate for those names (keystore for the
# stub, truststore for the app), read through surefire's argLine.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/stub H="api.example www.loyalty.example www.portal.example www.redeem.example www.app.example"
mkdir -p $D
echo "127.0.0.1 localhost $H" > $D/hosts
[ -f $D/truststore.p12 ] && exit 0
SAN=$(printf 'dns:%s,' $H)
rm -f $D/keystore.p12
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example -ext "SAN=${SAN%,}" \
  -keystore $D/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore $D/keystore.p12 -storepass changeit -file $D/stub.crt
keytool -importcert -noprompt -alias stub -file $D/stub.crt -keystore $D/truststore.p12 -storetype PKCS12 -storepass changeit
