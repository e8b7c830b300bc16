// Stand-in for the app's REST server: operators, circles, plans, mobile/DTH/electricity recharges and their reports.
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RechargeRoutes {

    static final int PAGE_SIZE = 10;

    private RechargeRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // Operator logos: a plain 64x64 PNG in the operator's colour.
        s.openRoute("GET", "/images/operators/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (JsonNode o : store.seed.path("operators")) {
                if (o.path("operator_logo").asText().equals(name)) {
                    r.sendBytes(200, "image/png", png(Color.decode(o.path("colour").asText("#808080"))));
                    return;
                }
            }
            throw new StubServer.HttpError(404, "No such image");
        });

        s.route("GET", "/api/agent/fetch-operators", r -> r.send(200, store.operators(1)));
        s.route("GET", "/api/agent/dth-recharge", r -> r.send(200, store.operators(3)));
        s.route("GET", "/api/agent/circle-code", r -> r.send(200, Map.of("circle", circles(store), "operator", store.operators(1))));
        s.route("GET", "/api/agent/fetch-currency", r -> r.send(200, store.seed.path("currencies")));

        // Operator and circle of a number (sent with the 91 prefix): a number saved by
        // update-mobile first, else the longest matching number series of the seed.
        s.route("POST", "/api/agent/fetch-operator", r -> {
            String number = tenDigits(r.required("mobileNumber"));
            String[] found;
            synchronized (store) {
                found = store.mobiles.get(number);
            }
            if (found == null) found = series(store, number);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobileNumber", number);
            if (found == null) {
                m.put("status", 0);
            } else {
                m.put("status", 1);
                m.put("operatorCode", found[0]);
                m.put("operatorName", store.operator(found[0]).path("operator_name").asText());
                m.put("circleCode", found[1]);
                m.put("circleName", circle(store, found[1]).path("circle_name").asText());
            }
            r.send(200, m);
        });

        // Saves the operator and circle of a number (RechargeRequest body); answers "1", or "0"
        // when the operator or circle is unknown.
        s.route("POST", "/api/agent/update-mobile", r -> {
            JsonNode info = r.json().path("mobileInfo");
            String number = tenDigits(info.path("mobile_no").asText());
            JsonNode op = mobileOperator(store, info.path("operator_code"));
            JsonNode circle = circle(store, info.path("circle_code").path("circleCode").asText());
            if (op == null || circle.isMissingNode() || number.length() != 10) {
                r.send(200, "0");
                return;
            }
            synchronized (store) {
                store.mobiles.put(number, new String[]{op.path("operator_code").asText(), circle.path("circle_code").asText()});
            }
            r.send(200, "1");
        });

        // Mobile plans (form opcode, circle_code) as OffersPojo; categories is a JSON text.
        s.route("POST", "/api/v2/get-offers", r -> {
            String op = r.required("opcode");
            String circle = r.required("circle_code");
            List<Object> out = new ArrayList<>();
            if (store.operator(op) != null) {
                for (JsonNode o : store.seed.path("offers")) {
                    if (!matches(o.path("operator_code").asText(), op) || !matches(o.path("circle_code").asText(), circle)) continue;
                    List<Object> cats = new ArrayList<>();
                    for (JsonNode c : o.path("categories")) cats.add(Map.of("categoryCode", c.asText()));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("categories", Store.JSON.writeValueAsString(cats));
                    m.put("smalldescription", o.path("smalldescription").asText());
                    m.put("largedescription", o.path("largedescription").asText());
                    m.put("price", o.path("price").asText());
                    m.put("validity", o.path("validity").asText());
                    out.add(m);
                }
            }
            r.send(200, out);
        });

        // DTH plans (form dth_code) as DTHOfferPojo: the operator's own plans, else the common ones.
        s.route("POST", "/api/agent/dth-offer", r -> {
            String code = r.required("dth_code");
            JsonNode op = store.operator(code);
            if (op == null || op.path("service_type").asInt() != 3) {
                r.send(200, List.of());
                return;
            }
            JsonNode plans = store.seed.path("dthOffers").path(code);
            r.send(200, plans.isMissingNode() ? store.seed.path("dthOffers").path("*") : plans);
        });

        s.route("POST", "/api/agent/recharge-prepaid", r -> {
            JsonNode info = r.json().path("mobileInfo");
            JsonNode op = mobileOperator(store, info.path("operator_code"));
            String number = info.path("mobile_no").asText().trim();
            boolean valid = tenDigits(number).length() == 10 && tenDigits(number).chars().allMatch(Character::isDigit);
            r.send(200, recharge(store, r.agent(), 1, op, valid ? tenDigits(number) : number,
                    info.path("recharge_amount").asText(), valid, text(info.path("offerDetails"))));
        });

        s.route("POST", "/api/agent/recharge-dth", r -> {
            JsonNode info = r.json().path("dthInfo");
            JsonNode op = store.operator(info.path("operator_code").asText());
            if (op != null && op.path("service_type").asInt() != 3) op = null;
            String number = info.path("customer_number").asText().trim();
            r.send(200, recharge(store, r.agent(), 3, op, number, info.path("recharge_amount").asText(),
                    number.matches("\\d{6,16}"), text(info.path("offerDetails"))));
        });

        // Electricity bill (form consumer, amount, origin); the KSEB board is the only biller.
        s.route("POST", "/api/agent/electricity", r -> {
            String consumer = r.required("consumer");
            r.send(200, recharge(store, r.agent(), 5, store.operator("KSEB"), consumer, r.required("amount"),
                    consumer.matches("\\d{6,16}"), null));
        });
        // The latest electricity payments, newest first.
        s.route("GET", "/api/agent/electricity", r -> {
            List<Store.Recharge> all = store.recharges(r.agent(), 5, x -> true);
            List<Object> out = new ArrayList<>();
            for (Store.Recharge x : all.subList(0, Math.min(PAGE_SIZE, all.size()))) out.add(x.toJson());
            r.send(200, out);
        });

        s.route("GET", "/api/agent/prepaid-report", r -> report(store, r, 1, false));
        s.route("POST", "/api/agent/filter-mobile-prepaid-reports", r -> report(store, r, 1, true));
        s.route("GET", "/api/agent/dth-report", r -> report(store, r, 3, false));
        s.route("POST", "/api/agent/filter-dth-reports", r -> report(store, r, 3, true));
        s.route("GET", "/api/agent/electricity-report", r -> report(store, r, 5, false));
        s.route("POST", "/api/agent/filter-electricity-reports", r -> report(store, r, 5, true));
    }

    /**
     * Runs one recharge and answers MessagePojo: "3" done (wallet debited), "2" failed at the
     * operator (stored as failed, wallet untouched), "4" refused (unknown operator, bad amount or
     * a balance below the amount; nothing stored).
     */
    private static Map<String, String> recharge(Store store, Store.Agent a, int service, JsonNode op, String number,
                                                String amountText, boolean valid, String offerDetails) {
        if (op == null) return message("4", "Invalid operator");
        double amount;
        try {
            amount = Double.parseDouble(amountText.trim());
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0 || Double.isNaN(amount) || Double.isInfinite(amount)) return message("4", "Invalid amount");
        amount = Math.round(amount * 100) / 100.0;
        Store.Recharge rec = store.recharge(a, service, op, number, amount, valid, offerDetails);
        if (rec == null) return message("4", "Insufficient wallet balance");
        String txn = rec.toJson().get("clientTransactionNumber").toString();
        if (rec.status != 1) return message("2", "Recharge failed: invalid number " + number + ". Transaction ID " + txn);
        return message("3", (service == 5 ? "Bill payment of Rs " : "Recharge of Rs ") + Store.money(amount)
                + " to " + number + " successful. Transaction ID " + txn);
    }

    private static Map<String, String> message(String status, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    /**
     * One page of the agent's recharges of a service, newest first. Filtered calls take from/to
     * (dd-MM-yyyy, both days included), status (500 or blank: any; not a number: refused) and selectedOperator
     * (operator code; "1", "null" or blank: any).
     */
    private static void report(Store store, StubServer.Req r, int service, boolean filtered) throws IOException {
        LocalDate from = null;
        LocalDate to = null;
        Integer status = null;
        String op = null;
        if (filtered) {
            from = Store.date(r.param("from"));
            to = Store.date(r.param("to"));
            if (from == null || to == null) throw new StubServer.HttpError(422, "from and to must be dates as dd-MM-yyyy");
            String st = r.param("status");
            if (st != null && !st.trim().isEmpty() && !st.trim().matches("\\d+")) throw new StubServer.HttpError(422, "The selected status is invalid.");
            if (st != null && st.trim().matches("\\d+") && !st.trim().equals("500")) status = Integer.valueOf(st.trim());
            String o = r.param("selectedOperator");
            if (o != null && !o.trim().isEmpty() && !o.trim().equals("1") && !o.trim().equals("null")) op = o.trim();
        }
        final LocalDate f = from, t = to;
        final Integer st = status;
        final String code = op;
        List<Store.Recharge> list = store.recharges(r.agent(), service, x ->
                (f == null || !x.time.toLocalDate().isBefore(f)) && (t == null || !x.time.toLocalDate().isAfter(t))
                        && (st == null || st.equals(x.status)) && (code == null || x.operatorCode.equals(code)));
        List<Object> rows = new ArrayList<>();
        for (Store.Recharge x : list) rows.add(x.toJson());
        r.send(200, r.pageOf(rows, r.page(), PAGE_SIZE));
    }

    /** Circles as CirclePojo.circle holds them. */
    private static List<Object> circles(Store store) {
        List<Object> out = new ArrayList<>();
        for (JsonNode c : store.seed.path("circles")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.path("id").asInt());
            m.put("circleCode", c.path("circle_code").asText());
            m.put("circleName", c.path("circle_name").asText());
            out.add(m);
        }
        return out;
    }

    private static JsonNode circle(Store store, String code) {
        for (JsonNode c : store.seed.path("circles")) if (c.path("circle_code").asText().equals(code)) return c;
        return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
    }

    /** The mobile operator of an OperatorCode ({id, operator_code}), or null. */
    private static JsonNode mobileOperator(Store store, JsonNode code) {
        for (JsonNode o : store.seed.path("operators")) {
            if (o.path("service_type").asInt() != 1) continue;
            if (o.path("operator_code").asText().equals(code.path("operator_code").asText())
                    || (code.path("operator_code").isMissingNode() && o.path("id").asInt() == code.path("id").asInt(-1))) return o;
        }
        return null;
    }

    private static String[] series(Store store, String number) {
        String[] best = null;
        int len = 0;
        for (JsonNode x : store.seed.path("series")) {
            String p = x.path("prefix").asText();
            if (number.startsWith(p) && p.length() > len) {
                len = p.length();
                best = new String[]{x.path("operator_code").asText(), x.path("circle_code").asText()};
            }
        }
        return best;
    }

    /** The number without a leading 91 country code when it has twelve digits. */
    private static String tenDigits(String number) {
        String n = number == null ? "" : number.trim();
        return n.length() == 12 && n.startsWith("91") ? n.substring(2) : n;
    }

    private static boolean matches(String pattern, String value) {
        return pattern.equals("*") || pattern.equals(value);
    }

    private static String text(JsonNode n) {
        return n.isNull() || n.isMissingNode() ? null : n.asText();
    }

    private static byte[] png(Color colour) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
