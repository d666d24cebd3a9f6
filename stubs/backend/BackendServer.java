/*
 * Stand-in for the app's PHP server (the globalchange/*.php endpoints of Constants), which can't be
 * had: a small HTTP server on this machine that keeps users, OTPs, posts, comments, likes, package
 * purchases and reminder schedules in memory. Mail is a stand-in too: each mail is printed on the
 * console and the last OTP per address is kept.
 * Run: java backend.BackendServer [port], default 8080, 0 for a free one.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BackendServer {

    static class User {
        String id, name, nickname, email, password, tokenId;
        final Map<String, LocalDate> purchases = new HashMap<>();
    }

    static class Comment {
        String userId, text, date;
    }

    static class Post {
        String id, userId, text, date;
        final List<Comment> comments = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
    }

    static class Schedule {
        String id, userId, packageId, start, end, interval;
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Schedule> schedules = new ArrayList<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private int lastId;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/globalchange/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend listening on http://localhost:" + backend.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last OTP mailed to this address, or null. */
    public synchronized String lastOtp(String email) {
        return otps.get(email);
    }

    /** The push token that this address's account last sent, or null. */
    public synchronized String tokenOf(String email) {
        return users.containsKey(email) ? users.get(email).tokenId : null;
    }

    /** Moves a purchase to another day, as time passing would. */
    public synchronized void setPurchaseDate(String userId, String packageId, LocalDate date) {
        userById(userId).purchases.put(packageId, date);
    }

    /** Answers the endpoint with this HTTP status and no body from now on, as a failing script does; 200 answers it again. */
    public synchronized void setStatus(String endpoint, int status) {
        statuses.put(endpoint, status);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = statuses.getOrDefault(endpoint, 200);
        Object reply = status == 200 ? answer(endpoint, form) : null;
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status != 200 ? status : reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String endpoint, Map<String, String> form) {
        User user = users.get(form.get("email"));
        switch (endpoint) {
            case "register.php":
                if (user != null) return result(201, "Email is already registered");
                user = new User();
                user.id = nextId();
                user.name = form.get("name");
                user.nickname = form.get("nickname");
                user.email = form.get("email");
                user.password = form.get("password");
                user.tokenId = form.get("token_id");
                users.put(user.email, user);
                return result(200, "Registered successfully");
            case "send_otp.php":
                if (user == null) return result(100, "Email is not registered");
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(user.email, otp);
                System.out.println("Mail to " + user.email + ": your OTP is " + otp);
                return result(200, "OTP sent");
            case "compare_otp.php":
                if (user == null || !form.get("otp").equals(otps.get(user.email))) return result(300, "Wrong OTP");
                return result(200, "OTP verified");
            case "log_in.php":
                if (user == null || !user.password.equals(form.get("password"))) return result(201, "Wrong email or password");
                user.tokenId = form.get("token_id");
                Map<String, Object> login = result(200, "Logged in");
                login.put("detail", Map.of("id", user.id));
                return login;
            case "detail_user.php":
                if (user == null) return result(100, "Email is not registered");
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("name", user.name);
                detail.put("nickname", user.nickname);
                detail.put("email", user.email);
                for (int pkg = 1; pkg <= 4; pkg++) detail.put("pkg" + pkg, packageState(user, String.valueOf(pkg)));
                return detail;
            case "user_pkg.php":
                user = userById(form.get("user_id"));
                if (user == null) return result(100, "No such user");
                user.purchases.put(form.get("package_id"), LocalDate.now());
                return result(200, "Package is free for 3 months");
            case "update_profile.php":
                if (user == null) return result(202, "Email is not registered");
                user.name = form.get("name");
                user.nickname = form.get("nickname");
                return result(200, "Profile updated");
            case "change_password.php":
                if (user == null || !user.password.equals(form.get("old_password"))) return result(201, "Old password is wrong");
                user.password = form.get("new_password");
                return result(200, "Password changed");
            case "reset_password.php":
                if (user == null) return result(201, "Email is not registered");
                user.password = form.get("new_password");
                return result(200, "Password reset");
            case "insert_post.php":
                if (userById(form.get("user_id")) == null) return result(100, "No such user");
                Post post = new Post();
                post.id = nextId();
                post.userId = form.get("user_id");
                post.text = form.get("post");
                post.date = LocalDateTime.now().format(DATE);
                posts.add(0, post);
                return result(200, "Post shared");
            case "show_post.php":
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Post p : posts) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("post_id", p.id);
                    row.put("nickname", userById(p.userId).nickname);
                    row.put("post", p.text);
                    row.put("date", p.date);
                    row.put("comment", p.comments.size() + " Comments");
                    row.put("like", String.valueOf(p.likes.size()));
                    rows.add(row);
                }
                return withDetail("success", rows);
            case "comment.php":
                post = postById(form.get("post"));
                if (post == null || userById(form.get("user")) == null) return result(100, "No such post or user");
                Comment comment = new Comment();
                comment.userId = form.get("user");
                comment.text = form.get("comment");
                comment.date = LocalDateTime.now().format(DATE);
                post.comments.add(comment);
                return result(200, "Comment posted");
            case "show_comment.php":
                List<Map<String, Object>> comments = new ArrayList<>();
                post = postById(form.get("post_id"));
                for (Comment c : post == null ? new ArrayList<Comment>() : post.comments) {
                    comments.add(Map.of("nickname", userById(c.userId).nickname, "comment", c.text, "date", c.date));
                }
                return withDetail("sucess", comments);
            case "like.php":
                post = postById(form.get("post"));
                if (post == null || userById(form.get("user")) == null) return result(100, "No such post or user");
                post.likes.add(form.get("user"));
                return result(200, "Liked");
            case "schedule.php":
                if (userById(form.get("user_id")) == null) return result(100, "No such user");
                schedules.removeIf(s -> s.userId.equals(form.get("user_id")) && s.packageId.equals(form.get("package_id")));
                Schedule schedule = new Schedule();
                schedule.id = nextId();
                schedule.userId = form.get("user_id");
                schedule.packageId = form.get("package_id");
                schedule.start = form.get("start");
                schedule.end = form.get("end");
                schedule.interval = form.get("interval");
                schedules.add(schedule);
                Map<String, Object> scheduled = result(200, "Reminders scheduled");
                scheduled.put("detail", scheduleJson(schedule));
                return scheduled;
            case "stop_notification.php":
                schedules.removeIf(s -> s.userId.equals(form.get("user_id")));
                return result(200, "Reminders stopped");
            case "notification.php":
                LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
                List<Map<String, Object>> due = new ArrayList<>();
                for (Schedule s : schedules) {
                    LocalTime start = time(s.start);
                    long everyMinutes = ChronoUnit.MINUTES.between(LocalTime.MIDNIGHT, time(s.interval));
                    if (!now.isBefore(start) && !now.isAfter(time(s.end))
                            && ChronoUnit.MINUTES.between(start, now) % everyMinutes == 0) {
                        due.add(scheduleJson(s));
                    }
                }
                return withDetail("success", due);
            default:
                return null;
        }
    }

    /** "not_active", "expired", or the days left of the 3 free months from the purchase day. */
    private static String packageState(User user, String packageId) {
        LocalDate bought = user.purchases.get(packageId);
        if (bought == null) return "not_active";
        long left = ChronoUnit.DAYS.between(LocalDate.now(), bought.plusMonths(3));
        return left <= 0 ? "expired" : left + " days";
    }

    /** "H:M:S" as the app sends it, unpadded, with minutes that may pass 59. */
    private static LocalTime time(String text) {
        String[] parts = text.split(":");
        return LocalTime.MIDNIGHT.plusHours(Integer.parseInt(parts[0])).plusMinutes(Integer.parseInt(parts[1]));
    }

    private static Map<String, Object> scheduleJson(Schedule s) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", s.id);
        json.put("user_id", s.userId);
        json.put("package_id", s.packageId);
        json.put("start_time", s.start);
        json.put("end_time", s.end);
        json.put("interval", s.interval);
        return json;
    }

    private static Map<String, Object> result(int success, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("success", success);
        json.put("message", message);
        return json;
    }

    private static Map<String, Object> withDetail(String successKey, Object detail) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put(successKey, 200);
        json.put("detail", detail);
        return json;
    }

    private User userById(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    private Post postById(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
