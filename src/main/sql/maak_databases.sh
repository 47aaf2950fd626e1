#!/bin/sh
# Maakt de SQLite-databases van de app uit de .sql-bestanden naast dit script:
#   maak_databases.sh <outdir>  ->  <outdir>/databases/{waterkaartsql,topokaart_index_data,europa_locaties}.db
# Vereist Debian's sqlite3; stopt bij de eerste SQL-fout.
set -eu
if [ $# -ne 1 ]; then
    echo "gebruik: $0 <outdir>" >&2
    exit 2
fi
bron=$(cd "$(dirname "$0")" && pwd)
doel="$1/databases"
mkdir -p "$doel"
trap 'rm -f "$doel"/*.db.tmp' EXIT
for naam in waterkaartsql topokaart_index_data europa_locaties; do
    rm -f "$doel/$naam.db.tmp"
    sqlite3 -bail "$doel/$naam.db.tmp" < "$bron/$naam.sql"
    mv -f "$doel/$naam.db.tmp" "$doel/$naam.db"
done
