// Stand-in for the TradeIt broker server: brokers, OAuth linking, sessions, accounts, orders and market data as JSON over the JDK's HTTP server.
package it.trade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Every call is a POST of a JSON object to /api/v1/&lt;call&gt; carrying an apiKey; the reply is a JSON object
 * whose status is SUCCESS, INFORMATION_NEEDED (a security question) or ERROR (with code, shortMessage and
 * longMessages). Account calls carry the session token that authenticate gave.
 */
public final class TradeItBrokerServer {
    private final HttpServer http;
    private final Map<String, Broker> brokers = new LinkedHashMap<>();
    private final Map<String, Quote> quotes = new TreeMap<>();
    private final Map<String, OAuthRequest> oAuthRequests = new HashMap<>();
    private final Map<String, OAuthRequest> oAuthVerifiers = new HashMap<>();
    private final Map<String, Login> logins = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private int nextUser = 1;
    private int nextAccount = 10000001;

    private TradeItBrokerServer(int port) throws IOException {
        broker("Dummy", "Dummy Broker", null, null);
        broker("DummySecurity", "Dummy Broker with a security question", "What is the name of your first pet?", "rex");
        broker("DummyOptions", "Dummy Broker with a security question and options",
                "Which colour did you pick when you opened the account?", "blue", "red", "green", "blue");
        // Prices come only from this fixed table and move only through setPrice, and the getQuote
        // call always puts bid and ask one cent either side of the last price, whereas the live
        // service reports market quotes with their own bid and ask.
        quote("AAPL", "Apple Inc.", "NASDAQ", 189.50, 187.20);
        quote("AMZN", "Amazon.com Inc.", "NASDAQ", 182.40, 181.00);
        quote("F", "Ford Motor Company", "NYSE", 12.05, 12.10);
        quote("GOOGL", "Alphabet Inc. Class A", "NASDAQ", 171.20, 170.00);
        quote("IBM", "International Business Machines Corporation", "NYSE", 168.90, 169.50);
        quote("KO", "The Coca-Cola Company", "NYSE", 62.10, 61.80);
        quote("MSFT", "Microsoft Corporation", "NASDAQ", 415.10, 412.00);
        quote("TSLA", "Tesla Inc.", "NASDAQ", 175.30, 180.00);
        // The symbols of the backend's data set and the level 1 stream stand-in: their last two daily closes.
        quote("NRTH", "Northwind Devices Inc.", "NASDAQ", 187.57, 183.83);
        quote("BLUE", "Bluefin Software Corp.", "NASDAQ", 61.69, 59.69);
        quote("CEDR", "Cedar Grid Software Ltd.", "NYSE", 37.82, 37.91);
        quote("HARB", "Harbor Freight Lines Inc.", "NYSE", 29.84, 29.61);
        quote("SOLA", "Solano Health Holdings", "NYSE", 85.87, 85.15);
        // The server listens on the loopback interface only, so only this machine can reach it,
        // unlike the hosted service, which apps reach over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on this machine's loopback interface; port 0 takes a free port. */
    public static TradeItBrokerServer start(int port) throws IOException {
        return new TradeItBrokerServer(port);
    }

    /** Usage: TradeItBrokerServer [port]; without a port a free one is taken. */
    public static void main(String[] args) throws IOException {
        TradeItBrokerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("TradeIt broker server stand-in at " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's TradeItEnvironment. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Moves a symbol's last price; open orders that the new price reaches are filled. */
    public synchronized void setPrice(String symbol, double price) {
        quote(symbol).last = price;
        for (Login login : logins.values()) {
            for (BrokerAccount account : login.accounts) {
                account.fillRestingOrders(quotes);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/oauth/popup")) {
                popup(exchange);
                return;
            }
            String reply;
            int status = 200;
            try {
                if (!path.startsWith("/api/v1/") || !exchange.getRequestMethod().equals("POST")) {
                    status = 404;
                    throw new Fail(100, "No call " + exchange.getRequestMethod() + " " + path);
                }
                JsonElement request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!request.isJsonObject()) {
                    throw new Fail(200, "The request is not a JSON object");
                }
                synchronized (this) {
                    JsonObject json = call(path.substring("/api/v1/".length()), request.getAsJsonObject(), exchange);
                    json.addProperty("status", json.has("securityQuestion") ? "INFORMATION_NEEDED" : "SUCCESS");
                    reply = json.toString();
                }
            } catch (Fail fail) {
                reply = error(fail.code, fail.getMessage()).toString();
            } catch (RuntimeException e) {
                reply = error(200, "The request could not be read: " + e.getMessage()).toString();
            }
            send(exchange, status, "application/json", reply);
        } finally {
            exchange.close();
        }
    }

    private JsonObject call(String call, JsonObject request, HttpExchange exchange) {
        if (!request.has("apiKey") || string(request, "apiKey").isEmpty()) {
            throw new Fail(100, "The request has no API key");
        }
        JsonObject reply = new JsonObject();
        switch (call) {
            case "brokers":
                JsonArray brokerList = new JsonArray();
                for (Broker broker : brokers.values()) {
                    JsonObject json = new JsonObject();
                    json.addProperty("shortName", broker.shortName);
                    json.addProperty("longName", broker.longName);
                    brokerList.add(json);
                }
                reply.add("brokerList", brokerList);
                return reply;
            case "oauth/url": {
                Broker broker = brokers.get(string(request, "broker"));
                if (broker == null) {
                    throw new Fail(200, "No broker " + string(request, "broker"));
                }
                return oAuthUrl(exchange, new OAuthRequest(broker.shortName, null, string(request, "interAppAddressCallback")));
            }
            case "oauth/tokenUpdateUrl": {
                Login login = logins.get(string(request, "userId"));
                if (login == null) {
                    throw new Fail(700, "The broker login is no longer linked; link the broker again");
                }
                return oAuthUrl(exchange, new OAuthRequest(login.broker, login.userId, string(request, "interAppAddressCallback")));
            }
            case "oauth/link":
                return link(string(request, "oAuthVerifier"));
            case "unlink": {
                Login login = login(request);
                logins.remove(login.userId);
                sessions.values().removeIf(login.userId::equals);
                return reply;
            }
            case "authenticate": {
                Login login = login(request);
                Broker broker = brokers.get(login.broker);
                if (broker.question == null) {
                    return session(login);
                }
                String token = UUID.randomUUID().toString();
                challenges.put(token, new Challenge(login.userId));
                return question(token, broker);
            }
            case "answer":
                return answer(string(request, "token"), string(request, "securityAnswer"));
            case "balance":
                reply.add("accountOverview", account(request).overview(quotes));
                return reply;
            case "positions":
                reply.add("positions", account(request).positions(quotes));
                return reply;
            case "orders":
                reply.add("orderStatusDetailsList", account(request).orderStatuses(quotes));
                return reply;
            case "cancel":
                reply.add("orderStatusDetails", account(request).cancel(string(request, "orderNumber"), quotes));
                return reply;
            case "preview":
                return account(request).preview(request, quote(string(request, "symbol")));
            case "place":
                return account(request).place(string(request, "orderId"), quotes);
            case "transactions":
                reply.add("transactionHistoryDetailsList", account(request).transactions(quotes));
                return reply;
            case "marketdata/getQuote": {
                Quote quote = quote(string(request, "symbol"));
                JsonObject json = new JsonObject();
                json.addProperty("symbol", quote.symbol);
                json.addProperty("bidPrice", quote.bid());
                json.addProperty("askPrice", quote.ask());
                json.addProperty("lastPrice", quote.last);
                JsonArray list = new JsonArray();
                list.add(json);
                reply.add("quotes", list);
                return reply;
            }
            case "marketdata/symbolLookup": {
                // Lookup searches only the symbols seeded in the constructor, by symbol prefix or
                // name substring, where the live service searches the whole market's symbol list.
                String query = string(request, "query").toUpperCase(Locale.ENGLISH);
                JsonArray results = new JsonArray();
                for (Quote quote : quotes.values()) {
                    if (!query.isEmpty() && (quote.symbol.startsWith(query) || quote.name.toUpperCase(Locale.ENGLISH).contains(query))) {
                        JsonObject json = new JsonObject();
                        json.addProperty("symbol", quote.symbol);
                        json.addProperty("name", quote.name);
                        results.add(json);
                    }
                }
                reply.add("results", results);
                return reply;
            }
            default:
                throw new Fail(100, "No call " + call);
        }
    }

    /** The login page URL, on the host the app reached this server by. */
    private JsonObject oAuthUrl(HttpExchange exchange, OAuthRequest oAuthRequest) {
        String id = UUID.randomUUID().toString();
        oAuthRequests.put(id, oAuthRequest);
        JsonObject reply = new JsonObject();
        reply.addProperty("oAuthURL", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/oauth/popup?request=" + id);
        return reply;
    }

    /** The broker's login page: grants a verifier and sends the browser back to the app with it. */
    private void popup(HttpExchange exchange) throws IOException {
        // No credentials are asked for here: opening the link alone grants a verifier and
        // redirects, where a real broker login page makes the user sign in before sending the
        // browser back.
        String query = exchange.getRequestURI().getRawQuery();
        String id = query != null && query.startsWith("request=") ? URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8) : "";
        String location;
        synchronized (this) {
            OAuthRequest oAuthRequest = oAuthRequests.remove(id);
            if (oAuthRequest == null) {
                send(exchange, 404, "text/html", "<html><body>This login link has expired.</body></html>");
                return;
            }
            String verifier = UUID.randomUUID().toString();
            oAuthVerifiers.put(verifier, oAuthRequest);
            location = oAuthRequest.redirect + (oAuthRequest.redirect.contains("?") ? "&" : "?")
                    + "oAuthVerifier=" + URLEncoder.encode(verifier, StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Location", location);
        send(exchange, 302, "text/html", "<html><body><a href=\"" + location + "\">Back to the app</a></body></html>");
    }

    /** Links a new login, or gives a relinked one a new token. */
    private JsonObject link(String verifier) {
        OAuthRequest oAuthRequest = oAuthVerifiers.remove(verifier);
        if (oAuthRequest == null) {
            throw new Fail(200, "The OAuth verifier is unknown or used");
        }
        Login login;
        if (oAuthRequest.userId != null) {
            login = logins.get(oAuthRequest.userId);
            if (login == null) {
                throw new Fail(700, "The broker login is no longer linked; link the broker again");
            }
            login.userToken = UUID.randomUUID().toString();
        } else {
            // A new link gets made-up accounts with fixed numbers, cash and holdings (ten NRTH
            // shares in the first), where linking a real broker exposes the user's actual accounts
            // and positions.
            login = new Login("user" + nextUser++, UUID.randomUUID().toString(), oAuthRequest.broker);
            login.accounts.add(new BrokerAccount(String.valueOf(nextAccount++), "Individual Brokerage", 10000));
            login.accounts.get(0).bought(quote("NRTH"), 10); // held before the link, as a real broker account holds shares
            login.accounts.add(new BrokerAccount(String.valueOf(nextAccount++), "Retirement IRA", 25000));
            logins.put(login.userId, login);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", login.userId);
        reply.addProperty("userToken", login.userToken);
        reply.addProperty("broker", login.broker);
        return reply;
    }

    private JsonObject answer(String token, String answer) {
        Challenge challenge = challenges.get(token);
        if (challenge == null) {
            throw new Fail(600, "The broker session has expired; log in again");
        }
        Login login = logins.get(challenge.userId);
        if (login == null) {
            challenges.remove(token);
            throw new Fail(700, "The broker login is no longer linked; link the broker again");
        }
        Broker broker = brokers.get(login.broker);
        if (broker.answer.equalsIgnoreCase(answer.trim())) {
            challenges.remove(token);
            return session(login);
        }
        if (++challenge.attempts >= 3) {
            challenges.remove(token);
            throw new Fail(800, "Too many wrong answers to the security question");
        }
        return question(token, broker);
    }

    private JsonObject session(Login login) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, login.userId);
        JsonArray accounts = new JsonArray();
        for (BrokerAccount account : login.accounts) {
            accounts.add(account.json());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("accounts", accounts);
        return reply;
    }

    private static JsonObject question(String token, Broker broker) {
        JsonArray options = new JsonArray();
        broker.options.forEach(options::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("securityQuestion", broker.question);
        reply.add("securityQuestionOptions", options);
        return reply;
    }

    /** The linked login named by the request's userId and userToken. */
    private Login login(JsonObject request) {
        Login login = logins.get(string(request, "userId"));
        if (login == null || !login.userToken.equals(string(request, "userToken"))) {
            throw new Fail(700, "The broker login is no longer linked; link the broker again");
        }
        return login;
    }

    /** The account named by the request's accountNumber, within the session of its token. */
    private BrokerAccount account(JsonObject request) {
        String userId = sessions.get(string(request, "token"));
        if (userId == null) {
            throw new Fail(600, "The broker session has expired; log in again");
        }
        String number = string(request, "accountNumber");
        for (BrokerAccount account : logins.get(userId).accounts) {
            if (account.number().equals(number)) {
                return account;
            }
        }
        throw new Fail(200, "No account " + number);
    }

    private Quote quote(String symbol) {
        Quote quote = quotes.get(symbol.toUpperCase(Locale.ENGLISH));
        if (quote == null) {
            throw new Fail(200, "No symbol " + symbol);
        }
        return quote;
    }

    private void broker(String shortName, String longName, String question, String answer, String... options) {
        brokers.put(shortName, new Broker(shortName, longName, question, answer, List.of(options)));
    }

    private void quote(String symbol, String name, String exchange, double last, double prevClose) {
        quotes.put(symbol, new Quote(symbol, name, exchange, last, prevClose));
    }

    static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        if (value == null || value.isJsonNull()) {
            throw new Fail(200, "The request has no " + key);
        }
        return value.getAsString();
    }

    static double number(JsonObject request, String key) {
        try {
            return Double.parseDouble(string(request, key));
        } catch (NumberFormatException e) {
            throw new Fail(200, "The " + key + " is not a number");
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A quantity, without decimals when whole. */
    static String format(double quantity) {
        return quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(quantity);
    }

    private static JsonObject error(int code, String message) {
        JsonArray longMessages = new JsonArray();
        longMessages.add(message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ERROR");
        reply.addProperty("code", code);
        reply.addProperty("shortMessage", message);
        reply.add("longMessages", longMessages);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** A refusal, sent as an ERROR reply with this code: 100 system, 200 request, 300 broker refused, 600 session expired, 700 login no longer linked, 800 too many login attempts. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Quote {
        final String symbol;
        final String name;
        final String exchange;
        final double prevClose;
        double last;

        Quote(String symbol, String name, String exchange, double last, double prevClose) {
            this.symbol = symbol;
            this.name = name;
            this.exchange = exchange;
            this.last = last;
            this.prevClose = prevClose;
        }

        double bid() {
            return round(last - 0.01);
        }

        double ask() {
            return round(last + 0.01);
        }
    }

    private static final class Broker {
        final String shortName;
        final String longName;
        final String question;
        final String answer;
        final List<String> options;

        Broker(String shortName, String longName, String question, String answer, List<String> options) {
            this.shortName = shortName;
            this.longName = longName;
            this.question = question;
            this.answer = answer;
            this.options = options;
        }
    }

    private static final class Login {
        final String userId;
        final String broker;
        final List<BrokerAccount> accounts = new ArrayList<>();
        String userToken;

        Login(String userId, String userToken, String broker) {
            this.userId = userId;
            this.userToken = userToken;
            this.broker = broker;
        }
    }

    private static final class OAuthRequest {
        final String broker;
        final String userId;
        final String redirect;

        OAuthRequest(String broker, String userId, String redirect) {
            this.broker = broker;
            this.userId = userId;
            this.redirect = redirect;
        }
    }

    private static final class Challenge {
        final String userId;
        int attempts;

        Challenge(String userId) {
            this.userId = userId;
        }
    }
}
