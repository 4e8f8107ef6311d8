// A small working replacement for the app's server (not to be had): serves WebRoot/ with the
// actions that the app calls, on multipart/form-data posts, from the helpers in helpers.tsv beside
// this file. Users, trials, hires and orders are kept in memory while it runs.
// Start: java stubs/server/EmployerServer.java [port] [apk version]   (from the project's root)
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmployerServer {
	private static final String[] LIST_FIELDS = {"id", "username", "job", "money", "special", "jingdu", "weidu",
			"headimage", "haveworktime"};
	private static final String[] MY_FIELDS = {"id", "username", "headimage", "haveworktime", "money", "special"};

	private final Path root;
	private final List<Map<String, String>> helpers = new ArrayList<>();
	private final Map<String, String[]> users = new HashMap<>(); // phone -> {id, password}
	private final Map<String, Set<String>> helpersOfUser = new HashMap<>(); // user id -> helper ids
	private final List<Map<String, String>> orders = new ArrayList<>();
	/** The version of the APK under WebRoot/files. */
	public volatile String apkVersion;
	private HttpServer http;

	public EmployerServer(Path root, String apkVersion) throws IOException {
		this.root = root;
		this.apkVersion = apkVersion;
		List<String> lines = Files.readAllLines(root.resolve("helpers.tsv"), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t", -1);
			Map<String, String> helper = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				helper.put(header[i], cells[i]);
			}
			helpers.add(helper);
		}
	}

	/** Listens on 127.0.0.1 at the port (0: a free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/WebRoot/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<>(orders);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/WebRoot/".length());
		try {
			if (name.endsWith(".action")) {
				Map<String, String> form = parseForm(exchange);
				String reply;
				synchronized (this) {
					reply = action(name.substring(0, name.length() - ".action".length()), form);
				}
				if (reply == null) {
					send(exchange, 404, new byte[0]);
				} else {
					send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
				}
			} else {
				Path file = root.resolve("WebRoot").resolve(name).normalize();
				if (name.isEmpty() || !file.startsWith(root.resolve("WebRoot")) || !Files.isRegularFile(file)) {
					send(exchange, 404, new byte[0]);
				} else {
					send(exchange, 200, Files.readAllBytes(file));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0]);
		}
	}

	private String action(String action, Map<String, String> form) {
		switch (action) {
		case "LoginAction1": {
			String[] user = users.get(form.get("phone"));
			return user != null && user[1].equals(form.get("password")) ? user[0] : "0";
		}
		case "RegisterAction1": {
			if (users.containsKey(form.get("phone"))) {
				return "-1";
			}
			String id = String.valueOf(users.size() + 1);
			users.put(form.get("phone"), new String[] {id, form.get("password")});
			return id;
		}
		case "DemandnearAction1":
			return toJson(helpers, LIST_FIELDS);
		case "GetuserinfoAction": {
			Map<String, String> helper = helper(form.get("id"));
			if (helper == null) {
				return "0";
			}
			Map<String, String> info = new LinkedHashMap<>(helper);
			info.put("distance", String.valueOf(Math.round(distance(helper, form.get("jingdu"), form.get("weidu")))));
			return toJson(List.of(info), info.keySet().toArray(new String[0]));
		}
		case "DemandSelectAction": {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> helper : helpers) {
				if (matches(form.get("job"), helper.get("job")) && matches(form.get("special"), helper.get("special"))
						&& inRange(form.get("money"), helper.get("money")) && inRange(form.get("age12"), helper.get("age"))) {
					found.add(helper);
				}
			}
			return toJson(found, LIST_FIELDS);
		}
		case "StarttryAction":
			return record(form.get("demandid"), form.get("nurseid"));
		case "UserNurseAction":
			return record(form.get("demandid"), form.get("Nurseid"));
		case "DemandisnurserAction": {
			List<Map<String, String>> mine = new ArrayList<>();
			for (String id : helpersOfUser.getOrDefault(form.get("id"), Set.of())) {
				mine.add(helper(id));
			}
			return toJson(mine, MY_FIELDS);
		}
		case "SendDemandNewAction": {
			if (isEmpty(form.get("userid")) || isEmpty(form.get("address")) || isEmpty(form.get("time"))) {
				return "发布失败";
			}
			orders.add(form);
			return "发布成功";
		}
		case "UpdateApkAction":
			return "{\"apk\":\"" + apkVersion + "\"}";
		default:
			return null;
		}
	}

	/** Records a trial or a hire of the helper for the user: "1", or "0" when either is unknown. */
	private String record(String userId, String helperId) {
		if (helper(helperId) == null || !users.values().stream().anyMatch(u -> u[0].equals(userId))) {
			return "0";
		}
		helpersOfUser.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(helperId);
		return "1";
	}

	private Map<String, String> helper(String id) {
		for (Map<String, String> helper : helpers) {
			if (helper.get("id").equals(id)) {
				return helper;
			}
		}
		return null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean matches(String wanted, String value) {
		return isEmpty(wanted) || wanted.equals("全部") || wanted.equals(value);
	}

	/** A "low-high" range holds the value's number; any other text must equal the value. */
	private static boolean inRange(String range, String value) {
		if (isEmpty(range) || range.equals("全部")) {
			return true;
		}
		Matcher r = Pattern.compile("(\\d+)-(\\d+)").matcher(range);
		Matcher v = Pattern.compile("\\d+").matcher(value);
		if (!r.matches() || !v.find()) {
			return range.equals(value);
		}
		long n = Long.parseLong(v.group());
		return Long.parseLong(r.group(1)) <= n && n <= Long.parseLong(r.group(2));
	}

	/** Metres between the helper and the given point, or 0 when no point is given. */
	private static double distance(Map<String, String> helper, String jingdu, String weidu) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(weidu)), lng1 = Math.toRadians(Double.parseDouble(jingdu));
			double lat2 = Math.toRadians(Double.parseDouble(helper.get("weidu")));
			double lng2 = Math.toRadians(Double.parseDouble(helper.get("jingdu")));
			double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(a));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static String toJson(List<Map<String, String>> records, String[] fields) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> record : records) {
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < fields.length; i++) {
				json.append(i > 0 ? "," : "").append(quote(fields[i])).append(':');
				json.append(fields[i].equals("workexperience") ? experience(record.get(fields[i])) : quote(record.get(fields[i])));
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	/** "start,end,company,post,age,sex;..." as a JSON array. */
	private static String experience(String cell) {
		String[] keys = {"startTime", "endTime", "company", "post", "age", "sex"};
		List<Map<String, String>> rows = new ArrayList<>();
		for (String row : cell.isEmpty() ? new String[0] : cell.split(";")) {
			Map<String, String> map = new LinkedHashMap<>();
			String[] cells = row.split(",", -1);
			for (int i = 0; i < keys.length; i++) {
				map.put(keys[i], cells[i]);
			}
			rows.add(map);
		}
		return toJson(rows, keys);
	}

	private static String quote(String s) {
		return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
	}

	/** The fields of a multipart/form-data body. */
	private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		if (type != null && type.contains("boundary=")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
			for (String part : body.split(Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (headEnd < 0 || !name.find() || name.start() > headEnd) {
					continue;
				}
				String value = part.substring(headEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
				form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/plain; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		EmployerServer server = new EmployerServer(Paths.get("stubs/server"), args.length > 1 ? args[1] : "1.0");
		System.out.println("http://127.0.0.1:" + server.start(port) + "/WebRoot/");
	}
}
