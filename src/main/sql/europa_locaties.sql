-- europa_locaties.db (DatabaseHelperLocatiesNL, versie 4): plaatsen voor zoeken en navigeren.
-- Namen in ASCII; latitude/longitude als tekst, zoals de helper ze met getString leest.
PRAGMA page_size = 1024;
PRAGMA user_version = 4;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE nl_locatie_def_waterkaart (woonplaats TEXT, provincie TEXT, latitude TEXT, longitude TEXT);
INSERT INTO nl_locatie_def_waterkaart VALUES
('Amsterdam','Noord-Holland','52.3676','4.9041'),
('Amstelveen','Noord-Holland','52.3114','4.8701'),
('Diemen','Noord-Holland','52.3400','4.9620'),
('Zaandam','Noord-Holland','52.4420','4.8292'),
('Haarlem','Noord-Holland','52.3874','4.6462'),
('IJmuiden','Noord-Holland','52.4586','4.6192'),
('Muiden','Noord-Holland','52.3291','5.0689'),
('Weesp','Noord-Holland','52.3075','5.0417'),
('Hilversum','Noord-Holland','52.2292','5.1669'),
('Monnickendam','Noord-Holland','52.4586','5.0361'),
('Volendam','Noord-Holland','52.4950','5.0708'),
('Edam','Noord-Holland','52.5125','5.0486'),
('Hoorn','Noord-Holland','52.6425','5.0597'),
('Enkhuizen','Noord-Holland','52.7036','5.2917'),
('Alkmaar','Noord-Holland','52.6324','4.7534'),
('Den Helder','Noord-Holland','52.9563','4.7601'),
('Almere','Flevoland','52.3508','5.2647'),
('Lelystad','Flevoland','52.5185','5.4714'),
('Rotterdam','Zuid-Holland','51.9244','4.4777'),
('Den Haag','Zuid-Holland','52.0705','4.3007'),
('Leiden','Zuid-Holland','52.1601','4.4970'),
('Delft','Zuid-Holland','52.0116','4.3571'),
('Gouda','Zuid-Holland','52.0115','4.7105'),
('Dordrecht','Zuid-Holland','51.8133','4.6901'),
('Utrecht','Utrecht','52.0907','5.1214'),
('Amersfoort','Utrecht','52.1561','5.3878'),
('''s-Hertogenbosch','Noord-Brabant','51.6978','5.3037'),
('Breda','Noord-Brabant','51.5719','4.7683'),
('Eindhoven','Noord-Brabant','51.4416','5.4697'),
('Arnhem','Gelderland','51.9851','5.8987'),
('Nijmegen','Gelderland','51.8126','5.8372'),
('Harderwijk','Gelderland','52.3417','5.6203'),
('Zwolle','Overijssel','52.5168','6.0830'),
('Kampen','Overijssel','52.5550','5.9110'),
('Deventer','Overijssel','52.2551','6.1639'),
('Lemmer','Friesland','52.8436','5.7097'),
('Sneek','Friesland','53.0327','5.6589'),
('Leeuwarden','Friesland','53.2012','5.7999'),
('Harlingen','Friesland','53.1745','5.4231'),
('Groningen','Groningen','53.2194','6.5665'),
('Middelburg','Zeeland','51.4988','3.6136'),
('Vlissingen','Zeeland','51.4426','3.5736'),
('Maastricht','Limburg','50.8514','5.6910'),
('Roermond','Limburg','51.1942','5.9873');
