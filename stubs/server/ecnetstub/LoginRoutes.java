// Stand-in for the app's REST server: login, home (news, services, wallet total) and the first-login password reset.
package ecnetstub;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // Form username (as typed plus the app's "@..." suffix, which is dropped) and password. Wrong
        // credentials answer HTTP 200 with status 406 in the body, which the app's login screens check.
        s.openRoute("POST", "/api/login", r -> {
            String username = r.param("username");
            if (username != null && username.indexOf('@') > 0) {
                username = username.substring(0, username.lastIndexOf('@'));
            }
            String password = r.param("password");
            String token = username == null || password == null ? null : store.login(username.trim(), password);
            Map<String, Object> m = new LinkedHashMap<>();
            if (token == null) {
                m.put("status", 406);
                m.put("message", "Invalid username or password");
            } else {
                Store.Agent a = store.agents.get(username.trim());
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("name", a.name);
                user.put("role", a.role);
                user.put("firstLogin", a.firstLogin);
                m.put("status", 200);
                m.put("message", "Login successful");
                m.put("token", token);
                m.put("userDetails", user);
            }
            r.send(200, m);
        });

        // NewsPojo: the news lines and the services the agent has.
        s.route("GET", "/api/agent/agent", r -> {
            List<Object> news = new ArrayList<>();
            for (JsonNode n : store.seed.path("news")) news.add(Map.of("news", n.asText()));
            List<Object> services = new ArrayList<>();
            for (int code : r.agent().services) {
                String name = store.seed.path("services").path(String.valueOf(code)).asText("Service " + code);
                services.add(Map.of("service", code, "serviceName", name));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("news", news);
            m.put("services", services);
            r.send(200, m);
        });

        // The balance as a JSON string, e.g. "4900.00".
        s.route("GET", "/api/agent/wallet-total", r -> r.send(200, Store.money(r.agent().balance)));

        // First-login reset: form confirmPassword and password. Answers "1" when set, "0" when the
        // two differ or are blank.
        s.route("POST", "/api/hard-reset-agent", r -> {
            String password = r.param("password");
            String confirm = r.param("confirmPassword");
            Store.Agent a = r.agent();
            if (password == null || password.isEmpty() || !password.equals(confirm)) {
                r.send(200, "0");
                return;
            }
            synchronized (store) {
                a.password = password;
                a.firstLogin = 1;
            }
            r.send(200, "1");
        });
    }
}
