// Stand-in for the TradeIt broker server: one brokerage account with its cash, holdings, orders and transactions; fills orders against the server's quotes.
package it.trade.server;

import static it.trade.server.TradeItBrokerServer.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.trade.server.TradeItBrokerServer.Fail;
import it.trade.server.TradeItBrokerServer.Quote;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class BrokerAccount {
    private static final double COMMISSION = 1.0;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // Order actions, price types and expirations by their request value, with the names used in replies.
    private static final Map<String, String> ACTIONS = Map.of("buy", "BUY", "sell", "SELL", "buyToCover", "BUY_TO_COVER", "sellShort", "SELL_SHORT");
    private static final Map<String, String> TRANSACTION_ACTIONS = Map.of("buy", "BUY", "sell", "SELL", "buyToCover", "COVER", "sellShort", "SHOT");
    private static final Map<String, String> VERBS = Map.of("buy", "Bought", "sell", "Sold", "buyToCover", "Bought to cover", "sellShort", "Sold short");
    private static final Map<String, String> PRICE_TYPES = Map.of("market", "MARKET", "limit", "LIMIT", "stopMarket", "STOP", "stopLimit", "STOP_LIMIT");
    private static final Map<String, String> EXPIRATIONS = Map.of("day", "DAY", "gtc", "GTC");
    private static final JsonArray CAPABILITIES = new JsonArray();

    static {
        JsonObject equities = new JsonObject();
        equities.addProperty("instrument", "EQUITIES");
        equities.add("actions", choices("action", "buy", "Buy", "sell", "Sell", "buyToCover", "Buy to Cover", "sellShort", "Sell Short"));
        equities.add("priceTypes", choices("priceType", "market", "Market", "limit", "Limit", "stopMarket", "Stop Market", "stopLimit", "Stop Limit"));
        equities.add("expirationTypes", choices("expirationType", "day", "Good for the Day", "gtc", "Good until Canceled"));
        CAPABILITIES.add(equities);
    }

    private final String number;
    private final String name;
    private final double deposits;
    private double cash;
    private final Map<String, Holding> holdings = new TreeMap<>();
    private final Map<String, Order> previews = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final JsonArray transactions = new JsonArray();
    private int previewCount;

    BrokerAccount(String number, String name, double deposit) {
        this.number = number;
        this.name = name;
        this.deposits = deposit;
        this.cash = deposit;
        transactions.add(transaction("Deposit", null, deposit, "CREDIT", "TRANSFER", null, null, null));
    }

    String number() {
        return number;
    }

    JsonObject json() {
        JsonObject json = new JsonObject();
        json.addProperty("accountNumber", number);
        json.addProperty("accountName", name);
        json.addProperty("accountBaseCurrency", "USD");
        json.add("orderCapabilities", CAPABILITIES);
        return json;
    }

    JsonObject overview(Map<String, Quote> quotes) {
        fillRestingOrders(quotes);
        double positionsValue = 0;
        double dayReturn = 0;
        for (Map.Entry<String, Holding> entry : holdings.entrySet()) {
            Quote quote = quotes.get(entry.getKey());
            positionsValue += entry.getValue().quantity * quote.last;
            dayReturn += entry.getValue().quantity * (quote.last - quote.prevClose);
        }
        double total = cash + positionsValue;
        double previousTotal = total - dayReturn;
        JsonObject json = new JsonObject();
        json.addProperty("availableCash", round(cash));
        json.addProperty("buyingPower", round(Math.max(cash, 0)));
        json.addProperty("totalValue", round(total));
        json.addProperty("dayAbsoluteReturn", round(dayReturn));
        json.addProperty("dayPercentReturn", round(previousTotal == 0 ? 0 : dayReturn / previousTotal * 100));
        json.addProperty("totalPercentReturn", round((total - deposits) / deposits * 100));
        return json;
    }

    JsonArray positions(Map<String, Quote> quotes) {
        fillRestingOrders(quotes);
        JsonArray positions = new JsonArray();
        for (Map.Entry<String, Holding> entry : holdings.entrySet()) {
            Quote quote = quotes.get(entry.getKey());
            JsonObject json = new JsonObject();
            json.addProperty("symbol", entry.getKey());
            json.addProperty("holdingType", entry.getValue().quantity > 0 ? "LONG" : "SHORT");
            json.addProperty("quantity", Math.abs(entry.getValue().quantity));
            json.addProperty("costbasis", round(entry.getValue().cost));
            json.addProperty("lastPrice", quote.last);
            json.addProperty("exchange", quote.exchange);
            json.addProperty("currency", "USD");
            positions.add(json);
        }
        return positions;
    }

    /** Newest first. */
    JsonArray orderStatuses(Map<String, Quote> quotes) {
        fillRestingOrders(quotes);
        JsonArray statuses = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            statuses.add(orders.get(i).status());
        }
        return statuses;
    }

    JsonObject cancel(String orderNumber, Map<String, Quote> quotes) {
        fillRestingOrders(quotes);
        for (Order order : orders) {
            if (order.number.equals(orderNumber)) {
                if (!order.status.equals("OPEN")) {
                    throw new Fail(300, "Order " + orderNumber + " is " + order.status + " and can't be canceled");
                }
                order.status = "CANCELED";
                return order.status();
            }
        }
        throw new Fail(200, "No order " + orderNumber + " in account " + number);
    }

    /** Oldest first. */
    JsonArray transactions(Map<String, Quote> quotes) {
        fillRestingOrders(quotes);
        return transactions;
    }

    JsonObject preview(JsonObject request, Quote quote) {
        String action = TradeItBrokerServer.string(request, "action");
        String priceType = TradeItBrokerServer.string(request, "priceType");
        String expiration = request.has("expiration") ? TradeItBrokerServer.string(request, "expiration") : "day";
        if (!ACTIONS.containsKey(action) || !PRICE_TYPES.containsKey(priceType) || !EXPIRATIONS.containsKey(expiration)) {
            throw new Fail(200, "Unknown order action, price type or expiration");
        }
        double quantity = TradeItBrokerServer.number(request, "quantity");
        if (!(quantity > 0)) {
            throw new Fail(200, "The quantity must be above zero");
        }
        Double limit = priceType.equals("limit") || priceType.equals("stopLimit") ? price(request, "limitPrice") : null;
        Double stop = priceType.startsWith("stop") ? price(request, "stopPrice") : null;
        Order order = new Order(quote.symbol, action, priceType, expiration, quantity, limit, stop);
        double price = limit != null ? limit : stop != null ? stop : order.buying() ? quote.ask() : quote.bid();
        check(order, price);
        String orderId = number + "-" + ++previewCount;
        previews.put(orderId, order);

        JsonObject details = new JsonObject();
        details.addProperty("orderSymbol", order.symbol);
        details.addProperty("orderAction", action);
        details.addProperty("orderQuantity", quantity);
        details.addProperty("orderPrice", priceType.equals("market") ? "Market" : String.format(Locale.ENGLISH, "%.2f", price));
        details.addProperty("orderExpiration", expiration);
        details.addProperty("orderCommissionLabel", "Commission");
        details.addProperty("estimatedOrderCommission", COMMISSION);
        details.addProperty("estimatedTotalValue", round(quantity * price + (order.buying() ? COMMISSION : -COMMISSION)));
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.add("orderDetails", details);
        return json;
    }

    JsonObject place(String orderId, Map<String, Quote> quotes) {
        Order order = previews.remove(orderId);
        if (order == null) {
            throw new Fail(200, "No previewed order " + orderId + "; preview it again");
        }
        orders.add(order);
        order.number = String.valueOf(orders.size());
        fill(order, quotes.get(order.symbol));
        JsonObject info = new JsonObject();
        info.addProperty("symbol", order.symbol);
        info.addProperty("action", ACTIONS.get(order.action));
        info.addProperty("quantity", order.quantity);
        info.add("price", order.priceInfo());
        JsonObject json = new JsonObject();
        json.addProperty("orderNumber", order.number);
        json.addProperty("timestamp", LocalDateTime.now().format(TIME));
        json.add("orderInfo", info);
        return json;
    }

    void fillRestingOrders(Map<String, Quote> quotes) {
        for (Order order : orders) {
            fill(order, quotes.get(order.symbol));
        }
    }

    /** Executes an open order once the market reaches its stop and limit prices. */
    private void fill(Order order, Quote quote) {
        if (!order.status.equals("OPEN")) {
            return;
        }
        double price = order.buying() ? quote.ask() : quote.bid();
        order.triggered |= order.stop == null || (order.buying() ? price >= order.stop : price <= order.stop);
        if (!order.triggered || order.limit != null && (order.buying() ? price > order.limit : price < order.limit)) {
            return;
        }
        try {
            check(order, price);
        } catch (Fail fail) {
            order.status = "REJECTED";
            return;
        }
        execute(order, price);
    }

    /** Holds shares bought before the orders listed: a market buy filled at the quote's previous close. */
    void bought(Quote quote, double quantity) {
        execute(new Order(quote.symbol, "buy", "market", "day", quantity, null, null), quote.prevClose);
    }

    /** Books a fill at this price: the holding, the cash, the order's status and the transaction. */
    private void execute(Order order, double price) {
        double signed = order.buying() ? order.quantity : -order.quantity;
        Holding holding = holdings.computeIfAbsent(order.symbol, symbol -> new Holding());
        double quantity = holding.quantity + signed;
        if (holding.quantity * signed >= 0) {
            holding.cost = (Math.abs(holding.quantity) * holding.cost + order.quantity * price) / Math.abs(quantity);
        } else if (holding.quantity * quantity < 0) {
            // Past zero: what is left opened at this price.
            holding.cost = price;
        }
        holding.quantity = quantity;
        if (quantity == 0) {
            holdings.remove(order.symbol);
        }
        double amount = order.buying() ? -(order.quantity * price + COMMISSION) : order.quantity * price - COMMISSION;
        cash += amount;
        order.status = "FILLED";
        order.fillPrice = price;
        order.fillTime = LocalDateTime.now().format(TIME);
        String description = VERBS.get(order.action) + " " + TradeItBrokerServer.format(order.quantity) + " " + order.symbol;
        transactions.add(transaction(description, order.symbol, amount, TRANSACTION_ACTIONS.get(order.action), "TRADE", price, order.quantity, COMMISSION));
    }

    /** Refuses an order the account can't pay for or deliver at this price. */
    private void check(Order order, double price) {
        Holding holding = holdings.get(order.symbol);
        double held = holding == null ? 0 : holding.quantity;
        if (order.buying() && order.quantity * price + COMMISSION > cash) {
            throw new Fail(300, "Insufficient buying power");
        }
        if (order.action.equals("buyToCover") && order.quantity > -held) {
            throw new Fail(300, "Only " + TradeItBrokerServer.format(Math.max(-held, 0)) + " shares of " + order.symbol + " are short");
        }
        if (order.action.equals("sell") && order.quantity > held) {
            throw new Fail(300, "Only " + TradeItBrokerServer.format(Math.max(held, 0)) + " shares of " + order.symbol + " are held");
        }
        if (order.action.equals("sellShort") && held > 0) {
            throw new Fail(300, "Sell the " + order.symbol + " shares held before selling short");
        }
    }

    private static double price(JsonObject request, String key) {
        double price = TradeItBrokerServer.number(request, key);
        if (!(price > 0)) {
            throw new Fail(200, "The " + key + " must be above zero");
        }
        return price;
    }

    private static JsonObject transaction(String description, String symbol, double amount, String action, String type,
                                          Double price, Double quantity, Double commission) {
        JsonObject json = new JsonObject();
        json.addProperty("date", LocalDateTime.now().format(TIME));
        json.addProperty("description", description);
        json.addProperty("symbol", symbol);
        json.addProperty("amount", round(amount));
        json.addProperty("action", action);
        json.addProperty("type", type);
        json.addProperty("price", price);
        json.addProperty("quantity", quantity);
        json.addProperty("commission", commission);
        return json;
    }

    private static JsonArray choices(String key, String... valuesAndLabels) {
        JsonArray choices = new JsonArray();
        for (int i = 0; i < valuesAndLabels.length; i += 2) {
            JsonObject choice = new JsonObject();
            choice.addProperty(key, valuesAndLabels[i]);
            choice.addProperty("displayLabel", valuesAndLabels[i + 1]);
            choices.add(choice);
        }
        return choices;
    }

    /** Shares held; negative when short. */
    private static final class Holding {
        double quantity;
        double cost;
    }

    private static final class Order {
        final String symbol;
        final String action;
        final String priceType;
        final String expiration;
        final double quantity;
        final Double limit;
        final Double stop;
        String number;
        String status = "OPEN";
        boolean triggered;
        Double fillPrice;
        String fillTime;

        Order(String symbol, String action, String priceType, String expiration, double quantity, Double limit, Double stop) {
            this.symbol = symbol;
            this.action = action;
            this.priceType = priceType;
            this.expiration = expiration;
            this.quantity = quantity;
            this.limit = limit;
            this.stop = stop;
        }

        boolean buying() {
            return action.equals("buy") || action.equals("buyToCover");
        }

        JsonObject priceInfo() {
            JsonObject json = new JsonObject();
            json.addProperty("type", PRICE_TYPES.get(priceType));
            json.addProperty("limitPrice", limit);
            json.addProperty("stopPrice", stop);
            return json;
        }

        JsonObject status() {
            JsonArray fills = new JsonArray();
            if (fillPrice != null) {
                JsonObject fill = new JsonObject();
                fill.addProperty("price", fillPrice);
                fill.addProperty("quantity", quantity);
                fill.addProperty("timestamp", fillTime);
                fills.add(fill);
            }
            JsonObject leg = new JsonObject();
            leg.addProperty("symbol", symbol);
            leg.addProperty("action", ACTIONS.get(action));
            leg.addProperty("orderedQuantity", quantity);
            leg.addProperty("filledQuantity", fillPrice != null ? quantity : 0);
            leg.add("priceInfo", priceInfo());
            leg.add("fills", fills);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject json = new JsonObject();
            json.addProperty("orderNumber", number);
            json.addProperty("orderStatus", status);
            json.addProperty("orderExpiration", EXPIRATIONS.get(expiration));
            json.add("orderLegs", legs);
            return json;
        }
    }
}
