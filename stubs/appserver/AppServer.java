/*
 * Stand-in for the app's web server, which can't be had here: a JDK HTTP server on 127.0.0.1 that
 * answers the endpoints of the app's API interfaces. Contact messages are checked, kept in memory
 * and answered; buy_application and buy_application_update belong to the maker's activation
 * (licence) server and are always refused. Point the app at it with the api_url system property.
 */
package appserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

	public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public AppServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this::answer);
		server.start();
	}

	/** The base URL for the api_url setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer( HttpExchange exchange ) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		JsonObject answer = new JsonObject();
		if (endpoint.equals("send_message_app_retro")) {
			boolean complete = true;
			for (String field : new String[] { "mobile", "body", "app_id", "token" }) {
				complete &= !query.getOrDefault(field, "").isEmpty();
			}
			if (complete) {
				messages.add(query);
			}
			answer.addProperty("success", complete);
			answer.addProperty("message", complete
					? "پیام شما با عنوان «" + query.getOrDefault("title", "") + "» از شماره " + query.get("mobile") + " دریافت شد"
					: "پیام ناقص است");
		} else if (endpoint.equals("buy_application") || endpoint.equals("buy_application_update")) {
			answer.addProperty("success", false);
			answer.addProperty("message", "فعالسازی از این سرور ممکن نیست");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse( String raw ) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}
}
