/*
 * Stand-in for the gym's cloud server, for tests and the start on this machine; it is not the
 * real server. It takes the add-to-calendar POST (GymConstants.CALENDAR_ADD), prints each class it
 * is told about and keeps it, and serves as a JSON array the still active goals (remaining_days
 * above 0) of a JSON file of flat goal objects, read again on each request
 * (GymConstants.GALAXY_ACTIVE_GOALS).
 *
 * Alone: java stubs/GymCloudServer.java PORT [GOALS_JSON]   (port 0 takes a free one)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GymCloudServer {

    private static final Pattern GOAL = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern REMAINING_DAYS = Pattern.compile("\"remaining_days\"\\s*:\\s*(-?\\d+)");

    /** The form fields of each add-to-calendar request, in the order they came. */
    public final List<Map<String, String>> classesAdded = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path goalsFile;

    public GymCloudServer(int port, Path goalsFile) throws IOException {
        this.goalsFile = goalsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/calendar/add", this::calendarAdd);
        server.createContext("/galaxy/goals/active", this::activeGoals);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void calendarAdd(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        classesAdded.add(fields);
        System.out.println("class added to a calendar: " + fields);
        reply(exchange, 200, "{\"status\":\"ok\"}");
    }

    private void activeGoals(HttpExchange exchange) throws IOException {
        StringJoiner active = new StringJoiner(",", "[", "]");
        if (goalsFile != null) {
            Matcher goal = GOAL.matcher(Files.readString(goalsFile));
            while (goal.find()) {
                Matcher remaining = REMAINING_DAYS.matcher(goal.group());
                if (remaining.find() && Integer.parseInt(remaining.group(1)) > 0) {
                    active.add(goal.group());
                }
            }
        }
        reply(exchange, 200, active.toString());
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GymCloudServer server = new GymCloudServer(Integer.parseInt(args[0]),
                args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("gym cloud stand-in listening at " + server.url());
    }
}
