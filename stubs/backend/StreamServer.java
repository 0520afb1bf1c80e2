// Stand-in for the app's streaming servers: WebSocket endpoints for level 1, level 2, filters, oracle, tech indicators and analyst ratings.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * WebSocket endpoints (RFC 6455, text frames) /level1, /level2, /filters, /oracle, /tech and /rank on one port. A
 * connection authenticates with the daily key, keeps its own subscriptions, and once a second gets what they ask for,
 * computed from the REST stand-in's data: today's intraday session laid on the last daily bar and replayed, in real
 * time during New York market hours, else one session minute per second. Records are \u001F-separated and fixed-width
 * as the app's MessageParser reads them (stock fields as in assets/message_formatting/generic.json); filter and
 * analyst messages are JSON.
 */
public final class StreamServer {
    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    private static final Gson GSON = new Gson();
    private static final List<String> ENDPOINTS = List.of("/level1", "/level2", "/filters", "/oracle", "/tech", "/rank");
    private static final String[] MARKET_MAKERS = {"NSDQ", "ARCA", "EDGX", "BATS", "IEXG"};
    private static final Set<Integer> ROW_FIELDS = Set.of(3, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23);

    private final BackendServer data;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, List<double[]>> sessions = new LinkedHashMap<>(); // symbol -> minute, open, high, low, close, volume
    private final Map<String, Double> eps = new HashMap<>();
    private final List<String> symbols = new ArrayList<>();                      // stock id = index + 1
    private int step = 1;                                                        // session seconds per tick
    private long ticks;

    private StreamServer(BackendServer data, int port) throws IOException {
        this.data = data;
        for (JsonElement e : data.data.getAsJsonArray("symbols")) {
            String s = e.getAsJsonObject().get("symbol").getAsString();
            List<double[]> days = data.daily.get(s);
            symbols.add(s);
            sessions.put(s, data.session(s, days.get(days.size() - 1)));
            eps.put(s, e.getAsJsonObject().get("eps").getAsDouble());
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
    }

    /** Starts the endpoints on the port (0: any free port), reading the REST stand-in's data. */
    public static StreamServer start(BackendServer data, int port) throws IOException {
        StreamServer s = new StreamServer(data, port);
        Thread accept = new Thread(s::accept, "streams");
        accept.setDaemon(true);
        accept.start();
        s.ticker.scheduleAtFixedRate(s::tick, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    /** REST stand-in on the port (8080) and these endpoints on the next one, which /endpoints then names. */
    public static void main(String[] args) throws IOException {
        int rest = args.length > 0 ? Integer.parseInt(args[0]) : 8080, ws = args.length > 1 ? Integer.parseInt(args[1]) : rest + 1;
        if (System.getProperty("backend.ws") == null) System.setProperty("backend.ws", "ws://localhost:" + ws);
        BackendServer backend = BackendServer.start(rest);
        System.out.println("Backend stand-in at " + backend.url() + ", streams at " + start(backend, ws).url());
    }

    public String url() {
        return "ws://localhost:" + server.getLocalPort();
    }

    /** Closes every connection (the only server-side close) and the port. */
    public void stop() throws IOException {
        ticker.shutdownNow();
        server.close();
        for (Conn c : conns) c.close();
    }

    /** Ends every connection's stream with no closing handshake, as the server signs out an account used elsewhere. */
    public void kickOut() throws IOException {
        for (Conn c : conns) c.socket.shutdownOutput();
    }

    private void accept() {
        try {
            while (true) {
                Thread t = new Thread(new Conn(server.accept()), "stream connection");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    /* ---------------- market replay ---------------- */

    /** A symbol's values at one moment of the replayed session. */
    private static final class Live {
        double last, bid, ask, prevClose, open, high, low = Double.MAX_VALUE, rate;
        long volume;
        int trades, index, up, down;
    }

    /** The session second (after 9:30) the replay is at: the setting stream.second's, else the clock's. */
    private int clock() {
        Integer fixed = Integer.getInteger("stream.second");
        if (fixed != null) return fixed;
        ZonedDateTime now = ZonedDateTime.now(NEW_YORK);
        int s = now.toLocalTime().toSecondOfDay() - 570 * 60;
        boolean open = now.getDayOfWeek().getValue() <= 5 && !data.holidays.contains(now.toLocalDate().toString()) && s >= 0 && s < 390 * 60;
        step = open ? 1 : 60;
        return open ? s : (int) (Instant.now().getEpochSecond() * 60 % (390 * 60));
    }

    private Live live(String symbol, int t) {
        List<double[]> bars = sessions.get(symbol), days = data.daily.get(symbol);
        Live l = new Live();
        l.prevClose = days.get(days.size() - 2)[3];
        double minute = 570 + t / 60.0, dayVolume = 0;
        for (int i = 0; i < bars.size(); i++) {
            double[] b = bars.get(i);
            dayVolume += b[5];
            if (b[0] > minute) continue;
            double end = i + 1 < bars.size() ? bars.get(i + 1)[0] : b[0] + 5, f = Math.min(1, (minute - b[0]) / (end - b[0]));
            l.index = i;
            if (i == 0) l.open = b[1];
            l.last = round(b[1] + (b[4] - b[1]) * f);
            l.high = Math.max(l.high, f < 1 ? Math.max(b[1], l.last) : b[2]);
            l.low = Math.min(l.low, f < 1 ? Math.min(b[1], l.last) : b[3]);
            l.volume += Math.round(b[5] * f);
            l.rate = b[5] / ((end - b[0]) * 60);
            if (f == 1 && b[4] != b[1]) {
                if (b[4] > b[1]) l.up++;
                else l.down++;
            }
        }
        l.trades = (int) Math.round(days.get(days.size() - 1)[5] * l.volume / dayVolume);
        double spread = Math.max(0.01, round(l.last * 0.0002));
        l.bid = round(l.last - spread);
        l.ask = round(l.last + spread);
        return l;
    }

    private String id(String symbol) {
        return String.format("%010d", symbols.indexOf(symbol) + 1);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String price(double v) {
        return String.format(Locale.US, "%010.2f", v);
    }

    private static String cents(double v) {
        return String.format("%010d", Math.round(v * 100));
    }

    private static long millisOfDay() {
        return ZonedDateTime.now(NEW_YORK).toLocalTime().toNanoOfDay() / 1_000_000;
    }

    /* ---------------- records ---------------- */

    private static String field(int id, double v) {
        return String.format(Locale.US, "%04d%012.2f", id, v);
    }

    /**
     * Level 1 stock record. Besides the quote: shares outstanding (7), the average volume of the 30 days before (8),
     * EPS (10), the session's open (18), the 52-week high (32) and the float, outstanding less insiders' shares (59).
     */
    private String stock(String s, Live l) {
        double change = round(l.last - l.prevClose), yearHigh = l.high;
        JsonObject profile = profile(s);
        List<double[]> days = data.daily.get(s);
        for (double[] d : days.subList(Math.max(0, days.size() - 252), days.size() - 1)) yearHigh = Math.max(yearHigh, d[1]);
        long outstanding = profile.get("outstanding").getAsLong(), insiders = profile.has("insiders") ? profile.get("insiders").getAsLong() : 0;
        long avgVolume = Math.round(days.subList(Math.max(0, days.size() - 31), days.size() - 1).stream().mapToDouble(d -> d[4]).average().orElse(0));
        return "0" + id(s) + String.format("0003%010d", s.length()) + s + field(12, l.bid) + field(13, l.ask) + field(14, l.last)
                + String.format("0015%015d0016%010d", l.volume, l.trades) + field(19, l.prevClose) + field(20, l.low)
                + field(21, l.high) + field(22, change) + field(23, round(change / l.prevClose * 100))
                + String.format("0007%015d0008%015d", outstanding, avgVolume) + field(10, profile.get("eps").getAsDouble()) + field(18, l.open)
                + field(32, yearHigh) + String.format(Locale.US, "0059%015.2f", (double) (outstanding - insiders))
                + text(4, s, "name") + text(11, s, "sector") + text(94, s, "industry");
    }

    private JsonObject profile(String s) {
        return data.data.getAsJsonArray("symbols").get(symbols.indexOf(s)).getAsJsonObject();
    }

    /** A string field from the symbol's profile: id, ten-digit length, value. */
    private String text(int id, String s, String name) {
        String v = profile(s).get(name).getAsString();
        return String.format("%04d%010d", id, v.length()) + v;
    }

    private String trade(String s, Live l) {
        return "1" + id(s) + price(l.last) + String.format("%010d%010d", Math.max(1, Math.round(l.rate * step)), millisOfDay());
    }

    private String quote(String s, Live l) {
        return "2" + id(s) + price(l.bid) + price(l.ask);
    }

    /** One market maker quote (Mmq) per market maker, each a few cents further out. */
    private List<String> level2(String s, int t) {
        Live l = live(s, t);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < MARKET_MAKERS.length; i++) {
            int bidSize = 100 * (1 + (t / 7 + 3 * i) % 20), askSize = 100 * (1 + (t / 5 + 7 * i) % 20);
            out.add("3" + id(s) + price(round(l.bid - 0.01 * i * (1 + (t + i) % 3))) + String.format("%010d", bidSize)
                    + price(round(l.ask + 0.01 * i * (1 + (t + i) % 2))) + String.format("%010d", askSize) + MARKET_MAKERS[i]);
        }
        return out;
    }

    /**
     * Oracle record: full (type 1) with pivot, supports and resistances of the last daily bar and their taps so far,
     * or update (type 3). Buy and sell signals are the nearest support below and resistance above the price.
     */
    private String oracle(String s, int t, boolean full) {
        Live l = live(s, t);
        List<double[]> days = data.daily.get(s);
        double[] d = days.get(days.size() - 1);
        double pivot = (d[1] + d[2] + d[3]) / 3, range = d[1] - d[2];
        double[] supports = {2 * pivot - d[1], pivot - range}, resistances = {2 * pivot - d[2], pivot + range};
        double buy = l.last >= supports[0] ? supports[0] : supports[1], sell = l.last <= resistances[0] ? resistances[0] : resistances[1];
        String record = (full ? "1" : "3") + String.format("%-12s", s) + cents(buy) + cents(sell) + String.format("%010d%010d", l.up, l.down);
        return full ? record + cents(pivot) + levels(1, supports, s, l.index) + levels(2, resistances, s, l.index) : record;
    }

    private String levels(int type, double[] values, String s, int index) {
        StringBuilder out = new StringBuilder(type + String.format("%04d", values.length));
        for (double v : values) {
            int taps = 0;
            for (double[] b : sessions.get(s).subList(0, index + 1)) if (b[3] <= v && v <= b[2]) taps++;
            out.append(cents(v)).append(String.format("%010d", taps));
        }
        return out.toString();
    }

    /** Tech record for a configuration: MA 18, EMA 10, RSI 17, MACD 11 (line), 12 (histogram), 13 (signal), VWAP -100. */
    private String tech(JsonObject c, int t) {
        String s = c.get("symbol").getAsString();
        if (!sessions.containsKey(s)) return null;
        int minutes = Math.max(5, c.get("timeInterval").getAsInt());
        Live l = live(s, t);
        List<Double> closes = new ArrayList<>();
        double pv = 0, volume = 0;
        if (minutes >= 1440) {
            for (double[] d : data.daily.get(s)) closes.add(d[3]);
            closes.set(closes.size() - 1, l.last);
        } else {
            int bucket = -1;
            for (double[] b : sessions.get(s).subList(0, l.index + 1)) {
                double close = b == sessions.get(s).get(l.index) ? l.last : b[4];
                if ((int) (b[0] - 570) / minutes == bucket) closes.set(closes.size() - 1, close);
                else closes.add(close);
                bucket = (int) (b[0] - 570) / minutes;
            }
        }
        for (double[] b : sessions.get(s).subList(0, l.index + 1)) {
            pv += (b[2] + b[3] + b[4]) / 3 * b[5];
            volume += b[5];
        }
        int period = param(c, "timePeriod", 14);
        List<Double> macd = new ArrayList<>(), fast = ema(closes, param(c, "fastPeriod", 12)), slow = ema(closes, param(c, "slowPeriod", 26));
        for (int i = 0; i < closes.size(); i++) macd.add(fast.get(i) - slow.get(i));
        double signal = last(ema(macd, param(c, "signalPeriod", 9)));
        Double value;
        switch (c.get("technicalIndicatorType").getAsInt()) {
            case 18: value = closes.subList(Math.max(0, closes.size() - period), closes.size()).stream().mapToDouble(v -> v).average().orElse(l.last); break;
            case 10: value = last(ema(closes, period)); break;
            case 17: value = rsi(closes, period); break;
            case 11: value = last(macd); break;
            case 12: value = last(macd) - signal; break;
            case 13: value = signal; break;
            case -100: value = volume > 0 ? pv / volume : l.last; break;
            default: value = null;
        }
        return value == null ? null : String.format(Locale.US, "%010d%s%010.4f%010d", c.get("configId").getAsInt(), id(s), value, millisOfDay());
    }

    private static int param(JsonObject c, String key, int fallback) {
        return c.has(key) ? Integer.parseInt(c.get(key).getAsString()) : fallback;
    }

    private static List<Double> ema(List<Double> values, int period) {
        List<Double> out = new ArrayList<>();
        double k = 2.0 / (period + 1);
        for (double v : values) out.add(out.isEmpty() ? v : v * k + last(out) * (1 - k));
        return out;
    }

    private static double last(List<Double> values) {
        return values.get(values.size() - 1);
    }

    private static double rsi(List<Double> closes, int period) {
        double gains = 0, losses = 0;
        for (int i = Math.max(1, closes.size() - period); i < closes.size(); i++) {
            double change = closes.get(i) - closes.get(i - 1);
            if (change > 0) gains += change;
            else losses -= change;
        }
        return losses == 0 ? 100 : 100 - 100 / (1 + gains / losses);
    }

    /** Analyst ratings from the last month's move and earnings; the upside follows the live price. */
    private Map<String, Object> rating(String s, int t) {
        List<double[]> days = data.daily.get(s);
        double close = days.get(days.size() - 1)[3], score = (close / days.get(Math.max(0, days.size() - 21))[3] - 1) * 20 + Math.signum(eps.get(s));
        int buy = (int) Math.max(0, Math.round(5 + 2 * score)), hold = 4, sell = (int) Math.max(0, Math.round(3 - 2 * score));
        double lean = (buy - sell) / (double) (buy + hold + sell), target = round(close * (1 + 0.15 * lean));
        String consensus = lean > 0.5 ? "StrongBuy" : lean > 0.15 ? "ModerateBuy" : lean >= -0.15 ? "Hold" : lean >= -0.5 ? "ModerateSell" : "StrongSell";
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("priceTarget", target);
        r.put("buy", buy);
        r.put("hold", hold);
        r.put("sell", sell);
        r.put("consensus", consensus);
        r.put("priceTargetUpside", round((target / live(s, t).last - 1) * 100));
        r.put("symbol", s);
        return r;
    }

    private String ratings(String type, String list, Collection<String> watched, int t) {
        List<Object> rows = new ArrayList<>();
        for (String s : watched) rows.add(rating(s, t));
        return GSON.toJson(Map.of("type", type, "api", "analyst", list, rows));
    }

    /* ---------------- filter scans ---------------- */

    private static final class Query {
        String scan, id;
        JsonObject subquery;
        List<String> last;
    }

    /**
     * Symbols of a scan (1 gainers, 9 up 2 %, 5 up $1, 43 earners up 5 %, 44 earners at the day's high) that meet the
     * subquery's conditions, ordered (by % change, highest first, unless asked), offset and limited as asked.
     */
    private List<String> scan(Query q, int t) {
        List<Map<Integer, Object>> rows = new ArrayList<>();
        for (String s : symbols) {
            Live l = live(s, t);
            double change = round(l.last - l.prevClose), percent = round(change / l.prevClose * 100);
            Map<Integer, Object> row = new HashMap<>(Map.of(3, s, 12, l.bid, 13, l.ask, 14, l.last, 15, (double) l.volume,
                    16, (double) l.trades, 19, l.prevClose, 20, l.low, 21, l.high, 22, change));
            row.put(23, percent);
            boolean in;
            switch (q.scan) {
                case "1": in = percent > 0; break;
                case "9": in = percent >= 2; break;
                case "5": in = change >= 1; break;
                case "43": in = eps.get(s) > 0 && percent >= 5; break;
                case "44": in = eps.get(s) > 0 && l.last >= l.high * 0.995; break;
                default: in = false;
            }
            for (JsonElement e : q.subquery.has("conditions") ? q.subquery.getAsJsonArray("conditions") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                Object v = row.get(c.get("field_id").getAsInt());
                String op = c.get("operation").getAsString();
                int cmp = v instanceof Double ? Double.compare((Double) v, Double.parseDouble(c.get("value").getAsString()))
                        : String.valueOf(v).compareTo(c.get("value").getAsString());
                in &= v != null && (op.equals("NOT_NULL") || op.equals("GT") && cmp > 0 || op.equals("LT") && cmp < 0
                        || op.equals("EQ") && cmp == 0 || op.equals("GE") && cmp >= 0 || op.equals("LE") && cmp <= 0);
            }
            if (in) rows.add(row);
        }
        Comparator<Map<Integer, Object>> order = Comparator.comparing(r -> -(Double) r.get(23));
        int offset = 0, limit = rows.size();
        for (JsonElement e : q.subquery.has("result_set_conditions") ? q.subquery.getAsJsonArray("result_set_conditions") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            int value = c.get("value").getAsInt();
            switch (c.get("type").getAsString()) {
                case "ORDER_BY":
                    int field = c.get("field_id").getAsInt();
                    @SuppressWarnings("unchecked") Comparator<Map<Integer, Object>> by = (a, b) -> ((Comparable<Object>) a.get(field)).compareTo(b.get(field));
                    if (ROW_FIELDS.contains(field)) order = value == 2 ? by.reversed() : by;
                    break;
                case "LIMIT": limit = value; break;
                case "OFFSET": offset = value; break;
                default:
            }
        }
        rows.sort(order);
        List<String> out = new ArrayList<>();
        for (Map<Integer, Object> r : rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit))) out.add((String) r.get(3));
        return out;
    }

    /* ---------------- connections ---------------- */

    private final class Conn implements Runnable {
        final Socket socket;
        final InputStream in;
        final OutputStream out;
        String path;
        boolean authed, watching;
        final Set<String> watched = new LinkedHashSet<>();
        final Map<String, Query> filters = new LinkedHashMap<>();
        final Map<Integer, JsonObject> configs = new LinkedHashMap<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new java.io.BufferedInputStream(socket.getInputStream());
            this.out = new java.io.BufferedOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try (socket) {
                if (!handshake()) return;
                conns.add(this);
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read(), b1 = in.read();
                    if (b0 < 0 || b1 < 0) return;
                    long length = b1 & 0x7F;
                    if (length == 126) length = (in.read() << 8) | in.read();
                    else if (length == 127) for (int i = 0; i < 8; i++) length = (i == 0 ? 0 : length << 8) | in.read();
                    // Client frames are accepted with or without a mask, and the mask is only
                    // undone when one is present. RFC 6455 has a server close the connection when
                    // a client frame arrives unmasked.
                    byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null, payload = in.readNBytes((int) length);
                    for (int i = 0; mask != null && i < payload.length; i++) payload[i] ^= mask[i % 4];
                    // Only the low four bits are read as the opcode, so nonzero RSV bits pass
                    // unchecked. Binary (2), pong (10) and reserved opcodes fall through every
                    // branch and are dropped. RFC 6455 fails the connection on nonzero RSV bits
                    // when no extension was negotiated, and on a reserved opcode.
                    int op = b0 & 0x0F;
                    if (op == 8) {
                        frame(8, payload);
                        return;
                    } else if (op == 9) {
                        frame(10, payload);
                    } else if (op == 1 || op == 0) {
                        text.write(payload);
                        if ((b0 & 0x80) != 0) {
                            String message = text.toString(UTF_8);
                            text.reset();
                            synchronized (this) {
                                try {
                                    receive(message);
                                } catch (RuntimeException e) {
                                    // a malformed request is ignored; the connection stays
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                conns.remove(this);
            }
        }

        private String line() throws IOException {
            StringBuilder s = new StringBuilder();
            for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') s.append((char) c);
            return s.toString();
        }

        private boolean handshake() throws IOException {
            String[] request = line().split(" ");
            String key = null;
            for (String h; !(h = line()).isEmpty(); ) {
                if (h.toLowerCase(Locale.US).startsWith("sec-websocket-key:")) key = h.substring(18).trim();
            }
            path = request.length > 1 ? request[1].split("\\?")[0] : "";
            // The handshake is accepted whenever the path is one of the endpoints and a
            // Sec-WebSocket-Key header is present. The method and the Upgrade, Connection and
            // Sec-WebSocket-Version headers go unchecked. A known path without a key gets 404,
            // whereas RFC 6455 has a server answer a malformed handshake with an error such as
            // 400.
            boolean known = ENDPOINTS.contains(path) && key != null;
            try {
                out.write((known ? "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF_8)))
                        + "\r\n\r\n" : "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n").getBytes(UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            out.flush();
            return known;
        }

        synchronized void frame(int op, byte[] payload) throws IOException {
            out.write(0x80 | op);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write(i >= 4 ? 0 : payload.length >> (8 * i));
            }
            out.write(payload);
            out.flush();
        }

        void send(String text) {
            try {
                frame(1, text.getBytes(UTF_8));
            } catch (IOException e) {
                conns.remove(this);
            }
        }

        void close() {
            try {
                frame(8, new byte[]{3, (byte) 0xE8});
                socket.close();
            } catch (IOException ignored) {
                // already gone
            }
        }

        /** Handles one client message, e.g. "subscribe?symbol=NRTH&token=...". Values are taken as sent (not URL-encoded). */
        void receive(String message) {
            int q = message.indexOf('?');
            String command = q < 0 ? message : message.substring(0, q);
            Map<String, String> p = new HashMap<>();
            for (String pair : q < 0 ? new String[0] : message.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                p.put(e < 0 ? pair : pair.substring(0, e), e < 0 ? "" : pair.substring(e + 1));
            }
            if (command.equals("authenticate")) {
                authed = BackendServer.dailyKey().equals(p.get("key"));
                send(path.equals("/filters") ? "{\"msg\":\"" + (authed ? "SUCCESS" : "FAILURE") + "\"}" : authed ? "1" : "0");
                return;
            }
            String symbol = p.get("symbol");
            boolean start = "start".equals(p.get("action")), known = symbol != null && sessions.containsKey(symbol);
            int t = clock();
            if (!authed) return;
            switch (path + " " + command) {
                case "/level1 subscribe":
                    if (known && watched.add(symbol)) send(stock(symbol, live(symbol, t)));
                    break;
                case "/level2 subscribe":
                    if (known && watched.add(symbol)) send(String.join("\u001F", level2(symbol, t)));
                    break;
                case "/level1 unsubscribe":
                case "/level2 unsubscribe":
                    watched.remove(symbol);
                    break;
                case "/rank watch":
                    if (!known) break;
                    if (start) watched.add(symbol);
                    else watched.remove(symbol);
                    break;
                case "/rank initial":
                    if (known) send(ratings("initial", "rankData", List.of(symbol), t));
                    break;
                case "/oracle watch":
                    watching = start;
                    List<String> records = new ArrayList<>();
                    for (String s : start ? symbols : List.<String>of()) records.add(oracle(s, t, true));
                    if (start) send(String.join("\u001F", records));
                    break;
                case "/tech watch":
                    watching = start;
                    break;
                case "/tech ti_request":
                    JsonObject config = JsonParser.parseString(p.get("configuration")).getAsJsonObject();
                    if ("subscribe".equals(p.get("action"))) {
                        configs.put(config.get("configId").getAsInt(), config);
                        String record = tech(config, t);
                        if (record != null) send(record);
                    } else {
                        configs.remove(config.get("configId").getAsInt());
                    }
                    break;
                case "/filters filter":
                    String key = p.get("scan") + " " + p.get("queryid");
                    if (!start) {
                        filters.remove(key);
                        break;
                    }
                    Query query = new Query();
                    query.scan = p.get("scan");
                    query.id = p.get("queryid");
                    query.subquery = p.containsKey("subquery") ? JsonParser.parseString(p.get("subquery")).getAsJsonObject() : new JsonObject();
                    filters.put(key, query);
                    answer(query, t);
                    break;
                default:
            }
        }

        /** Sends the scan's result when it differs from the last one sent: added and removed since then, and the whole list. */
        void answer(Query q, int t) {
            List<String> now = scan(q, t), added = new ArrayList<>(now), removed = q.last == null ? new ArrayList<>() : new ArrayList<>(q.last);
            if (now.equals(q.last)) return;
            if (q.last != null) added.removeAll(q.last);
            removed.removeAll(now);
            q.last = now;
            send(GSON.toJson(Map.of("queryId", q.id, "addedStocks", added, "removedStocks", removed, "updatedStocks", now)));
        }

        /** What this connection gets each second. */
        void tick(long n, int t) {
            List<String> records = new ArrayList<>();
            switch (path) {
                case "/level1":
                    for (String s : watched) {
                        Live l = live(s, t);
                        records.add(trade(s, l));
                        records.add(quote(s, l));
                    }
                    break;
                case "/level2":
                    for (String s : watched) records.addAll(level2(s, t));
                    break;
                case "/oracle":
                    if (watching && n % 2 == 0) for (String s : symbols) records.add(oracle(s, t, false));
                    if (watching && n % 10 == 0) records.add("4");
                    break;
                case "/tech":
                    for (JsonObject c : watching && n % 5 == 0 ? configs.values() : List.<JsonObject>of()) {
                        String record = tech(c, t);
                        if (record != null) records.add(record);
                    }
                    break;
                case "/filters":
                    for (Query q : filters.values()) answer(q, t);
                    break;
                case "/rank":
                    if (n % 15 == 0 && !watched.isEmpty()) send(ratings("update", "updated", watched, t));
                    break;
                default:
            }
            if (!records.isEmpty()) send(String.join("\u001F", records));
        }
    }

    private void tick() {
        long n = ++ticks;
        int t = clock();
        for (Conn c : conns) {
            synchronized (c) {
                try {
                    if (c.authed) c.tick(n, t);
                } catch (RuntimeException e) {
                    // a bad subscription spoils no other
                }
            }
        }
    }
}
