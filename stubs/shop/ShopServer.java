// Stand-in for the shop API behind com.ixmerex.util.HttpUrl's addresses, for tests and the README's start example.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves shop.json (products, brands, groups, jkj) over HTTP. Answers are built per request from
 * that data; every value goes out as a JSON string, since the app reads them with getString.
 */
public class ShopServer {
	/** Rows per page of tmall_api.php. */
	static final int PAGE_SIZE = 4;
	static final String JSON = "application/json; charset=utf-8";
	static final byte[] PNG = png();

	private final HttpServer server;
	private final JSONObject data;
	private final Set<String> pictures = new HashSet<>();

	private ShopServer(HttpServer server, JSONObject data) {
		this.server = server;
		this.data = data;
		for (String name : new String[] {"products", "brands", "jkj"}) {
			for (JSONObject o : rows(name)) {
				for (String key : new String[] {"pic_url", "shop_logo"}) {
					if (!o.optString(key).isEmpty()) pictures.add(o.optString(key));
				}
			}
		}
	}

	public static ShopServer start() throws IOException {
		JSONObject data;
		try (InputStream in = ShopServer.class.getResourceAsStream("shop.json")) {
			if (in == null) throw new IOException("shop.json is not on the class path");
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad shop.json", e);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		ShopServer shop = new ShopServer(server, data);
		server.createContext("/", shop::handle);
		server.start();
		return shop;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath();
			String host = uri.isAbsolute() ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
			if (pictures.contains("http://" + host + path)) {
				send(ex, 200, "image/png", PNG);
				return;
			}
			Object body = answer(path, query(uri.getRawQuery()));
			if (body == null) send(ex, 404, null, new byte[0]);
			else send(ex, 200, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			send(ex, 500, null, new byte[0]);
		}
	}

	private Object answer(String path, Map<String, String> q) throws JSONException {
		String cid = q.get("cid");
		switch (path == null ? "" : path) {
		case "/newapps/mmbb/api/index.php":
			String model = q.get("model");
			if ("index".equals(model) && cid != null) {
				return new JSONObject().put("data", strings(select("products", "cat", cid)));
			} else if ("cate_brand".equals(model)) {
				return strings(rows("brands"));
			} else if ("jkj".equals(model) && cid != null) {
				return new JSONObject().put("list", strings(select("jkj", "0".equals(cid) ? null : "cat", cid)));
			}
			return null;
		case "/newapps/mmbb/api/cat_list.php":
			return strings(rows("groups"));
		case "/newapps/api/tmall_api.php":
			return tmall(q);
		default:
			return null;
		}
	}

	/** Goods whose brand is B or whose cat is C, sorted by S, one page of P. */
	private JSONObject tmall(Map<String, String> q) throws JSONException {
		Comparator<JSONObject> order;
		switch (String.valueOf(q.get("sort"))) {
		case "rq": order = by("popularity").reversed(); break;
		case "p": order = by("now_price"); break;
		case "pd": order = by("now_price").reversed(); break;
		case "d": order = by("deal_num").reversed(); break;
		default: return null;
		}
		int page;
		try {
			page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
		} catch (NumberFormatException e) {
			return null;
		}
		if (page < 1) return null;
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject o : rows("products")) {
			if (o.optString("brand").equals(q.get("brand")) || o.optString("cat").equals(q.get("cat"))) hits.add(o);
		}
		hits.sort(order);
		long from = (long) (page - 1) * PAGE_SIZE;
		int to = (int) Math.min(from + PAGE_SIZE, hits.size());
		List<JSONObject> rows = from < hits.size() ? hits.subList((int) from, to) : List.of();
		return new JSONObject().put("is_end", to >= hits.size() ? "1" : "0").put("list", strings(rows));
	}

	private static Comparator<JSONObject> by(String key) {
		return Comparator.comparingDouble(o -> o.optDouble(key, 0));
	}

	private List<JSONObject> rows(String name) {
		List<JSONObject> list = new ArrayList<>();
		JSONArray array = data.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optJSONObject(i) != null) list.add(array.optJSONObject(i));
		}
		return list;
	}

	/** Rows of the named list whose key equals value; all rows when key is null. */
	private List<JSONObject> select(String name, String key, String value) {
		List<JSONObject> list = rows(name);
		if (key != null) list.removeIf(o -> !o.optString(key).equals(value));
		return list;
	}

	/** Deep copy with every leaf turned into a string. */
	static Object strings(Object v) throws JSONException {
		if (v instanceof List<?> list) v = new JSONArray(list);
		if (v instanceof JSONArray a) {
			JSONArray out = new JSONArray();
			for (int i = 0; i < a.length(); i++) out.put(strings(a.get(i)));
			return out;
		}
		if (v instanceof JSONObject o) {
			JSONObject out = new JSONObject();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				out.put(k, strings(o.get(k)));
			}
			return out;
		}
		return String.valueOf(v);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null) return map;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** An 8x8 orange PNG, built by hand. */
	static byte[] png() {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < 8; y++) {
					z.write(0);
					for (int x = 0; x < 8; x++) z.write(new byte[] {(byte) 0xF0, (byte) 0x80, 0x30});
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[] {8, 2, 0, 0, 0}).array());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		out.writeInt(body.length);
		out.write(name);
		out.write(body);
		out.writeInt((int) crc.getValue());
	}
}
