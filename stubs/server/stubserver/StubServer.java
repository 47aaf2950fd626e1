// Stand-in for the app's back ends (route planner, weather, water levels, map lists, info pages,
// account, nAIS, tiles and radar images), which can't be had here. It answers every host name in
// stubs/hosts on 127.0.0.1 port 443 and 81 (HTTPS, certificate from stubs/maak_certificaat.sh) and
// computes each answer from the request and the sample data files in stubs/data/.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String WACHTWOORD = "stubserver";
    static final ZoneId ZONE = ZoneId.of("Europe/Amsterdam");
    /** Vrije accounts (de stand-in geeft nooit een abonnement) bewaren zoveel routes. */
    static final int MAX_ROUTES_VRIJ_ACCOUNT = 5;
    /** Afstand (m) waarbinnen een brug, sluis of bericht bij de route hoort. */
    static final double AFSTAND_WATER_PASSES = 100;

    private static boolean gestart;
    private static final Map<String, List<Map<String, String>>> gegevens = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> gebruikers = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> routes = new HashMap<>();
    private static final List<Map<String, String>> meldingen = new ArrayList<>();
    private static final Map<String, Map<String, Object>> naisPosities = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> plaatjes = new ConcurrentHashMap<>();

    /**
     * Start de server eenmaal in deze JVM, ook als Robolectric deze klasse in meer dan één
     * classloader laadt; keystore uit -Dstub.keystore, gegevens uit -Dstub.data.
     */
    public static synchronized void start() {
        // The system property is shared by every classloader, while gestart is not. Without the
        // property, a second copy of this class would try to bind ports this JVM already holds and
        // would retry until it failed.
        if (gestart || System.getProperty("stub.gestart") != null) return;
        String keystore = System.getProperty("stub.keystore");
        if (keystore == null) throw new IllegalStateException("-Dstub.keystore ontbreekt");
        try {
            KeyStore ks = KeyStore.getInstance(new File(keystore), WACHTWOORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, WACHTWOORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // The worker threads are daemons, so they do not keep the JVM alive; main stays
            // running only because it joins its own thread.
            var werkers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            for (int poort : new int[]{443, 81}) {
                HttpsServer server = HttpsServer.create();
                // Draait er al een testrun met zijn eigen server op deze machine, dan wachten tot die klaar is
                for (int poging = 0; ; poging++) {
                    try {
                        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), poort), 50);
                        break;
                    } catch (java.net.BindException bezet) {
                        // With 901 attempts one second apart, start waits about 15 minutes for the
                        // port before it rethrows the BindException.
                        if (poging == 900) throw bezet;
                        Thread.sleep(1000);
                    }
                }
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", StubServer::behandel);
                server.setExecutor(werkers);
                server.start();
            }
            gestart = true;
            System.setProperty("stub.gestart", "ja");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server start niet: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server luistert op https://127.0.0.1:443 en :81");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- verzoek en antwoord

    static class Fout extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fout(int status, String melding) { super(melding); this.status = status; }
    }

    static class Antwoord {
        final int status; final String type; final byte[] inhoud;
        Antwoord(int status, String type, byte[] inhoud) { this.status = status; this.type = type; this.inhoud = inhoud; }
        Antwoord(int status, String type, String inhoud) { this(status, type, inhoud.getBytes(StandardCharsets.UTF_8)); }
    }

    static class Verzoek {
        final String host, pad, volledig;
        final Map<String, String> p = new HashMap<>();
        Object json;

        Verzoek(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "mainsite.example" : h;
            // Collapsing repeated slashes lets "//items/php/weer.php" reach the same case in
            // beantwoord as "/items/php/weer.php".
            pad = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            volledig = pad + (query == null ? "" : "?" + query);
            leesParameters(query, p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String soort = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            // A body that starts with { or [ is parsed as JSON whatever the Content-Type says.
            // Only other bodies are read as form fields, and those overwrite query parameters of
            // the same name in p.
            if (body.trim().startsWith("{") || body.trim().startsWith("[")) {
                try { json = new JsonLezer(body).waarde(); }
                catch (IndexOutOfBoundsException | NumberFormatException e) { throw new Fout(400, "JSON onleesbaar"); }
            }
            else if (soort.contains("x-www-form-urlencoded")) leesParameters(body, p);
        }

        String vereist(String naam) {
            String w = p.get(naam);
            if (w == null || w.isEmpty()) throw new Fout(400, "parameter " + naam + " ontbreekt");
            return w;
        }

        double getal(String naam) {
            try { return Double.parseDouble(vereist(naam).trim()); }
            catch (NumberFormatException e) { throw new Fout(400, "parameter " + naam + " is geen getal"); }
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> jsonObject() {
            if (!(json instanceof Map)) throw new Fout(400, "JSON-object verwacht");
            return (Map<String, Object>) json;
        }
    }

    static void leesParameters(String tekst, Map<String, String> p) {
        if (tekst == null || tekst.isEmpty()) return;
        for (String deel : tekst.split("&")) {
            int i = deel.indexOf('=');
            if (i > 0) p.put(ontcijfer(deel.substring(0, i)), ontcijfer(deel.substring(i + 1)));
        }
    }

    static String ontcijfer(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static void behandel(HttpExchange ex) throws IOException {
        Antwoord a;
        try {
            a = beantwoord(new Verzoek(ex));
        } catch (Fout f) {
            a = new Antwoord(f.status, "text/plain; charset=utf-8", f.getMessage());
        } catch (Exception e) {
            a = new Antwoord(500, "text/plain; charset=utf-8", e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equals("HEAD");
        // A length of -1 tells HttpServer that no body follows, which is used for HEAD requests
        // and for empty answers.
        ex.sendResponseHeaders(a.status, head || a.inhoud.length == 0 ? -1 : a.inhoud.length);
        if (!head) ex.getResponseBody().write(a.inhoud);
        ex.close();
    }

    static Antwoord beantwoord(Verzoek v) {
        switch (v.pad) {
            case "/":
                return html(pagina(v.host, "<p>Stand-in server voor de app.</p>"));
            case "/items/php/routeplanner.php": return route(v);
            case "/items/php/weer.php": return weer(v);
            case "/live/zw-json-liveweer.php": return zeeweer(v);
            case "/live/livewaterstand.php": return waterstand(v, "NL");
            case "/live/livewaterstand_vlaanderen.php": return waterstand(v, "BE");
            case "/live/livewaterstand_duitsland.php": return waterstand(v, "DE");
            case "/items/php/actuele_scheepvaartberichten_lijst.php":
                return lijst(v, lees("scheepvaartberichten.tsv"), r -> obj("nr", r.get("nr"), "lat", r.get("lat"), "lon", r.get("lon"), "reden", r.get("code")));
            case "/items/php/extra_objecten_lijst.php":
                return lijst(v, lees("extra.tsv"), r -> obj("nr", r.get("nr"), "lat", r.get("lat"), "lon", r.get("lon"),
                        "icoon", "https://" + v.host + "/items/img/icoon.php?nr=" + r.get("nr"), "titel", r.get("titel")));
            case "/items/php/userobjecten.php":
                return lijst(v, lees("community.tsv"), r -> obj("tekst", r.get("tekst"), "variant", r.get("variant"), "lat", r.get("lat"),
                        "lon", r.get("lon"), "foto", fotoUrl(v, r), "nummer", r.get("nummer")));
            case "/items/php/ais.php": return ais(v);
            case "/items/php/bruggen-en-sluizen-v2.php": return brugSluisPagina(v);
            case "/items/php/jachthavens_ophalen.php": return jachthavenPagina(v);
            case "/items/php/zwemlocatie.php": return zwemPagina(v);
            case "/items/php/scheepvaartberichten_live.php": return berichtPagina(v);
            case "/items/php/extra_live.php": return extraPagina(v);
            case "/items/php/community_object.php": return communityPagina(v);
            case "/gids/account/toegang_api.php": return account(v);
            case "/items/php/route_bewerken.php": return routeBewerken(v);
            case "/items/php/punttoevoegen.php": return puntToevoegen(v);
            case "/data/openshipdata/stella_maris_v2.php": return nais(v);
            case "/weer/weerimg.php":
            case "/weer/de-weerimg.php":
                v.vereist("pagina");
                return png(512, 512, 0x5A8CC8);
            case "/items/img/icoon.php":
                zoek("extra.tsv", "nr", v.vereist("nr"));
                return png(48, 48, 0xF08C00);
            case "/items/img/foto.php":
                zoek("community.tsv", "nummer", v.vereist("nr"));
                return png(640, 400, 0x808080);
            default:
                return tegel(v);
        }
    }

    static Antwoord json(Object o) { return new Antwoord(200, "application/json; charset=utf-8", json_(o)); }
    static Antwoord html(String s) { return new Antwoord(200, "text/html; charset=utf-8", s); }
    static Antwoord tekst(String s) { return new Antwoord(200, "text/plain; charset=utf-8", s); }

    // ---------------------------------------------------------------- route planner

    static Antwoord route(Verzoek v) {
        String[] c = v.vereist("c").split(",");
        if (c.length != 4) throw new Fout(400, "c moet vanLon,vanLat,naarLon,naarLat zijn");
        List<double[]> punten = new ArrayList<>();
        // Points are kept as {lat, lon}, while c and each wpN give lon first. For example,
        // c=4.9,52.37,5.1,52.09 gives the start {52.37, 4.9} and the end {52.09, 5.1}.
        punten.add(new double[]{getal(c[1]), getal(c[0])});
        // wp0, wp1, ... in volgorde van hun nummer, als "lon,lat".
        v.p.keySet().stream().filter(k -> k.matches("wp\\d+")).sorted(Comparator.comparingInt(k -> Integer.parseInt(k.substring(2))))
                .forEach(k -> {
                    String[] wp = v.p.get(k).split(",");
                    if (wp.length != 2) throw new Fout(400, k + " moet lon,lat zijn");
                    punten.add(new double[]{getal(wp[1]), getal(wp[0])});
                });
        punten.add(new double[]{getal(c[3]), getal(c[2])});
        List<double[]> zonderDubbel = new ArrayList<>();
        for (double[] pt : punten) {
            // A point within 1 m of the last point kept is dropped. If every point collapses this
            // way, fewer than two remain and the reply is an empty route.
            if (zonderDubbel.isEmpty() || afstand(zonderDubbel.get(zonderDubbel.size() - 1), pt) > 1) zonderDubbel.add(pt);
        }
        if (zonderDubbel.size() < 2) return json(obj("route", List.of(), "length", List.of(0), "water_passes", List.of()));

        // Rechte benen, onderverdeeld in stukken van hooguit 250 m en samen minstens 6 punten.
        int benen = zonderDubbel.size() - 1;
        List<double[]> lijn = new ArrayList<>();
        lijn.add(zonderDubbel.get(0));
        double totaal = 0;
        for (int i = 0; i < benen; i++) {
            double[] a = zonderDubbel.get(i), b = zonderDubbel.get(i + 1);
            double d = afstand(a, b);
            totaal += d;
            // Example: a single leg of 1000 m gets max(ceil(5/1), ceil(1000/250)) = max(5, 4) = 5
            // pieces, which with the start point makes 6 points. Two legs of 600 m each get max(3,
            // 3) = 3 pieces apiece, making 7 points in all.
            int stukken = (int) Math.max(Math.ceil(5.0 / benen), Math.ceil(d / 250));
            for (int j = 1; j <= stukken; j++) {
                double t = (double) j / stukken;
                lijn.add(new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t});
            }
        }
        List<Object> route = new ArrayList<>();
        for (double[] pt : lijn) route.add(List.of(rond(pt[1], 6), rond(pt[0], 6)));

        List<Object[]> passes = new ArrayList<>();
        for (Map<String, String> r : lees("bruggen_sluizen.tsv")) {
            double[] bij = bijRoute(lijn, d(r, "lat"), d(r, "lon"));
            if (bij[0] > AFSTAND_WATER_PASSES) continue;
            Map<String, Object> o = r.get("type").equals("BR")
                    ? obj("vin", r.get("vin"), "type", "BR", "name", codeer(r.get("naam")), "CanOpen", r.get("canopen"),
                          "height", r.get("hoogte"), "width", r.get("breedte"))
                    // De app toont "height" van een sluis als de lengte.
                    : obj("vin", r.get("vin"), "type", "LK", "objectnaam", codeer(r.get("naam")), "height", r.get("lengte"),
                          "width", r.get("breedte"), "silldepthbebu", r.get("bebu"), "silldepthbobi", r.get("bobi"));
            passes.add(new Object[]{bij[1], o});
        }
        for (Map<String, String> r : lees("scheepvaartberichten.tsv")) {
            double[] bij = bijRoute(lijn, d(r, "lat"), d(r, "lon"));
            if (bij[0] > AFSTAND_WATER_PASSES) continue;
            passes.add(new Object[]{bij[1], obj("vin", "NTS-" + r.get("nr"), "type", "NTS", "objectnaam", codeer(r.get("objectnaam")),
                    "reden", r.get("reden_en"), "reden_nl", r.get("reden_nl"), "start", r.get("start"), "end", r.get("end"))});
        }
        // Sorting on the distance along the line lists the bridges, locks and notices in the order
        // the route passes them.
        passes.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        List<Object> waterPasses = new ArrayList<>();
        for (Object[] o : passes) waterPasses.add(o[1]);
        return json(obj("route", route, "length", List.of(Math.round(totaal)), "water_passes", waterPasses));
    }

    /** {kleinste afstand in m van (lat, lon) tot de lijn, afstand langs de lijn tot dat punt}. */
    static double[] bijRoute(List<double[]> lijn, double lat, double lon) {
        // Degrees are turned into metres on a flat projection centred on the queried point. That
        // point becomes the origin, so the distance to a segment is the length of its nearest
        // point.
        double mx = Math.cos(Math.toRadians(lat)) * 111320, my = 110574;
        double beste = Double.MAX_VALUE, langs = 0, tot = 0;
        for (int i = 0; i + 1 < lijn.size(); i++) {
            double ax = (lijn.get(i)[1] - lon) * mx, ay = (lijn.get(i)[0] - lat) * my;
            double bx = (lijn.get(i + 1)[1] - lon) * mx, by = (lijn.get(i + 1)[0] - lat) * my;
            double dx = bx - ax, dy = by - ay, l2 = dx * dx + dy * dy;
            // t is the projection of the origin onto the segment, clamped to between 0 and 1. A
            // segment of zero length uses its start point, which avoids dividing by zero.
            double t = l2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / l2));
            double afst = Math.hypot(ax + t * dx, ay + t * dy);
            if (afst < beste) { beste = afst; langs = tot + t * Math.sqrt(l2); }
            tot += Math.sqrt(l2);
        }
        return new double[]{beste, langs};
    }

    // ---------------------------------------------------------------- weer, zeeweer, waterstand

    static final String[] KOMPAS = {"N", "NNO", "NO", "ONO", "O", "OZO", "ZO", "ZZO", "Z", "ZZW", "ZW", "WZW", "W", "WNW", "NW", "NNW"};
    static final double[] BFT_GRENS = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};
    static final double[] BFT_MIDDEN = {0.2, 0.9, 2.5, 4.4, 6.7, 9.4, 12.3, 15.5, 19.0, 22.6, 26.5, 30.6, 34.0};
    static final String[] DAGEN = {"ma", "di", "wo", "do", "vr", "za", "zo"};

    /**
     * Adding 360 before the second modulo brings negative degrees into 0..360. For example, 350
     * gives 350/22.5 = 15.56, which rounds to 16, and 16 % 16 = 0 gives "N".
     */
    static String kompas(double graden) { return KOMPAS[(int) Math.round(((graden % 360) + 360) % 360 / 22.5) % 16]; }

    /**
     * The result counts how many limits ms reaches, from 0 to 12. For example, 5.5 m/s reaches the
     * first four limits, up to 5.5, but not 8.0, so it returns 4.
     */
    static int beaufort(double ms) {
        int b = 0;
        while (b < BFT_GRENS.length && ms >= BFT_GRENS[b]) b++;
        return b;
    }

    /** Gevoelstemperatuur: windchill onder 10 graden met wind, anders de temperatuur zelf. */
    static double gevoel(double t, double ms) {
        double kmh = ms * 3.6;
        if (t > 10 || kmh < 4.8) return t;
        double f = Math.pow(kmh, 0.16);
        return 13.12 + 0.6215 * t - 11.37 * f + 0.3965 * t * f;
    }

    /** Zonsopkomst of -ondergang (HH:mm, Amsterdamse tijd) voor vandaag op deze plek. */
    static String zon(double lat, double lon, boolean op) {
        LocalDate dag = LocalDate.now(ZONE);
        double g = 2 * Math.PI / 365 * (dag.getDayOfYear() - 1);
        double tijdvereffening = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g) - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double cosUur = Math.cos(Math.toRadians(90.833)) / (Math.cos(Math.toRadians(lat)) * Math.cos(decl)) - Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double uurhoek = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosUur))));
        double minutenUtc = 720 - 4 * (lon + (op ? uurhoek : -uurhoek)) - tijdvereffening;
        return dag.atStartOfDay(ZoneOffset.UTC).plusSeconds((long) (minutenUtc * 60)).withZoneSameInstant(ZONE)
                .format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    static Antwoord weer(Verzoek v) {
        String soort = v.vereist("soort");
        double lat = v.getal("lat"), lon = v.getal("long");
        Map<String, String> st = dichtstbij(lees("weerstations.tsv"), lat, lon);
        List<Map<String, String>> verw = new ArrayList<>();
        for (Map<String, String> r : lees("weerverwachting.tsv")) if (r.get("station").equals(st.get("id"))) verw.add(r);
        verw.sort(Comparator.comparingInt(r -> Integer.parseInt(r.get("dag"))));
        if (verw.size() < 5) throw new Fout(500, "verwachting voor " + st.get("id") + " onvolledig");
        double t = d(st, "temp"), ms = d(st, "windms");
        switch (soort) {
            case "live":
                return json(List.of(obj("plaats", st.get("plaats"), "temp", f(t, 1), "gtemp", f(gevoel(t, ms), 1), "image", st.get("image"),
                        "windr", kompas(d(st, "windr")), "samenv", st.get("samenv"), "alarm", beaufort(ms) >= 7 ? "1" : "0",
                        "windms", f(ms, 1), "windkmh", f(ms * 3.6, 0), "winds", String.valueOf(beaufort(ms)), "windk", f(ms * 1.94384, 0),
                        "verw", st.get("verw"), "sup", zon(lat, lon, true), "sunder", zon(lat, lon, false))));
            case "vijfdaagse": {
                Map<String, Object> o = obj("verwachtingtekst", st.get("verw"));
                LocalDate vandaag = LocalDate.now(ZONE);
                for (int i = 1; i <= 5; i++) {
                    Map<String, String> r = verw.get(i - 1);
                    LocalDate dag = vandaag.plusDays(i);
                    o.put("dag" + i, DAGEN[dag.getDayOfWeek().getValue() - 1] + " " + dag.getDayOfMonth());
                    o.put("weerdag" + i, r.get("image"));
                    o.put("minimumtemperatuur_dag" + i, r.get("min"));
                    o.put("maximumtemperatuur_dag" + i, r.get("max"));
                    o.put("windrichting_dag" + i, kompas(d(r, "windr")));
                    o.put("windkracht_dag" + i, r.get("windkracht"));
                    o.put("neerslaghoeveelheid_dag" + i, r.get("neerslag"));
                }
                return json(obj("5verwachting", List.of(o)));
            }
            case "uurverwachting": {
                // Dagkromme tussen min (04 uur) en max (16 uur) van morgen, die de eerste uren
                // aansluit op de huidige meting; de wind schuift in 12 uur naar de verwachting.
                Map<String, String> morgen = verw.get(0);
                double min = d(morgen, "min"), max = d(morgen, "max"), msVerw = BFT_MIDDEN[Math.min(12, (int) d(morgen, "windkracht"))];
                ZonedDateTime uur = ZonedDateTime.now(ZONE).withMinute(0).withSecond(0).withNano(0).plusHours(1);
                // afwijking is how far the current temperature lies from the curve at this hour.
                // Its weight falls linearly to zero over six hours: at i = 3 half of it is added,
                // and from i = 6 none.
                double afwijking = t - dagkromme(min, max, ZonedDateTime.now(ZONE).getHour());
                List<Object> uren = new ArrayList<>();
                for (int i = 0; i < 12; i++, uur = uur.plusHours(1)) {
                    double temp = dagkromme(min, max, uur.getHour()) + afwijking * Math.max(0, 1 - i / 6.0);
                    double w = ms + (msVerw - ms) * Math.min(1, i / 12.0);
                    uren.add(obj("tijd", String.valueOf(uur.toEpochSecond()), "temp", f(temp, 1),
                            "windr", (int) Math.round(i < 6 ? d(st, "windr") : d(morgen, "windr")),
                            "winds", f(w, 1), "windkmh", f(w * 3.6, 0), "windb", String.valueOf(beaufort(w)), "windknp", f(w * 1.94384, 0),
                            "icoon", i < 3 ? st.get("image") : morgen.get("image")));
                }
                return json(obj("data", uren));
            }
            default:
                throw new Fout(400, "onbekende soort " + soort);
        }
    }

    static double dagkromme(double min, double max, int uur) {
        return min + (max - min) * (1 + Math.cos(2 * Math.PI * (uur - 16) / 24.0)) / 2;
    }

    static Antwoord zeeweer(Verzoek v) {
        double lat = v.getal("lat"), lon = v.getal("long");
        Map<String, String> r = dichtstbij(lees("zeeweer.tsv"), lat, lon);
        double t = d(r, "temp"), ms = d(r, "windms"), lv = d(r, "lv");
        // Dauwpunt volgens Magnus.
        double alfa = 17.27 * t / (237.7 + t) + Math.log(lv / 100);
        double dauwpunt = 237.7 * alfa / (17.27 - alfa);
        return json(obj("liveweer", List.of(obj("plaats", r.get("plaats"), "temp", f(t, 1), "gtemp", f(gevoel(t, ms), 1),
                "samenv", r.get("samenv"), "winds", String.valueOf(beaufort(ms)), "windms", f(ms, 1), "windk", f(ms * 1.94384, 0),
                "windkmh", f(ms * 3.6, 0), "windr", kompas(d(r, "windr")), "golfsig", r.get("golfsig"), "rsigltr", kompas(d(r, "rsig")),
                "rsig", (int) d(r, "rsig"), "wtemp", r.get("wtemp"), "verw", r.get("verw"), "ldmmhg", f(d(r, "luchtd") * 0.750062, 0),
                "luchtd", r.get("luchtd"), "lv", r.get("lv"), "dauwp", f(dauwpunt, 1), "zicht", r.get("zicht"),
                "sup", zon(lat, lon, true), "sunder", zon(lat, lon, false), "image", r.get("image"), "psig", r.get("psig"),
                "piekfreq", f(1 / d(r, "psig"), 2), "swell", r.get("swell"), "srichting", (int) d(r, "srichting")))));
    }

    /** Peil in cm: een getijgolf van 12 uur 25 minuten om het gemiddelde van het station. */
    static double peil(Map<String, String> r, long seconden) {
        return d(r, "gem") + d(r, "amplitude") * Math.cos(2 * Math.PI * (seconden / 3600.0 - d(r, "fase")) / 12.42);
    }

    static Antwoord waterstand(Verzoek v, String land) {
        String code = v.vereist("locatie");
        Map<String, String> r = null;
        for (Map<String, String> s : lees("getijstations.tsv")) if (s.get("code").equalsIgnoreCase(code) && s.get("land").equals(land)) r = s;
        if (r == null) {
            if (land.equals("DE")) return json(obj("jsongetij", List.of(obj())));
            return json(obj("jsongetij", List.of(obj("waarde", "geen meting", "lat", "", "datumtijd", ""), obj("H10V", List.of()))));
        }
        // Rounding down to a 10-minute boundary gives the same level for every call within those
        // ten minutes. The forecast then runs from that time through 24 hours in 145 steps.
        long nu = System.currentTimeMillis() / 1000 / 600 * 600;
        double w = peil(r, nu);
        String latWaarde;
        if (land.equals("DE")) {
            String laag = r.get("laag"), hoog = r.get("hoog");
            latWaarde = laag.isEmpty() || hoog.isEmpty() ? "unknown" : w <= getal(laag) ? "low" : w >= getal(hoog) ? "high" : "normal";
        } else {
            latWaarde = r.get("latverschil").isEmpty() ? (land.equals("BE") ? "-" : "") : f(w + d(r, "latverschil"), 0);
        }
        String datumtijd = ZonedDateTime.ofInstant(Instant.ofEpochSecond(nu), ZONE).format(DateTimeFormatter.ofPattern("dd-MM HH:mm"));
        Map<String, Object> actueel = obj("waarde", f(w, 0), "lat", latWaarde, "datumtijd", datumtijd);
        if (land.equals("DE")) return json(obj("jsongetij", List.of(actueel)));
        List<Object> verwachting = new ArrayList<>();
        for (long t = nu; t <= nu + 24 * 3600; t += 600) verwachting.add(obj("tijd", String.valueOf(t), "waarde", f(peil(r, t), 0)));
        return json(obj("jsongetij", List.of(actueel, obj("H10V", verwachting))));
    }

    // ---------------------------------------------------------------- lijsten voor de kaart

    interface Vorm { Map<String, Object> van(Map<String, String> r); }

    static Antwoord lijst(Verzoek v, List<Map<String, String>> rijen, Vorm vorm) {
        double minLat = v.getal("minLat"), maxLat = v.getal("maxLat"), minLng = v.getal("minLng"), maxLng = v.getal("maxLng");
        List<Object> uit = new ArrayList<>();
        for (Map<String, String> r : rijen) {
            double lat = d(r, "lat"), lon = d(r, "lon");
            if (lat >= minLat && lat <= maxLat && lon >= minLng && lon <= maxLng) uit.add(vorm.van(r));
        }
        return json(uit);
    }

    static String fotoUrl(Verzoek v, Map<String, String> r) {
        return r.get("foto").equals("ja") ? "https://" + v.host + "/items/img/foto.php?nr=" + r.get("nummer") : "";
    }

    /** Varende schepen varen vanaf hun uitgangspositie door met hun koers en snelheid (cyclus 15 min). */
    static Antwoord ais(Verzoek v) {
        long nu = System.currentTimeMillis() / 1000;
        List<Map<String, String>> schepen = new ArrayList<>();
        for (Map<String, String> r : lees("ais.tsv")) {
            Map<String, String> s = new HashMap<>(r);
            double koers = Math.toRadians(d(r, "heading"));
            // A heading of 511 keeps the ship at its starting position. Otherwise sog in knots
            // times 0.514444 gives m/s. For example, 10 knots at 300 s into the 900 s cycle moves
            // the ship about 1543 m.
            double meters = d(r, "heading") == 511 ? 0 : d(r, "sog") * 0.514444 * (nu % 900);
            s.put("lat", String.valueOf(d(r, "lat") + meters * Math.cos(koers) / 110574));
            s.put("lon", String.valueOf(d(r, "lon") + meters * Math.sin(koers) / (111320 * Math.cos(Math.toRadians(d(r, "lat"))))));
            schepen.add(s);
        }
        return lijst(v, schepen, s -> obj("name", s.get("name"), "lat", f(d(s, "lat"), 6), "lon", f(d(s, "lon"), 6),
                "type", s.get("type"), "icoon", s.get("icoon"), "dest", s.get("dest"), "eta", s.get("eta"), "navstat", s.get("navstat"),
                "time", ZonedDateTime.now(ZONE).minusSeconds(Long.parseLong(s.get("mmsi")) % 50).format(DateTimeFormatter.ofPattern("HH:mm")),
                "heading", d(s, "heading"), "draught", d(s, "draught"), "sog", d(s, "sog")));
    }

    // ---------------------------------------------------------------- HTML-pagina's

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String pagina(String titel, String inhoud) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{font-family:sans-serif;font-size:14px;color:#fff;background:transparent}a{color:#f90}</style>"
                + "<title>" + esc(titel) + "</title></head><body><h3>" + esc(titel) + "</h3>" + inhoud + "</body></html>";
    }

    static String regel(String label, String waarde) {
        return waarde == null || waarde.isEmpty() ? "" : "<p><b>" + esc(label) + ":</b> " + esc(waarde) + "</p>";
    }

    static String contact(Map<String, String> r) {
        String tel = r.getOrDefault("telefoon", "");
        return (tel.isEmpty() ? "" : "<p><b>Telefoon:</b> <a href=\"tel:" + esc(tel) + "\">" + esc(tel) + "</a></p>")
                + regel("Marifoon", r.get("vhf").isEmpty() ? "" : "VHF " + r.get("vhf"));
    }

    /** Berichten aan de scheepvaart binnen 500 m van een object. */
    static String berichtenBij(double lat, double lon) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> b : lees("scheepvaartberichten.tsv")) {
            if (afstand(new double[]{lat, lon}, new double[]{d(b, "lat"), d(b, "lon")}) <= 500)
                sb.append("<p><i>Scheepvaartbericht: ").append(esc(b.get("reden_nl"))).append(", ").append(esc(b.get("tekst"))).append("</i></p>");
        }
        return sb.toString();
    }

    static Antwoord brugSluisPagina(Verzoek v) {
        String id = v.p.getOrDefault("locatie", ""), naam = v.p.getOrDefault("naam", "").trim();
        Map<String, String> r = null;
        for (Map<String, String> b : lees("bruggen_sluizen.tsv")) {
            // An exact vin match replaces whatever was found before. A name match is taken only
            // while nothing has been found yet, so the first matching name is kept unless a vin
            // matches.
            if (b.get("vin").equals(id) || (r == null && b.get("naam").equalsIgnoreCase(naam))) r = b;
        }
        if (r == null) throw new Fout(404, "geen brug of sluis met id " + id + " of naam " + naam);
        String inhoud;
        if (r.get("type").equals("BR")) {
            inhoud = regel("Soort", r.get("canopen").equals("true") ? "beweegbare brug" : "vaste brug")
                    + regel("Doorvaarthoogte gesloten", r.get("hoogte") + " m") + regel("Breedte", r.get("breedte") + " m")
                    + regel("Bediening", r.get("openingstijden"));
        } else {
            inhoud = regel("Soort", "sluis") + regel("Kolklengte", r.get("lengte") + " m") + regel("Kolkbreedte", r.get("breedte") + " m")
                    + regel("Drempeldiepte beneden/boven", r.get("bebu") + " / " + r.get("bobi") + " m") + regel("Bediening", r.get("openingstijden"));
        }
        return html(pagina(r.get("naam"), inhoud + contact(r) + berichtenBij(d(r, "lat"), d(r, "lon"))));
    }

    static Antwoord jachthavenPagina(Verzoek v) {
        Map<String, String> r = zoek("jachthavens.tsv", "nummer", v.vereist("nummer"));
        return html(pagina(r.get("naam"), "<p>" + esc(r.get("tekst")) + "</p>" + regel("Ligplaatsen", r.get("ligplaatsen"))
                + contact(Map.of("telefoon", r.get("telefoon"), "vhf", "")) + berichtenBij(d(r, "lat"), d(r, "lon"))));
    }

    static Antwoord zwemPagina(Verzoek v) {
        Map<String, String> r = zoek("zwemlocaties.tsv", "loc", v.vereist("loc"));
        Map<String, String> zee = dichtstbij(lees("zeeweer.tsv"), d(r, "lat"), d(r, "lon"));
        return html(pagina(r.get("naam"), "<p>" + esc(r.get("tekst")) + "</p>" + regel("Waterkwaliteit", r.get("kwaliteit"))
                + regel("Watertemperatuur (" + zee.get("plaats") + ")", zee.get("wtemp") + " °C")));
    }

    static Antwoord berichtPagina(Verzoek v) {
        Map<String, String> r = zoek("scheepvaartberichten.tsv", "nr", v.vereist("nr"));
        boolean nl = v.p.getOrDefault("lang", "nl").equals("nl");
        String periode = r.get("start").equals(r.get("end")) ? "op " + r.get("start")
                : r.get("end").isEmpty() ? "vanaf " + r.get("start") : "van " + r.get("start") + " tot " + r.get("end");
        String afstand = "";
        try {
            double lat = v.getal("lat"), lon = v.getal("lon");
            if (lat != 0 || lon != 0)
                afstand = regel("Afstand tot uw positie", f(afstand(new double[]{lat, lon}, new double[]{d(r, "lat"), d(r, "lon")}) / 1000, 1) + " km");
        } catch (Fout geenPositie) { }
        return html(pagina(r.get("objectnaam"), regel("Reden", nl ? r.get("reden_nl") : r.get("reden_en")) + regel("Periode", periode)
                + "<p>" + esc(r.get("tekst")) + "</p>" + afstand));
    }

    static Antwoord extraPagina(Verzoek v) {
        Map<String, String> r = zoek("extra.tsv", "nr", v.vereist("nr"));
        return html(pagina(r.get("titel"), "<p>" + esc(r.get("tekst")) + "</p>"));
    }

    static Antwoord communityPagina(Verzoek v) {
        Map<String, String> r = zoek("community.tsv", "nummer", v.vereist("nr"));
        int gemeld = 0;
        synchronized (meldingen) {
            for (Map<String, String> m : meldingen) {
                try {
                    if (afstand(new double[]{getal(m.get("lat")), getal(m.get("lon"))}, new double[]{d(r, "lat"), d(r, "lon")}) < 25) gemeld++;
                } catch (Fout onleesbaar) { }
            }
        }
        String foto = fotoUrl(v, r);
        return html(pagina(r.get("tekst"), (foto.isEmpty() ? "" : "<img src=\"" + esc(foto) + "\" style=\"width:100%\">")
                + regel("Soort", r.get("variant")) + (gemeld > 0 ? regel("Gemeld aan de moderatoren", gemeld + "x") : "")));
    }

    // ---------------------------------------------------------------- account, routes, meldingen, nAIS

    static final String[] SCHIP = {"naamschip", "hoogteschip", "diepgangschip", "lengteschip", "breedteschip", "mmsischip", "enischip", "opdehoogte", "scheepstype"};

    static String veld(Map<String, Object> in, String naam) {
        Object w = in.get(naam);
        return w == null ? "" : w.toString();
    }

    static String hash(String ww) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(ww.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static Map<String, Object> gebruikerJson(Map<String, String> g) {
        Map<String, Object> o = obj("gebr", g.get("gebr"), "mail", g.get("mail"));
        for (String s : SCHIP) o.put(s, g.get(s));
        o.put("api_key", g.get("api_key"));
        o.put("scheepstype", geheel(g.get("scheepstype")));
        return o;
    }

    static int geheel(String s) {
        try { return (int) Double.parseDouble(s); } catch (Exception e) { return 0; }
    }

    static Antwoord account(Verzoek v) {
        String soort = v.vereist("v");
        Map<String, Object> in = v.jsonObject();
        String gebr = veld(in, "gebr").trim();
        synchronized (gebruikers) {
            Map<String, String> g = gebruikers.get(gebr.toLowerCase(Locale.ROOT));
            switch (soort) {
                case "registreren": {
                    if (gebr.isEmpty() || veld(in, "ww").isEmpty()) return json(obj("message", "Vul een gebruikersnaam en wachtwoord in"));
                    if (g != null) return json(obj("message", "Deze gebruikersnaam is al in gebruik"));
                    g = new HashMap<>();
                    g.put("gebr", gebr);
                    g.put("mail", veld(in, "mail"));
                    g.put("ww", hash(veld(in, "ww")));
                    for (String s : SCHIP) g.put(s, veld(in, s));
                    g.put("api_key", UUID.randomUUID().toString().replace("-", ""));
                    gebruikers.put(gebr.toLowerCase(Locale.ROOT), g);
                    return json(obj("message", "Uw account is aangemaakt", "user", obj("gebr", gebr, "mail", g.get("mail"), "api_key", g.get("api_key"))));
                }
                case "inloggen":
                    if (g == null || !g.get("ww").equals(hash(veld(in, "ww")))) return json(obj("message", "Gebruikersnaam of wachtwoord onjuist"));
                    return json(obj("message", "U bent ingelogd", "user", gebruikerJson(g)));
                case "bijwerken":
                    if (g == null) return json(obj("message", "Onbekende gebruiker"));
                    for (String s : SCHIP) if (in.containsKey(s)) g.put(s, veld(in, s));
                    return json(obj("message", "Uw gegevens zijn bijgewerkt", "user", gebruikerJson(g)));
                case "checkabo":
                    // De stand-in verkoopt niets: er is nooit een geldig abonnement.
                    if (g == null) return json(obj("message", "Onbekende gebruiker"));
                    return json(obj("message", "Geen abonnement", "user", obj("abonnement", "0", "abo_geldig_tot", "", "aantal_apps", "0")));
                default:
                    throw new Fout(400, "onbekende v " + soort);
            }
        }
    }

    static boolean bekendeSleutel(String apiKey) {
        for (Map<String, String> g : gebruikers.values()) if (g.get("api_key").equals(apiKey)) return true;
        return false;
    }

    static Antwoord routeBewerken(Verzoek v) {
        synchronized (gebruikers) {
            if (v.p.containsKey("api_key")) return routeOpslaan(v);
            String k = v.vereist("k"), f = v.vereist("f");
            List<Map<String, String>> lijst = routes.computeIfAbsent(k, x -> new ArrayList<>());
            if (f.equals("v")) {
                String t = v.vereist("t");
                if (!lijst.removeIf(r -> r.get("tijd").equals(t))) throw new Fout(404, "geen route met tijd " + t);
            } else if (!f.equals("o")) {
                throw new Fout(400, "onbekende f " + f);
            }
            List<Object> uit = new ArrayList<>();
            for (Map<String, String> r : lijst) {
                Map<String, Object> o = obj("status", "1");
                o.putAll(r);
                uit.add(o);
            }
            if (uit.isEmpty()) uit.add(obj("status", "0"));
            return json(uit);
        }
    }

    static Antwoord routeOpslaan(Verzoek v) {
        String apiKey = v.vereist("api_key");
        if (!bekendeSleutel(apiKey) || !"b".equals(v.p.get("type"))) return tekst("fout: onbekende gebruiker of soort");
        // De app codeert de parameters zelf al eenmaal voordat het formulier ze nog eens codeert.
        String parameters = v.vereist("gpxpunten");
        if (parameters.contains("%")) parameters = ontcijfer(parameters);
        Map<String, String> p = new HashMap<>();
        leesParameters(parameters, p);
        String[] c = p.getOrDefault("c", "").split(",");
        if (c.length != 4) return tekst("fout: geen c in gpxpunten");
        List<Map<String, String>> lijst = routes.computeIfAbsent(apiKey, x -> new ArrayList<>());
        if (lijst.size() >= MAX_ROUTES_VRIJ_ACCOUNT) return tekst("overschreden");
        long tijd = System.currentTimeMillis() / 1000;
        // Making tijd larger than every stored time keeps it unique within the list, because it is
        // the key that f=v deletes by.
        for (Map<String, String> r : lijst) tijd = Math.max(tijd, Long.parseLong(r.get("tijd")) + 1);
        List<Map<String, String>> plaatsen = lees("weerstations.tsv");
        Map<String, String> route = new LinkedHashMap<>();
        route.put("tijd", String.valueOf(tijd));
        route.put("datum", ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
        route.put("lengte", v.p.getOrDefault("afstand", f(afstand(new double[]{getal(c[1]), getal(c[0])}, new double[]{getal(c[3]), getal(c[2])}) / 1000, 2)));
        route.put("van", "van " + dichtstbij(plaatsen, getal(c[1]), getal(c[0])).get("plaats"));
        route.put("tot", "tot " + dichtstbij(plaatsen, getal(c[3]), getal(c[2])).get("plaats"));
        route.put("parameters", parameters);
        lijst.add(route);
        return tekst("sluiten");
    }

    static Antwoord puntToevoegen(Verzoek v) {
        Map<String, String> m = new HashMap<>(v.p);
        getal(v.vereist("lat"));
        getal(v.vereist("lon"));
        m.put("ontvangen", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (meldingen) {
            meldingen.add(m);
            return tekst("opgeslagen " + meldingen.size());
        }
    }

    static Antwoord nais(Verzoek v) {
        Map<String, Object> in = new LinkedHashMap<>(v.jsonObject());
        String id = veld(in, "id");
        if (id.isEmpty()) throw new Fout(400, "id ontbreekt");
        getal(veld(in, "lat"));
        getal(veld(in, "lon"));
        in.put("ontvangen", System.currentTimeMillis() / 1000);
        naisPosities.put(id, in);
        return json(obj("status", "ok", "id", id, "posities", naisPosities.size()));
    }

    // ---------------------------------------------------------------- plaatjes

    static final Pattern ZXY = Pattern.compile("(\\d+)/(\\d+)/(\\d+)\\.png");
    static final Map<String, Integer> TEGELKLEUR = Map.of("tileserver_eu.php", 0xAAD3DF, "tileserver_eu_slte.php", 0xAAD3DF,
            "tileserver_kadaster.php", 0xF0E6C8, "tileserver.php", 0xC8E6BE, "foto_eu_tileserver.php", 0x506E46, "darkmode", 0x1E2837);

    /** Kaarttegels voor elke tegel-URL die de app bouwt: .../tileserver*.php?...z/x/y.png en /styles/darkmode/z/x/y.png. */
    static Antwoord tegel(Verzoek v) {
        String soort = v.pad.startsWith("/styles/darkmode/") ? "darkmode" : v.pad.substring(v.pad.lastIndexOf('/') + 1);
        Integer kleur = TEGELKLEUR.get(soort);
        if (kleur == null) throw new Fout(404, "onbekend pad " + v.pad);
        Matcher m = ZXY.matcher(v.volledig);
        if (!m.find()) throw new Fout(400, "tegel z/x/y.png ontbreekt");
        int z = Integer.parseInt(m.group(1));
        long x = Long.parseLong(m.group(2)), y = Long.parseLong(m.group(3));
        // A zoom level z has 2^z tiles along each axis. For example, z=2 allows x and y from 0 to
        // 3, and z above 22 is refused.
        if (z > 22 || x >= (1L << z) || y >= (1L << z)) throw new Fout(404, "tegel buiten de wereld");
        return png(256, 256, kleur);
    }

    static Antwoord png(int breed, int hoog, int kleur) {
        // Images are cached by size and colour, so each distinct PNG is encoded only once.
        byte[] inhoud = plaatjes.computeIfAbsent(breed + "x" + hoog + "#" + kleur, k -> maakPng(breed, hoog, kleur));
        return new Antwoord(200, "image/png", inhoud);
    }

    /** Een effen RGB-PNG. */
    static byte[] maakPng(int breed, int hoog, int kleur) {
        BufferedImage beeld = new BufferedImage(breed, hoog, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < hoog; y++) for (int x = 0; x < breed; x++) beeld.setRGB(x, y, kleur);
        ByteArrayOutputStream uit = new ByteArrayOutputStream();
        try {
            ImageIO.write(beeld, "png", uit);
        } catch (IOException e) { throw new IllegalStateException(e); }
        return uit.toByteArray();
    }

    // ---------------------------------------------------------------- gegevens en rekenhulp

    /** Leest stubs/data/<naam> (tab-gescheiden, # = commentaar, eerste regel = kolomnamen). */
    static List<Map<String, String>> lees(String naam) {
        return gegevens.computeIfAbsent(naam, n -> {
            try {
                File bestand = new File(System.getProperty("stub.data", "stubs/data"), n);
                List<Map<String, String>> rijen = new ArrayList<>();
                String[] kolommen = null;
                for (String regel : Files.readAllLines(bestand.toPath(), StandardCharsets.UTF_8)) {
                    if (regel.isBlank() || regel.startsWith("#")) continue;
                    String[] delen = regel.split("\t", -1);
                    if (kolommen == null) { kolommen = delen; continue; }
                    Map<String, String> rij = new HashMap<>();
                    // The -1 limit in split keeps empty trailing fields, and columns missing from
                    // a short row become empty strings. As a result, get never returns null for a
                    // column named in the header.
                    for (int i = 0; i < kolommen.length; i++) rij.put(kolommen[i], i < delen.length ? delen[i].trim() : "");
                    rijen.add(rij);
                }
                return rijen;
            } catch (IOException e) { throw new IllegalStateException("gegevensbestand " + n + " niet leesbaar", e); }
        });
    }

    static Map<String, String> zoek(String bestand, String kolom, String waarde) {
        for (Map<String, String> r : lees(bestand)) if (r.get(kolom).equals(waarde)) return r;
        throw new Fout(404, "geen " + kolom + " " + waarde + " in " + bestand);
    }

    static Map<String, String> dichtstbij(List<Map<String, String>> rijen, double lat, double lon) {
        Map<String, String> beste = null;
        double min = Double.MAX_VALUE;
        for (Map<String, String> r : rijen) {
            double a = afstand(new double[]{lat, lon}, new double[]{d(r, "lat"), d(r, "lon")});
            if (a < min) { min = a; beste = r; }
        }
        if (beste == null) throw new Fout(404, "geen gegevens");
        return beste;
    }

    /** Afstand in meters tussen twee {lat, lon} (haversine). */
    static double afstand(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static double d(Map<String, String> r, String kolom) { return getal(r.get(kolom)); }

    static double getal(String s) {
        try { return Double.parseDouble(s.trim()); }
        catch (Exception e) { throw new Fout(400, "geen getal: " + s); }
    }

    static String f(double w, int decimalen) { return String.format(Locale.US, "%." + decimalen + "f", w); }

    static BigDecimal rond(double w, int decimalen) { return BigDecimal.valueOf(w).setScale(decimalen, RoundingMode.HALF_UP).stripTrailingZeros(); }

    static String codeer(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    // ---------------------------------------------------------------- JSON schrijven en lezen

    static Map<String, Object> obj(Object... sleutelsEnWaarden) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < sleutelsEnWaarden.length; i += 2) m.put((String) sleutelsEnWaarden[i], sleutelsEnWaarden[i + 1]);
        return m;
    }

    static String json_(Object o) {
        if (o == null) return "null";
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json_(e.getKey().toString())).append(':').append(json_(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(json_(e));
            return sb.append(']').toString();
        }
        if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
        // Doubles are rounded half-up to six decimals, with trailing zeros dropped; for example,
        // 1.50 is written as 1.5.
        if (o instanceof Double) return rond((Double) o, 6).toPlainString();
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    /** Leest JSON; getallen blijven tekst, zoals de app-velden die de server als tekst bewaart. */
    static class JsonLezer {
        final String s;
        int i;

        JsonLezer(String s) { this.s = s; }

        void spaties() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        char volgende() {
            spaties();
            if (i >= s.length()) throw new Fout(400, "JSON onvolledig");
            return s.charAt(i);
        }

        Object waarde() {
            char c = volgende();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (volgende() == '}') { i++; return m; }
                while (true) {
                    Object sleutel = waarde();
                    if (!(sleutel instanceof String) || volgende() != ':') throw new Fout(400, "JSON-object onjuist bij " + i);
                    i++;
                    m.put((String) sleutel, waarde());
                    char d = volgende();
                    i++;
                    if (d == '}') return m;
                    if (d != ',') throw new Fout(400, "JSON-object onjuist bij " + i);
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (volgende() == ']') { i++; return l; }
                while (true) {
                    l.add(waarde());
                    char d = volgende();
                    i++;
                    if (d == ']') return l;
                    if (d != ',') throw new Fout(400, "JSON-lijst onjuist bij " + i);
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        char e = s.charAt(++i);
                        if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                        else sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    } else sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            // An unquoted token runs up to the next comma, bracket, brace or whitespace. The token
            // must be null, true, false or a number that getal accepts; anything else gives a 400.
            int begin = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String woord = s.substring(begin, i);
            if (woord.equals("null")) return null;
            if (woord.equals("true") || woord.equals("false")) return Boolean.valueOf(woord);
            getal(woord);
            return woord;
        }
    }
}
