// Stand-in for the app's REST server: money transfer, channel 2 (remitters with OTP, beneficiaries, account check, send, report) and channel 3 (send, report).
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class TransferRoutes {

    static final int PAGE_SIZE = 10;

    private TransferRoutes() {
    }

    /** Money-transfer state of one server (Store.transfers), guarded by the store's lock. */
    public static final class State {
        final Map<String, Remitter> remitters = new LinkedHashMap<>();
        final Map<String, String> otps = new HashMap<>();
        public final List<Transfer> transfers = new ArrayList<>();
        int nextId = 1;
    }

    static final class Remitter {
        int id;
        int agentId;
        String mobile, name, pincode, adhar;
        boolean verified;
        double monthlyLimit;
        LocalDateTime lastUsed;
        final List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    static final class Beneficiary {
        int id;
        int bankCode;
        String name, mobile, account, ifsc, bank;
    }

    /**
     * One transfer that went through (status 1): channel 2 to a remitter's beneficiary, channel 3 to
     * any account. A null bank or deducted amount is listed as null, as the real server may list one.
     */
    public static final class Transfer {
        int id, agentId, channel;
        public String remitter, remittee, account, bank, ifsc;
        double amount, opening, closing;
        public Double deducted;
        LocalDateTime time;

        /** As the app's report rows (MoneyTransferReportData, MoneyTransferCh3ReportData) read it. */
        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("clientTransactionNumber", String.format("MT%d%07d", channel, id));
            m.put("vendorTransaction", String.format("BNK%d%04d", time.toLocalDate().toEpochDay(), id));
            m.put("status", 1);
            m.put("amount", amount);
            m.put("viewDate", time.format(Store.STAMP));
            if (channel == 2) m.put("remittee", remittee);
            m.put("number", account);
            m.put("bank", bank);
            m.put("ifsc", ifsc);
            m.put("openingBalance", opening);
            m.put("deductedAmount", deducted);
            m.put("closingBalance", closing);
            return m;
        }
    }

    static void register(StubServer s) {
        Store store = s.store;
        State st = store.transfers;
        JsonNode cfg = store.seed.path("moneyTransfer");
        int verifyAmount = cfg.path("verifyAmount").asInt();
        synchronized (store) {
            for (JsonNode x : cfg.path("remitters")) {
                Remitter rem = remitter(st, x.path("mobile").asText(), x.path("agentId").asInt(), cfg);
                rem.name = x.path("name").asText();
                rem.pincode = x.path("pincode").asText();
                rem.adhar = x.path("adhar").asText();
                rem.verified = x.path("verified").asBoolean();
                rem.monthlyLimit = x.path("monthlyLimit").asDouble(rem.monthlyLimit);
                for (JsonNode b : x.path("beneficiaries")) {
                    addBeneficiary(st, rem, b.path("name").asText(), b.path("mobile").asText(), b.path("account").asText(),
                            b.path("ifsc").asText(), b.path("bankCode").asInt(), b.path("bank").asText());
                }
            }
        }

        // MoneyTransferFirstload: the verification charge and the agent's remitters, latest used first.
        s.route("GET", "/api/agent/money-transfer-firstload", r -> {
            List<Object> data = new ArrayList<>();
            synchronized (store) {
                List<Remitter> mine = new ArrayList<>();
                for (Remitter x : st.remitters.values()) if (x.agentId == r.agent().id) mine.add(x);
                mine.sort((a, b) -> b.lastUsed.compareTo(a.lastUsed));
                for (Remitter x : mine) data.add(map("id", x.id, "mobile", x.mobile, "name", x.name));
            }
            r.send(200, map("amount", verifyAmount, "data", data));
        });

        // Both app forms read this: responseCode 100 known, 420 registered but not validated, 407
        // unknown (RemitterSearchNew); data holds the remitter, its available limit and
        // beneficiaries (RemitterSearch).
        s.route("POST", "/api/agent/money-transfer-getremitter", r -> {
            String mobile = r.required("mobileNumber");
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (store) {
                Remitter x = st.remitters.get(mobile);
                m.put("responseCode", x == null ? 407 : x.verified ? 100 : 420);
                if (x != null) m.put("data", remitterJson(st, x));
            }
            r.send(200, m);
        });

        // Create remitter (form name, mobile, pincode, adhar): responseCode 100 and a new OTP, 450
        // when the number is already a validated remitter, 0 for a mobile that is not ten digits.
        s.route("POST", "/api/agent/moneytransfer", r -> {
            String name = r.required("name");
            String mobile = r.required("mobile");
            String pincode = r.required("pincode");
            String adhar = r.required("adhar");
            int code;
            synchronized (store) {
                Remitter x = st.remitters.get(mobile);
                if (!mobile.matches("\\d{10}")) {
                    code = 0;
                } else if (x != null && x.verified) {
                    code = 450;
                } else {
                    if (x == null) x = remitter(st, mobile, r.agent().id, cfg);
                    x.name = name;
                    x.pincode = pincode;
                    x.adhar = adhar;
                    String otp = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
                    st.otps.put(mobile, otp);
                    System.out.println("OTP for " + mobile + ": " + otp);
                    code = 100;
                }
            }
            r.send(200, map("responseCode", code));
        });

        // Validate remitter (form otp, mobile): status 1 when the OTP is the one issued, else 2.
        s.route("POST", "/api/agent/moneytransfer-create-remitter", r -> {
            String otp = r.required("otp");
            String mobile = r.required("mobile");
            int status = 2;
            synchronized (store) {
                Remitter x = st.remitters.get(mobile);
                if (x != null && otp.equals(st.otps.get(mobile))) {
                    x.verified = true;
                    x.lastUsed = now();
                    status = 1;
                }
            }
            r.send(200, map("status", status));
        });

        s.route("POST", "/api/agent/money-transfer-get-bank", r -> r.send(200, map("data", cfg.path("banks"))));

        s.route("GET", "/api/agent/money-transferc3-get-bank", r -> {
            List<Object> banks = new ArrayList<>();
            for (JsonNode b : cfg.path("ch3Banks")) banks.add(map("bank", b.asText()));
            r.send(200, map("status", 1, "bank", banks));
        });

        // VerifyAccount body: status 1 and the holder's name when the bank knows the account (the
        // wallet is charged verifyAmount); status 0 when it does not or the wallet is too low.
        s.route("POST", "/api/agent/verify-account", r -> {
            JsonNode b = r.json();
            String account = b.path("beneficieryDetails").path("account").asText().trim();
            String bankCode = b.path("bankCode").asText().trim();
            String name = null;
            for (JsonNode a : cfg.path("accounts")) {
                if (a.path("account").asText().equals(account) && a.path("bankId").asText().equals(bankCode)) name = a.path("name").asText();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            if (name == null) {
                m.put("status", 0);
                m.put("message", "Account not found");
            } else if (store.debit(r.agent(), verifyAmount, "Account verification A/c " + account) == null) {
                m.put("status", 0);
                m.put("message", "Insufficient wallet balance");
            } else {
                m.put("status", 1);
                m.put("name", name);
            }
            r.send(200, m);
        });

        // Addbeneficiary body: status 1 with the stored beneficiary, 4 when the remitter already has
        // that account, 0 for an unknown remitter or a blank field.
        s.route("POST", "/api/agent/register-beneficiery-ch2", r -> {
            JsonNode b = r.json();
            JsonNode d = b.path("beneficieryDetails");
            String account = d.path("account").asText().trim();
            String name = d.path("name").asText().trim();
            String ifsc = b.path("ifsc").asText().trim();
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (store) {
                Remitter x = st.remitters.get(b.path("remitterMob").asText().trim());
                if (x == null || account.isEmpty() || name.isEmpty() || ifsc.isEmpty()) {
                    m.put("status", 0);
                } else if (x.beneficiaries.stream().anyMatch(e -> e.account.equals(account))) {
                    m.put("status", 4);
                } else {
                    Beneficiary e = addBeneficiary(st, x, name, d.path("mobile").asText().trim(), account, ifsc,
                            b.path("bankCode").asInt(), b.path("bank").asText().trim());
                    Map<String, Object> data = beneficiaryJson(e);
                    data.put("remitterMobile", x.mobile);
                    m.put("status", 1);
                    m.put("data", data);
                }
            }
            r.send(200, m);
        });

        // SendMoney body; status as the app reads it: "3" sent, "0" wallet too low, "444" over the
        // remitter's available limit, "4" refused (unknown or unvalidated remitter, unknown
        // beneficiary, bad amount).
        s.route("POST", "/api/agent/send-money-C2", r -> {
            JsonNode b = r.json();
            double amount = amount(b.path("amount").asText());
            int beneficiaryId = b.path("beneficieryDetails").path("beneficiaryId").asInt(-1);
            String status;
            String message;
            synchronized (store) {
                Remitter x = st.remitters.get(b.path("remitterMob").asText().trim());
                Beneficiary e = null;
                if (x != null) for (Beneficiary y : x.beneficiaries) if (y.id == beneficiaryId) e = y;
                Store.Move move;
                if (x == null || !x.verified || e == null || amount <= 0) {
                    status = "4";
                    message = "Transfer refused";
                } else if (amount > available(st, x)) {
                    status = "444";
                    message = "Remitter limit available: " + Store.money(available(st, x));
                } else if ((move = store.debit(r.agent(), amount, "Money transfer to " + e.name + " A/c " + e.account + " from " + x.mobile)) == null) {
                    status = "0";
                    message = "Insufficient wallet balance";
                } else {
                    Transfer t = transfer(st, r.agent(), 2, move, e.account, e.bank, e.ifsc);
                    t.remitter = x.mobile;
                    t.remittee = x.name;
                    x.lastUsed = t.time;
                    status = "3";
                    message = "Rs " + Store.money(amount) + " sent to " + e.name + ". Transaction ID " + t.toJson().get("clientTransactionNumber");
                }
            }
            r.send(200, map("status", status, "message", message));
        });

        // AddMoneyCh3 body: AddMoneyCh3Status, a message for every outcome; status 1 sent, 0 refused.
        s.route("POST", "/api/agent/send-money-C3", r -> {
            JsonNode b = r.json();
            double amount = amount(b.path("amount").asText());
            String name = b.path("name").asText().trim();
            String account = b.path("account").asText().trim();
            String bank = b.path("bank").asText().trim();
            String ifsc = b.path("ifsc").asText().trim();
            boolean knownBank = false;
            for (JsonNode x : cfg.path("ch3Banks")) knownBank |= x.asText().equals(bank);
            String message;
            Transfer t = null;
            if (name.isEmpty() || account.isEmpty() || ifsc.isEmpty()) {
                message = "Please fill all fields";
            } else if (!knownBank) {
                message = "Unknown bank " + bank;
            } else if (amount < 100 || amount > 50000) {
                message = "Amount must be between 100 and 50000";
            } else {
                synchronized (store) {
                    Store.Move move = store.debit(r.agent(), amount, "Money transfer to " + name + " A/c " + account + " (" + bank + ")");
                    if (move != null) t = transfer(st, r.agent(), 3, move, account, bank, ifsc);
                }
                message = t == null ? "Insufficient wallet balance"
                        : "Rs " + Store.money(amount) + " sent to " + name + ". Transaction ID " + t.toJson().get("clientTransactionNumber");
            }
            r.send(200, map("status", t == null ? 0 : 1, "message", message));
        });

        s.route("GET", "/api/agent/agent-moneytransferch2-report", r -> report(store, r, 2, false));
        s.route("POST", "/api/agent/filter-moneytransferch2-reports1", r -> report(store, r, 2, true));
        s.route("GET", "/api/agent/agent-moneytransferch3-report", r -> report(store, r, 3, false));
        s.route("POST", "/api/agent/filter-moneytransferch3-reports1", r -> report(store, r, 3, true));
    }

    /**
     * The agent's transfers of a channel, newest first: a page of them, or with from/to (both days
     * included) every one in the range, as the app sends no page with dates.
     */
    private static void report(Store store, StubServer.Req r, int channel, boolean filtered) throws java.io.IOException {
        LocalDate from = filtered ? day(r.param("from")) : null;
        LocalDate to = filtered ? day(r.param("to")) : null;
        List<Object> rows = new ArrayList<>();
        synchronized (store) {
            List<Transfer> all = store.transfers.transfers;
            for (int i = all.size() - 1; i >= 0; i--) {
                Transfer t = all.get(i);
                if (t.agentId == r.agent().id && t.channel == channel && within(t.time, from, to)) rows.add(t.toJson());
            }
        }
        r.send(200, filtered ? r.pageOf(rows, 1, Math.max(1, rows.size())) : r.pageOf(rows, r.page(), PAGE_SIZE));
    }

    /**
     * A day as the app sends it: dd-MM-yyyy from the pickers, or dd/M/yyyy hh:mm:ss (the channel 3
     * report's first load); the time is ignored. Null when blank; 422 when unreadable.
     */
    static LocalDate day(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String d = s.trim().split(" ")[0].replace('/', '-');
        try {
            return LocalDate.parse(d, DateTimeFormatter.ofPattern("d-M-yyyy"));
        } catch (RuntimeException e) {
            LocalDate iso = Store.date(d);
            if (iso == null) throw new StubServer.HttpError(422, "Dates must be dd-MM-yyyy");
            return iso;
        }
    }

    /** A JSON object of name, value pairs in the given order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    static boolean within(LocalDateTime t, LocalDate from, LocalDate to) {
        return (from == null || !t.toLocalDate().isBefore(from)) && (to == null || !t.toLocalDate().isAfter(to));
    }

    static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    }

    /** A positive amount rounded to paise, or 0 when the text is not one. */
    static double amount(String text) {
        try {
            double v = Double.parseDouble(text.trim());
            return v > 0 && v < 1e9 ? Math.round(v * 100) / 100.0 : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Remitter remitter(State st, String mobile, int agentId, JsonNode cfg) {
        Remitter x = new Remitter();
        x.id = st.nextId++;
        x.agentId = agentId;
        x.mobile = mobile;
        x.monthlyLimit = cfg.path("monthlyLimit").asDouble();
        x.lastUsed = now();
        st.remitters.put(mobile, x);
        return x;
    }

    private static Beneficiary addBeneficiary(State st, Remitter x, String name, String mobile, String account, String ifsc, int bankCode, String bank) {
        Beneficiary e = new Beneficiary();
        e.id = st.nextId++;
        e.name = name;
        e.mobile = mobile;
        e.account = account;
        e.ifsc = ifsc;
        e.bankCode = bankCode;
        e.bank = bank;
        x.beneficiaries.add(e);
        return e;
    }

    private static Transfer transfer(State st, Store.Agent a, int channel, Store.Move move, String account, String bank, String ifsc) {
        Transfer t = new Transfer();
        t.id = st.nextId++;
        t.agentId = a.id;
        t.channel = channel;
        t.amount = -move.amount;
        t.deducted = t.amount;
        t.opening = move.opening;
        t.closing = move.closing;
        t.time = move.time;
        t.account = account;
        t.bank = bank;
        t.ifsc = ifsc;
        st.transfers.add(t);
        return t;
    }

    /** The remitter's monthly limit less this month's channel 2 transfers from it. */
    private static double available(State st, Remitter x) {
        double used = 0;
        YearMonth month = YearMonth.now();
        for (Transfer t : st.transfers) {
            if (t.channel == 2 && x.mobile.equals(t.remitter) && YearMonth.from(t.time).equals(month)) used += t.amount;
        }
        return Math.max(0, x.monthlyLimit - used);
    }

    private static Map<String, Object> remitterJson(State st, Remitter x) {
        List<Object> list = new ArrayList<>();
        for (Beneficiary e : x.beneficiaries) list.add(beneficiaryJson(e));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remitterName", x.name);
        m.put("remitterStatus", x.verified ? "Verified" : "Pending");
        m.put("remitterMobile", x.mobile);
        m.put("availableLimit", (int) available(st, x));
        m.put("beneficiaryList", list);
        return m;
    }

    private static Map<String, Object> beneficiaryJson(Beneficiary e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("beneficiaryId", e.id);
        m.put("beneficiaryName", e.name);
        m.put("beneficiaryMobile", e.mobile);
        m.put("beneficiaryAccount", e.account);
        m.put("beneficiaryIFSC", e.ifsc);
        return m;
    }
}
