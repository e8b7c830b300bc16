// Stand-in for the app's REST server: the agent's account (fund requests, wallet report, complaints, number search, password, help, daily figures, transaction history, services).
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    static final int PAGE_SIZE = 10;

    private AccountRoutes() {
    }

    /** A fund request; status 0 accepted, 1 pending, 2 rejected (as the app's history shows them). */
    static final class FundRequest {
        int agentId, status;
        LocalDateTime time;
        String amount, mode, type, details, reference;
    }

    /** A complaint about one of the agent's recharges; status 0 pending, 1 solved. */
    static final class Dispute {
        int agentId, status;
        Store.Recharge recharge;
        String complaint, reply = "";
        LocalDateTime time;
    }

    static void register(StubServer s) {
        Store store = s.store;
        List<FundRequest> funds = new ArrayList<>();
        List<Dispute> disputes = new ArrayList<>();
        for (JsonNode x : store.seed.path("fundRequests")) {
            FundRequest f = new FundRequest();
            f.agentId = x.path("agentId").asInt();
            f.time = LocalDateTime.parse(x.path("date").asText(), Store.STAMP);
            f.amount = x.path("amount").asText();
            f.mode = x.path("mode").asText();
            f.type = x.path("type").asText();
            f.details = x.path("details").asText();
            f.reference = x.path("reference").asText();
            f.status = x.path("status").asInt();
            funds.add(f);
        }

        // The agent's fund requests, newest first (FundRequestTransactionPojo).
        s.route("GET", "/api/agent/payments", r -> {
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (int i = funds.size() - 1; i >= 0; i--) {
                    FundRequest f = funds.get(i);
                    if (f.agentId != r.agent().id) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("date", f.time.format(Store.STAMP));
                    m.put("amount", f.amount);
                    m.put("paymentMode", f.mode);
                    m.put("paymentType", f.type);
                    m.put("status", f.status);
                    out.add(m);
                }
            }
            r.send(200, out);
        });

        // FundRequestModel body. The stand-in has no back office, so a request with details and a
        // positive amount is accepted at once and credits the wallet; 422 otherwise.
        s.route("POST", "/api/agent/fund", r -> {
            JsonNode b = r.json().path("fund");
            double amount = TransferRoutes.amount(b.path("amount").asText());
            String details = b.path("details").asText().trim();
            if (details.isEmpty() || amount <= 0) throw new StubServer.HttpError(422, "Please fill details and amount");
            FundRequest f = new FundRequest();
            f.agentId = r.agent().id;
            f.amount = Store.money(amount);
            f.mode = b.path("mode").asText("cash");
            f.type = b.path("type").asText();
            f.details = details;
            f.reference = b.path("refernce").asText().trim();
            f.status = 0;
            Store.Move move;
            synchronized (store) {
                move = store.credit(r.agent(), amount, "Fund request: " + details + " (" + f.mode + ", " + f.type
                        + (f.reference.isEmpty() ? "" : ", ref " + f.reference) + ")", 1);
                f.time = move.time;
                funds.add(f);
            }
            r.send(200, TransferRoutes.map("status", "1", "message", "Fund request of Rs " + f.amount + " accepted. Wallet balance Rs " + Store.money(move.closing)));
        });

        s.route("GET", "/api/agent/agent-wallet", r -> wallet(store, r, false));
        s.route("POST", "/api/agent/filter-agent-wallet", r -> wallet(store, r, true));

        s.route("GET", "/api/agent/dispute", r -> disputes(store, disputes, r, false));
        s.route("POST", "/api/agent/filter-dispute", r -> disputes(store, disputes, r, true));

        // DisputeRequest body about one of the agent's recharges (transaction = its id): "1" when
        // registered, "0" for an unknown recharge or a blank complaint.
        s.route("POST", "/api/agent/dispute", r -> {
            JsonNode b = r.json();
            String complaint = b.path("complaint").asText().trim();
            int id;
            try {
                id = Integer.parseInt(b.path("transaction").asText().trim());
            } catch (NumberFormatException e) {
                id = -1;
            }
            synchronized (store) {
                Store.Recharge rec = null;
                for (Store.Recharge x : store.recharges) if (x.id == id && x.agentId == r.agent().id) rec = x;
                if (rec == null || complaint.isEmpty()) {
                    r.send(200, "0");
                    return;
                }
                Dispute d = new Dispute();
                d.agentId = r.agent().id;
                d.recharge = rec;
                d.complaint = complaint;
                d.time = TransferRoutes.now();
                disputes.add(d);
            }
            r.send(200, "1");
        });

        // Form number: the agent's mobile, DTH and electricity recharges of that number (SearchNumber).
        s.route("POST", "/api/agent/search-consolidated", r -> {
            String n = r.required("number");
            String number = n.length() == 12 && n.startsWith("91") ? n.substring(2) : n;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobile", rows(store.recharges(r.agent(), 1, x -> x.number.equals(number))));
            m.put("dth", rows(store.recharges(r.agent(), 3, x -> x.number.equals(number))));
            m.put("electricity", rows(store.recharges(r.agent(), 5, x -> x.number.equals(number))));
            r.send(200, m);
        });

        // ChangePasswordPojo body: MessagePojo status "1" when the current password is right and the
        // new one is given twice alike, else "0".
        s.route("POST", "/api/agent/check-password", r -> {
            JsonNode p = r.json().path("password");
            String current = p.path("currentPassword").asText();
            String next = p.path("newPassword").asText();
            Store.Agent a = r.agent();
            String message;
            synchronized (store) {
                if (!a.password.equals(current)) message = "Current password is wrong";
                else if (next.isEmpty() || !next.equals(p.path("confirmPassword").asText())) message = "New passwords do not match";
                else {
                    a.password = next;
                    message = null;
                }
            }
            r.send(200, TransferRoutes.map("status", message == null ? "1" : "0", "message", message == null ? "Password changed successfully" : message));
        });

        // Help entries (HelpPojo name, details).
        s.route("GET", "/api/agent/operators", r -> r.send(200, store.seed.path("helps")));

        // DailyReportPojo: today's wallet moves of the agent. Sale = debits (recharges, transfers,
        // verifications), purchase = fund-request credits, refund = other credits. The store's
        // recharges earn no commission (their MobileReport commission is 0.00).
        s.route("GET", "/api/agent/agent-dashboard", r -> {
            Store.Agent a = r.agent();
            LocalDate today = LocalDate.now();
            double opening, closing, sale = 0, purchase = 0, refund = 0;
            synchronized (store) {
                opening = closing = a.balance;
                boolean first = true;
                for (Store.Move m : store.moves) {
                    if (m.agentId != a.id || !m.time.toLocalDate().equals(today)) continue;
                    if (first) opening = m.opening;
                    first = false;
                    if (m.amount < 0) sale -= m.amount;
                    else if (m.fund == 1) purchase += m.amount;
                    else refund += m.amount;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", 1);
            m.put("openingBalance", Store.money(opening));
            m.put("closingBalance", Store.money(closing));
            m.put("totalPurchase", Store.money(purchase));
            m.put("totalSale", Store.money(sale));
            m.put("totalCommision", Store.money(0));
            m.put("totalRefund", Store.money(refund));
            r.send(200, m);
        });

        s.route("GET", "/api/agent/consolidate-report", r -> consolidated(store, r, false));
        s.route("POST", "/api/agent/filter-consolidated-report", r -> consolidated(store, r, true));

        // The agent's services as RechargeService (id, serviceName).
        s.route("GET", "/api/agent/get-services", r -> {
            List<Object> out = new ArrayList<>();
            for (int code : r.agent().services) {
                out.add(TransferRoutes.map("id", code, "serviceName", store.seed.path("services").path(String.valueOf(code)).asText("Service " + code)));
            }
            r.send(200, out);
        });
    }

    /** The agent's wallet moves, newest first, as WalletReport; filtered by from/to (both days included). */
    private static void wallet(Store store, StubServer.Req r, boolean filtered) throws IOException {
        LocalDate from = filtered ? TransferRoutes.day(r.param("from")) : null;
        LocalDate to = filtered ? TransferRoutes.day(r.param("to")) : null;
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (int i = store.moves.size() - 1; i >= 0; i--) {
                Store.Move m = store.moves.get(i);
                if (m.agentId != r.agent().id || !TransferRoutes.within(m.time, from, to)) continue;
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("amount", Store.money(m.amount));
                w.put("viewDate", m.time.format(Store.STAMP));
                w.put("name", m.fund == 1 ? "Admin" : r.agent().name);
                w.put("description", m.description + " (balance " + Store.money(m.opening) + " -> " + Store.money(m.closing) + ")");
                w.put("fund", m.fund);
                out.add(w);
            }
        }
        r.send(200, out);
    }

    /** The agent's complaints, newest first, as DisputesPojo; filtered by from/to. */
    private static void disputes(Store store, List<Dispute> all, StubServer.Req r, boolean filtered) throws IOException {
        LocalDate from = filtered ? TransferRoutes.day(r.param("from")) : null;
        LocalDate to = filtered ? TransferRoutes.day(r.param("to")) : null;
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (int i = all.size() - 1; i >= 0; i--) {
                Dispute d = all.get(i);
                if (d.agentId != r.agent().id || !TransferRoutes.within(d.time, from, to)) continue;
                Map<String, Object> rec = d.recharge.toJson();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("complaintDate", d.time.format(Store.STAMP));
                m.put("vendor", rec.get("vendorTransaction"));
                m.put("client", rec.get("clientTransactionNumber"));
                m.put("serviceName", store.seed.path("services").path(String.valueOf(d.recharge.service)).asText());
                m.put("complaint", d.complaint);
                m.put("amount", rec.get("amount"));
                m.put("number", d.recharge.number);
                m.put("replay", d.reply);
                m.put("status", d.status);
                out.add(m);
            }
        }
        r.send(200, out);
    }

    /**
     * ConsolidatedReportPojo: a page each of the agent's mobile and DTH recharges, newest first;
     * the filtered form takes from/to (both days included) and status (blank or 500: any).
     */
    private static void consolidated(Store store, StubServer.Req r, boolean filtered) throws IOException {
        LocalDate from = filtered ? TransferRoutes.day(r.param("from")) : null;
        LocalDate to = filtered ? TransferRoutes.day(r.param("to")) : null;
        String st = filtered ? r.param("status") : null;
        Integer status = st != null && st.trim().matches("\\d+") && !st.trim().equals("500") ? Integer.valueOf(st.trim()) : null;
        Map<String, Object> m = new LinkedHashMap<>();
        for (int service : new int[]{3, 1}) {
            List<Store.Recharge> list = store.recharges(r.agent(), service,
                    x -> TransferRoutes.within(x.time, from, to) && (status == null || status.equals(x.status)));
            m.put(service == 1 ? "mobile" : "dth", r.pageOf(rows(list), r.page(), PAGE_SIZE));
        }
        r.send(200, m);
    }

    private static List<Object> rows(List<Store.Recharge> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Recharge x : list) out.add(x.toJson());
        return out;
    }
}
