package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltavik.crypto.CryptoUtil;
import com.teltavik.util.DeviceInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the billing server and its log endpoint: a JDK HttpServer on 127.0.0.1:8061. The
 * SDK reaches it through settings only: SdkConfig.serverUrl = url(), and -Djdk.net.hosts.file
 * mapping logs.example to 127.0.0.1. Request bodies are decrypted with the SDK's CryptoUtil (key
 * 7; log content key 8) and answered from apps.json beside this file:
 * - precheck: a known appid gives code "0" and the app's data, another appid code "1001".
 * - preinquire: resultcode "0"; canuse when the IMSI is the carrier's (46001, 46006, 46009) and the
 *   serviceid is among the app's fee points; errcode "0", else "2001" (not the carrier's SIM) or
 *   "2002" (no such fee point); provincecode: this stand-in's own rule, the two IMSI digits after
 *   the five-digit network code ("00" for a shorter IMSI).
 * - paycode / ordercode: a phone not the carrier's gives "12028"; a phone that already paid or
 *   ordered this fee point gives "10012"; else a new random code is "sent" (printed as
 *   "SMS to phone: code", read by sentCode) and "0".
 * - pay / order: a code other than the one sent gives "4"; the right one "10020" (not charged)
 *   unless setCharging(true), then "0" and the payment is remembered. devicepay: "12028" for
 *   another carrier's SIM, else charged the same way.
 * Pay-route replies carry code and msg, order-route replies status and msg.
 */
public class BillingServer {
	public static final int PORT = 8061;
	private final HttpServer server;
	private final JSONObject apps;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> sentCodes = new HashMap<>();
	private final Set<String> paid = new HashSet<>();
	private final Map<String, JSONObject> lastRequests = new HashMap<>();
	private final List<JSONObject> logs = new ArrayList<>();
	private volatile boolean charging;

	public BillingServer() throws Exception {
		apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/apps.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/api/", this::api);
		server.createContext("/logserver/unipay/unipayPay", this::log);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + PORT + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	public void setCharging(boolean on) {
		charging = on;
	}

	public synchronized String sentCode(String phone) {
		return sentCodes.get(phone);
	}

	public synchronized JSONObject lastRequest(String path) {
		return lastRequests.get(path);
	}

	public synchronized List<JSONObject> logs() {
		return new ArrayList<>(logs);
	}

	private void api(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/api/".length());
		String reply;
		try {
			JSONObject request = new JSONObject(decrypt(body(exchange), 7));
			synchronized (this) {
				lastRequests.put(path, request);
				reply = answer(path, request).toString();
			}
		} catch (Exception e) {
			reply = "{\"code\":\"9999\",\"msg\":\"bad request\"}";
		}
		send(exchange, reply);
	}

	private JSONObject answer(String path, JSONObject request) throws Exception {
		JSONObject app = apps.optJSONObject(request.optString("appid"));
		String imsi = request.optString("imsi");
		boolean carrierSim = imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009");
		if (path.equals("precheck")) {
			JSONObject reply = app == null ? new JSONObject() : new JSONObject(app.toString());
			return reply.put("code", app == null ? "1001" : "0").put("msg", app == null ? "unknown app" : "ok");
		}
		String serviceid = request.optString("serviceid");
		if (path.equals("preinquire")) {
			boolean known = hasFee(app, serviceid);
			return new JSONObject().put("resultcode", "0").put("canuse", carrierSim && known)
					.put("errcode", !carrierSim ? "2001" : known ? "0" : "2002")
					.put("provincecode", imsi.length() >= 7 ? imsi.substring(5, 7) : "00");
		}
		boolean orderRoute = path.startsWith("order");
		String phone = request.optString("phone");
		String paidKey = (orderRoute ? "order|" : "pay|") + phone + "|" + request.optString("appid") + "|" + serviceid;
		String result;
		String msg;
		if (path.equals("paycode") || path.equals("ordercode")) {
			if (!DeviceInfo.isMobileNumber(phone)) {
				result = "12028";
				msg = "该号码不是联通手机号码";
			} else if (paid.contains(paidKey)) {
				result = "10012";
				msg = "already paid";
			} else {
				String code = String.valueOf(1000 + random.nextInt(9000));
				sentCodes.put(phone, code);
				System.out.println("SMS to " + phone + ": " + code);
				result = "0";
				msg = "code sent";
			}
		} else if (path.equals("devicepay") && !carrierSim) {
			result = "12028";
			msg = "not the carrier's SIM";
		} else if (!path.equals("devicepay") && !request.optString("code").equals(sentCodes.get(phone))) {
			result = "4";
			msg = "wrong code";
		} else if (!charging) {
			result = "10020";
			msg = "not charged";
		} else {
			paid.add(path.equals("devicepay") ? "pay|" + imsi + "|" + request.optString("appid") + "|" + serviceid : paidKey);
			sentCodes.remove(phone);
			result = "0";
			msg = "paid";
		}
		return new JSONObject().put(orderRoute ? "status" : "code", result).put("msg", msg);
	}

	private static boolean hasFee(JSONObject app, String serviceid) {
		JSONArray fees = app == null ? new JSONArray() : app.optJSONArray("feelist");
		for (int i = 0; i < fees.length(); i++) {
			if (fees.optJSONObject(i).optString("serviceid").equals(serviceid)) {
				return true;
			}
		}
		return false;
	}

	private void log(HttpExchange exchange) throws IOException {
		try {
			JSONObject record = new JSONObject(decrypt(new JSONObject(body(exchange)).getString("content"), 8));
			synchronized (this) {
				logs.add(record);
			}
			send(exchange, "SUCCESS");
		} catch (Exception e) {
			send(exchange, "FAILED");
		}
	}

	private static String decrypt(String text, int key) throws Exception {
		return URLDecoder.decode(CryptoUtil.encrypt3des(text, 1, key), "utf-8");
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
