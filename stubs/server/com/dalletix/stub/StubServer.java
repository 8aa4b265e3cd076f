package com.dalletix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver answering the views of ../shared/PROJECT.md at /api/index.php?view=...
 * It keeps its state in memory, seeded from stubs/seed.txt, and serves stored images at /images/N
 * (image 0 is stubs/sample.png).
 */
public class StubServer {

    private static HttpServer server;
    private static String host;
    private static final Map<String, Map<String, String>> staff = new LinkedHashMap<>();
    private static final List<Map<String, String>> orders = new ArrayList<>(), services = new ArrayList<>(),
            notifications = new ArrayList<>(), entries = new ArrayList<>(), visits = new ArrayList<>(),
            leaves = new ArrayList<>();
    private static final List<byte[]> images = new ArrayList<>();

    /**
     * Starts the server once on 127.0.0.1 (port from the property stub_port, else a free one) and
     * points the app's base_url at it; returns that URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub_port", 0)), 0);
            host = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", StubServer::handle);
            server.start();
            reset();
            System.setProperty("base_url", host + "/api/index.php?view=");
        }
        return System.getProperty("base_url");
    }

    /**
     * Forgets all that was sent and seeds the state again.
     */
    public static synchronized void reset() throws IOException {
        for (List<?> list : List.of(orders, services, notifications, entries, visits, leaves, images)) {
            list.clear();
        }
        staff.clear();
        images.add(Files.readAllBytes(Paths.get("stubs/sample.png")));
        for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"))) {
            String[] f = line.split("\t");
            switch (f[0]) {
                case "staff":
                    staff.put(f[1], record("userID", f[1], "mobileno", f[2], "name", f[3]));
                    break;
                case "order":
                    orders.add(record("userID", f[1], "order_no", f[2], "party_name", f[3], "site_address", f[4]));
                    break;
                case "service":
                    services.add(record("servicename", f[1]));
                    break;
                case "notification":
                    notifications.add(record("title", f[1], "message", f[2], "added_on", f[3], "added_by", f[4]));
                    break;
                default:
                    break;
            }
        }
    }

    public static String imageUrl(int index) {
        return host + "/images/" + index;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        synchronized (StubServer.class) {
            if (path.startsWith("/images/")) {
                answer = images.get(Integer.parseInt(path.substring(8)));
                type = "image/jpeg";
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(exchange.getRequestURI().getRawQuery(), params);
                String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                Matcher boundary = Pattern.compile("boundary=([^;\\s]+)").matcher(contentType);
                if (contentType.startsWith("multipart/form-data") && boundary.find()) {
                    multipart(body, boundary.group(1), params, files);
                } else {
                    form(new String(body, StandardCharsets.ISO_8859_1), params);
                }
                answer = json(view(params.get("view"), params, files)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, Object> view(String view, Map<String, String> p, Map<String, byte[]> files) {
        if ("login".equals(view)) {
            for (Map<String, String> user : staff.values()) {
                if (user.get("mobileno").equals(p.get("mobileno"))) {
                    Map<String, Object> a = answer("0", "Login successful");
                    a.put("userID", user.get("userID"));
                    a.put("name", user.get("name"));
                    return a;
                }
            }
            return answer("1", "This mobile number is not registered");
        }
        if ("services".equals(view)) {
            return list(services);
        }
        Map<String, String> user = staff.get(p.get("userID"));
        if (user == null) {
            return answer("2", "User not found, please sign in again");
        }
        String id = user.get("userID");
        Map<String, String> entry = find(entries, id, "Check In", null);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm a"));
        String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        switch (String.valueOf(view)) {
            case "dashboard": {
                Map<String, Object> a = answer("0", "Dashboard");
                a.put("msg", "");
                a.put("version", "1.0");
                a.put("office_in", active(entry == null));
                a.put("office_out", active(entry != null));
                a.put("office_leave", active(entry == null));
                a.put("history_status", active(find(entries, id, null, null) != null));
                a.put("site_visit_in", active(entry != null));
                a.put("site_visit_out", active(find(visits, id, "Site In", null) != null));
                a.put("site_history", active(find(visits, id, null, null) != null));
                return a;
            }
            case "check_in":
                entry = record("userID", id, "entryID", String.valueOf(entries.size() + 1), "entry_no",
                        "IN" + (entries.size() + 1), "name", user.get("name"), "phone", user.get("mobileno"),
                        "check_in_date", today, "check_out_date", "", "check_out_time", "", "check_out_image", "",
                        "check_out_lattitude", "", "check_out_longitude", "");
                entries.add(entry);
                stamp(entry, "check_in", "Check In", now, p, files);
                return answer("0", "Checked in at " + now);
            case "check_out":
                if (entry == null) {
                    return answer("1", "You have not checked in");
                }
                entry.put("check_out_date", today);
                stamp(entry, "check_out", "Check Out", now, p, files);
                return answer("0", "Checked out at " + now);
            case "leave_request":
                leaves.add(record("userID", id, "from_date", p.get("from_date"), "to_date", p.get("to_date"),
                        "reason", p.get("reason")));
                return answer("0", "Leave request sent");
            case "entry_list":
                return list(filter(entries, id, "1".equals(p.get("pagecode")) ? "Check In" : null));
            case "site_order_data": {
                List<Map<String, String>> found = new ArrayList<>();
                String search = p.getOrDefault("search", "").toLowerCase();
                for (Map<String, String> order : filter(orders, id, null)) {
                    String text = (order.get("order_no") + " " + order.get("party_name") + " " + order.get("site_address"));
                    if (text.toLowerCase().contains(search)) {
                        found.add(order);
                    }
                }
                return list(found);
            }
            case "site_in": {
                Map<String, String> visit = record("userID", id, "visitID", String.valueOf(visits.size() + 1),
                        "entry_no", "SV" + (visits.size() + 1), "name", user.get("name"), "date", today,
                        "total_km", "", "end_km", "", "check_out_time", "", "check_out_image", "",
                        "check_out_lattitude", "", "check_out_longitude", "");
                for (String field : new String[]{"order_no", "party_detail", "car_no", "start_km", "team_member", "work"}) {
                    visit.put(field, p.get(field));
                }
                visits.add(visit);
                stamp(visit, "check_in", "Site In", now, p, files);
                return answer("0", "Site in at " + now);
            }
            case "site_out": {
                Map<String, String> visit = find(visits, id, "Site In", p.get("visitID"));
                if (visit == null) {
                    return answer("1", "This visit is not open");
                }
                BigDecimal start, end;
                try {
                    start = new BigDecimal(visit.get("start_km"));
                    end = new BigDecimal(p.get("end_km"));
                } catch (RuntimeException e) {
                    return answer("1", "Please enter a valid end km");
                }
                if (end.compareTo(start) < 0) {
                    return answer("1", "End km can not be less than start km " + start);
                }
                visit.put("end_km", end.toPlainString());
                visit.put("total_km", end.subtract(start).toPlainString());
                stamp(visit, "check_out", "Site Out", now, p, files);
                return answer("0", "Site out at " + now);
            }
            case "site_entry_list":
                return list(filter(visits, id, "1".equals(p.get("pagecode")) ? "Site In" : null));
            case "staff_notification":
                return list(notifications);
            default:
                return answer("1", "Unknown view " + view);
        }
    }

    /**
     * Keeps the time, place and photo of a check-in or check-out (prefix) and sets the status.
     */
    private static void stamp(Map<String, String> item, String prefix, String status, String now,
                              Map<String, String> p, Map<String, byte[]> files) {
        item.put(prefix + "_time", now);
        item.put(prefix + "_lattitude", p.get("latitude"));
        item.put(prefix + "_longitude", p.get("longitude"));
        item.put(prefix + "_address", p.get("address"));
        if (files.containsKey("image")) {
            images.add(files.get("image"));
            item.put(prefix + "_image", imageUrl(images.size() - 1));
        }
        item.put("status", status);
    }

    private static String active(boolean active) {
        return active ? "Active" : "Inactive";
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> items, String userID, String status) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : items) {
            if (item.get("userID").equals(userID) && (status == null || status.equals(item.get("status")))) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The user's latest item with the given status (any when null) and visitID (any when null).
     */
    private static Map<String, String> find(List<Map<String, String>> items, String userID, String status, String visitID) {
        Map<String, String> found = null;
        for (Map<String, String> item : filter(items, userID, status)) {
            if (visitID == null || visitID.equals(item.get("visitID"))) {
                found = item;
            }
        }
        return found;
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    private static Map<String, Object> answer(String msgcode, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msgcode", msgcode);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> list(List<Map<String, String>> items) {
        Map<String, Object> answer = answer("0", items.isEmpty() ? "No records found" : items.size() + " records");
        answer.put("data", items);
        return answer;
    }

    private static void form(String text, Map<String, String> params) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(e.getKey())).append(":").append(json(e.getValue()));
            }
            return out.append("}").toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append("]").toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value == null ? "" : value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append("\"").toString();
    }
}
