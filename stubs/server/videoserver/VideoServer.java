/*
 * Stand-in for the video server, which can't be had here. It serves the three addresses of
 * com.example.constants.URL from catalog.tsv beside this folder (one video a line, the first line
 * names the fields), and the cover images in covers/ at addresses on this server.
 * Run from the project root: java stubs/server/videoserver/VideoServer.java [port]
 */
package videoserver;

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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class VideoServer {
	private static final Path DIR = Paths.get("stubs", "server");

	/** Starts the server on 127.0.0.1 at port (0 picks a free one). */
	public static HttpServer start(int port) throws IOException {
		List<String> lines = Files.readAllLines(DIR.resolve("catalog.tsv"), StandardCharsets.UTF_8);
		String[] keys = lines.get(0).split("\t");
		List<Map<String, String>> videos = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t");
			Map<String, String> video = new LinkedHashMap<>();
			for (int i = 0; i < keys.length; i++) {
				video.put(keys[i], values[i]);
			}
			videos.add(video);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/antique_v1/video/getAllCategory", exchange -> {
			Set<String> names = new LinkedHashSet<>();
			for (Map<String, String> video : videos) {
				names.add("{\"video_category_name\":" + quote(video.get("video_category_name")) + "}");
			}
			send(exchange, 200, ("{\"categories\":[" + String.join(",", names) + "]}").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/antique_v1/video/getVideoListByCategoryName", exchange -> {
			String name = parameter(exchange, "video_category_name");
			sendVideos(exchange, videos, video -> video.get("video_category_name").equals(name));
		});
		server.createContext("/antique_v1/video/getVideoBySearch", exchange -> {
			String condition = parameter(exchange, "condition");
			sendVideos(exchange, videos, video -> video.get("video_name").contains(condition));
		});
		server.createContext("/covers/", exchange -> {
			Path file = DIR.resolve("covers").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(file)) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static void sendVideos(HttpExchange exchange, List<Map<String, String>> videos,
			Predicate<Map<String, String>> filter) throws IOException {
		String coverBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/covers/";
		List<String> found = new ArrayList<>();
		for (Map<String, String> video : videos) {
			if (filter.test(video)) {
				List<String> fields = new ArrayList<>();
				for (Map.Entry<String, String> field : video.entrySet()) {
					String value = field.getKey().equals("video_cover_image") ? coverBase + field.getValue() : field.getValue();
					fields.add(quote(field.getKey()) + ":" + quote(value));
				}
				found.add("{" + String.join(",", fields) + "}");
			}
		}
		send(exchange, 200, ("{\"videos\":[" + String.join(",", found) + "]}").getBytes(StandardCharsets.UTF_8));
	}

	/** The decoded value of one query parameter, or "" when the query lacks it. */
	private static String parameter(HttpExchange exchange, String key) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(key + "=")) {
				return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Video server at http://127.0.0.1:" + server.getAddress().getPort());
	}
}
