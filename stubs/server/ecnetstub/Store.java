// Stand-in for the app's REST server: its in-memory state (agents, tokens, wallets, recharges), seeded from seed.json.
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    public static final ObjectMapper JSON = new ObjectMapper();
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The whole seed file; route files read their own sections (operators, offers, banks...). */
    public final JsonNode seed;
    /** Agents by username as the agent types it. */
    public final Map<String, Agent> agents = new LinkedHashMap<>();
    private final Map<String, Agent> tokens = new HashMap<>();
    /** Every wallet change, oldest first. */
    public final List<Move> moves = new ArrayList<>();
    /** Every recharge (mobile, DTH, electricity), oldest first. */
    public final List<Recharge> recharges = new ArrayList<>();
    /** Numbers whose operator and circle were learnt from update-mobile: number -> {operator_code, circle_code}. */
    public final Map<String, String[]> mobiles = new HashMap<>();
    /** Money-transfer state (remitters, beneficiaries, transfers, issued OTPs), filled by TransferRoutes. */
    public final TransferRoutes.State transfers = new TransferRoutes.State();
    private int nextMove = 1;
    private int nextRecharge = 1;

    public static final class Agent {
        public int id;
        public String username;
        public String password;
        public String name;
        public String mobile;
        public int role;
        public int firstLogin;
        public double balance;
        public List<Integer> services = new ArrayList<>();
    }

    /** One wallet change; amount is negative for a debit. fund is 1 for a credit made by a fund request. */
    public static final class Move {
        public int id;
        public int agentId;
        public LocalDateTime time;
        public double amount;
        public double opening;
        public double closing;
        public String description;
        public int fund;
    }

    /** One recharge; service is 1 mobile, 3 DTH, 5 electricity; status 1 success, 2 failed, null none given (as the real server may list one). */
    public static final class Recharge {
        public int id;
        public int agentId;
        public int service;
        public String operatorCode;
        public String operatorName;
        public String number;
        public double amount;
        public Integer status;
        public LocalDateTime time;
        public double opening;
        public double closing;
        public String offerDetails;

        /** As the app's MobileReport reads it. */
        public Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("clientTransactionNumber", String.format("ECN%08d", id));
            m.put("vendorTransaction", Integer.valueOf(1).equals(status) ? String.format("VT%d%04d", time.toLocalDate().toEpochDay(), id) : "");
            m.put("number", number);
            m.put("amount", money(amount));
            m.put("operatorName", operatorName);
            m.put("serviceType", String.valueOf(service));
            m.put("status", status);
            m.put("openingBalance", money(opening));
            m.put("closingBalance", money(closing));
            m.put("commission", money(0));
            m.put("createdAt", time.format(STAMP));
            m.put("date", time.toLocalDate().toString());
            return m;
        }
    }

    private Store(JsonNode seed) {
        this.seed = seed;
        for (JsonNode a : seed.path("agents")) {
            Agent agent = new Agent();
            agent.id = a.path("id").asInt();
            agent.username = a.path("username").asText();
            agent.password = a.path("password").asText();
            agent.name = a.path("name").asText();
            agent.mobile = a.path("mobile").asText();
            agent.role = a.path("role").asInt();
            agent.firstLogin = a.path("firstLogin").asInt();
            agent.balance = a.path("wallet").asDouble();
            for (JsonNode s : a.path("services")) agent.services.add(s.asInt());
            agents.put(agent.username, agent);
        }
    }

    /** Reads the resource /ecnetstub/seed.json. */
    public static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/ecnetstub/seed.json")) {
            if (in == null) throw new IOException("resource /ecnetstub/seed.json not found");
            return new Store(JSON.readTree(in));
        }
    }

    public static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** A fresh token when username and password match, else null. Older tokens of the agent stay valid. */
    public synchronized String login(String username, String password) {
        Agent a = agents.get(username);
        if (a == null || !a.password.equals(password)) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    /** The OTP last issued for a remitter's mobile (also printed to stdout), or null. */
    public synchronized String lastOtp(String mobile) {
        return transfers.otps.get(mobile);
    }

    public synchronized Agent agentForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Agent agentById(int id) {
        for (Agent a : agents.values()) if (a.id == id) return a;
        return null;
    }

    /** Takes amount from the wallet; null (nothing changed) when the balance is too low. */
    public synchronized Move debit(Agent a, double amount, String description) {
        if (amount > a.balance + 1e-9) return null;
        return move(a, -amount, description, 0);
    }

    public synchronized Move credit(Agent a, double amount, String description, int fund) {
        return move(a, amount, description, fund);
    }

    private Move move(Agent a, double amount, String description, int fund) {
        Move m = new Move();
        m.id = nextMove++;
        m.agentId = a.id;
        m.time = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        m.amount = amount;
        m.opening = a.balance;
        a.balance = Math.round((a.balance + amount) * 100) / 100.0;
        m.closing = a.balance;
        m.description = description;
        m.fund = fund;
        moves.add(m);
        return m;
    }

    /**
     * Records a recharge. A valid one debits the wallet and is stored with status 1; it returns null
     * (nothing stored) when the balance is too low. An invalid one (e.g. a malformed number) is
     * stored with status 2 and leaves the wallet as it was.
     */
    public synchronized Recharge recharge(Agent a, int service, JsonNode operator, String number, double amount, boolean valid, String offerDetails) {
        Recharge r = new Recharge();
        r.opening = a.balance;
        if (valid && debit(a, amount, "Recharge " + number + " " + operator.path("operator_name").asText()) == null) return null;
        r.id = nextRecharge++;
        r.agentId = a.id;
        r.service = service;
        r.operatorCode = operator.path("operator_code").asText();
        r.operatorName = operator.path("operator_name").asText();
        r.number = number;
        r.amount = amount;
        r.status = valid ? 1 : 2;
        r.time = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        r.closing = a.balance;
        r.offerDetails = offerDetails;
        recharges.add(r);
        return r;
    }

    /** The agent's recharges of one service that pass the filter, newest first. */
    public synchronized List<Recharge> recharges(Agent a, int service, Predicate<Recharge> filter) {
        List<Recharge> out = new ArrayList<>();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Recharge r = recharges.get(i);
            if (r.agentId == a.id && r.service == service && filter.test(r)) out.add(r);
        }
        return out;
    }

    /** Seed operators of one service type (1 mobile, 3 DTH, 5 electricity) as the app's operator models read them. */
    public List<JsonNode> operators(int serviceType) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode o : seed.path("operators")) {
            if (o.path("service_type").asInt() != serviceType) continue;
            ObjectNode n = o.deepCopy();
            n.remove("colour");
            n.put("status", 1);
            n.put("vendor_priority_one", 1);
            n.put("vendor_priority_two", 2);
            n.put("vendor_priority_three", 3);
            n.put("vendor_priority_four", 4);
            n.put("created_at", "2019-01-01 10:00:00");
            n.put("updated_at", "2019-01-01 10:00:00");
            out.add(n);
        }
        return out;
    }

    /** The seed operator with this code, or null. */
    public JsonNode operator(String code) {
        for (JsonNode o : seed.path("operators")) if (o.path("operator_code").asText().equals(code)) return o;
        return null;
    }

    /** A date as the app sends it (dd-MM-yyyy) or ISO (yyyy-MM-dd); null when blank or unreadable. */
    public static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(s.trim());
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }
}
