/*
 * Stand-in for the SDK's own server (a sign-in and billing service, not rebuilt here): a small
 * HTTP server on 127.0.0.1 that answers every path the SDK posts to, in the shapes its parsers
 * read, computed from the requests. It keeps accounts, tokens, real-name ages, play time, roles,
 * orders and records in memory; products and sensitive words come from server-data.json beside
 * this file. Orders stay unpaid until the channel's pay notice (the 9You/UC stand-in, only when a
 * test lets it pay) or a test's own markPaid call.
 */
package kpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {
    public static final String PREFIX = "/api/v1";
    private static final List<String> PATHS = Arrays.asList("/game/info/get", "/user/account/login",
            "/user/account/login-token", "/user/account/send-code", "/user/account/delete", "/user/real-name",
            "/user/real-info/time-limit", "/user/real-info/pay-limit", "/user/game-role/create",
            "/user/game-role/heartbeat", "/work/work-info/count", "/game/product/list", "/infra/sensitive-word/check",
            "/ad/record/add", "/ext/record/create", "/game/event/create", "/game/event/submit", "/pay/notify/uc",
            "/pay/order/create", "/pay/order/query", "/pay/order/verify", "/pay/order/verify-purchase",
            "/pay/order/cancel");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** One player account: own (account and password) or a channel's user. */
    public static class User {
        public String uid;
        public String account;
        public String password;
        public String nickName;
        public String openId;
        public int type;
        public int age = -1;
        public int ageRange = -1;
        public boolean deleted;
        public long unblockTime;
        public int playedSeconds;
        public int unreadReplies;
        public boolean isNew = true;
    }

    /** One order and its state: 0 unpaid, 1 paid, 2 cancelled. */
    public static class Order {
        public String orderId;
        public String uid;
        public JSONObject product;
        public int totalFee;
        public String gameOrderId;
        public String orderExtra;
        public int state;
        public YearMonth month = YearMonth.now();
    }

    private final HttpServer http;
    private final JSONArray products;
    private final List<String> words = new ArrayList<>();
    private final AtomicInteger seq = new AtomicInteger(1000);
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<JSONObject> roles = new CopyOnWriteArrayList<>();
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();
    /** Seconds of play a minor has each day. */
    public int minorDailySeconds = 3600;
    /** The sensitive-word check the game config asks for: 1 on the device, 2 on this server. */
    public int sensitiveCheckType = 1;
    public String baseUrl;

    public static SdkServer start() throws Exception {
        SdkServer server = new SdkServer();
        server.http.start();
        return server;
    }

    private SdkServer() throws Exception {
        File data = new File(System.getProperty("kpserver.data", "stubs/kpserver/server-data.json"));
        JSONObject json = parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        products = json.optJSONArray("products");
        JSONArray list = json.optJSONArray("sensitiveWords");
        for (int i = 0; list != null && i < list.length(); i++) {
            words.add(list.optString(i));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PREFIX + "/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    /** Only a test calls this: the order is paid as if the channel had told the server so. */
    public boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.state != 0) {
            return false;
        }
        order.state = 1;
        return true;
    }

    /** Only a test calls this: the account is blocked until the given time (seconds). */
    public void block(String uid, long untilSeconds) {
        users.get(uid).unblockTime = untilSeconds;
    }

    public User userByAccount(String account) {
        for (User user : users.values()) {
            if (account.equals(user.account) && !user.deleted) {
                return user;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JSONObject reply;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                getFile(exchange, path);
                return;
            }
            JSONObject req = parse(readBody(exchange.getRequestBody()));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            reply = answer(path, req, token);
        } catch (Exception e) {
            reply = fail("E1000", "请求参数错误: " + e.getMessage());
        }
        send(exchange, reply == null ? 404 : 200, reply == null ? "" : reply.toString());
    }

    private JSONObject answer(String path, JSONObject req, String token) throws Exception {
        if (!PATHS.contains(path)) {
            return null;
        }
        if (path.equals("/pay/notify/uc")) {
            return ucNotify(req);
        }
        if (req.optString("appId").isEmpty()) {
            return fail("E1002", "appId 不能为空");
        }
        switch (path) {
            case "/game/info/get":
                return ok(gameConfig(req));
            case "/user/account/login":
                return login(req);
            case "/user/account/login-token": {
                User user = tokenUser(token);
                return user == null ? fail("E1101", "登录已失效，请重新登录") : loginReply(user, token);
            }
            case "/user/account/send-code":
                return req.optString("phone").matches("1\\d{10}") ? ok(new JSONObject()) : fail("E1106", "手机号格式错误");
            case "/game/product/list":
                return ok(new JSONObject().put("list", productList(req.optString("productIds"))));
            case "/infra/sensitive-word/check":
                return ok(checkWords(req.optString("text")));
            case "/ad/record/add":
            case "/ext/record/create":
            case "/game/event/create":
            case "/game/event/submit":
                records.add(req.put("path", path));
                return ok(new JSONObject());
            default:
                break;
        }
        User user = currentUser(req, token);
        if (user == null) {
            return fail("F10001", "登录已失效，请重新登录");
        }
        switch (path) {
            case "/user/account/delete":
                user.deleted = true;
                tokens.values().removeIf(user.uid::equals);
                return ok(new JSONObject());
            case "/user/real-name":
                return realName(user, req);
            case "/user/real-info/time-limit":
                return timeLimit(user);
            case "/user/real-info/pay-limit":
                return payLimit(user, req.optInt("amount"));
            case "/user/game-role/create":
                JSONObject role = req.optJSONObject("data");
                if (role == null || role.optString("roleId").isEmpty() || role.optString("serverId").isEmpty()) {
                    return fail("E1401", "角色信息不完整");
                }
                roles.add(role.put("uid", user.uid));
                return ok(new JSONObject());
            case "/user/game-role/heartbeat":
                user.playedSeconds += 60;
                return ok(new JSONObject().put("enable", true).put("heartbeatInterval", 60));
            case "/work/work-info/count":
                return ok(new JSONObject().put("count", user.unreadReplies));
            case "/pay/order/create":
                return createOrder(user, req);
            default:
                break;
        }
        JSONObject cancel = req.optJSONObject("data");
        String orderId = cancel != null ? cancel.optString("orderId") : req.optString("orderId");
        Order order = orders.get(orderId);
        if (order == null || !order.uid.equals(user.uid)) {
            return fail("E1301", "订单不存在").put("status", 10012).put("msg", "订单不存在");
        }
        switch (path) {
            case "/pay/order/query":
                return ok(orderData(order));
            case "/pay/order/verify":
            case "/pay/order/verify-purchase":
                if (order.state != 1) {
                    return fail("E1302", "订单未支付").put("status", 10013).put("msg", "订单未支付");
                }
                return ok(orderData(order).put("isSend", true).put("isProduction", 0)).put("status", 1).put("msg", "支付成功");
            case "/pay/order/cancel":
                if (order.state == 0) {
                    order.state = 2;
                }
                return ok(orderData(order));
            default:
                return null;
        }
    }

    private JSONObject gameConfig(JSONObject req) throws Exception {
        String appId = req.optString("appId");
        JSONObject ad = new JSONObject().put("appId", "nga" + appId).put("appSecret", md5("secret" + appId))
                .put("placement", "reward").put("rewardId", "reward" + appId);
        return new JSONObject()
                .put("kefuUrl", baseUrl + "/web/kefu.html")
                .put("userCenterUrl", baseUrl + "/web/user-center.html")
                .put("link", new JSONObject().put("privacyPolicy", baseUrl + "/web/privacy.html")
                        .put("userAgreement", baseUrl + "/web/agreement.html"))
                .put("loginType", new JSONArray().put(20).put(1))
                .put("sensitiveWord", new JSONObject().put("url", baseUrl + "/sensitive-word/info").put("checkType", sensitiveCheckType))
                .put("jiuyou", new JSONObject().put("ad", ad));
    }

    private JSONObject login(JSONObject req) throws Exception {
        int type = req.optInt("type");
        JSONObject access = req.optJSONObject("accessInfo");
        if (access == null) {
            return fail("E1100", "登录参数错误");
        }
        if (access.optInt("type") == 1) {
            type = 1;
        }
        User user;
        if (type == 1 || type == 20) {
            String account = access.optString("account");
            String password = access.optString("password");
            if (account.isEmpty() || password.isEmpty()) {
                return fail("E1100", "账号或密码为空");
            }
            user = userByAccount(account);
            if (type == 1) {
                if (user != null) {
                    return fail("E1103", "账号已存在");
                }
                user = newUser(type, account, account);
                user.password = password;
            } else if (user == null || !user.password.equals(password)) {
                return fail("E1104", "账号或密码错误");
            }
        } else {
            String sid = access.optString("accessToken");
            int dot = sid.indexOf('.');
            if (dot <= 0) {
                return fail("E1105", "渠道登录验证失败");
            }
            String channelUser = type + ":" + sid.substring(0, dot);
            user = null;
            for (User u : users.values()) {
                if (channelUser.equals(u.openId) && !u.deleted) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(type, null, "玩家" + sid.substring(0, dot));
                user.openId = channelUser;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return loginReply(user, token);
    }

    private User newUser(int type, String account, String nickName) {
        User user = new User();
        user.uid = String.valueOf(seq.incrementAndGet());
        user.account = account;
        user.nickName = nickName;
        user.type = type;
        user.openId = user.uid;
        users.put(user.uid, user);
        return user;
    }

    private JSONObject loginReply(User user, String token) throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        if (user.unblockTime > now) {
            return fail("E1146", "账号已被封禁").put("data", new JSONObject().put("uid", user.uid)
                    .put("token", token).put("unblackTime", user.unblockTime));
        }
        JSONObject realInfo = realInfo(user);
        JSONObject data = new JSONObject().put("uid", user.uid).put("nickName", user.nickName)
                .put("account", user.account == null ? "" : user.account).put("type", user.type).put("token", token)
                .put("password", user.password == null ? "" : user.password).put("openId", user.openId)
                .put("isRetain", 0).put("isNewUserGame", user.isNew).put("newUserGame", user.isNew)
                .put("realInfo", realInfo).put("timestamp", realInfo.getInt("timestamp"))
                .put("ageRange", user.ageRange).put("age", user.age).put("remainTime", realInfo.getInt("remainTime"));
        user.isNew = false;
        return ok(data);
    }

    private JSONObject realInfo(User user) throws Exception {
        // Minors get minorDailySeconds on any day and at any hour, less what heartbeats have
        // added. Under the national anti-addiction rules, minors may play only one hour, from 8 to
        // 9 pm, on Fridays, weekends and public holidays.
        int remain = user.ageRange >= 18 || user.ageRange < 0 ? 0 : Math.max(0, minorDailySeconds - user.playedSeconds);
        return new JSONObject().put("timestamp", (int) (System.currentTimeMillis() / 1000L))
                .put("remainTime", remain).put("ageRange", user.ageRange).put("age", user.age);
    }

    /**
     * The name is checked only for its characters, and the ID number for its form, check character
     * and birth date. Unlike real-name checks under the national anti-addiction rules, the name is
     * never matched to the ID number against the national record.
     */
    private JSONObject realName(User user, JSONObject req) throws Exception {
        String name = req.optString("name");
        String id = req.optString("idCard").toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return fail("E1201", "姓名格式错误");
        }
        LocalDate birth = idBirthDate(id);
        if (birth == null) {
            return fail("E1202", "身份证号码无效");
        }
        user.age = Period.between(birth, LocalDate.now()).getYears();
        user.ageRange = user.age >= 18 ? 18 : user.age >= 16 ? 16 : user.age >= 8 ? 8 : 0;
        return ok(realInfo(user));
    }

    private static LocalDate idBirthDate(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject timeLimit(User user) throws Exception {
        if (user.ageRange < 0) {
            return fail("E1511", "未实名认证");
        }
        JSONObject info = realInfo(user);
        if (user.ageRange < 18 && info.getInt("remainTime") <= 0) {
            return fail("E1510", "未成年人今日游戏时间已用完").put("data", info);
        }
        return ok(info);
    }

    private JSONObject payLimit(User user, int amount) throws Exception {
        if (user.ageRange < 0) {
            return fail("E1511", "未实名认证");
        }
        if (user.ageRange >= 18) {
            return ok(new JSONObject());
        }
        if (user.ageRange < 8) {
            return fail("E1512", "未满8周岁的用户不能付费");
        }
        int single = user.ageRange < 16 ? 5000 : 10000;
        int monthly = user.ageRange < 16 ? 20000 : 40000;
        int paid = 0;
        for (Order order : orders.values()) {
            if (order.uid.equals(user.uid) && order.state == 1 && order.month.equals(YearMonth.now())) {
                paid += order.totalFee;
            }
        }
        if (amount > single) {
            return fail(user.ageRange < 16 ? "E1513" : "E1515", "超过单次充值上限");
        }
        if (paid + amount > monthly) {
            return fail(user.ageRange < 16 ? "E1514" : "E1516", "超过本月充值上限")
                    .put("data", new JSONObject().put("totalFee", BigDecimal.valueOf(paid, 2).doubleValue()));
        }
        return ok(new JSONObject());
    }

    private JSONObject createOrder(User user, JSONObject req) throws Exception {
        JSONObject product = null;
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("productId").equals(req.optString("productId"))) {
                product = products.getJSONObject(i);
            }
        }
        if (product == null) {
            return fail("E1303", "商品不存在");
        }
        int totalFee = product.getInt("price") * Math.max(1, req.optInt("quantity", 1));
        JSONObject limit = user.ageRange < 0 ? ok(new JSONObject()) : payLimit(user, totalFee);
        if (!limit.getBoolean("success")) {
            return limit;
        }
        Order order = new Order();
        order.orderId = "KP" + System.currentTimeMillis() + seq.incrementAndGet();
        order.uid = user.uid;
        order.product = product;
        order.totalFee = totalFee;
        order.gameOrderId = req.optString("gameOrderId");
        order.orderExtra = req.optString("gameOrderExtra");
        orders.put(order.orderId, order);
        String amount = BigDecimal.valueOf(order.totalFee, 2).toPlainString();
        String accountId = user.openId.substring(user.openId.indexOf(':') + 1);
        return ok(new JSONObject().put("orderId", order.orderId).put("totalFee", String.valueOf(order.totalFee))
                .put("amount", amount).put("notifyUrl", baseUrl + "/pay/notify/uc").put("accountId", accountId)
                .put("signType", "MD5").put("sign", md5(order.orderId + amount + accountId)));
    }

    private JSONObject ucNotify(JSONObject req) throws Exception {
        Order order = orders.get(req.optString("cpOrderId"));
        if (order == null || !"S".equals(req.optString("orderStatus"))
                || !BigDecimal.valueOf(order.totalFee, 2).toPlainString().equals(req.optString("amount"))) {
            return fail("E1304", "支付通知无效");
        }
        markPaid(order.orderId);
        return ok(new JSONObject());
    }

    private JSONObject orderData(Order order) throws Exception {
        return new JSONObject().put("orderId", order.orderId).put("status", order.state)
                .put("productId", order.product.getString("productId")).put("gameOrderId", order.gameOrderId)
                .put("orderExtra", order.orderExtra).put("totalFee", order.totalFee);
    }

    private JSONArray productList(String ids) throws Exception {
        JSONArray list = new JSONArray();
        List<String> wanted = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (wanted.isEmpty() || wanted.contains(p.getString("productId"))) {
                list.put(new JSONObject(p.toString()).put("price", BigDecimal.valueOf(p.getInt("price"), 2).toPlainString())
                        .put("feeType", "CNY"));
            }
        }
        return list;
    }

    private JSONObject checkWords(String text) throws Exception {
        JSONArray found = new JSONArray();
        String masked = text;
        for (String word : words) {
            if (!word.isEmpty() && text.contains(word)) {
                found.put(word);
                masked = masked.replace(word, "*".repeat(word.length()));
            }
        }
        return new JSONObject().put("hasSensitive", found.length() > 0).put("text", masked).put("words", found);
    }

    private void getFile(HttpExchange exchange, String path) throws Exception {
        String list = String.join(",", words);
        if (path.equals("/sensitive-word/info")) {
            send(exchange, 200, new JSONObject().put("md5", md5(list)).put("url", baseUrl + "/sensitive-word/words.txt").toString());
        } else if (path.equals("/sensitive-word/words.txt")) {
            send(exchange, 200, list);
        } else if (path.startsWith("/web/")) {
            send(exchange, 200, "<html><body>" + path.substring(5) + "</body></html>");
        } else {
            send(exchange, 404, "");
        }
    }

    private User tokenUser(String token) {
        String uid = token.isEmpty() ? null : tokens.get(token);
        User user = uid == null ? null : users.get(uid);
        return user == null || user.deleted ? null : user;
    }

    private User currentUser(JSONObject req, String token) {
        User user = tokenUser(token);
        if (user == null && tokens.containsValue(req.optString("uid"))) {
            user = users.get(req.optString("uid"));
        }
        return user == null || user.deleted ? null : user;
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("success", true).put("errorCode", "").put("errorMessage", "").put("data", data);
    }

    private static JSONObject fail(String code, String message) {
        try {
            return new JSONObject().put("success", false).put("errorCode", code).put("errorMessage", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject parse(String text) throws Exception {
        return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
