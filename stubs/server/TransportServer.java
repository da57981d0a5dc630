/*
 * Stand-in for the app's web server (the PHP scripts under /transport/webservices/), which can't
 * be had. It keeps its data in memory, takes form-encoded POSTs and answers JSON computed from
 * what was sent and stored. Seed data (locations, rates, terms, contact us, office mobile) is read
 * from stubs/server/seed/. JDK only.
 *
 * Start from the project root: java stubs/server/TransportServer.java [port]   (default 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TransportServer {
    public static final String PATH = "/transport/webservices/";

    public final HttpServer http;
    public final List<Map<String, String>> users = new ArrayList<>();
    public final List<Map<String, String>> transporters = new ArrayList<>();
    public final List<Map<String, String>> bookings = new ArrayList<>();
    public final List<Map<String, String>> enquiries = new ArrayList<>();
    public final List<Map<String, String>> vehicles = new ArrayList<>();
    /** The last verification code sent to each mobile number, as the SMS gateway would. */
    public final Map<String, String> codes = new HashMap<>();
    /** Quotations: booking id, then transporter id, then amount. */
    public final Map<String, Map<String, String>> quotes = new HashMap<>();
    final Map<String, String> locationTypes = new LinkedHashMap<>();
    final Map<String, String> rates = new HashMap<>();
    final String terms, contactUs, officeMobile;
    final Random random = new Random();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        TransportServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Transport server stand-in on http://127.0.0.1:"
                + server.http.getAddress().getPort() + PATH);
    }

    public static TransportServer start(int port) throws IOException {
        TransportServer server = new TransportServer(Paths.get("stubs/server/seed"), port);
        server.http.start();
        return server;
    }

    TransportServer(Path seed, int port) throws IOException {
        for (String line : Files.readAllLines(seed.resolve("locations.txt"))) {
            String[] f = line.split("\\|");
            locationTypes.put(f[0], f[1]);
        }
        for (String line : Files.readAllLines(seed.resolve("rates.txt"))) {
            String[] f = line.split("\\|");
            rates.put(f[0] + "|" + f[1], f[2]);
        }
        terms = Files.readString(seed.resolve("terms.html")).trim();
        contactUs = Files.readString(seed.resolve("contact_us.html")).trim();
        officeMobile = Files.readString(seed.resolve("office_mobile.txt")).trim();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(PATH.length()), p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        byte[] out = answer == null ? new byte[0] : json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Object answer(String script, Map<String, String> p) {
        switch (script) {
            case "mobileverification.php": {
                String mobile = v(p, "mobile"), code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, code);
                Map<String, String> account = find("1".equals(p.get("type")) ? transporters : users,
                        "1".equals(p.get("type")) ? "mobile" : "contact_no", mobile);
                if (account != null) {
                    Map<String, Object> r = msg("1", "message", "Mobile number already registered");
                    r.put("veri_code", code);
                    r.put("list", rec("admin_id", account.getOrDefault("reg_id", account.get("id")),
                            "contact_no", mobile));
                    return r;
                }
                Map<String, Object> r = msg("2", "message", "Verification code sent");
                r.put("veri_code", code);
                r.put("contact_no", mobile);
                return r;
            }
            case "registration.php": {
                if (find(users, "contact_no", v(p, "mobile")) != null) {
                    return msg("0", "status", "Mobile number already registered");
                }
                Map<String, String> user = rec("reg_id", id(), "username", v(p, "name"), "contact_no", v(p, "mobile"),
                        "email", v(p, "email"), "company_name", v(p, "company_name"), "password", v(p, "password"));
                users.add(user);
                return listed(msg("1", "status", "Registered"), user);
            }
            case "register_transpoter.php": {
                if (find(transporters, "mobile", v(p, "mobile")) != null) {
                    return msg("0", "status", "Mobile number already registered");
                }
                Map<String, String> t = rec("id", id(), "name", v(p, "name"), "mobile", v(p, "mobile"),
                        "20FT", v(p, "20ft"), "40FT", v(p, "40ft"), "other", v(p, "other"), "password", v(p, "password"));
                transporters.add(t);
                return listed(msg("1", "status", "Registered"), t);
            }
            case "login.php":
            case "transport_login.php": {
                boolean user = script.equals("login.php");
                Map<String, String> account = find(user ? users : transporters, user ? "contact_no" : "mobile", v(p, "mobile"));
                if (account == null || !account.get("password").equals(v(p, "password"))) {
                    return msg("0", "message", "Invalid mobile number or password");
                }
                Map<String, Object> r = msg("1", "message", "Login successful");
                r.putAll(account);
                r.remove("gcm_no");
                return r;
            }
            case "forgotpass.php":
                return find(users, "contact_no", v(p, "mobile")) != null || find(transporters, "mobile", v(p, "mobile")) != null
                        ? msg("1", "status", "Password sent to your mobile number")
                        : msg("0", "status", "Mobile number not registered");
            case "AlllocationA.php": {
                List<Object> list = new ArrayList<>();
                locationTypes.forEach((name, type) -> list.add(rec("location", name, "type", type)));
                Map<String, Object> r = msg("1", "message", "Locations");
                r.put("list", list);
                return r;
            }
            case "add_delivery_loaded.php":
                return book("loaded", p, v(p, "vehicle_type"));
            case "add_delivery_destuffing.php":
                return book("destuffing", p, v(p, "vehicle_name"));
            case "pending_loaded_destuffing_list.php": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : bookings) {
                    if (b.get("reg_id").equals(v(p, "id"))) {
                        list.add(0, rec("id", b.get("id"), "pickup_point", place(b, "pickup_point"),
                                "drop_point", place(b, "drop_point"), "description", b.get("description"),
                                "weight", b.get("weight"), "pkg", b.get("pkg"), "delivery_date", b.get("delivery_date"),
                                "delivery_time", b.get("delivery_time"), "empty_status", b.get("empty_status"),
                                "type", b.get("kind"), "vehicle_quantity", b.get("vehicle_quantity")));
                    }
                }
                return list.isEmpty() ? msg("0", "message", "No orders found") : withList(msg("1", "message", "Orders"), list);
            }
            case "add_empty_depo_address.php": {
                Map<String, String> b = find(bookings, "id", v(p, "order_id"));
                if (b == null || !b.get("reg_id").equals(v(p, "user_id"))) {
                    return msg("0", "status", "Order not found");
                }
                if (v(p, "empty_depo_address").isEmpty()) {
                    return msg("0", "status", "Please enter depo address");
                }
                b.put("empty_depo_address", v(p, "empty_depo_address"));
                b.put("empty_status", "1");
                return msg("1", "status", "Address updated");
            }
            case "add_enquiry.php":
                for (String key : new String[]{"name", "mobile", "message"}) {
                    if (v(p, key).trim().isEmpty()) {
                        return msg("0", "status", "Please enter " + key);
                    }
                }
                enquiries.add(rec("reg_id", v(p, "reg_id"), "name", v(p, "name"), "mobile", v(p, "mobile"),
                        "message", v(p, "message")));
                return msg("1", "status", "Enquiry sent");
            case "terms.php":
                return withList(msg("1", "message", "Terms"), List.of(rec("term", terms, "contact_us", contactUs)));
            case "update_profile.php": {
                Map<String, String> user = find(users, "reg_id", v(p, "user_id"));
                if (user == null) {
                    return msg("0", "status", "User not found");
                }
                user.putAll(rec("username", v(p, "name"), "email", v(p, "email"), "company_name", v(p, "company_name"),
                        "password", v(p, "password")));
                return listed(msg("1", "status", "Profile updated"), user);
            }
            case "update_transpoter_profile.php": {
                Map<String, String> t = find(transporters, "id", v(p, "user_id"));
                if (t == null) {
                    return msg("0", "status", "Transporter not found");
                }
                t.putAll(rec("name", v(p, "name"), "mobile", v(p, "mobile"), "20FT", v(p, "20ft"), "40FT", v(p, "40ft"),
                        "other", v(p, "other"), "password", v(p, "password")));
                return listed(msg("1", "status", "Profile updated"), t);
            }
            case "store_gcm_no.php":
            case "store_gcm_no_transporter.php": {
                Map<String, String> account = script.equals("store_gcm_no.php")
                        ? find(users, "reg_id", v(p, "user_id")) : find(transporters, "id", v(p, "user_id"));
                if (account == null) {
                    return msg("0", "message", "Account not found");
                }
                account.put("gcm_no", v(p, "gcm_no"));
                return msg("1", "message", "Stored");
            }
            case "listTransporterOffer.php": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : bookings) {
                    list.add(rec("loaded_id", b.get("id"), "type", b.get("kind"), "vehicle_type", b.get("vehicle_name"),
                            "vehicle_quantity", b.get("vehicle_quantity"), "total_weight", b.get("total_weight"),
                            "delivery_date", b.get("delivery_date"), "delivery_time", b.get("delivery_time"),
                            "amount", quotes.getOrDefault(b.get("id"), Map.of()).getOrDefault(v(p, "user_id"), "0"),
                            "pickup_point", b.get("pickup_point"), "pickup_point_other", b.get("pickup_point_other"),
                            "drop_point", b.get("drop_point"), "drop_point_other", b.get("drop_point_other")));
                }
                return list.isEmpty() ? msg("0", "message", "No bookings found") : withList(msg("1", "message", "Bookings"), list);
            }
            case "send_amount_for_loaded.php":
            case "send_amount_for_destuffing.php": {
                Map<String, String> b = find(bookings, "id", v(p, "booking_id"));
                if (b == null || !script.equals("send_amount_for_" + b.get("kind") + ".php")) {
                    return msg("0", "message", "Booking not found");
                }
                if (find(transporters, "id", v(p, "user_id")) == null || !v(p, "amount").matches("\\d+(\\.\\d+)?")) {
                    return msg("0", "message", "Please enter a valid amount");
                }
                quotes.computeIfAbsent(b.get("id"), k -> new HashMap<>()).put(v(p, "user_id"), v(p, "amount"));
                return msg("1", "message", "Amount sent");
            }
            case "listAssignedBooking.php": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : bookings) {
                    Map<String, String> q = quotes.getOrDefault(b.get("id"), Map.of());
                    String mine = q.get(v(p, "user_id"));
                    if (mine != null && q.values().stream().allMatch(a -> Double.parseDouble(mine) <= Double.parseDouble(a))) {
                        list.add(rec("loaded_id", b.get("id"), "vehicle_type", b.get("vehicle_name"),
                                "vehicle_quantity", b.get("vehicle_quantity"), "pickup_point", place(b, "pickup_point"),
                                "drop_point", place(b, "drop_point"), "delivery_date", b.get("delivery_date"),
                                "delivery_time", b.get("delivery_time"), "amount", mine));
                    }
                }
                return list.isEmpty() ? msg("0", "message", "No orders assigned") : withList(msg("1", "message", "Orders"), list);
            }
            case "add_lowest_vehicle.php": {
                if (find(transporters, "id", v(p, "user_id")) == null) {
                    return msg("0", "status", "Transporter not found");
                }
                for (String key : new String[]{"location", "date", "time", "vehicle"}) {
                    if (v(p, key).isEmpty()) {
                        return msg("0", "status", "Please enter " + key);
                    }
                }
                vehicles.add(rec("user_id", v(p, "user_id"), "location", v(p, "location"), "date", v(p, "date"),
                        "time", v(p, "time"), "vehicle", v(p, "vehicle")));
                return msg("1", "status", "Details added");
            }
            case "listLowestRateVehicle.php": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> o : vehicles) {
                    list.add(rec("location", o.get("location"), "date", o.get("date"), "time", o.get("time"),
                            "vehicle", o.get("vehicle"), "name", find(transporters, "id", o.get("user_id")).get("name")));
                }
                Map<String, Object> r = msg(list.isEmpty() ? "0" : "1", "status", list.isEmpty() ? "No vehicles found" : "Vehicles");
                r.put("mobile", officeMobile);
                return list.isEmpty() ? r : withList(r, list);
            }
            default:
                return null;
        }
    }

    /** A loaded or de-stuffing booking: checked, stored, and priced from the rate table. */
    Object book(String kind, Map<String, String> p, String vehicleName) {
        if (find(users, "reg_id", v(p, "reg_id")) == null) {
            return msg("3", "status", "User not found");
        }
        for (String key : new String[]{"pickup_point", "drop_point", "vehicle_type", "vehicle_quantity", "pkg", "weight",
                "total_weight", "description", "delivery_date", "delivery_time", "company_name", "company_email"}) {
            if (v(p, key).trim().isEmpty()) {
                return msg("3", "status", "Please enter " + key);
            }
        }
        for (String key : new String[]{"vehicle_quantity", "pkg", "weight", "total_weight"}) {
            if (!v(p, key).matches("\\d+(\\.\\d+)?")) {
                return msg("3", "status", key + " must be a number");
            }
        }
        for (String point : new String[]{"pickup_point", "drop_point"}) {
            if (v(p, point).equals("Others") ? v(p, point + "_other").trim().isEmpty() : !locationTypes.containsKey(v(p, point))) {
                return msg("3", "status", "Unknown " + point);
            }
        }
        Map<String, String> b = new HashMap<>(p);
        b.putAll(rec("id", id(), "kind", kind, "vehicle_name", vehicleName, "empty_status", "0"));
        bookings.add(b);
        String rate = rates.get(locationTypes.get(v(p, "pickup_point")) + locationTypes.get(v(p, "drop_point")) + "|" + vehicleName);
        if (rate == null) {
            return msg("4", "status", "Order placed, the rate will be sent to you");
        }
        b.put("total_amount", String.valueOf(Long.parseLong(rate) * (long) Double.parseDouble(v(p, "vehicle_quantity"))));
        Map<String, Object> r = msg("1", "status", "Order placed");
        r.put("total_amount", b.get("total_amount"));
        return r;
    }

    String id() {
        return String.valueOf(nextId++);
    }

    static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    /** A point given as "Others" shows the place typed. */
    static String place(Map<String, String> b, String point) {
        return b.get(point).equals("Others") ? b.get(point + "_other") : b.get(point);
    }

    static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        for (Map<String, String> r : records) {
            if (value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    static Map<String, String> rec(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return r;
    }

    static Map<String, Object> msg(String code, String key, String text) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put(key, text);
        return r;
    }

    static Map<String, Object> withList(Map<String, Object> r, List<?> list) {
        r.put("list", list);
        return r;
    }

    /** The answer with the record as its one-element list, less its push id. */
    static Map<String, Object> listed(Map<String, Object> r, Map<String, String> record) {
        Map<String, String> shown = new LinkedHashMap<>(record);
        shown.remove("gcm_no");
        return withList(r, List.of(shown));
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return s.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder s = new StringBuilder("[");
            for (Object e : (List<?>) o) {
                s.append(s.length() > 1 ? "," : "").append(json(e));
            }
            return s.append(']').toString();
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') {
                s.append('\\').append(c);
            } else if (c < ' ') {
                s.append(String.format("\\u%04x", (int) c));
            } else {
                s.append(c);
            }
        }
        return s.append('"').toString();
    }
}
