// Stand-in for the app's API server: serves the /api/ endpoints the app calls, keeping users,
// campaigns, donations, events and FAQs in memory, seeded with sample data on every start;
// not the real backend.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    public static final Logger LOG = Logger.getLogger("apiserver");

    /** Withdrawal fee rule: 5% of the requested amount, rounded to cents; the rest is paid out. */
    private static final double WITHDRAWAL_FEE_RATE = 0.05;
    private static final Gson GSON = new Gson();
    private static final String MISMATCH = "Password confirmation does not match";
    private static final Set<String> PUBLIC_ROUTES =
            Set.of("POST login", "POST register", "POST forgot-password", "POST reset-password");
    private static final List<FaqCategory> FAQ = List.of(
            new FaqCategory("1", "Donations", List.of(
                    new Faq("How do I donate to a campaign?",
                            "Open the campaign, tap Donate, enter the amount and your card details."),
                    new Faq("Can I get a receipt for my donation?",
                            "Yes, a receipt is sent to the email address of your account."))),
            new FaqCategory("2", "Campaigns", List.of(
                    new Faq("How do I start a campaign?",
                            "Create it from My Campaigns; it goes live once it has been approved."),
                    new Faq("When can I withdraw the money raised?",
                            "Any time the campaign has an available balance; a small fee applies."))));

    private static final class User {
        final int id;
        String name, email, password;

        User(int id, String name, String email, String password) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    private static final class Campaign {
        final int id, userId;
        String title, description, startDate, endDate;
        double goal, raised, withdrawable;
        int donors, status;

        Campaign(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private static final class Event {
        final int id, userId;
        final int status = 1;
        String title, description, startDate, endDate;
        final Set<Integer> interested = new HashSet<>(), going = new HashSet<>();

        Event(int id, int userId, String title, String description, LocalDate start, LocalDate end) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.description = description;
            this.startDate = start.toString();
            this.endDate = end.toString();
        }
    }

    private record Donation(int campaignId, LocalDate date, double amount) {}

    private record Faq(String question, String answer) {}

    private record FaqCategory(String id, String name, List<Faq> questions) {}

    private record Reply(int status, JsonObject body) {}

    private interface Route {
        JsonObject handle(User me, String arg, Map<String, String> form);
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Campaign> campaigns = new TreeMap<>();
    private final List<Donation> donations = new ArrayList<>();
    private final Map<Integer, Event> events = new TreeMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();

    private ApiServer(HttpServer server) {
        this.server = server;
        seed();
        registerRoutes();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://127.0.0.1:" + api.port() + "/api/");
    }

    private void seed() {
        LocalDate today = LocalDate.now();
        users.add(new User(1, "Dana Reyes", "donor@valtaren.org", "secret123"));
        users.add(new User(2, "Omar Haddad", "omar@valtaren.org", "secret456"));
        seedCampaign(1, 1, 1, "Clean Water for Villages",
                "Wells and filters for villages without safe drinking water.",
                5000, 1500, 12, today.minusDays(10), today.plusDays(50));
        seedCampaign(2, 1, 0, "School Books Drive",
                "Textbooks and notebooks for children starting school this year.",
                2000, 0, 0, today, today.plusDays(30));
        seedCampaign(3, 2, 1, "Winter Coats",
                "Warm coats for families facing the cold season.",
                3000, 600, 5, today.minusDays(5), today.plusDays(25));
        donations.add(new Donation(1, today.minusDays(3), 200));
        donations.add(new Donation(1, today.minusDays(1), 300));
        events.put(1, new Event(1, 1, "Charity Run", "A 5 km fun run raising money for clean water.",
                today.plusDays(7), today.plusDays(7)));
        Event foodBank = new Event(2, 2, "Food Bank Day", "Sorting and packing food parcels with volunteers.",
                today.plusDays(3), today.plusDays(4));
        foodBank.interested.add(2);
        foodBank.going.add(2);
        events.put(2, foodBank);
        events.put(3, new Event(3, 1, "Spring Gala", "An evening of music and thanks to our donors.",
                today.minusDays(20), today.minusDays(20)));
    }

    private void seedCampaign(int id, int userId, int status, String title, String description,
                              double goal, double raised, int donors, LocalDate start, LocalDate end) {
        Campaign c = new Campaign(id, userId);
        c.status = status;
        c.title = title;
        c.description = description;
        c.goal = goal;
        c.raised = raised;
        c.withdrawable = raised;
        c.donors = donors;
        c.startDate = start.toString();
        c.endDate = end.toString();
        campaigns.put(id, c);
    }

    private void registerRoutes() {
        routes.put("POST login", (me, arg, f) -> login(f));
        routes.put("POST register", (me, arg, f) -> register(f));
        routes.put("POST forgot-password", (me, arg, f) -> forgotPassword(f));
        routes.put("POST reset-password", (me, arg, f) -> resetPassword(f));
        routes.put("POST change-password", (me, arg, f) -> changePassword(me, f));
        routes.put("GET campaigns", (me, arg, f) -> campaignList(c -> c.status == 1));
        routes.put("GET my-campaigns", (me, arg, f) -> campaignList(c -> c.userId == me.id));
        routes.put("GET campaign-list/*", (me, arg, f) -> campaignList(c -> c.userId == me.id && c.status == 1));
        routes.put("POST campaign-create", (me, arg, f) -> createCampaign(me, f));
        routes.put("POST campaign-update/*", this::updateCampaign);
        routes.put("POST donate", (me, arg, f) -> donate(f));
        routes.put("POST withdraw-request", (me, arg, f) -> withdrawRequest(me, f));
        routes.put("POST withdraw", (me, arg, f) -> withdraw(me, f));
        routes.put("GET dashboard", (me, arg, f) -> dashboard(me));
        routes.put("GET event-list", (me, arg, f) -> eventList());
        routes.put("GET event/*", (me, arg, f) -> eventDetails(me, arg));
        routes.put("POST event-interested/*", (me, arg, f) -> toggleEvent(me, arg, true));
        routes.put("POST event-ongoing/*", (me, arg, f) -> toggleEvent(me, arg, false));
        routes.put("POST event-update/*", this::updateEvent);
        routes.put("GET faq-categories", (me, arg, f) -> faqCategories());
        routes.put("GET faq/*", (me, arg, f) -> faqList(arg));
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> form = readForm(ex);
            reply = form == null ? new Reply(400, fail("Malformed form body"))
                    : dispatch(ex.getRequestMethod(), ex.getRequestURI().getPath(), form, token(ex));
        } catch (IOException | RuntimeException e) {
            LOG.log(Level.SEVERE, "Request failed: " + ex.getRequestURI(), e);
            reply = new Reply(500, fail("Server error"));
        }
        byte[] bytes = reply.body().toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Reply dispatch(String method, String path, Map<String, String> form, String token) {
        if (!path.startsWith("/api/")) return new Reply(404, fail("Not found"));
        String rest = path.substring("/api/".length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String arg = slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
        String key = method + " " + name + (arg == null ? "" : "/*");
        Route route = routes.get(key);
        if (route == null) return new Reply(404, fail("Not found"));
        User me = token == null ? null : tokens.get(token);
        if (me == null && !PUBLIC_ROUTES.contains(key)) return new Reply(401, fail("Unauthenticated"));
        return new Reply(200, route.handle(me, arg, form));
    }

    /** Accepts "Bearer <token>" as well as the bare token. */
    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) return null;
        header = header.trim();
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header;
    }

    /** Decodes an x-www-form-urlencoded body; null if its percent-encoding is malformed. */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return form;
    }

    // ---- accounts

    private User userByEmail(String email) {
        if (email == null) return null;
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonObject login(Map<String, String> f) {
        User user = userByEmail(f.get("email"));
        if (user == null || !user.password.equals(f.get("password"))) return fail("Invalid email or password");
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user);
        return json("success", true, "message", "Signed in", "access_token", token);
    }

    private JsonObject register(Map<String, String> f) {
        if (userByEmail(f.get("email")) != null) return fail("The email has already been taken");
        if (!Objects.equals(f.get("password"), f.get("password_confirmation"))) return fail(MISMATCH);
        if (anyBlank(f, "name", "email", "password", "password_confirmation")) {
            return fail("All fields are required");
        }
        users.add(new User(users.size() + 1, field(f, "name"), field(f, "email"), f.get("password")));
        return ok("Account created, please sign in");
    }

    private JsonObject forgotPassword(Map<String, String> f) {
        User user = userByEmail(f.get("email"));
        if (user == null) return fail("No account with this email");
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(user.email, code);
        LOG.info("Mail to " + user.email + ": your password reset code is " + code);
        return ok("A reset code was sent to your email");
    }

    private JsonObject resetPassword(Map<String, String> f) {
        User user = userByEmail(f.get("email"));
        String code = user == null ? null : resetCodes.get(user.email);
        if (code == null || !code.equals(field(f, "code"))) return fail("Invalid reset code");
        if (!Objects.equals(f.get("password"), f.get("password_confirmation"))) return fail(MISMATCH);
        if (blank(f.get("password"))) return fail("Password is required");
        user.password = f.get("password");
        resetCodes.remove(user.email);
        return ok("Password reset, please sign in");
    }

    private JsonObject changePassword(User me, Map<String, String> f) {
        if (!me.password.equals(f.get("old_password"))) return fail("Old password is incorrect");
        if (!Objects.equals(f.get("new_password"), f.get("confirm_password"))) return fail(MISMATCH);
        if (blank(f.get("new_password"))) return fail("Password is required");
        me.password = f.get("new_password");
        return ok("Password changed");
    }

    // ---- campaigns, donations, withdrawals

    private JsonObject campaignList(Predicate<Campaign> filter) {
        JsonArray list = new JsonArray();
        campaigns.values().stream().filter(filter).forEach(c -> list.add(campaignJson(c)));
        return data("campaign_list", list);
    }

    private static JsonObject campaignJson(Campaign c) {
        return json("id", c.id, "campaign_id", String.valueOf(c.id), "user_id", String.valueOf(c.userId),
                "created_by", c.userId, "title", c.title, "description", c.description,
                "goal", money(c.goal), "raised_balance", money(c.raised), "withdrawal_balance", money(c.withdrawable),
                "doner", c.donors, "progress_percentage", round2(c.raised / c.goal * 100), "status", c.status,
                "start_date", c.startDate, "end_date", c.endDate, "image", "");
    }

    private JsonObject createCampaign(User me, Map<String, String> f) {
        String problem = campaignProblem(f);
        if (problem != null) return fail(problem);
        Campaign c = new Campaign(campaigns.size() + 1, me.id);
        fillCampaign(c, f);
        campaigns.put(c.id, c);
        return ok("Campaign created, waiting for approval");
    }

    private JsonObject updateCampaign(User me, String arg, Map<String, String> f) {
        Campaign c = campaigns.get(toInt(arg));
        if (c == null) return fail("Campaign not found");
        if (c.userId != me.id) return fail("You can only edit your own campaign");
        String problem = campaignProblem(f);
        if (problem != null) return fail(problem);
        fillCampaign(c, f);
        return ok("Campaign updated");
    }

    private static String campaignProblem(Map<String, String> f) {
        if (anyBlank(f, "title", "description", "start_date", "end_date")) return "All fields are required";
        return positiveAmount(f.get("goal")) == null ? "Goal must be a positive number" : null;
    }

    private static void fillCampaign(Campaign c, Map<String, String> f) {
        c.title = field(f, "title");
        c.description = field(f, "description");
        c.goal = positiveAmount(f.get("goal"));
        c.startDate = field(f, "start_date");
        c.endDate = field(f, "end_date");
    }

    private JsonObject donate(Map<String, String> f) {
        Campaign c = campaigns.get(toInt(f.get("campaign_id")));
        if (c == null || c.status != 1) return fail("Campaign not found");
        String declined = cardProblem(f);
        if (declined != null) return fail("Card was declined: " + declined);
        Double amount = positiveAmount(f.get("amount"));
        if (amount == null) return fail("Amount must be positive");
        c.raised = round2(c.raised + amount);
        c.withdrawable = round2(c.withdrawable + amount);
        c.donors++;
        donations.add(new Donation(c.id, LocalDate.now(), amount));
        return ok("Thank you for your donation");
    }

    /** Validates the card like a payment form would (nothing is charged); returns why it is declined, or null. */
    private static String cardProblem(Map<String, String> f) {
        if (!field(f, "card_number").replaceAll("[ -]", "").matches("\\d{12,19}")) return "invalid card number";
        int month = toInt(field(f, "exp_month"));
        if (month < 1 || month > 12) return "invalid expiry month";
        int year = toInt(field(f, "exp_year"));
        if (year < 0) return "invalid expiry year";
        if ((year < 100 ? 2000 + year : year) < LocalDate.now().getYear()) return "card has expired";
        return field(f, "cvv").matches("\\d{3,4}") ? null : "invalid CVV";
    }

    private Campaign ownApprovedCampaign(User me, Map<String, String> f) {
        Campaign c = campaigns.get(toInt(f.get("campaign_id")));
        return c != null && c.userId == me.id && c.status == 1 ? c : null;
    }

    private static String withdrawalProblem(Double amount, Campaign c) {
        if (amount == null) return "Amount must be positive";
        return amount > c.withdrawable ? "Amount exceeds the available balance" : null;
    }

    private JsonObject withdrawRequest(User me, Map<String, String> f) {
        Campaign c = ownApprovedCampaign(me, f);
        if (c == null) return fail("Campaign not found");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("total_balance", number(c.withdrawable));
        if (!field(f, "amount").isEmpty()) {
            Double amount = positiveAmount(f.get("amount"));
            String problem = withdrawalProblem(amount, c);
            if (problem != null) return fail(problem);
            double fees = round2(amount * WITHDRAWAL_FEE_RATE);
            withdrawal.addProperty("fees", number(fees));
            withdrawal.addProperty("receiveable_amount", number(amount - fees));
            withdrawal.addProperty("remaining_balance", number(c.withdrawable - amount));
        }
        return data("withdrawal", withdrawal);
    }

    private JsonObject withdraw(User me, Map<String, String> f) {
        Campaign c = ownApprovedCampaign(me, f);
        if (c == null) return fail("Campaign not found");
        Double amount = positiveAmount(f.get("amount"));
        String problem = withdrawalProblem(amount, c);
        if (problem != null) return fail(problem);
        if (field(f, "email").isEmpty()) return fail("Payout email is required");
        c.withdrawable = round2(c.withdrawable - amount);
        LOG.info("Payout request: " + money(amount) + " from campaign " + c.id + " to " + field(f, "email"));
        return ok("Withdrawal request submitted");
    }

    private JsonObject dashboard(User me) {
        List<Campaign> mine = campaigns.values().stream().filter(c -> c.userId == me.id).toList();
        Set<Integer> ids = mine.stream().map(c -> c.id).collect(Collectors.toSet());
        long live = mine.stream().filter(c -> c.status == 1).count();
        Map<LocalDate, Double> byDay = new HashMap<>();
        donations.stream().filter(d -> ids.contains(d.campaignId()))
                .forEach(d -> byDay.merge(d.date(), d.amount(), Double::sum));
        double total = byDay.values().stream().mapToDouble(Double::doubleValue).sum();
        LocalDate today = LocalDate.now();
        JsonObject days = new JsonObject();
        for (LocalDate day = today.minusDays(6); !day.isAfter(today); day = day.plusDays(1)) {
            days.addProperty(day.toString(), number(byDay.getOrDefault(day, 0.0)));
        }
        return json("success", true, "liveCampaign", live, "pendingCampaign", mine.size() - live,
                "todayCollection", number(byDay.getOrDefault(today, 0.0)), "totalCollection", number(total),
                "allDate", days);
    }

    // ---- events

    private JsonObject eventList() {
        JsonArray list = new JsonArray();
        events.values().forEach(e -> list.add(eventJson(e)));
        return data("event_list", list);
    }

    /** An event list item; the stand-in has no event images, so image is null. */
    private static JsonObject eventJson(Event e) {
        return json("id", e.id, "event_id", String.valueOf(e.id), "title", e.title, "description", e.description,
                "start_date", e.startDate, "end_date", e.endDate, "image", null,
                "status", e.status, "user_id", e.userId, "created_by", e.userId);
    }

    private JsonObject eventDetails(User me, String arg) {
        Event e = events.get(toInt(arg));
        if (e == null) return fail("Event not found");
        JsonObject details = eventJson(e);
        details.addProperty("is_interested", e.interested.contains(me.id) ? 1 : 0);
        details.addProperty("is_ongoing", e.going.contains(me.id) ? 1 : 0);
        details.addProperty("is_my_event", e.userId == me.id ? 1 : 0);
        details.addProperty("total_interested", e.interested.size());
        details.addProperty("total_ongoing", e.going.size());
        return data("event", details);
    }

    private JsonObject toggleEvent(User me, String arg, boolean interest) {
        Event e = events.get(toInt(arg));
        if (e == null) return fail("Event not found");
        Set<Integer> set = interest ? e.interested : e.going;
        boolean added = set.add(me.id);
        if (!added) set.remove(me.id);
        String what = interest ? "interested" : "going";
        return ok(added ? "Marked as " + what : "No longer " + what);
    }

    private JsonObject updateEvent(User me, String arg, Map<String, String> f) {
        Event e = events.get(toInt(arg));
        if (e == null) return fail("Event not found");
        if (e.userId != me.id) return fail("You can only edit your own event");
        if (anyBlank(f, "title", "description", "start_date", "end_date")) return fail("All fields are required");
        e.title = field(f, "title");
        e.description = field(f, "description");
        e.startDate = field(f, "start_date");
        e.endDate = field(f, "end_date");
        return ok("Event updated");
    }

    // ---- FAQ

    private static JsonObject faqCategories() {
        JsonArray list = new JsonArray();
        FAQ.forEach(c -> list.add(json("category_id", c.id(), "name", c.name())));
        return data("category_list", list);
    }

    private static JsonObject faqList(String categoryId) {
        JsonArray list = new JsonArray();
        FAQ.stream().filter(c -> c.id().equals(categoryId)).flatMap(c -> c.questions().stream())
                .forEach(q -> list.add(json("question", q.question(), "answer", q.answer())));
        return data("faq_list", list);
    }

    // ---- helpers

    /** Builds a JSON object from alternating keys and values (null values become JSON null). */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement e ? e : GSON.toJsonTree(value));
        }
        return o;
    }

    private static JsonObject ok(String message) {
        return json("success", true, "message", message);
    }

    private static JsonObject fail(String message) {
        return json("success", false, "message", message);
    }

    private static JsonObject data(String key, JsonElement value) {
        return json("success", true, key, value);
    }

    private static String field(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    private static boolean anyBlank(Map<String, String> f, String... keys) {
        return Arrays.stream(keys).anyMatch(key -> blank(f.get(key)));
    }

    /** Parses an integer, or returns -1. */
    private static int toInt(String value) {
        if (value == null) return -1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Parses a plain decimal amount rounded to cents; null unless it is above zero. */
    private static Double positiveAmount(String value) {
        String text = value == null ? "" : value.trim();
        if (!text.matches("\\d{1,12}(\\.\\d+)?")) return null;
        double amount = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return amount > 0 ? amount : null;
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A JSON number rounded to cents, written as an integer when whole. */
    private static Number number(double value) {
        double rounded = round2(value);
        return rounded == Math.rint(rounded) ? (Number) (long) rounded : rounded;
    }
}
