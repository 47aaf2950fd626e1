-- waterkaartsql.db (DatabaseHelperWaterkaart, versie 82): schema dat de app leest, met voorbeeldrijen.
-- Voorbeeldgebied Amsterdam (lat 52.3-52.4, lon 4.8-5.0); EURIS-rijen buiten NL, OSM-bruggen oostelijk
-- van 6.01, Fryslan- en Zuid-Holland-rijen binnen hun gebieden. lat/lon REAL (ook voor de vergelijkingen
-- met tekst-literals), overige kolommen TEXT. Geometrie: "lat lon" in MARINE_dl_merge, VDJS_vaarroutes en
-- RWS_staandemast; "lon lat" in RWS_ligplaatsen_blauwe_golf, RWS_vaarwegen en RWS_ligplaatsen.
PRAGMA page_size = 1024;
PRAGMA user_version = 82;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE MARINE_dl_merge (geometry TEXT, VALDCO TEXT, lat_start REAL, lon_start REAL, lat_eenderde REAL, lon_eenerde REAL, lat_tweederde REAL, lon_tweederde REAL);
INSERT INTO MARINE_dl_merge VALUES
('52.3980 4.8200, 52.3960 4.8400, 52.3940 4.8600','5',52.3980,4.8200,52.3960,4.8400,52.3940,4.8600),
('52.3970 4.8200, 52.3950 4.8400, 52.3930 4.8600','10',52.3970,4.8200,52.3950,4.8400,52.3930,4.8600),
('52.3950 4.8300, 52.3955 4.8350, 52.3945 4.8350, 52.3940 4.8300, 52.3950 4.8300','20',52.3950,4.8300,52.3955,4.8350,52.3945,4.8350);

-- De drie punten worden gelezen als GeoPoint(lon_*, lat_*): lon_* bevat de breedte, lat_* de lengte.
CREATE TABLE RWS_staandemast (geometry TEXT, tekst TEXT, lat_start REAL, lon_start REAL, lat_eenderde REAL, lon_eenerde REAL, lat_tweederde REAL, lon_tweederde REAL);
INSERT INTO RWS_staandemast VALUES
('52.3890 4.8760, 52.3800 4.8680, 52.3700 4.8600, 52.3550 4.8520, 52.3420 4.8400','Staande Mastroute Amsterdam: bruggen worden in konvooi bediend.',4.8760,52.3890,4.8680,52.3800,4.8520,52.3550);

CREATE TABLE RWS_ligplaatsen_blauwe_golf (lat REAL, lon REAL, length TEXT, width TEXT, shipTypes TEXT, mooringHourTimeLimit TEXT, sma TEXT, name TEXT, isrs TEXT, originator TEXT, geometry TEXT);
INSERT INTO RWS_ligplaatsen_blauwe_golf VALUES
(52.3870,4.9250,'110','12','MTS;DWB','72','135','Ligplaats IJ Oostelijk','NLAMS00001L0001','RWS','4.9235 52.3872, 4.9265 52.3868'),
(52.3935,4.8420,'85','10','ALLE','','','Ligplaats Westhaven','NLAMS00001L0002','RWS','4.8410 52.3936, 4.8430 52.3934');

CREATE TABLE EURIS_berths (lat REAL, lon REAL, availableLength TEXT, adnModeMessage TEXT, objectname TEXT, locode TEXT, countryCode TEXT);
INSERT INTO EURIS_berths VALUES
(51.8300,6.2400,'110','All vessels and all types of goods allowed','Liegestelle Emmerich','DEEME','DE'),
(51.2300,4.4000,'','disallowed','isrs','BEANR','BE'),
(52.3880,4.9300,'90','','Ligplaats IJ','NLAMS','NL');

CREATE TABLE RWS_verkeersborden_v2 (lat REAL, lon REAL, omsch_nl TEXT, omsch_eng TEXT, omsch_de TEXT, icoon_nl TEXT, osm_icoon TEXT, tekenopschrift TEXT, object_omschrijving TEXT, code_rvs TEXT);
INSERT INTO RWS_verkeersborden_v2 VALUES
(52.3665,4.9010,'Verplicht de aangegeven snelheid niet te overschrijden','Speed limit','Hoechstgeschwindigkeit','','generator_20b52f.png','6','Amstel','B.6'),
(52.3815,4.9520,'Verboden hinderlijke golfslag te veroorzaken','Do not create wash','Wellenschlag vermeiden','A09_1.1.png','','','IJ','A.9'),
(52.3820,4.8950,'Verplicht de richting te volgen aangegeven door de pijl','Obligation to follow the direction of the arrow','Gebot, die Richtung des Pfeils einzuhalten','','notice_b1.png','','IJ','B.1'),
(52.3812,4.9545,'Verplicht marifoon uit te luisteren','Obligation to listen on VHF','Gebot, Sprechfunk abzuhoeren','B11a2.png','','VHF 10','Oranjesluizen','B.11');

CREATE TABLE Zuid_Holland_verkeersborden (lat REAL, lon REAL, omsch_nl TEXT NOT NULL, omsch_eng TEXT NOT NULL, icoon TEXT NOT NULL);
INSERT INTO Zuid_Holland_verkeersborden VALUES
(52.1605,4.4960,'Verboden hinderlijke golfslag te veroorzaken','Do not create wash','A09-1.png'),
(52.3590,4.9060,'Verboden hinderlijke golfslag te veroorzaken','Do not create wash','A09-1.png');

CREATE TABLE RWS_blokkanalen (lat REAL NOT NULL DEFAULT '', lon REAL NOT NULL DEFAULT '', lat_twee REAL NOT NULL DEFAULT '', lon_twee REAL NOT NULL DEFAULT '', lat_drie REAL NOT NULL DEFAULT '', lon_drie REAL NOT NULL DEFAULT '', vaarweg TEXT NOT NULL DEFAULT '', vaarweg_twee TEXT NOT NULL DEFAULT '', vaarweg_drie TEXT NOT NULL DEFAULT '', van_km TEXT NOT NULL DEFAULT '', tot_km TEXT NOT NULL DEFAULT '', van_km_twee TEXT NOT NULL DEFAULT '', tot_km_twee TEXT NOT NULL DEFAULT '', van_km_drie TEXT NOT NULL DEFAULT '', tot_km_drie TEXT NOT NULL DEFAULT '', sector TEXT NOT NULL DEFAULT '', kanaal TEXT NOT NULL DEFAULT '');
INSERT INTO RWS_blokkanalen VALUES
(52.3960,4.8400,52.3830,4.9300,'','','Noordzeekanaal','IJ','','10','15','0','4','','','Amsterdam','4'),
(52.3650,4.9680,'','','','','Amsterdam-Rijnkanaal','','','0','6','','','','','Amsterdam-Rijnkanaal','18');

CREATE TABLE RWS_bruggen (lat REAL, lon REAL, Name TEXT, CanOpen TEXT, OperatingTimesId TEXT, HeightClosed TEXT, Width TEXT, PhoneNumber TEXT, VHF TEXT, in_friesland TEXT, countryCode TEXT, VinCode TEXT);
INSERT INTO RWS_bruggen VALUES
(52.3847,4.9606,'Schellingwouderbrug','true','Ma-vr 06:00-22:00, za-zo 09:00-20:00','9.00','30.00','020-1234567','18','nee','NL','20450'),
(52.3447,4.9130,'Berlagebrug','true','Op afroep','4.50','14.00','','','nee','NL','20460'),
(52.3530,4.9075,'Nieuwe Amstelbrug','false','','2.80','12.00','','','nee','NL','20470'),
(53.0250,5.6700,'Oppenhuizerbrug','true','','3.20','10.00','','','ja','NL','20480');

CREATE TABLE EURIS_bridges (lat REAL, lon REAL, name TEXT, operable TEXT, isrs TEXT, maxStaticHeight_1 TEXT, width TEXT, countryCode TEXT);
INSERT INTO EURIS_bridges VALUES
(51.8260,6.2450,'Rheinbruecke Emmerich','0','DEEME00001B0001','17.50','300','DE'),
(51.2290,4.4110,'Londenbrug','1','BEANR00001B0001','','24','BE'),
(52.3847,4.9606,'Schellingwouderbrug','1','NLAMS00001B0001','9.00','30','NL');

CREATE TABLE OSM_bruggen (center_lat REAL, center_lon REAL, name TEXT, description TEXT);
INSERT INTO OSM_bruggen VALUES
(52.5190,6.0660,'Katerveerbrug',''),
(52.2540,6.1480,'Wilhelminabrug','Vaste brug over de IJssel'),
(52.2600,6.1550,'-','');

CREATE TABLE WS_lokale_bruggen (lat REAL, lon REAL, naam TEXT, soortmateriaal TEXT, hoogteonderzijde TEXT, breedtedoorvaart TEXT, in_RWS TEXT);
INSERT INTO WS_lokale_bruggen VALUES
(52.3720,4.8830,'Brug 144','steen','-2.10','6.50','nee'),
(52.3660,4.8900,'','hout','','','nee'),
(52.3447,4.9130,'Berlagebrug','staal','4.50','14.00','ja');

CREATE TABLE RWS_sluizen (lat REAL, lon REAL, Name TEXT, OperatingTimesId TEXT, countryCode TEXT, VinCode TEXT, Length TEXT, Width TEXT, SillDepthBeBu TEXT, SillDepthBoBi TEXT);
INSERT INTO RWS_sluizen VALUES
(52.3811,4.9536,'Oranjesluizen','Dag en nacht','NL','20500','110','14','-4.50','-4.50'),
(52.3399,4.8369,'Nieuwe Meersluis','Ma-za 07:00-21:00','NL','20510','70','8','-3.10','-3.00');

CREATE TABLE EURIS_locks (lat REAL, lon REAL, name TEXT, isrs TEXT, countryCode TEXT);
INSERT INTO EURIS_locks VALUES
(51.2900,4.2400,'Kieldrechtsluis','BEANR00001L0001','BE'),
(51.6340,6.6950,'Schleuse Friedrichsfeld','DEWES00001L0001','DE'),
(52.3811,4.9536,'Oranjesluizen','NLAMS00001L0001','NL');

CREATE TABLE Zwemwater_V2 (lat REAL, lon REAL, naam TEXT, code TEXT, id_zw TEXT);
INSERT INTO Zwemwater_V2 VALUES
(52.3664,4.8057,'Sloterplas','goed','NL11_SLOTERPLAS'),
(52.3369,4.8163,'Nieuwe Meer','waarschuwing','NL11_NIEUWEMEER'),
(52.3097,4.9941,'Gaasperplas','zwemverbod','NL11_GAASPERPLAS');

CREATE TABLE OSM_bunkerstations (lat REAL, lon REAL, name TEXT, addr_city TEXT, HasBunkerBoat TEXT, opening_hours TEXT, phone TEXT, addr_street TEXT, addr_housenumber TEXT, website TEXT, route TEXT);
INSERT INTO OSM_bunkerstations VALUES
(52.3840,4.9650,'Bunkerstation Schellingwoude','Amsterdam','true','Mo-Fr 07:00-18:00','020-7654321','Schellingwouderdijk','1','','IJ');

CREATE TABLE RWS_autoafzetplaats (lat REAL, lon REAL, Name TEXT, InfrastructureType TEXT);
INSERT INTO RWS_autoafzetplaats VALUES
(52.3790,4.9140,'Autoafzetplaats Oosterdok','PIER'),
(52.3930,4.8500,'Autoafzetplaats Westhaven','QUAY');

CREATE TABLE RWS_trailerhellingen (lat REAL, lon REAL, Name TEXT, Amount TEXT, route TEXT, admin_visitingCity TEXT, admin_name TEXT, admin_phoneNumber TEXT, admin_postalAddress TEXT, admin_postalCity TEXT, admin_postalCode TEXT, admin_visitingAddress TEXT, note TEXT);
INSERT INTO RWS_trailerhellingen VALUES
(52.3385,4.8250,'Trailerhelling Nieuwe Meer','1','Nieuwe Meer','Amsterdam','Gemeente Amsterdam','14020','Postbus 1','Amsterdam','1000 AA','Oeverpad 1','Betaald, sleutel bij de havenmeester');

CREATE TABLE OSM_trailerhellingen (lat REAL, lon REAL, name TEXT, access TEXT, fee TEXT, description TEXT, operator TEXT);
INSERT INTO OSM_trailerhellingen VALUES
(52.3560,4.9950,'Trailerhelling IJburg','yes','yes','Helling naar het IJmeer','Marina IJburg');

CREATE TABLE RWS_marifoonkanalen (lat REAL, lon REAL, ParentGeoType TEXT, RadioTraffic TEXT, VhfChannels TEXT, Name TEXT);
INSERT INTO RWS_marifoonkanalen VALUES
(52.3808,4.9540,'Sluis','INBOUND','10','Oranjesluizen'),
(52.3840,4.9000,'Verkeerspost','TWO_WAY','10_12','Verkeerspost IJ'),
(52.3847,4.9606,'bridge','INBOUND','10','Schellingwouderbrug');

CREATE TABLE RWS_kilometrering (lat REAL, lon REAL, NumberValue TEXT);
INSERT INTO RWS_kilometrering VALUES
(52.3800,4.9600,'0'),(52.3700,4.9650,'1'),(52.3600,4.9700,'2');

CREATE TABLE KNRM_stations (lat REAL, lon REAL, naam TEXT, html TEXT);
INSERT INTO KNRM_stations VALUES
(52.3880,4.9000,'KNRM Amsterdam','<p>Reddingstation Amsterdam, IJ-haven.</p>');

CREATE TABLE Zeeweer_locaties (lat REAL, lon REAL);
INSERT INTO Zeeweer_locaties VALUES (52.3800,4.9000);

-- lat/lon als tekst: de query vergelijkt trim(lat)/trim(lon) als tekst.
CREATE TABLE RWS_live_waterhoogtes (lat TEXT, lon TEXT, name TEXT, locationCodeKort TEXT, uuid_pegel TEXT, ts_id TEXT);
INSERT INTO RWS_live_waterhoogtes VALUES
('52.3808','4.9550','Amsterdam Oranjesluizen','AMSTOZ','',''),
('52.3920','4.8700','Amsterdam IJ','AMSTIJ','','');

CREATE TABLE RWS_wtemp_stations (lat REAL, lon REAL, naam TEXT, code TEXT);
INSERT INTO RWS_wtemp_stations VALUES (52.3850,4.9100,'Amsterdam IJ','AMSTIJ');

CREATE TABLE WK_kitespots (lat REAL, lon REAL, naam TEXT, url TEXT, windr TEXT);
INSERT INTO WK_kitespots VALUES (52.3525,4.9990,'Blijburg','https://www.example.org/blijburg','ZW-W');

CREATE TABLE UKHO_wrecks (latitude REAL, longitude REAL, name TEXT, position TEXT, type TEXT, length TEXT, width TEXT, flag TEXT, draught TEXT, tonnage TEXT, cargo TEXT, circumstances_of_loss TEXT, shadow_height TEXT, water_depth TEXT, original_detection_year TEXT, last_detection_year TEXT, general_comments TEXT, jaar_zinken TEXT, status TEXT, obstruction_category TEXT);
INSERT INTO UKHO_wrecks VALUES
(52.3950,4.8450,'UNKNOWN','52 23.70N,004 50.70E','wreck','24','5','NL','2','80','sand','SANK AFTER COLLISION','50','9','1998','2019','Partly buried.','1997','live','wreck'),
(52.3900,4.8800,'ANNA','52 23.40N,004 52.80E','wreck','','','','','','','','','','','','','','dead','wreck');

CREATE TABLE WK_windturbines (lat REAL, lon REAL, diam TEXT, ash TEXT, kw TEXT, light_colour TEXT, light_character TEXT, light_period TEXT);
INSERT INTO WK_windturbines VALUES
(52.3990,4.8150,'90','100.5','3000','red','Fl','2'),
(52.3970,4.8250,'82','85','2300','','','');

-- Geometry als "lon lat"; lat/lon is een punt op die lijn (SnelheidCheckerWaterwegen: binnen 500 m).
CREATE TABLE RWS_vaarwegen (lat REAL, lon REAL, Name TEXT, Geometry TEXT, eenderde_lat REAL, eenderde_lon REAL, snelheid TEXT, snelheid_details TEXT);
INSERT INTO RWS_vaarwegen VALUES
(52.3870,4.8850,'IJ','4.8600 52.3960, 4.8850 52.3870, 4.9000 52.3815, 4.9200 52.3800','52.3870','4.8850','9 km/u','Maximaal 9 km/u'),
(52.3600,4.9700,'Amsterdam-Rijnkanaal','4.9600 52.3800, 4.9700 52.3600, 4.9800 52.3300, 5.0050 52.3000','52.3600','4.9700','18 km/u','Recreatievaart: 18 km/u, beroepsvaart: 20 km/u'),
(52.3520,4.9080,'Amstel','4.9000 52.3680, 4.9050 52.3600, 4.9080 52.3520, 4.9070 52.3420','','','','Maximaal 7,5 km/u');

CREATE TABLE RWS_vaarwegdieptes_punten (lat REAL, lon REAL, MinimalDepthLowerLimit TEXT, MinimalDepthUpperLimit TEXT, RouteId TEXT);
INSERT INTO RWS_vaarwegdieptes_punten VALUES
(52.3940,4.8500,'10.5','10.5','IJ-1'),(52.3900,4.8700,'10.5','10.5','IJ-1'),
(52.3700,4.9650,'4.2','5.0','ARK-1'),(52.3500,4.9750,'4.2','5.0','ARK-1');

CREATE TABLE RWS_jachthavens (lat REAL, lon REAL, SuppliesFuel TEXT, ShortStayPlaces TEXT, LongStayPlaces TEXT, naam TEXT, routenaam TEXT, stad TEXT, opmerking TEXT, BV_id TEXT, WK_id TEXT);
INSERT INTO RWS_jachthavens VALUES
(52.3850,4.9670,'true','10','120','Aeolus','Buiten-IJ','Amsterdam','Havenmeester via VHF 31','',''),
(52.3830,4.9040,'false','60','40','Sixhaven','IJ','Amsterdam','','BV12','WK7');

-- WK_ en OSM_jachthavens: gelijke kolommen in gelijke volgorde (UNION ALL met SELECT *).
CREATE TABLE WK_jachthavens (id TEXT, Naam TEXT, BlauweVlag TEXT, GroeneWimpel TEXT, Domeinnaam TEXT, Telefoon TEXT, Woonplaats TEXT, Straatnaam TEXT, Huisnr TEXT, lat REAL, lon REAL);
INSERT INTO WK_jachthavens VALUES
('7','Sixhaven','Ja','','sixhaven.example.org','020-1112222','Amsterdam','Meeuwenpad','2',52.3830,4.9040),
('8','Marina IJburg','','Ja','marinaijburg.example.org','020-3334444','Amsterdam','Zuiderzeeweg','11',52.3540,4.9960);
CREATE TABLE OSM_jachthavens (id TEXT, Naam TEXT, BlauweVlag TEXT, GroeneWimpel TEXT, Domeinnaam TEXT, Telefoon TEXT, Woonplaats TEXT, Straatnaam TEXT, Huisnr TEXT, lat REAL, lon REAL);
INSERT INTO OSM_jachthavens VALUES
('osm1','Jachthaven Houthavens','','','','','Amsterdam','Danzigerkade','5',52.3910,4.8780);

CREATE TABLE RWS_bakens_drijvend_v2 (Y_WGS84 REAL, X_WGS84 REAL, BENAMING TEXT, OBJ_VORM TEXT, VAARWATER TEXT, icoon_object TEXT, icoon_licht TEXT, icoon_topmark TEXT, LICHT_KLR TEXT, SIGN_KAR TEXT, SIGN_PERIO TEXT);
INSERT INTO RWS_bakens_drijvend_v2 VALUES
(52.3950,4.8600,'IJ 2','Spitse boei','IJ','BOEI_ROOD','LIGHT_RED_120','','red','flashing','4'),
(52.3930,4.8600,'IJ 1','Stompe boei','IJ','boei_groen','','topteken_kegel','X','','#');

CREATE TABLE OSM_bakens_drijvend (lat REAL, lon REAL, name TEXT, buoy_shape TEXT, icoon_object TEXT, icoon_licht TEXT, icoon_topmark TEXT, light_colour TEXT, light_character TEXT, light_period TEXT, in_RWS TEXT);
INSERT INTO OSM_bakens_drijvend VALUES
(52.3800,4.9700,'BIJ 3','can','boei_groen','light_green_120','','green','Fl','4','0'),
(52.3950,4.8600,'IJ 2','spar','boei_rood','','','','','','1');

CREATE TABLE FRYSLAN_markeringen (lat REAL, lon REAL, NAAM TEXT, TYPE_OMSCHRIJVING TEXT, REGLEMENT_VAARWEGNAAM TEXT, icoon_object TEXT, icoon_licht TEXT, icoon_topmark TEXT);
INSERT INTO FRYSLAN_markeringen VALUES
(53.0300,5.7200,'SM 4','Spitse boei rood','Sneekermeer','boei_rood','',''),
(53.0320,5.7250,'SM 5','Stompe boei groen','Sneekermeer','boei_groen','','topteken_kegel');

CREATE TABLE Zuid_Holland_betonning (lat REAL, lon REAL, Soort TEXT, Materiaal TEXT, Lichtkarakter TEXT, icoon TEXT, licht TEXT);
INSERT INTO Zuid_Holland_betonning VALUES
(52.2050,4.5500,'Spitse boei','kunststof','','boei_rood',''),
(52.1900,4.6450,'Boei','null','Fl G 4s','boei_groen','light_green_120');

CREATE TABLE NAUTIN_boeien (lat REAL, lon REAL, name TEXT, omschr TEXT, icoon_object TEXT);
INSERT INTO NAUTIN_boeien VALUES
(52.3890,4.9350,'NIJ 1','Geulboei Buiten-IJ','nautin boei'),
(52.3880,4.9380,'NIJ 2','Geulboei Buiten-IJ','nautin-boei');

CREATE TABLE NAUTIN_dieptes (lat REAL, lon REAL, diepteLAT TEXT, diepteNAP TEXT, omschr TEXT);
INSERT INTO NAUTIN_dieptes VALUES (52.3885,4.9365,'250','310','Buiten-IJ' || char(9) || 'Geul tussen NIJ 1 en NIJ 2');

CREATE TABLE RWS_bakens_vast (Y_WGS84 REAL, X_WGS84 REAL, BENAMING TEXT, NAUT_FUNCT TEXT, VAARWATER TEXT, icoon_object TEXT, icoon_licht TEXT, icoon_topmark TEXT, LICHT_KL TEXT, SIGN_KAR TEXT, SIGN_PERIO TEXT);
INSERT INTO RWS_bakens_vast VALUES
(52.3818,4.9490,'OS-W','Havenlicht','Buiten-IJ','baken_rood','light_white_120','','white','isophased','4'),
(52.3960,4.8250,'WH 1','Steiger','Westhaven','baken_groen','','','','','#');

CREATE TABLE OSM_bakens_vast (lat REAL, lon REAL, name TEXT, icoon_object TEXT, icoon_licht TEXT, icoon_topmark TEXT, light_colour TEXT, light_character TEXT, light_period TEXT, in_RWS TEXT);
INSERT INTO OSM_bakens_vast VALUES
(52.3785,4.9380,'Lichtopstand Oostelijke Handelskade','baken_rood','light_red_120','','red','Oc','5','0'),
(52.3818,4.9490,'OS-W','baken_rood','','','','','','1');

CREATE TABLE WK_vuurtorens (lat REAL, lon REAL, name TEXT, seamark_name TEXT, seamark_type TEXT,
 seamark_light_0_colour TEXT, seamark_light_0_character TEXT, seamark_light_0_period TEXT, seamark_light_0_height TEXT, seamark_light_0_range TEXT, seamark_light_0_sequence TEXT,
 seamark_light_1_colour TEXT, seamark_light_1_character TEXT, seamark_light_1_period TEXT, seamark_light_1_height TEXT, seamark_light_1_range TEXT, seamark_light_1_sequence TEXT,
 seamark_light_2_colour TEXT, seamark_light_2_character TEXT, seamark_light_2_period TEXT, seamark_light_2_range TEXT,
 seamark_light_3_colour TEXT, seamark_light_3_character TEXT, seamark_light_3_period TEXT,
 seamark_light_4_colour TEXT, seamark_light_4_character TEXT, seamark_light_4_period TEXT);
INSERT INTO WK_vuurtorens (lat, lon, name, seamark_name, seamark_type, seamark_light_0_colour, seamark_light_0_character, seamark_light_0_period, seamark_light_0_height, seamark_light_0_range) VALUES
(52.3790,4.9420,'Havenlicht Oostelijk Havengebied',NULL,'light_minor','green','Iso','4','6','4');
INSERT INTO WK_vuurtorens (lat, lon, name, seamark_name, seamark_type, seamark_light_1_colour, seamark_light_1_character, seamark_light_1_period, seamark_light_1_height, seamark_light_1_range, seamark_light_1_sequence, seamark_light_2_colour, seamark_light_2_character, seamark_light_2_range) VALUES
(52.3960,4.8380,NULL,'Lichtopstand Westhaven','light_major','white','Fl','5','12','10','0.5+(4.5)','red','Fl','7');
INSERT INTO WK_vuurtorens (lat, lon, name, seamark_name, seamark_type, seamark_light_0_colour, seamark_light_0_character, seamark_light_0_period, seamark_light_0_height, seamark_light_0_range) VALUES
(52.4632,4.5823,'Vuurtoren IJmuiden',NULL,'light_major','white','Fl(2)','10','53','29');

CREATE TABLE WK_platforms (lat REAL, lon REAL, name TEXT, seamark_name TEXT, operator TEXT,
 seamark_light_0_colour TEXT, seamark_light_0_character TEXT, seamark_light_0_period TEXT, seamark_light_0_height TEXT, seamark_light_0_range TEXT, seamark_light_0_sequence TEXT,
 seamark_light_1_colour TEXT, seamark_light_1_character TEXT, seamark_light_1_period TEXT, seamark_light_1_height TEXT, seamark_light_1_range TEXT, seamark_light_1_sequence TEXT,
 seamark_light_2_colour TEXT, seamark_light_2_character TEXT, seamark_light_2_period TEXT, seamark_light_2_range TEXT,
 seamark_light_3_colour TEXT, seamark_light_3_character TEXT, seamark_light_3_period TEXT,
 seamark_light_4_colour TEXT, seamark_light_4_character TEXT, seamark_light_4_period TEXT);
INSERT INTO WK_platforms (lat, lon, name, seamark_name, operator, seamark_light_0_colour, seamark_light_0_character, seamark_light_0_period, seamark_light_0_height, seamark_light_0_range) VALUES
(52.3960,4.8450,'Meetpaal Westhaven','Meetpaal Westhaven','Rijkswaterstaat','yellow','Fl','5','8','3'),
(52.3000,4.0500,'Hollandse Kust Zuid Alpha',NULL,'TenneT','yellow','Mo(U)','15','20','10');

CREATE TABLE RWS_ligplaatsen (lat REAL, lon REAL, Name TEXT, Note TEXT, Geometry TEXT, In_Marrekrite TEXT);
INSERT INTO RWS_ligplaatsen VALUES
(52.3700,4.9660,'Wachtplaats Amsterdam-Rijnkanaal','Max. 3 dagen','4.9655 52.3705, 4.9660 52.3700, 4.9665 52.3695, 4.9670 52.3690','0'),
(52.3880,4.9320,'Ligplaats IJ','','','0');

-- LAT/LON in hoofdletters (de code leest "LAT"/"LON"; de WHERE op lat/lon matcht hoofdletterongevoelig).
CREATE TABLE FRYSLAN_marrekrite (LAT REAL, LON REAL, NAAM TEXT, NR TEXT, SOORT TEXT, CAMPEREN TEXT, CONTAINER TEXT, WALVERBINDING TEXT, FOTO TEXT);
INSERT INTO FRYSLAN_marrekrite VALUES
(53.0350,5.7300,'Sneekermeer Noord','101','Steiger','ja','nee','ja',''),
(53.0900,5.8450,'Prinses Margrietkanaal Grou','102','Walkant','nee','ja','nee','marrekrite_foto_1'),
(52.3580,4.9950,'IJmeer Diemerpark','103','Steiger','nee','nee','ja','');

CREATE TABLE VDJS_vaarroutes (geometry TEXT, lat_start REAL, lon_start REAL, lat_eenderde REAL, lon_eenerde REAL, lat_tweederde REAL, lon_tweederde REAL);
INSERT INTO VDJS_vaarroutes VALUES
('52.3850 4.8800, 52.3840 4.9000, 52.3835 4.9200',52.3850,4.8800,52.3840,4.9000,52.3835,4.9200);

CREATE TABLE VDJS_teksten (lat REAL, lon REAL, nummer TEXT, tekst TEXT, website TEXT);
INSERT INTO VDJS_teksten VALUES
(52.3815,4.9000,'1','IJ bij Centraal Station: veerponten steken over, houd stuurboordwal aan.','https://www.varendoejesamen.nl');
