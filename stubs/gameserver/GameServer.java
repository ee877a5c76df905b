package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.sdk.sdk.Constants;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 游戏服务端的替身（stand-in）：SDK 后端接口的一个小实现，不是服务端的重写。
 * 用 JDK 自带的 HttpServer 监听 127.0.0.1 上 Constants.URL 指定的端口，账号、验证码、
 * 记录等状态只放在内存里，供测试和示例使用。短信验证码打印到 System.out（代替短信网关），
 * 测试可用 codeFor 读取；支付页只展示订单，永远答“未支付”，不收钱。
 */
public class GameServer {

	/** GameSDK 设置的游戏 key，签名用 */
	static final String GAME_KEY = "YOUR_GAME_KEY";
	/** 另一个类加载器（如别的 Robolectric 沙箱）里的副本占着端口时，靠它让那份停下 */
	private static final String STOP_KEY = "gameserver.GameServer.stop";
	/** SDK 总是带 sign 的接口 */
	private static final Set<String> SIGNED = Set.of("/sdk/active", "/role/enter", "/user/suggest",
			"/user/register", "/user/login", "/user/autologin", "/user/findpwd", "/phone/code", "/phone/login");
	private static final String DIGITS = "0123456789", HEX = "0123456789abcdef";

	private static GameServer instance;

	/** 服务端保存的账号 */
	public static class Account {
		public String name, password, uid, token, phone;
		public boolean realName;
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, List<Map<String, String>>> records = new HashMap<>();
	private final Map<String, Headers> lastHeaders = new HashMap<>();
	private JSONObject h5Rules = new JSONObject();
	private int nextUid = 100001;
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private volatile boolean running;

	/** 启动（只启动一次），返回正在运行的实例 */
	public static synchronized GameServer start() {
		if (instance == null || !instance.running) {
			GameServer server = new GameServer();
			server.listen();
			instance = server;
		}
		return instance;
	}

	private void listen() {
		int port = URI.create(Constants.URL).getPort();
		Object other = System.getProperties().get(STOP_KEY);
		if (other instanceof Runnable) {
			((Runnable) other).run();
		}
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("无法监听端口 " + port, e);
		}
		ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "gameserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		running = true;
		System.getProperties().put(STOP_KEY, (Runnable) () -> {
			running = false;
			http.stop(0);
			pool.shutdown();
		});
	}

	/** 停止服务（之后的 start() 会重新启动） */
	public void stop() {
		((Runnable) System.getProperties().get(STOP_KEY)).run();
	}

	/** 清空账号、验证码、记录和游戏切换规则 */
	public synchronized void reset() {
		accounts.clear();
		codes.clear();
		records.clear();
		lastHeaders.clear();
		h5Rules = new JSONObject();
	}

	/** 最近发到这个手机号的验证码（已用掉或没有时为 null） */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** 设置 DATA_INIT 答复里 update.h5 的对象 */
	public synchronized void setH5Rules(String json) {
		h5Rules = JSON.parseObject(json);
	}

	/** 这个路径收到过的每个请求的参数（已解码） */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = new ArrayList<>();
		records.getOrDefault(path, List.of()).forEach(p -> list.add(new LinkedHashMap<>(p)));
		return list;
	}

	/** 这个路径最近一次请求的某个请求头，没有时为 null */
	public synchronized String header(String path, String name) {
		Headers headers = lastHeaders.get(path);
		return headers == null ? null : headers.getFirst(name);
	}

	/** 直接建一个账号 */
	public synchronized Account addAccount(String name, String password) {
		Account a = new Account();
		a.name = name;
		a.password = password;
		a.uid = String.valueOf(nextUid++);
		accounts.put(name, a);
		return a;
	}

	public synchronized Account account(String name) {
		return accounts.get(name);
	}

	private record Reply(String type, String body) {
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<>();
			decode(ex.getRequestURI().getRawQuery(), p);
			decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			Reply reply;
			synchronized (this) {
				records.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
				lastHeaders.put(path, ex.getRequestHeaders());
				reply = answer(ex, path, p);
			}
			if (reply == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
		} finally {
			ex.close();
		}
	}

	private static void decode(String s, Map<String, String> into) {
		for (String pair : s == null ? new String[0] : s.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty()) {
				into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private Reply answer(HttpExchange ex, String path, Map<String, String> p) {
		if (SIGNED.contains(path) && !signed(p)) {
			return fail("签名错误");
		}
		Account a = null;
		if (path.startsWith("/bind/") || path.equals("/user/autologin") || path.equals("/user/logout")) {
			a = session(p);
			if (a == null) {
				return fail("登录已失效");
			}
		}
		return switch (path) {
			case "/sdk/init" -> json(new JSONObject().fluentPut("update", new JSONObject().fluentPut("h5", h5Rules)));
			case "/sdk/active", "/role/enter" -> ok("成功");
			case "/user/suggest" -> suggest();
			case "/user/register" -> register(p);
			case "/user/login" -> login(p);
			case "/user/autologin" -> loggedIn(a, "登录成功", false);
			case "/user/logout" -> {
				a.token = null;
				yield ok("注销成功");
			}
			case "/user/check" -> {
				ex.getResponseHeaders().set("server_time", String.valueOf(Instant.now().getEpochSecond()));
				yield ok("成功");
			}
			case "/user/findpwd" -> findPassword(p);
			case "/phone/code" -> phoneCode(p);
			case "/phone/login" -> phoneLogin(p);
			case "/bind/phonecode", "/bind/phone", "/bind/id", "/bind/password" -> bind(a, path, p);
			case "/service" -> json(new JSONObject().fluentPut("status", "1").fluentPut("msg", "成功")
					.fluentPut("phone", "400-000-0000").fluentPut("email", "kf@game.example"));
			case "/pay" -> payPage(p);
			case "/agreement" -> page("用户注册服务协议", "<p>本页是替身服务端的用户协议示例。</p>"
					+ "<p>1. 请妥善保管账号和密码。</p><p>2. 请勿转让、出借账号。</p>");
			case "/game" -> gamePage(p);
			default -> null;
		};
	}

	private Reply suggest() {
		String name;
		do {
			name = "hj" + random(DIGITS, 6);
		} while (accounts.containsKey(name));
		return json(state("1", "成功").fluentPut("data", new JSONObject().fluentPut("username", name)
				.fluentPut("password", random("abcdefghijkmnpqrstuvwxyz23456789", 8))));
	}

	private Reply register(Map<String, String> p) {
		String name = p.get("username"), password = p.get("password");
		if (name == null || !name.matches("[A-Za-z0-9_]{4,20}")) {
			return fail("用户名4-20位字母 数字 下划线");
		}
		if (!isPassword(password)) {
			return fail("密码6-20位字母 数字 下划线");
		}
		if (accounts.containsKey(name)) {
			return fail("用户名已存在");
		}
		return loggedIn(addAccount(name, password), "注册成功", true);
	}

	private Reply login(Map<String, String> p) {
		Account a = accounts.get(p.get("username"));
		if (a == null || a.password == null || !a.password.equals(p.get("password"))) {
			return fail("用户名或密码错误");
		}
		return loggedIn(a, "登录成功", true);
	}

	/** 发验证码：type=reg 发到这个手机号；type=find 时 phone 是用户名，发到它绑定的手机 */
	private Reply phoneCode(Map<String, String> p) {
		String phone = p.get("phone");
		if ("find".equals(p.get("type"))) {
			Account a = accounts.get(phone);
			if (a == null) {
				return fail("用户名不存在");
			}
			if (a.phone == null) {
				return fail("该账号未绑定手机");
			}
			phone = a.phone;
		} else if (!isPhone(phone)) {
			return fail("手机号码格式不正确");
		}
		sendCode(phone);
		return ok("验证码已发送");
	}

	private Reply phoneLogin(Map<String, String> p) {
		String phone = p.get("username"), password = p.get("password");
		if (!isPhone(phone)) {
			return fail("手机号码格式不正确");
		}
		boolean hasPassword = password != null && !password.isEmpty();
		if (hasPassword && !isPassword(password)) {
			return fail("密码6-20位字母 数字 下划线");
		}
		Account a = boundTo(phone) != null ? boundTo(phone) : accounts.get(phone);
		if (a == null && !hasPassword) {
			return fail("请输入密码");
		}
		if (!useCode(phone, p.get("verity"))) {
			return fail("验证码错误");
		}
		if (a == null) {
			a = addAccount(phone, password);
			a.phone = phone;
		} else if (hasPassword) {
			a.password = password;
		}
		return loggedIn(a, "登录成功", true);
	}

	private Reply findPassword(Map<String, String> p) {
		Account a = accounts.get(p.get("phone"));
		if (a == null) {
			return fail("用户名不存在");
		}
		if (a.phone == null) {
			return fail("该账号未绑定手机");
		}
		if (!isPassword(p.get("password"))) {
			return fail("密码6-20位字母 数字 下划线");
		}
		if (!useCode(a.phone, p.get("verity"))) {
			return fail("验证码错误");
		}
		a.password = p.get("password");
		return ok("密码修改成功");
	}

	/** 已登录账号的安全设置：绑定手机、实名认证、修改密码 */
	private Reply bind(Account a, String path, Map<String, String> p) {
		String phone = p.get("phone");
		switch (path) {
			case "/bind/phonecode":
			case "/bind/phone": {
				if (!isPhone(phone)) {
					return fail("手机号码格式不正确");
				}
				if (boundTo(phone) != null && boundTo(phone) != a) {
					return fail("该手机号已绑定其他账号");
				}
				if (path.equals("/bind/phonecode")) {
					sendCode(phone);
					return ok("验证码已发送");
				}
				if (!useCode(phone, p.get("code"))) {
					return fail("验证码错误");
				}
				a.phone = phone;
				return ok("绑定成功");
			}
			case "/bind/id": {
				String name = p.get("name"), idNo = p.get("id_no");
				if (name == null || name.trim().isEmpty()) {
					return fail("请输入真实姓名");
				}
				if (idNo == null || !idNo.matches("[0-9]{17}[0-9X]")) {
					return fail("身份证号码格式不正确");
				}
				a.realName = true;
				return ok("认证成功");
			}
			default: {
				if (a.password == null || !a.password.equals(p.get("old_pwd"))) {
					return fail("旧密码错误");
				}
				if (!isPassword(p.get("new_pwd"))) {
					return fail("密码6-20位字母 数字 下划线");
				}
				a.password = p.get("new_pwd");
				return ok("修改成功");
			}
		}
	}

	/** 登录答复：newToken 为 true 时换一个新 token（自动登录沿用原 token） */
	private Reply loggedIn(Account a, String msg, boolean newToken) {
		if (newToken || a.token == null) {
			a.token = random(HEX, 32);
		}
		JSONObject data = new JSONObject().fluentPut("uid", a.uid).fluentPut("token", a.token)
				.fluentPut("code", random(HEX, 16)).fluentPut("auth", String.valueOf(a.realName))
				.fluentPut("phone", String.valueOf(a.phone != null));
		return json(state("1", msg).fluentPut("data", data));
	}

	/** uid 与 token 都对上的账号，否则 null */
	private Account session(Map<String, String> p) {
		String uid = p.get("uid"), token = p.get("token");
		for (Account a : accounts.values()) {
			if (a.uid.equals(uid) && a.token != null && a.token.equals(token)) {
				return a;
			}
		}
		return null;
	}

	/** 绑定了这个手机号的账号，没有时为 null */
	private Account boundTo(String phone) {
		return accounts.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
	}

	private void sendCode(String phone) {
		String code = random(DIGITS, 6);
		codes.put(phone, code);
		System.out.println("[短信] " + phone + ": " + code);
	}

	private boolean useCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** 去掉 sign，其余参数按名排序拼成 name=value&...，MD5(key + 串) 须与 sign 相同 */
	private static boolean signed(Map<String, String> p) {
		String sign = p.get("sign");
		if (sign == null) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return md5(GAME_KEY + sb).equalsIgnoreCase(sign);
	}

	static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1[0-9]{10}");
	}

	private static boolean isPassword(String s) {
		return s != null && s.matches("[A-Za-z0-9_]{6,20}");
	}

	private String random(String chars, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	private static JSONObject state(String state, String msg) {
		return new JSONObject().fluentPut("state", state).fluentPut("msg", msg);
	}

	private static Reply ok(String msg) {
		return json(state("1", msg));
	}

	private static Reply fail(String msg) {
		return json(state("0", msg));
	}

	private static Reply json(JSONObject o) {
		return new Reply("application/json", o.toJSONString());
	}

	/** 支付页：列出提交来的订单，计费替身永远答“未支付” */
	private static Reply payPage(Map<String, String> p) {
		StringBuilder rows = new StringBuilder("<table>");
		for (Map.Entry<String, String> e : p.entrySet()) {
			rows.append("<tr><td>").append(esc(e.getKey())).append("</td><td>")
					.append(esc(e.getValue())).append("</td></tr>");
		}
		rows.append("</table><p id=\"pay_state\">未支付</p><p>这是计费替身，不会收取任何费用。</p>");
		return page("订单支付", rows.toString());
	}

	/** 游戏页：放着 SDK 接管的 hjsdkapi:// 链接；带 uid、token 查询参数时用它们 */
	private static Reply gamePage(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "100001"), token = p.getOrDefault("token", "sampletoken");
		String role = "uid=" + uid + "&server_id=1&server_name=S1&role_id=r1001&role_name=Hero&role_level=10";
		String[][] links = {
				{"hjsdkapi://login", "登录"},
				{"hjsdkapi://logout?uid=" + uid + "&token=" + token, "注销"},
				{"hjsdkapi://float?uid=" + uid + "&token=" + token, "悬浮菜单"},
				{"hjsdkapi://role?" + role + "&update_time=1700000000", "进入游戏"},
				{"hjsdkapi://pay?uid=" + uid + "&server_id=1&role_id=r1001&role_name=Hero&role_level=10"
						+ "&cp_order_num=CP0001&total_fee=6&ext=sample&appstore_id=1", "支付6元"}};
		StringBuilder body = new StringBuilder();
		for (String[] link : links) {
			body.append("<p><a href=\"").append(esc(link[0])).append("\">").append(link[1]).append("</a></p>");
		}
		return page("游戏", body.toString());
	}

	private static Reply page(String title, String body) {
		return new Reply("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 手动运行：启动后一直运行 */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("GameServer 已启动：" + Constants.URL);
		Thread.currentThread().join();
	}
}
