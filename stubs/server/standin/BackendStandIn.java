/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 (a free port). It checks each request's hash, decrypts its data, records the request
 * (path and params) for tests to read, and answers each path from a reply table that the test or
 * the start hands it. It holds no answers of its own.
 *
 * Reply table: a JSON object, path -> reply. A reply is either the whole JSON body to send, or an
 * array of {"when": {field: value, ...}, "reply": body}, tried in order; a row without "when"
 * matches any request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendStandIn {

	/** One request as the app sent it. */
	public static class Request {
		public final String path;
		public final Map<String, String> form;
		public final JSONObject params;

		Request(String path, Map<String, String> form, JSONObject params) {
			this.path = path;
			this.form = form;
			this.params = params;
		}
	}

	private final HttpServer server;
	private final String key;
	private final JSONObject table = new JSONObject();
	private final List<Request> requests = new ArrayList<Request>();
	private int answered;

	public BackendStandIn(String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address to put in Base.OMS_API_SERVER. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds the rows of a reply table (a JSON file). */
	public synchronized BackendStandIn load(String file) throws Exception {
		JSONObject rows = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		for (Iterator<String> it = rows.keys(); it.hasNext();) {
			String path = it.next();
			table.put(path, rows.get(path));
		}
		return this;
	}

	/** Answers every request to path with body. */
	public synchronized BackendStandIn reply(String path, String body) throws Exception {
		table.put(path, new JSONObject(body));
		return this;
	}

	/** Answers requests to path whose field equals value with body; earlier rows go first. */
	public synchronized BackendStandIn replyWhen(String path, String field, String value, String body) throws Exception {
		JSONArray rows = table.optJSONArray(path);
		if (rows == null) {
			rows = new JSONArray();
			table.put(path, rows);
		}
		rows.put(new JSONObject().put("when", new JSONObject().put(field, value)).put("reply", new JSONObject(body)));
		return this;
	}

	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** The last request to path, or null. */
	public synchronized Request last(String path) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).path.equals(path)) {
				return requests.get(i);
			}
		}
		return null;
	}

	public synchronized int answered() {
		return answered;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
		int code = 200;
		String body;
		try {
			String data = form.get("data");
			if (data == null || !md5(data + key).equals(form.get("hash"))) {
				code = 403;
				body = "{\"status\":{\"code\":1,\"msg\":\"hash mismatch\"}}";
			} else {
				JSONObject params = new JSONObject(decrypt(data));
				synchronized (this) {
					requests.add(new Request(path, form, params));
				}
				body = answer(path, params);
			}
		} catch (Exception e) {
			code = 400;
			body = "{\"status\":{\"code\":1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}}";
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		synchronized (this) {
			answered++;
		}
	}

	private synchronized String answer(String path, JSONObject params) throws Exception {
		Object row = table.opt(path);
		if (row instanceof JSONObject) {
			return row.toString();
		}
		if (row instanceof JSONArray) {
			JSONArray rows = (JSONArray) row;
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				if (matches(r.optJSONObject("when"), params)) {
					return r.get("reply").toString();
				}
			}
		}
		return new JSONObject().put("status", new JSONObject().put("code", 1).put("msg", "no reply for " + path)).toString();
	}

	private static boolean matches(JSONObject when, JSONObject params) {
		if (when == null) {
			return true;
		}
		for (Iterator<String> it = when.keys(); it.hasNext();) {
			String k = it.next();
			if (!when.optString(k).equals(params.optString(k, null))) {
				return false;
			}
		}
		return true;
	}

	private String decrypt(String data) throws Exception {
		byte[] k = new byte[24];
		byte[] given = key.getBytes();
		System.arraycopy(given, 0, k, 0, Math.min(24, given.length));
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data.trim())), StandardCharsets.UTF_8);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
