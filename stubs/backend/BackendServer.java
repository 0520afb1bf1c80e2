// Stand-in for the app's backend servers: endpoints, market data proxy, news, chat, oracle levels, filter, sign-in, newsletters, registration functions.
package backend;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's REST calls from the data set in its folder (market.json, daily.csv, intraday.csv)
 * and from what it keeps in memory (push settings, opt-ins, registered contacts). Daily bars are laid
 * on the trading days that end today; the one intraday session is replayed on each of those days.
 */
public final class BackendServer {
    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    public final JsonObject data;
    final Set<String> holidays = new HashSet<>();
    final Map<String, List<double[]>> daily = new LinkedHashMap<>();     // open, high, low, close, volume, trades
    private final Map<String, List<double[]>> intraday = new LinkedHashMap<>();  // minute of day, open, high, low, close, volume
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();    // account -> device token
    private final Map<String, Set<String>> optIns = new ConcurrentHashMap<>();   // account -> product codes
    private final Map<String, Map<String, String>> contacts = new ConcurrentHashMap<>(); // email -> contact
    private final Random random = new Random();

    public BackendServer(int port, Path dataDir) throws IOException {
        data = JsonParser.parseString(Files.readString(dataDir.resolve("market.json"))).getAsJsonObject();
        data.getAsJsonArray("holidays").forEach(h -> holidays.add(h.getAsString()));
        readBars(dataDir.resolve("daily.csv"), daily, false);
        readBars(dataDir.resolve("intraday.csv"), intraday, true);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        FirebaseDatabase.getInstance().getReference("cfPassKey").setValue(UUID.randomUUID().toString());
    }

    /** Starts a server on the port (0: any free port) with the data set in stubs/backend. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Path.of("stubs", "backend"));
    }

    /** Starts a server on the port with the data set in this folder. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer server = new BackendServer(port, dataDir);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code mailed to this address, or null. */
    public String codeSentTo(String email) {
        Map<String, String> contact = contacts.get(email);
        return contact == null ? null : contact.get("code");
    }

    private static void readBars(Path file, Map<String, List<double[]>> into, boolean timed) throws IOException {
        List<String> lines = Files.readAllLines(file);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            double[] bar = new double[f.length - 1];
            for (int i = 1; i < f.length; i++) {
                bar[i - 1] = timed && i == 1 ? LocalTime.parse(f[1]).toSecondOfDay() / 60 : Double.parseDouble(f[i]);
            }
            into.computeIfAbsent(f[0], k -> new ArrayList<>()).add(bar);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = ex.getRequestMethod().equals("POST")
                    ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            String key = first(q, "q", first(q, "id", first(q, "command", null)));
            boolean keyed = path.startsWith("/proxy/") && !path.equals("/proxy/password/reset") || path.startsWith("/oracle/") || path.startsWith("/chat/");
            if (keyed && !dailyKey().equals(key)) {
                send(ex, 401, "text/plain", "bad key");
                return;
            }
            switch (path) {
                case "/endpoints": json(ex, endpoints(ex.getRequestHeaders().getFirst("Host"))); break;
                case "/proxy/company/profile": withSymbol(ex, q, s -> companyProfile(s)); break;
                case "/proxy/company/info": withSymbol(ex, q, s -> companyInfo(s)); break;
                case "/proxy/history/daily": withSymbol(ex, q, s -> history(s, q)); break;
                case "/proxy/history/intraday": withSymbol(ex, q, s -> intervals(s, q)); break;
                case "/proxy/symbols": json(ex, search(first(q, "query", ""))); break;
                case "/proxy/holidays": json(ex, Map.of("holidays", data.get("holidays"))); break;
                case "/proxy/news": news(ex, first(q, "symbol", ""), Integer.parseInt(first(q, "lastStoryId", "0"))); break;
                case "/proxy/password/reset": resetPassword(ex, body); break;
                case "/oracle/levels": withSymbol(ex, q, s -> oracleLevels(s, Boolean.parseBoolean(first(q, "prevDay", "false")))); break;
                case "/chat/history": json(ex, chat(first(q, "channel", ""), first(q, "fromTime", ""), q.getOrDefault("users", List.of()))); break;
                case "/filter/query": json(ex, filter(first(q, "filter", ""), Boolean.parseBoolean(first(q, "prevDay", "false")))); break;
                case "/signin/subscription": signIn(ex, body); break;
                case "/newsletters/products":
                case "/newsletters/push/allow":
                case "/newsletters/push/revoke":
                case "/newsletters/products/opt-in":
                case "/newsletters/products/opt-out": newsletters(ex, path.substring("/newsletters/".length()), body); break;
                case "/functions/registerContact": registerContact(ex, body); break;
                case "/functions/verifyCode": verifyCode(ex, body); break;
                default: send(ex, 404, "text/plain", "no such call");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /* ---------------- endpoints and market data ---------------- */

    private Map<String, Object> endpoints(String host) {
        String base = "http://" + host + "/";
        String ws = System.getProperty("backend.ws", "ws://" + host) + "/";
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("proxyServerAddress", base + "proxy/");
        e.put("httpOracle", base + "oracle/");
        e.put("httpChatHistory", base + "chat/");
        e.put("queryBasedFilterServer", base + "filter/");
        e.put("subscriptionGoServer", base + "signin/");
        e.put("httpNewsletterDistribution", base + "newsletters/");
        for (String[] socket : new String[][]{{"batsLevel1", "level1"}, {"level1Server1", "level1"}, {"level2Server1", "level2"},
                {"batsPreProgrammedFiltersServer", "filters"}, {"preProgrammedFiltersServer", "filters"}, {"wsBatsOracle", "oracle"},
                {"wsOracleServer", "oracle"}, {"tiServer", "tech"}, {"rankServer", "rank"}}) {
            e.put(socket[0], ws + socket[1]);
        }
        return e;
    }

    private interface Answer {
        Object of(JsonObject symbol);
    }

    private void withSymbol(HttpExchange ex, Map<String, List<String>> q, Answer answer) throws IOException {
        JsonObject symbol = profile(first(q, "symbol", ""));
        if (symbol == null) send(ex, 404, "text/plain", "unknown symbol");
        else json(ex, answer.of(symbol));
    }

    private JsonObject profile(String symbol) {
        for (JsonElement s : data.getAsJsonArray("symbols")) {
            if (s.getAsJsonObject().get("symbol").getAsString().equalsIgnoreCase(symbol)) return s.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> results(String name, Object item) {
        return map("results", map(name, List.of(item)));
    }

    private Object companyProfile(JsonObject s) {
        return results("company", map("profile", map("shortdescription", str(s, "short"), "longdescription", str(s, "long"),
                "info", map("website", str(s, "website")))));
    }

    private Object companyInfo(JsonObject s) {
        List<double[]> bars = daily.get(str(s, "symbol"));
        double close = bars.get(bars.size() - 1)[3], high = 0, low = Double.MAX_VALUE, eps = s.get("eps").getAsDouble();
        for (double[] b : bars.subList(Math.max(0, bars.size() - 252), bars.size())) {
            high = Math.max(high, b[1]);
            low = Math.min(low, b[2]);
        }
        long outstanding = s.get("outstanding").getAsLong();
        return results("company", map(
                "symbolinfo", List.of(map("equityinfo", equityInfo(s), "key", map("exchange", str(s, "exchange")))),
                "profile", map("details", map("marketcap", Math.round(close * outstanding))),
                "keyratios", map("valuationmeasures", map("peratio", eps > 0 ? round(close / eps) : null)),
                "shareinfo", map("priceinfo", map("weeks52high", high, "weeks52low", low),
                        "annualinfo", map("latestfiscalEPS", eps),
                        "shareinformation", map("float", s.has("float") ? s.get("float").getAsLong() : null, "outstanding", outstanding),
                        "holdings", map("insidersharesowned", s.has("insiders") ? s.get("insiders").getAsLong() : null))));
    }

    private static Map<String, Object> equityInfo(JsonObject s) {
        return map("longname", str(s, "name"), "shortname", str(s, "symbol"));
    }

    /** The trading days (weekdays that are no holiday) that carry the daily bars, the last one on or before today. */
    private List<LocalDate> tradingDays(int count) {
        LinkedList<LocalDate> days = new LinkedList<>();
        for (LocalDate d = LocalDate.now(NEW_YORK); days.size() < count; d = d.minusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY && !holidays.contains(d.toString())) days.addFirst(d);
        }
        return days;
    }

    private static boolean inRange(LocalDate day, Map<String, List<String>> q) {
        String end = first(q, "endDate", null);
        return !day.isBefore(LocalDate.parse(first(q, "beginDate", "1970-01-01").substring(0, 10)))
                && (end == null || !day.isAfter(LocalDate.parse(end.substring(0, 10))));
    }

    private Object history(JsonObject s, Map<String, List<String>> q) {
        List<double[]> bars = daily.get(str(s, "symbol"));
        List<LocalDate> days = tradingDays(bars.size());
        List<Object> eod = new ArrayList<>();
        for (int i = 0; i < bars.size(); i++) {
            double[] b = bars.get(i);
            if (inRange(days.get(i), q)) eod.add(map("date", days.get(i).toString(), "open", b[0], "high", b[1], "low", b[2], "close", b[3],
                    "vwap", round((b[1] + b[2] + b[3]) / 3), "sharevolume", (long) b[4]));
        }
        return results("history", map("eoddata", eod, "equityinfo", equityInfo(s)));
    }

    /** The intraday session laid on one day: its prices mapped onto the day's low-high range, volume onto the day's volume. */
    List<double[]> session(String symbol, double[] day) {
        List<double[]> bars = intraday.get(symbol);
        double low = Double.MAX_VALUE, high = 0, volume = 0;
        for (double[] b : bars) {
            low = Math.min(low, b[3]);
            high = Math.max(high, b[2]);
            volume += b[5];
        }
        double scale = (day[1] - day[2]) / (high - low);
        List<double[]> out = new ArrayList<>();
        for (double[] b : bars) {
            double[] m = b.clone();
            for (int i = 1; i <= 4; i++) m[i] = round(day[2] + (b[i] - low) * scale);
            m[5] = Math.round(b[5] * day[4] / volume);
            out.add(m);
        }
        return out;
    }

    private Object intervals(JsonObject s, Map<String, List<String>> q) {
        String symbol = str(s, "symbol");
        int minutes = Integer.parseInt(first(q, "interval", "5"));
        List<double[]> bars = daily.get(symbol);
        List<LocalDate> days = tradingDays(bars.size());
        LocalDateTime now = LocalDateTime.now(NEW_YORK);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < bars.size(); i++) {
            if (!inRange(days.get(i), q)) continue;
            double[] agg = null;
            LocalDateTime aggStart = null;
            for (double[] b : session(symbol, bars.get(i))) {
                LocalDateTime start = days.get(i).atStartOfDay().plusMinutes((long) b[0]);
                if (start.isAfter(now)) break;
                long bucket = ((long) b[0] - 570) / minutes;
                if (agg != null && bucket != ((long) agg[0] - 570) / minutes) {
                    out.add(interval(aggStart, agg));
                    agg = null;
                }
                if (agg == null) {
                    agg = b.clone();
                    aggStart = start;
                } else {
                    agg[2] = Math.max(agg[2], b[2]);
                    agg[3] = Math.min(agg[3], b[3]);
                    agg[4] = b[4];
                    agg[5] += b[5];
                }
            }
            if (agg != null) out.add(interval(aggStart, agg));
        }
        return results("intraday", map("interval", out, "equityinfo", equityInfo(s)));
    }

    private static Object interval(LocalDateTime start, double[] b) {
        String type = b[0] < 570 ? "PRE" : b[0] >= 960 ? "POST" : "REGULAR";
        return map("startdatetime", DATE_TIME.format(start), "open", b[1], "high", b[2], "low", b[3], "close", b[4],
                "sharevolume", (long) b[5], "type", type);
    }

    private Object search(String query) {
        List<Object> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("symbols")) {
            JsonObject s = e.getAsJsonObject();
            if (!query.isEmpty() && (str(s, "symbol").startsWith(query.toUpperCase(Locale.US))
                    || str(s, "name").toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US)))) {
                found.add(map("symbol", str(s, "symbol"), "longName", str(s, "name"), "exchange", str(s, "exchange")));
            }
        }
        return found;
    }

    /** The stories of one symbol (all symbols for an empty one) newer than lastStoryId, newest first, in pages of 20. */
    private void news(HttpExchange ex, String symbol, int lastStoryId) throws IOException {
        JsonObject profile = profile(symbol);
        if (!symbol.isEmpty() && profile == null) {
            send(ex, 404, "text/plain", "unknown symbol");
            return;
        }
        List<JsonObject> stories = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if ((symbol.isEmpty() || str(n, "symbol").equalsIgnoreCase(symbol)) && n.get("id").getAsInt() > lastStoryId) stories.add(n);
        }
        stories.sort(Comparator.comparingInt((JsonObject n) -> n.get("id").getAsInt()).reversed());
        stories = stories.subList(0, Math.min(20, stories.size()));
        StringBuilder xml = new StringBuilder("<newsresponse><copyright>Stand-in data</copyright><topiccount>1</topiccount>");
        xml.append("<news topicstring=\"").append(xml(symbol)).append("\"><topicinfo><name>")
                .append(xml(profile == null ? "All symbols" : str(profile, "name"))).append("</name></topicinfo>")
                .append("<newsitemcount>").append(stories.size()).append("</newsitemcount>");
        LocalDateTime now = LocalDateTime.now(NEW_YORK);
        for (JsonObject n : stories) {
            xml.append("<newsitem datetime=\"").append(DATE_TIME.format(now.minusMinutes(n.get("minutesAgo").getAsLong())))
                    .append("\" newsid=\"").append(xml(str(n, "symbol"))).append('-').append(n.get("id").getAsInt())
                    .append("\" source=\"").append(xml(str(n, "source"))).append("\" sttNewsId=\"").append(n.get("id").getAsInt())
                    .append("\" lang=\"en\"><headline>").append(xml(str(n, "headline"))).append("</headline></newsitem>");
        }
        send(ex, 200, "application/xml", xml.append("</news></newsresponse>").toString());
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Pivot of the last (or the previous) day's bar, two supports and two resistances, each tapped by that day's bars. */
    private Object oracleLevels(JsonObject s, boolean prevDay) {
        String symbol = str(s, "symbol");
        List<double[]> bars = daily.get(symbol);
        int index = bars.size() - (prevDay ? 2 : 1);
        double[] d = bars.get(index);
        double pivot = (d[1] + d[2] + d[3]) / 3, range = d[1] - d[2];
        LocalDate day = tradingDays(bars.size()).get(index);
        List<double[]> session = session(symbol, d);
        return map("pivot", round(pivot),
                "support", map("predictions", List.of(level(2 * pivot - d[1], session, day), level(pivot - range, session, day))),
                "resistance", map("predictions", List.of(level(2 * pivot - d[2], session, day), level(pivot + range, session, day))));
    }

    private static Object level(double value, List<double[]> session, LocalDate day) {
        int taps = 0;
        long last = 0;
        for (double[] b : session) {
            if (b[3] <= value && value <= b[2]) {
                taps++;
                last = day.atStartOfDay(NEW_YORK).plusMinutes((long) b[0]).toInstant().toEpochMilli();
            }
        }
        return map("value", round(value), "taps", taps, "lastTapIncrementTimestamp", last);
    }

    /** A channel's messages by the given users (all users when none are given) up to fromTime (GMT), newest first. */
    private Object chat(String channel, String fromTime, List<String> users) {
        LocalDateTime until = LocalDateTime.parse(fromTime), now = LocalDateTime.now(ZoneOffset.UTC);
        List<Map<String, Object>> feed = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("chat")) {
            JsonObject m = e.getAsJsonObject();
            LocalDateTime time = now.minusMinutes(m.get("minutesAgo").getAsLong()).withNano(0);
            if (str(m, "channel").equals(channel) && (users.isEmpty() || users.contains(str(m, "sender"))) && !time.isAfter(until)) {
                feed.add(map("time", DATE_TIME.format(time), "sender", str(m, "sender"), "channel", channel, "content", str(m, "content")));
            }
        }
        feed.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("time")).reversed());
        return feed;
    }

    /* ---------------- filter expressions ---------------- */

    private static final Pattern CONDITION = Pattern.compile("\\s*([A-Z_%]+)\\s*(>=|<=|!=|=|>|<)\\s*(.*?)\\s*");
    private static final Pattern TAIL = Pattern.compile("(.*?)(?:\\s+SORT BY\\s+([A-Z_%]+)(?:\\s+(ASC|DESC))?)?(?:\\s+LIMIT\\s+(\\d+))?\\s*");

    /** Evaluates "FIELD op value AND ... SORT BY FIELD DESC LIMIT n" over the symbols' last (or previous) day. */
    private Object filter(String expression, boolean prevDay) {
        Matcher tail = TAIL.matcher(expression.trim());
        if (!tail.matches()) throw new IllegalArgumentException("bad filter");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("symbols")) {
            JsonObject s = e.getAsJsonObject();
            List<double[]> bars = daily.get(str(s, "symbol"));
            double[] d = bars.get(bars.size() - (prevDay ? 2 : 1)), before = bars.get(bars.size() - (prevDay ? 3 : 2));
            Map<String, Object> row = map("SYMBOL", str(s, "symbol"), "SECTOR", str(s, "sector"), "INDUSTRY", str(s, "industry"),
                    "OPEN", d[0], "HIGH", d[1], "LOW", d[2], "LAST", d[3], "VOLUME", d[4], "TRADES", d[5],
                    "CHG", d[3] - before[3], "%_CHG", (d[3] - before[3]) / before[3] * 100);
            boolean pass = true;
            for (String part : tail.group(1).split("\\s+AND\\s+")) {
                if (part.isBlank()) continue;
                Matcher c = CONDITION.matcher(part);
                if (!c.matches() || !row.containsKey(c.group(1))) throw new IllegalArgumentException("bad condition " + part);
                pass &= compare(row.get(c.group(1)), c.group(3), c.group(2));
            }
            if (pass) rows.add(row);
        }
        if (tail.group(2) != null) {
            String field = tail.group(2);
            Comparator<Map<String, Object>> order = Comparator.comparing(r -> String.valueOf(r.get(field)));
            if (row0IsNumber(rows, field)) order = Comparator.comparingDouble(r -> (Double) r.get(field));
            rows.sort("DESC".equals(tail.group(3)) ? order.reversed() : order);
        }
        int limit = tail.group(4) == null ? rows.size() : Math.min(rows.size(), Integer.parseInt(tail.group(4)));
        List<Object> symbols = new ArrayList<>();
        for (Map<String, Object> r : rows.subList(0, limit)) symbols.add(r.get("SYMBOL"));
        return symbols;
    }

    private static boolean row0IsNumber(List<Map<String, Object>> rows, String field) {
        return !rows.isEmpty() && rows.get(0).get(field) instanceof Double;
    }

    private static boolean compare(Object actual, String value, String op) {
        int c = actual instanceof Double ? Double.compare((Double) actual, Double.parseDouble(value))
                : ((String) actual).compareToIgnoreCase(value);
        switch (op) {
            case ">": return c > 0;
            case "<": return c < 0;
            case ">=": return c >= 0;
            case "<=": return c <= 0;
            case "!=": return c != 0;
            default: return c == 0;
        }
    }

    /* ---------------- accounts, newsletters, registration ---------------- */

    private JsonObject account(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private void signIn(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject account = account("email", str(body, "email"));
        boolean ok = account != null && str(account, "password").equals(str(body, "password"));
        json(ex, map("success", ok, "recurly_code", ok ? str(account, "recurly") : ""));
    }

    private void resetPassword(HttpExchange ex, JsonObject body) throws IOException {
        String email = str(body, "email");
        boolean known = account("email", email) != null;
        json(ex, map("success", String.valueOf(known), "message", known ? "A reset link was sent to " + email : "No account for " + email));
    }

    private void newsletters(HttpExchange ex, String call, JsonObject body) throws IOException {
        JsonObject account = account("recurly", str(body, "recurly_account_id"));
        if (account == null) {
            send(ex, 404, "text/plain", "unknown account");
            return;
        }
        String id = str(account, "recurly"), token = str(body, "device_registration_token");
        Set<String> opted = optIns.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        switch (call) {
            case "push/revoke":
                json(ex, map("revoked", pushTokens.remove(id) != null));
                return;
            case "push/allow":
                if (token == null || token.isEmpty()) throw new IllegalArgumentException("no device token");
                pushTokens.put(id, token);
                break;
            case "products/opt-in":
            case "products/opt-out":
                for (JsonElement code : body.getAsJsonArray(call.endsWith("in") ? "opt_in" : "opt_out")) {
                    if (call.endsWith("in")) opted.add(code.getAsString());
                    else opted.remove(code.getAsString());
                }
                break;
            default:
        }
        List<Object> products = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) {
            String code = str(p.getAsJsonObject(), "product_code");
            if (!account.getAsJsonArray("products").contains(p.getAsJsonObject().get("product_code"))) continue;
            List<String> subscribed = new ArrayList<>(List.of("email")), enabled = new ArrayList<>(List.of("email"));
            if (opted.contains(code)) subscribed.add("android-push");
            if (pushTokens.containsKey(id)) enabled.add("push");
            products.add(map("name", str(p.getAsJsonObject(), "name"), "product_code", code,
                    "expiration_date", str(p.getAsJsonObject(), "expiration_date"), "subscribed_channels", subscribed, "enabled_channels", enabled));
        }
        json(ex, map("available_products", products));
    }

    /** REGISTERED for a verified contact on the same device under the same name; otherwise a code is mailed (printed) and stored under infusion/<device> in the realtime database. */
    private void registerContact(HttpExchange ex, JsonObject body) throws IOException {
        String email = str(body, "email"), device = str(body, "device_id"), name = str(body, "name");
        if (email == null || device == null || str(body, "unique_id") == null) throw new IllegalArgumentException("missing field");
        if (data.getAsJsonArray("blocked").contains(body.get("email"))) {
            send(ex, 503, "text/plain", "blocked");
            return;
        }
        Map<String, String> contact = contacts.get(email);
        String answer = contact == null ? "UNREGISTERED" : "UPDATED";
        if (contact != null && "true".equals(contact.get("verified")) && device.equals(contact.get("device")) && Objects.equals(name, contact.get("name"))) {
            answer = "REGISTERED";
        } else {
            String code = String.valueOf(10000 + random.nextInt(90000));
            contacts.put(email, new ConcurrentHashMap<>(Map.of("device", device, "name", String.valueOf(name), "code", code, "verified", "false")));
            infusion(device).setValue(new HashMap<>(Map.of("email", email, "name", String.valueOf(name), "email_code", Long.parseLong(code),
                    "email_sent", true, "verified", false, "deep_link", String.valueOf(str(body, "deep_link")))));
            System.out.println("[backend] verification code for " + email + ": " + code);
        }
        send(ex, 200, "text/plain", answer);
    }

    /** 200 for the code last mailed for this device, 202 (accepted, not verified) for another code, 503 when no code was mailed for it. */
    private void verifyCode(HttpExchange ex, JsonObject body) throws IOException {
        for (Map<String, String> contact : contacts.values()) {
            if (contact.get("device").equals(str(body, "device_id")) && "false".equals(contact.get("verified"))) {
                boolean ok = contact.get("code").equals(str(body, "verify_code"));
                if (ok) contact.put("verified", "true");
                if (ok) infusion(contact.get("device")).child("verified").setValue(true);
                send(ex, ok ? 200 : 202, "text/plain", "");
                return;
            }
        }
        send(ex, 503, "text/plain", "");
    }

    /* ---------------- helpers ---------------- */

    /** The realtime database node the app watches for this device's registration. */
    private static DatabaseReference infusion(String device) {
        return FirebaseDatabase.getInstance().getReference("infusion").child(device);
    }

    /** The daily key the app sends: MD5 hex of New York's date as "EEE, d MMM yyyy". */
    static String dailyKey() {
        try {
            String day = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.US).format(LocalDate.now(NEW_YORK));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(day.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static String first(Map<String, List<String>> q, String name, String fallback) {
        List<String> values = q.get(name);
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
