#!/bin/sh
# Stand-in for the app's back ends: makes the self-signed certificate of the local stand-in server
# (stubs/server). Usage: maak_certificaat.sh <keystore> <truststore>
# The keystore (PKCS12, alias "stub", password "stubserver") carries one key whose certificate names
# every host in stubs/hosts. The truststore (same password) holds the JDK's CA certificates plus that
# certificate, so the JVM trusts the stand-in and still reaches real hosts.
set -e
KEYSTORE="$1"; TRUSTSTORE="$2"; WW=stubserver
[ -n "$KEYSTORE" ] && [ -n "$TRUSTSTORE" ] || { echo "gebruik: $0 <keystore> <truststore>" >&2; exit 1; }
SAN=$(awk '!/^#/ && NF > 1 { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$(dirname "$0")/hosts")
CERT="$KEYSTORE.cer"
rm -f "$KEYSTORE" "$TRUSTSTORE" "$CERT"
mkdir -p "$(dirname "$KEYSTORE")" "$(dirname "$TRUSTSTORE")"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
  -ext "SAN=$SAN" -keystore "$KEYSTORE" -storetype PKCS12 -storepass $WW -keypass $WW -noprompt
keytool -exportcert -alias stub -keystore "$KEYSTORE" -storepass $WW -file "$CERT"
CACERTS="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v keytool)")")")}/lib/security/cacerts"
if [ -f "$CACERTS" ]; then
  keytool -importkeystore -srckeystore "$CACERTS" -srcstorepass changeit -destkeystore "$TRUSTSTORE" \
    -deststoretype PKCS12 -deststorepass $WW -noprompt >/dev/null 2>&1
fi
keytool -importcert -alias stub -file "$CERT" -keystore "$TRUSTSTORE" -storetype PKCS12 -storepass $WW -noprompt
rm -f "$CERT"
