-- topokaart_index_data.db (DatabaseHelper, versie 3): trackpunten en sessies (leeg) en de index van
-- topografische kaartbladen (KaartnaamOphalen). Trackkolommen zijn TEXT: alles wordt als tekst gebonden
-- en met getString exact teruggelezen.
PRAGMA page_size = 1024;
PRAGMA user_version = 3;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE db_hier_tabel (datum TEXT, tijd TEXT, token TEXT, tmcode TEXT, lat TEXT, lon TEXT, speed TEXT, alt TEXT, accuracy TEXT, vtijd TEXT, puntnr TEXT, afstand TEXT, speedgems TEXT, bearing TEXT, snelheidsweergave TEXT);

CREATE TABLE sessieregistratie (datum TEXT, tijd TEXT, token TEXT UNIQUE, tmcode TEXT, locatie TEXT, vtijd TEXT, afstand REAL, speedgems TEXT);

-- Een kaartblad per rechthoek: naam, zuid- en westgrens, noord- en oostgrens (WGS84).
CREATE TABLE kaartbladen (naam TEXT, minlat REAL, minlon REAL, maxlat REAL, maxlon REAL);
INSERT INTO kaartbladen VALUES
('25C',52.375,4.700,52.500,4.900),
('25D',52.375,4.900,52.500,5.100),
('25E',52.250,4.700,52.375,4.900),
('25F',52.250,4.900,52.375,5.100);
