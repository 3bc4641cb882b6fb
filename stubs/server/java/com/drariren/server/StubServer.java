package com.drariren.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lib.config.UrlConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.LocalImService;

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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own backend: the JSON API under BaseUrlConfig.URL_ROOT (envelope {"code","message","data"},
 * code 200 = success, 10009 = session missing or expired) and the H5 pages under BaseUrlConfig.WEB_URL (= url() + "/h5").
 * All answers come from its own state, loaded at start from stubs/server/seed.json (or the file named by the system
 * property "patient.seed") and changed by the calls.
 * It also stands in for Qiniu's upload service: the upload token it issues is in Qiniu's form, it takes the SDK's form
 * upload (POST / with key, token and file) and serves the stored files under the token answer's url (/files/KEY).
 * Files above 4 MB, which the SDK sends in blocks instead, are not taken.
 */
public class StubServer {

    static final long SESSION_TTL_MS = 7L * 24 * 3600 * 1000;
    static final int TOKEN_EXPIRED = 10009;
    static final int BUSINESS_ERROR = 400;
    static final String UPLOAD_ACCESS_KEY = "patient-stand-in";
    static final String UPLOAD_BUCKET = "patient";

    interface Handler {
        JsonElement handle(Call c) throws Call.Fail;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> authRoutes = new HashSet<>();
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    private final String uploadSecret = UUID.randomUUID().toString();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();    // stored uploads by key

    // State: the seed, plus what calls add.
    private JsonObject seed;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> seenOneTapTokens = new HashSet<>();
    private final Map<String, Object[]> sessions = new HashMap<>();      // token -> {userId, expiresAt}
    private final Map<String, Set<String>> follows = new HashMap<>();    // userId -> "targetType:targetId"
    private final Map<String, Set<String>> praises = new HashMap<>();    // userId -> article ids
    private final Map<String, List<String>> moduleOrder = new HashMap<>(); // userId -> shown module ids
    private final Map<String, Set<String>> readNotices = new HashMap<>();
    private final Map<String, List<String>> contacts = new HashMap<>();  // userId -> doctor ids, latest first
    private final Map<String, Set<String>> clickedWindows = new HashMap<>();
    private final JsonArray groups = new JsonArray();
    private final Set<String> uploadTokens = new HashSet<>();
    private int nextId = 100000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e));
            } finally {
                ex.close();
            }
        });
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), with state loaded from the seed file. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.load();
            s.routes();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://127.0.0.1:PORT; the app takes it through the system property "patient.server". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last issued by SMS_SEND to this mobile, or null. */
    public synchronized String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The raw body of the last request to this path (e.g. UrlConfig.LOGIN), or null. */
    public String lastBody(String path) {
        return lastBodies.get(path);
    }

    // ------------------------------------------------------------------ transport

    private void load() throws IOException {
        String file = System.getProperty("patient.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{server}", url())).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("consults")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("endAt", now + Long.parseLong(s(c, "countDownTime")));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        if (path.equals("/h5") || path.startsWith("/h5/")) {
            send(ex, 200, "text/html; charset=utf-8", H5Page.render(path.substring(3), query));
            return;
        }
        if (path.startsWith("/static/apk/")) { // the versions' downloadPath: an installer package of the app
            send(ex, 200, "application/vnd.android.package-archive", "PK-apk " + path + " " + "x".repeat(20000));
            return;
        }
        if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
            formUpload(ex);
            return;
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring(7));
            send(ex, file == null ? 404 : 200, file == null ? "application/json" : "application/octet-stream",
                    file == null ? "{\"error\":\"Document not found\"}".getBytes(StandardCharsets.UTF_8) : file);
            return;
        }
        Handler h = routes.get(path);
        if (h == null) {
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such path: " + path, JsonNull.INSTANCE));
            return;
        }
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        lastBodies.put(path, body);
        JsonObject params = new JsonObject();
        formInto(params, query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{") || (type != null && type.contains("json") && !body.trim().isEmpty())) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else {
            formInto(params, body);
        }
        Call c = new Call(path, params);
        String out;
        synchronized (this) {
            c.user = sessionUser(ex.getRequestHeaders().getFirst("Authorization"));
            try {
                if (c.user == null && authRoutes.contains(path)) {
                    throw new Call.Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
                }
                out = envelope(200, "success", h.handle(c));
            } catch (Call.Fail f) {
                out = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private static String envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o);
    }

    private static void formInto(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            boolean many = k.endsWith("[]");
            if (many) {
                k = k.substring(0, k.length() - 2);
            }
            JsonElement old = params.get(k);
            if (old == null && !many) {
                params.addProperty(k, v);
            } else {
                JsonArray a = old == null ? new JsonArray() : old.isJsonArray() ? old.getAsJsonArray() : single(old);
                a.add(v);
                params.add(k, a);
            }
        }
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject sessionUser(String auth) {
        if (auth == null) {
            return null;
        }
        Object[] session = sessions.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        if (session == null || (Long) session[1] < System.currentTimeMillis()) {
            return null;
        }
        return find(arr("users"), "userId", (String) session[0]);
    }

    // ------------------------------------------------------------------ routes

    private void on(String path, boolean auth, Handler h) {
        routes.put(path, h);
        if (auth) {
            authRoutes.add(path);
        }
    }

    private void routes() {
        // login and user
        on(UrlConfig.SMS_SEND, false, this::smsSend);
        on(UrlConfig.LOGIN, false, this::login);
        on(UrlConfig.USER_FIND, true, c -> profile(c.user));
        on(UrlConfig.USRE_UPDATE, true, this::updateUser);
        on(UrlConfig.PERSONALCENTERLIST, true, c -> seed.getAsJsonObject("centerModules").deepCopy());
        on(UrlConfig.CHECK_VERSION, false, this::checkVersion);
        on("/api/base/sysVersion/getVersionList", false, this::versionList);
        on("/api/core/patient/existPatient", true, c -> obj("isExistPatient", b(c.user, "existPatient")));
        on("/api/base/mob/push/saveRid", true, c -> { c.user.addProperty("rid", c.str("rid")); return str(""); });
        on("/api/base/qiniu/uploadToken", true, this::uploadToken);
        on("/api/core/score/completeScore", true, this::completeScore);
        // home
        on(UrlConfig.HOME, false, this::home);
        on(UrlConfig.SITEMODULELIST, false, c -> shownModules(c.user));
        on(UrlConfig.MODULE_LIST, true, this::moduleList);
        on(UrlConfig.MODULE_CUSTOM, true, this::moduleCustom);
        on(UrlConfig.DOCTORLIST, true, this::myDoctors);
        on(UrlConfig.FAMOUSDOCTOR_RLIST, false, this::famousDoctors);
        on("/api/base/sys/region/listAll", false, c -> arr("cities").deepCopy());
        on("/api/hospital/dept/findDeptTree", false, c -> arr("departments").deepCopy());
        on("/api/doctor/doctorSearch/findTechnicalTitles", false, c -> arr("technicalTitles").deepCopy());
        on("/api/base/user/nearbyHospital", false, this::nearbyHospital);
        on("/api/base/activity/jumpWindow/getActJumpWindow", true, this::getJumpWindow);
        on("/api/base/activity/jumpWindow/clickActJumpWindow", true, this::clickJumpWindow);
        // articles and circle
        on(UrlConfig.INDEXARTICLE, false, c -> obj("pageList", page(articles(c, null, null, null), c, 10)));
        on(UrlConfig.SELECT_PAGE, false, c -> page(articles(c, c.str("columnId"), null, null), c, 10));
        on("/api/base/article/selectArticlePage", false,
                c -> page(articles(c, null, c.str("articleType"), c.str("doctorId")), c, 10));
        on("/api/base/article/praise", true, this::praise);
        on("/api/user/follow/follow", true, this::follow);
        // hospitals and rooms
        on("/api/base/channel/channelIndex", false, this::channelIndex);
        on("/api/doctor/doctorInfo/pageChannelDoctorList", false, c -> page(doctorCards(
                d -> s(d, "hospitalId").equals(c.str("channelHospitalId"))), c, 10));
        on("/api/core/room/index", false, this::roomIndex);
        on("/api/core/room/findRoomEvaluate", false, this::roomRatings);
        on("/api/core/room/doctor/pageRoomDoctorList", false, this::roomDoctors);
        on("/api/core/card/serviceCard/findCardPageListByDoctorIdParam", false, c -> page(
                filter(arr("serviceCards"), o -> s(o, "doctorId").equals(c.str("doctorId"))), c, 10));
        // messages and IM
        on(UrlConfig.NOTICE_LIST, true, this::notices);
        on(UrlConfig.NOTICE_READ, true, this::readNotice);
        on(UrlConfig.USERINFO, true, this::imUserInfo);
        on(UrlConfig.IMINFO, true, this::imInfo);
        on(UrlConfig.GROUPINFO, true, c -> copy(group(c.str("targetRcId")), "groupName", "groupAvatar"));
        on(UrlConfig.BASEIMINFO, true, c -> copy(group(c.str("targetRcId")), "groupId", "groupName", "groupAvatar"));
        on("/api/base/im/group/createGroup", true, this::createGroup);
        on("/api/base/im/group/imGroupInfo", true, this::imGroupInfo);
        on(UrlConfig.RECORD_ADD, true, this::recordAdd);
        on(UrlConfig.EVALUATE_TAG, false, c -> arr("evaluateTags").deepCopy());
        on(UrlConfig.EVALUATE_ADD, true, this::evaluateAdd);
        on("/api/core/consult/sendAssistantFinishMsg", true, c -> consultSet(c, "assistantFinished", new JsonPrimitive(true)));
        on("/api/core/consult/transferChoice", true, c -> consultSet(c, "transferChoice", new JsonPrimitive(c.str("choice"))));
        on("/api/core/clinical/userSurvey/checkUserSurvey", true, this::checkSurvey);
        on("/api/doctor/followUp/listUnReceiptFollow", true, this::unreceiptedFollowUps);
        on("/api/doctor/followUp/batchUserReceipt", true, this::receiptFollowUps);
        on(UrlConfig.WX_PAY, true, this::wxPay);
        // friends
        on("/api/user/userFriend/findByMobile", true, this::findByMobile);
        on("/api/user/userFriend/apply", true, this::applyFriend);
        on("/api/user/userFriend/applyList", true, this::applyList);
        on("/api/user/userFriend/agree", true, this::agreeFriend);
        on("/api/user/userFriend/friendPageList", true, this::friendPage);
        on("/api/user/userFriend/listAddressBook", true, this::addressBook);
    }

    // ------------------------------------------------------------------ login and user

    private JsonElement smsSend(Call c) throws Call.Fail {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Fail(BUSINESS_ERROR, "手机号格式错误");
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return str("验证码已发送");
    }

    private JsonElement login(Call c) throws Call.Fail {
        String mobile;
        if ("1".equals(c.str("loginType"))) {
            mobile = c.str("mobile");
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(c.str("code"))) {
                throw new Call.Fail(BUSINESS_ERROR, "验证码错误");
            }
            smsCodes.remove(mobile);
        } else if ("2".equals(c.str("loginType"))) {
            String token = c.str("loginToken");
            if (!token.startsWith("jv-") || !seenOneTapTokens.add(token)) {
                throw new Call.Fail(BUSINESS_ERROR, "一键登录失败，请使用验证码登录");
            }
            mobile = s(seed, "oneTapMobile");
        } else {
            throw new Call.Fail(BUSINESS_ERROR, "不支持的登录方式");
        }
        JsonObject user = find(arr("users"), "mobile", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", nextId++);
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            user.addProperty("avatar", "");
            user.addProperty("channelId", "1");
            user.addProperty("scoreAmount", 0);
            user.addProperty("maritalStatus", 0);
            user.addProperty("existPatient", false);
            arr("users").add(user);
        }
        String userId = s(user, "userId");
        String token = "tk-" + UUID.randomUUID();
        sessions.put(token, new Object[]{userId, System.currentTimeMillis() + SESSION_TTL_MS});
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("rcToken", "im-" + userId + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        out.addProperty("rcId", userId);
        out.addProperty("channelId", s(user, "channelId"));
        return out;
    }

    private static JsonObject profile(JsonObject u) {
        return copy(u, "userId", "channelId", "avatar", "nickname", "scoreAmount", "mobile", "maritalStatus");
    }

    private JsonElement updateUser(Call c) {
        for (String k : new String[]{"avatar", "nickname", "maritalStatus"}) {
            if (c.params.has(k)) {
                c.user.add(k, c.params.get(k));
            }
        }
        return str("修改成功");
    }

    private List<JsonObject> versions(Call c) {
        String appType = c.str("appType").isEmpty() ? "2" : c.str("appType");
        String platform = c.str("platform").isEmpty() ? "android" : c.str("platform");
        List<JsonObject> list = filter(arr("versions"), v -> s(v, "appType").equals(appType) && s(v, "platform").equals(platform));
        list.sort((a, b) -> compareVersions(s(b, "version"), s(a, "version")));
        return list;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JsonElement checkVersion(Call c) {
        List<JsonObject> list = versions(c);
        return list.isEmpty() ? JsonNull.INSTANCE : copy(list.get(0), "version", "forceUpdate", "description", "downloadPath");
    }

    private JsonElement versionList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : versions(c)) {
            list.add(copy(v, "version", "updateTime", "description"));
        }
        return page(list, c, 10);
    }

    /** Qiniu's upload token: access key, url-safe base64 of the HMAC-SHA1 of the encoded put policy, the encoded policy. */
    private JsonElement uploadToken(Call c) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", UPLOAD_BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        String token = UPLOAD_ACCESS_KEY + ":" + base64(hmacSha1(uploadSecret, encoded)) + ":" + encoded;
        uploadTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("url", url() + "/files");
        return o;
    }

    /**
     * Qiniu's form upload: a token this server issued and has not expired, the file kept under the form's key (or its
     * hash); answers {"key","hash"}, or {"error"} with 401 or 400, each with the service's X-Reqid header.
     */
    private void formUpload(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(ex);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = form.get("file");
        JsonObject out = new JsonObject();
        int status = 200;
        synchronized (this) {
            long deadline = !uploadTokens.contains(token) ? 0 : JsonParser.parseString(new String(
                    Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8)).getAsJsonObject().get("deadline").getAsLong();
            if (deadline < System.currentTimeMillis() / 1000) {
                status = 401;
                out.addProperty("error", deadline == 0 ? "bad token" : "expired token");
            } else if (file == null) {
                status = 400;
                out.addProperty("error", "file not specified");
            } else {
                out.addProperty("hash", etag(file));
                out.addProperty("key", form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : s(out, "hash"));
                // An upload to a key already stored replaces it, unlike Qiniu, which refuses a
                // different file under an existing key (error 614) when the token's scope is the
                // whole bucket, as here.
                files.put(s(out, "key"), file);
            }
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        send(ex, status, "application/json", GSON.toJson(out));
    }

    /** The parts of a multipart/form-data request by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(head, 0)));
            if (name.find()) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** Qiniu's hash of a file of one 4 MB block or less: 0x16, then the SHA-1 of the bytes, in url-safe base64. */
    private static String etag(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The 0x16 prefix and a single SHA-1 are used whatever the size; Qiniu hashes a file
            // over 4 MB as 0x96 followed by the SHA-1 of its 4 MB blocks' SHA-1s, so the hashes of
            // such files differ.
            out.write(0x16);
            out.write(MessageDigest.getInstance("SHA-1").digest(data));
            return base64(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private JsonElement completeScore(Call c) throws Call.Fail {
        JsonElement points = seed.getAsJsonObject("scoreRules").get(c.str("nid"));
        if (points == null) {
            throw new Call.Fail(BUSINESS_ERROR, "积分规则不存在");
        }
        c.user.addProperty("scoreAmount", c.user.get("scoreAmount").getAsInt() + points.getAsInt());
        return str(points.getAsString());
    }

    // ------------------------------------------------------------------ home, modules, doctors

    private JsonElement home(Call c) {
        JsonObject o = new JsonObject();
        o.add("siteBannerList", arr("banners").deepCopy());
        o.add("siteModuleList", obj("moduleList", shownModules(c.user)));
        JsonArray depts = new JsonArray();
        for (JsonElement d : arr("departments")) {
            depts.add(copy(d.getAsJsonObject(), "deptId", "deptName", "deptIcon"));
        }
        o.add("deptList", depts);
        return o;
    }

    private List<String> moduleIds(JsonObject user) {
        List<String> ids = user == null ? null : moduleOrder.get(s(user, "userId"));
        if (ids == null) {
            ids = new ArrayList<>();
            for (JsonObject m : filter(arr("modules"), m -> b(m, "show"))) {
                ids.add(s(m, "id"));
            }
        }
        return ids;
    }

    private static JsonObject moduleView(JsonObject m) {
        return copy(m, "id", "moduleName", "jumpUrl", "moduleIcon", "serverIcon", "jumpType", "moduleLocation",
                "moduleSource", "moduleType", "isOpen");
    }

    private JsonArray shownModules(JsonObject user) {
        JsonArray out = new JsonArray();
        for (String id : moduleIds(user)) {
            out.add(moduleView(find(arr("modules"), "id", id)));
        }
        return out;
    }

    private JsonElement moduleList(Call c) {
        List<String> shown = moduleIds(c.user);
        JsonArray add = new JsonArray();
        for (JsonObject m : filter(arr("modules"), m -> !shown.contains(s(m, "id")))) {
            add.add(moduleView(m));
        }
        JsonObject o = obj("showModuleList", shownModules(c.user));
        o.add("addModuleList", add);
        return o;
    }

    private JsonElement moduleCustom(Call c) throws Call.Fail {
        List<JsonObject> dtos = new ArrayList<>();
        for (JsonElement e : c.list("moduleUserDtoList")) {
            JsonObject dto = e.getAsJsonObject();
            if (find(arr("modules"), "id", s(dto, "moduleId")) == null) {
                throw new Call.Fail(BUSINESS_ERROR, "模块不存在");
            }
            dtos.add(dto);
        }
        dtos.sort(Comparator.comparingInt(d -> d.has("sort") ? d.get("sort").getAsInt() : 0));
        List<String> ids = new ArrayList<>();
        for (JsonObject d : dtos) {
            ids.add(s(d, "moduleId"));
        }
        moduleOrder.put(c.userId(), ids);
        return str("保存成功");
    }

    private JsonObject doctor(String idOrRcId) {
        JsonObject d = find(arr("doctors"), "doctorId", idOrRcId);
        return d != null ? d : find(arr("doctors"), "userId", idOrRcId);
    }

    private static JsonObject doctorCard(JsonObject d) {
        JsonObject o = copy(d, "doctorId", "avatar", "name", "technicalTitles", "deptName", "hospitalName", "speciality",
                "rest", "feverClinic", "inviteCode", "roomId");
        o.add("busDoctorProvideOpenDetailsVoList", d.get("services").deepCopy());
        return o;
    }

    private List<JsonObject> doctorCards(Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : filter(arr("doctors"), f)) {
            out.add(doctorCard(d));
        }
        return out;
    }

    private JsonElement myDoctors(Call c) {
        List<String> ids = new ArrayList<>(contacts.getOrDefault(c.userId(), new ArrayList<>()));
        for (JsonObject consult : filter(arr("consults"), o -> s(o, "userId").equals(c.userId()))) {
            if (!ids.contains(s(consult, "doctorId"))) {
                ids.add(s(consult, "doctorId"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject d = doctor(id);
            JsonObject o = copy(d, "id", "doctorId", "userId", "avatar", "technicalTitles", "hospitalName", "deptName");
            o.addProperty("doctorName", s(d, "name"));
            o.addProperty("doctorRcId", s(d, "userId"));
            list.add(o);
        }
        return page(list, c, Integer.MAX_VALUE);
    }

    private JsonElement famousDoctors(Call c) {
        String city = c.str("cityCode"), dept = c.str("deptId"), title = c.str("technicalTitles");
        int rest = c.integer("restStatus", 0);
        return page(doctorCards(d -> (city.isEmpty() || s(d, "cityCode").equals(city))
                && (dept.isEmpty() || s(d, "deptId").equals(dept) || dept.equals(parentDept(s(d, "deptId"))))
                && (title.isEmpty() || s(d, "technicalTitles").equals(title))
                && (rest == 0 || b(d, "rest") == (rest == 2))), c, 10);
    }

    private String parentDept(String deptId) {
        for (JsonElement p : arr("departments")) {
            if (find(p.getAsJsonObject().getAsJsonArray("list"), "deptId", deptId) != null) {
                return s(p.getAsJsonObject(), "deptId");
            }
        }
        return null;
    }

    private JsonElement nearbyHospital(Call c) {
        boolean located = !c.str("latitude").isEmpty() && !c.str("longitude").isEmpty();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : filter(arr("hospitals"), h -> true)) {
            JsonObject o = copy(h, "name", "address");
            o.addProperty("location", s(h, "lng") + "," + s(h, "lat"));
            o.addProperty("distance", located ? String.valueOf(Math.round(metres(Double.parseDouble(c.str("latitude")),
                    Double.parseDouble(c.str("longitude")), Double.parseDouble(s(h, "lat")), Double.parseDouble(s(h, "lng"))))) : "");
            list.add(o);
        }
        if (located) {
            list.sort(Comparator.comparingLong(o -> Long.parseLong(s(o, "distance"))));
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JsonElement getJumpWindow(Call c) {
        Set<String> clicked = clickedWindows.getOrDefault(c.userId(), new HashSet<>());
        for (JsonObject w : filter(arr("jumpWindows"), w -> s(w, "jumpApp").equals(c.str("jumpApp"))
                && (c.str("jumpWindowId").isEmpty() || s(w, "id").equals(c.str("jumpWindowId"))))) {
            if (!clicked.contains(s(w, "id"))) {
                return w.deepCopy();
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement clickJumpWindow(Call c) throws Call.Fail {
        JsonObject w = find(arr("jumpWindows"), "id", c.str("jumpWindowId"));
        if (w == null) {
            throw new Call.Fail(BUSINESS_ERROR, "活动不存在");
        }
        clickedWindows.computeIfAbsent(c.userId(), k -> new HashSet<>()).add(s(w, "id"));
        return w.deepCopy();
    }

    // ------------------------------------------------------------------ articles

    private List<JsonObject> articles(Call c, String columnId, String articleType, String doctorId) {
        List<JsonObject> list = filter(arr("articles"), a -> (columnId == null || columnId.isEmpty() || s(a, "columnId").equals(columnId))
                && (articleType == null || articleType.isEmpty() || s(a, "articleType").equals(articleType))
                && (doctorId == null || doctorId.isEmpty() || s(a, "doctorId").equals(doctorId)));
        list.sort(Comparator.comparing((JsonObject a) -> !b(a, "isTop")).thenComparing(a -> -Long.parseLong(s(a, "publish"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) {
            out.add(articleView(a, c.user));
        }
        return out;
    }

    private JsonObject articleView(JsonObject a, JsonObject user) {
        JsonObject o = a.deepCopy();
        JsonObject d = doctor(s(a, "doctorId"));
        JsonObject author = copy(d, "doctorId", "deptName", "technicalTitles");
        author.addProperty("doctorAvatar", s(d, "avatar"));
        author.addProperty("doctorName", s(d, "name"));
        o.add("authorInfo", author);
        o.addProperty("userId", s(d, "userId"));
        String uid = user == null ? "" : s(user, "userId");
        o.addProperty("isPraise", praises.getOrDefault(uid, new HashSet<>()).contains(s(a, "id")));
        o.addProperty("isFollowDoctor", follows.getOrDefault(uid, new HashSet<>()).contains("1:" + s(d, "userId")));
        return o;
    }

    private JsonElement praise(Call c) throws Call.Fail {
        JsonObject a = find(arr("articles"), "id", c.str("id"));
        if (a == null) {
            throw new Call.Fail(BUSINESS_ERROR, "文章不存在");
        }
        Set<String> mine = praises.computeIfAbsent(c.userId(), k -> new HashSet<>());
        boolean now = mine.add(s(a, "id"));
        if (!now) {
            mine.remove(s(a, "id"));
        }
        a.addProperty("praiseCount", a.get("praiseCount").getAsInt() + (now ? 1 : -1));
        return str(now ? "1" : "0");
    }

    private JsonElement follow(Call c) throws Call.Fail {
        String type = c.str("targetType"), target = c.str("targetId");
        if ("1".equals(type) && doctor(target) != null) {
            target = s(doctor(target), "userId");
        } else if (!("3".equals(type) && find(arr("rooms"), "id", target) != null)) {
            throw new Call.Fail(BUSINESS_ERROR, "关注对象不存在");
        }
        Set<String> mine = follows.computeIfAbsent(c.userId(), k -> new HashSet<>());
        boolean now = mine.add(type + ":" + target);
        if (!now) {
            mine.remove(type + ":" + target);
        }
        return str(now ? "1" : "0");
    }

    // ------------------------------------------------------------------ hospitals and rooms

    private JsonElement channelIndex(Call c) throws Call.Fail {
        JsonObject h = find(arr("hospitals"), "id", c.str("id"));
        if (h == null) {
            throw new Call.Fail(BUSINESS_ERROR, "医院不存在");
        }
        JsonObject o = obj("basChannel", copy(h, "logoImg", "name", "summary", "phone", "lat", "lng"));
        JsonArray list = new JsonArray();
        for (JsonObject a : filter(arr("articles"), a -> s(a, "hospitalId").equals(s(h, "id")))) {
            list.add(copy(a, "id", "createTime", "name", "summary", "cover", "jumpurl"));
            list.get(list.size() - 1).getAsJsonObject().addProperty("isJump", b(a, "jump"));
        }
        o.add("pageList", obj("list", list));
        return o;
    }

    private JsonObject room(Call c) throws Call.Fail {
        JsonObject r = find(arr("rooms"), "id", c.str("roomId"));
        if (r == null && doctor(c.str("doctorId")) != null) {
            r = find(arr("rooms"), "id", s(doctor(c.str("doctorId")), "roomId"));
        }
        if (r == null) {
            throw new Call.Fail(BUSINESS_ERROR, "诊室不存在");
        }
        return r;
    }

    private List<JsonObject> roomMembers(JsonObject r) {
        List<JsonObject> list = filter(arr("doctors"), d -> s(d, "roomId").equals(s(r, "id")));
        list.sort(Comparator.comparing(d -> !s(d, "doctorId").equals(s(r, "masterId"))));
        return list;
    }

    private JsonElement roomIndex(Call c) throws Call.Fail {
        JsonObject r = room(c);
        JsonObject o = obj("roomInfo", copy(r, "id", "masterId", "roomName", "logo", "roomPhone", "description"));
        String uid = c.user == null ? "" : c.userId();
        o.addProperty("follow", follows.getOrDefault(uid, new HashSet<>()).contains("3:" + s(r, "id")));
        o.add("doctorProfessionList", r.get("professions").deepCopy());
        JsonArray docs = new JsonArray();
        for (JsonObject d : roomMembers(r)) {
            docs.add(doctorCard(d));
        }
        o.add("doctorInfoList", docs);
        return o;
    }

    private JsonElement roomRatings(Call c) throws Call.Fail {
        Set<String> doctors = new HashSet<>();
        if (!c.str("roomId").isEmpty()) {
            for (JsonObject d : roomMembers(room(c))) {
                doctors.add(s(d, "doctorId"));
            }
        } else if (doctor(c.str("doctorId")) != null) {
            doctors.add(s(doctor(c.str("doctorId")), "doctorId"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : filter(arr("ratings"), e -> doctors.contains(s(e, "doctorId")))) {
            list.add(copy(e, "username", "createTime", "content", "isHidden", "score", "tags"));
        }
        list.sort(Comparator.comparing(e -> -Long.parseLong(s(e, "createTime"))));
        return page(list, c, 10);
    }

    private JsonElement roomDoctors(Call c) throws Call.Fail {
        JsonObject d = doctor(c.str("doctorId"));
        if (d == null) {
            throw new Call.Fail(BUSINESS_ERROR, "医生不存在");
        }
        JsonObject r = find(arr("rooms"), "id", s(d, "roomId"));
        List<JsonObject> members = r == null ? filter(arr("doctors"), x -> x == d) : roomMembers(r);
        // professionType: 1 医生, 2 护士, 3 药师 (doctors without "profession" are 1); provideId: the service asked for
        String profession = c.str("professionType"), provide = c.str("provideId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members) {
            if ((profession.isEmpty() || profession.equals(m.has("profession") ? s(m, "profession") : "1"))
                    && (provide.isEmpty() || find(m.getAsJsonArray("services"), "serviceId", provide) != null)) {
                list.add(doctorCard(m));
            }
        }
        return page(list, c, 10);
    }

    // ------------------------------------------------------------------ messages and IM

    private JsonElement notices(Call c) {
        Set<String> read = readNotices.getOrDefault(c.userId(), new HashSet<>());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : filter(arr("notices"), n -> c.str("noticeType").isEmpty() || s(n, "noticeType").equals(c.str("noticeType")))) {
            JsonObject o = copy(n, "id", "time", "title", "content", "consultId", "messageId");
            o.addProperty("readStatus", read.contains(s(n, "id")) ? 1 : 0);
            list.add(o);
        }
        list.sort(Comparator.comparing(n -> -Long.parseLong(s(n, "time"))));
        return page(list, c, 10);
    }

    private JsonElement readNotice(Call c) throws Call.Fail {
        if (find(arr("notices"), "id", c.str("id")) == null) {
            throw new Call.Fail(BUSINESS_ERROR, "消息不存在");
        }
        readNotices.computeIfAbsent(c.userId(), k -> new HashSet<>()).add(c.str("id"));
        return str("");
    }

    private JsonElement imUserInfo(Call c) throws Call.Fail {
        String rcId = c.str("targetRcId");
        JsonObject u = find(arr("users"), "userId", rcId);
        JsonObject d = find(arr("doctors"), "userId", rcId);
        if (u == null && d == null) {
            throw new Call.Fail(BUSINESS_ERROR, "用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", u != null ? s(u, "nickname") : s(d, "name"));
        o.addProperty("avatar", u != null ? s(u, "avatar") : s(d, "avatar"));
        o.addProperty("userToUser", u != null);
        o.addProperty("targetId", u != null ? s(u, "userId") : s(d, "doctorId"));
        return o;
    }

    private JsonObject consultOf(String userId, String doctorId) {
        for (JsonObject c : filter(arr("consults"), o -> s(o, "userId").equals(userId) && s(o, "doctorId").equals(doctorId))) {
            return c;
        }
        return null;
    }

    private static String remaining(JsonObject consult) {
        return consult == null ? "0" : String.valueOf(Math.max(0, consult.get("endAt").getAsLong() - System.currentTimeMillis()));
    }

    private JsonObject buttons() {
        JsonArray list = new JsonArray();
        for (JsonElement id : arr("imButtons")) {
            list.add(obj("buttonElement", obj("buttonId", id)));
        }
        return obj("bottomButton", list);
    }

    private JsonElement imInfo(Call c) throws Call.Fail {
        String rcId = c.str("targetRcId");
        JsonObject o = new JsonObject();
        JsonObject consultInfo = new JsonObject();
        if (find(arr("users"), "userId", rcId) != null) {
            o.addProperty("userToUser", true);
            consultInfo.addProperty("consultId", "-1");
            consultInfo.addProperty("countDownTime", "0");
            consultInfo.addProperty("wait", false);
            o.add("consultInfo", consultInfo);
            o.add("patientInfo", obj("targetId", new JsonPrimitive(rcId)));
            return o;
        }
        JsonObject d = find(arr("doctors"), "userId", rcId);
        if (d == null) {
            throw new Call.Fail(BUSINESS_ERROR, "用户不存在");
        }
        JsonObject consult = consultOf(c.userId(), s(d, "doctorId"));
        boolean open = consult != null && consult.get("endAt").getAsLong() > System.currentTimeMillis();
        o.addProperty("userToUser", false);
        o.addProperty("count", consult == null ? 0 : consult.get("count").getAsInt());
        consultInfo.addProperty("consultId", open ? s(consult, "consultId") : "-1");
        consultInfo.addProperty("countDownTime", remaining(consult));
        consultInfo.addProperty("wait", consult != null && b(consult, "wait"));
        o.add("consultInfo", consultInfo);
        o.add("patientInfo", obj("targetId", new JsonPrimitive(c.userId())));
        JsonObject doc = copy(d, "roomId", "avatar", "inviteCode", "name", "hospitalName", "deptName", "technicalTitles");
        doc.addProperty("targetId", s(d, "doctorId"));
        doc.addProperty("rcId", s(d, "userId"));
        doc.addProperty("assistant", false);
        doc.add("provideList", d.get("services").deepCopy());
        o.add("doctorInfo", doc);
        o.add("buttons", buttons());
        return o;
    }

    private JsonObject group(String groupId) throws Call.Fail {
        JsonObject g = find(groups, "groupId", groupId);
        if (g == null) {
            throw new Call.Fail(BUSINESS_ERROR, "群组不存在");
        }
        return g;
    }

    private JsonElement createGroup(Call c) throws Call.Fail {
        JsonArray users = new JsonArray(), doctors = new JsonArray();
        List<String> imMembers = new ArrayList<>();
        for (JsonElement id : c.list("userIds")) {
            if (find(arr("users"), "userId", id.getAsString()) == null) {
                throw new Call.Fail(BUSINESS_ERROR, "用户不存在");
            }
            users.add(id.getAsString());
        }
        if (!users.contains(new JsonPrimitive(c.userId()))) {
            users.add(c.userId());
        }
        for (JsonElement id : c.list("doctorIds")) {
            JsonObject d = doctor(id.getAsString());
            if (d == null) {
                throw new Call.Fail(BUSINESS_ERROR, "医生不存在");
            }
            doctors.add(s(d, "doctorId"));
            imMembers.add(s(d, "userId"));
        }
        JsonObject g = new JsonObject();
        g.addProperty("groupId", "g" + nextId++);
        g.addProperty("groupName", c.str("groupName").isEmpty() ? "群聊" : c.str("groupName"));
        g.addProperty("groupAvatar", doctors.size() > 0 ? s(doctor(doctors.get(0).getAsString()), "avatar") : "");
        g.addProperty("consultId", c.str("consultId"));
        g.addProperty("patientId", c.userId());
        g.add("userIds", users);
        g.add("doctorIds", doctors);
        groups.add(g);
        users.forEach(id -> imMembers.add(id.getAsString()));
        LocalImService.createGroup(s(g, "groupId"), imMembers);
        return copy(g, "groupId", "groupName");
    }

    private JsonElement imGroupInfo(Call c) throws Call.Fail {
        JsonObject g = group(c.str("targetRcId"));
        JsonObject o = new JsonObject();
        o.addProperty("patient", s(g, "patientId").equals(c.userId()));
        JsonObject consult = find(arr("consults"), "consultId", s(g, "consultId"));
        JsonObject consultInfo = new JsonObject();
        consultInfo.addProperty("consultId", s(g, "consultId").isEmpty() ? "-1" : s(g, "consultId"));
        consultInfo.addProperty("countDownTime", remaining(consult));
        consultInfo.addProperty("countWaitTime", "0");
        o.add("consultInfo", consultInfo);
        JsonArray docs = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("doctorIds")) {
            JsonObject d = doctor(id.getAsString());
            JsonObject doc = copy(d, "roomId", "avatar", "inviteCode", "name", "hospitalName", "deptName", "technicalTitles");
            doc.addProperty("targetId", s(d, "doctorId"));
            docs.add(doc);
        }
        o.add("doctorInfoList", docs);
        o.add("busImGroup", copy(g, "groupName"));
        o.add("patientInfo", obj("targetId", g.get("patientId")));
        JsonArray members = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("userIds")) {
            members.add(copy(find(arr("users"), "userId", id.getAsString()), "userId", "avatar", "nickname"));
        }
        o.add("userInfoList", members);
        o.add("buttons", buttons());
        return o;
    }

    private JsonElement recordAdd(Call c) throws Call.Fail {
        String rcId = c.str("targetRcId");
        JsonObject d = find(arr("doctors"), "userId", rcId);
        if (d == null && find(arr("users"), "userId", rcId) == null) {
            throw new Call.Fail(BUSINESS_ERROR, "会话对象不存在");
        }
        if (d != null) {
            List<String> mine = contacts.computeIfAbsent(c.userId(), k -> new ArrayList<>());
            mine.remove(s(d, "doctorId"));
            mine.add(0, s(d, "doctorId"));
        }
        return str("");
    }

    private JsonElement evaluateAdd(Call c) throws Call.Fail {
        JsonObject d = doctor(c.str("doctorId"));
        int score = c.integer("score", 0);
        if (d == null) {
            throw new Call.Fail(BUSINESS_ERROR, "医生不存在");
        }
        if (score < 1 || score > 3) {
            throw new Call.Fail(BUSINESS_ERROR, "请选择评分");
        }
        JsonObject e = new JsonObject();
        e.addProperty("consultId", c.str("consultId"));
        e.addProperty("doctorId", s(d, "doctorId"));
        e.addProperty("username", s(c.user, "nickname"));
        e.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        e.addProperty("content", c.str("content"));
        e.addProperty("score", score);
        e.add("tags", c.list("tags"));
        e.addProperty("isHidden", false);
        arr("ratings").add(e);
        return str("评价成功");
    }

    private JsonElement consultSet(Call c, String key, JsonElement value) throws Call.Fail {
        JsonObject consult = find(arr("consults"), "consultId", c.str("id"));
        if (consult == null) {
            throw new Call.Fail(BUSINESS_ERROR, "问诊不存在");
        }
        consult.add(key, value);
        return str("");
    }

    private JsonElement checkSurvey(Call c) {
        boolean answered = !filter(arr("surveyAnswers"), a -> s(a, "userId").equals(c.userId())
                && s(a, "feedbackId").equals(c.str("feedbackId")) && s(a, "surveyId").equals(c.str("surveyId"))).isEmpty();
        return obj("answered", answered);
    }

    private JsonElement unreceiptedFollowUps(Call c) {
        JsonObject d = doctor(c.str("doctorId"));
        JsonArray ids = new JsonArray();
        for (JsonObject f : filter(arr("followUps"), f -> d != null && s(f, "doctorId").equals(s(d, "doctorId"))
                && s(f, "userId").equals(c.userId()) && !b(f, "receipt"))) {
            ids.add(s(f, "id"));
        }
        return ids;
    }

    private JsonElement receiptFollowUps(Call c) {
        for (JsonElement id : c.list("busFollowUpIdList")) {
            JsonObject f = find(arr("followUps"), "id", id.getAsString());
            if (f != null && s(f, "userId").equals(c.userId())) {
                f.addProperty("receipt", true);
            }
        }
        return str("");
    }

    private JsonElement wxPay(Call c) throws Call.Fail {
        if (c.str("orderNo").isEmpty()) {
            throw new Call.Fail(BUSINESS_ERROR, "订单号不能为空");
        }
        JsonObject o = new JsonObject();
        o.addProperty("partnerid", s(seed, "wxPartnerId"));
        o.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an unkeyed SHA-256 in upper-case hex over four fields, unlike WeChat Pay's
        // app signature, which also covers appid and package and is keyed with the merchant's API
        // key.
        o.addProperty("sign", sha256("partnerid=" + s(o, "partnerid") + "&prepayid=" + s(o, "prepayid")
                + "&noncestr=" + s(o, "noncestr") + "&timestamp=" + s(o, "timestamp")));
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ friends

    private JsonObject apply(String from, String to) {
        for (JsonObject a : filter(arr("friendApplies"), a -> s(a, "fromUserId").equals(from) && s(a, "toUserId").equals(to))) {
            return a;
        }
        return null;
    }

    private boolean friends(String a, String b) {
        JsonObject x = apply(a, b), y = apply(b, a);
        return (x != null && x.get("status").getAsInt() == 1) || (y != null && y.get("status").getAsInt() == 1);
    }

    private JsonObject candidate(String me, JsonObject u) {
        JsonObject o = copy(u, "userId", "nickname", "avatar");
        o.addProperty("applyStatus", friends(me, s(u, "userId")) || apply(me, s(u, "userId")) != null ? 1 : 0);
        return o;
    }

    private JsonElement findByMobile(Call c) throws Call.Fail {
        JsonObject u = find(arr("users"), "mobile", c.str("mobile"));
        if (u == null) {
            throw new Call.Fail(BUSINESS_ERROR, "该用户不存在");
        }
        if (s(u, "userId").equals(c.userId())) {
            throw new Call.Fail(BUSINESS_ERROR, "不能添加自己为好友");
        }
        return candidate(c.userId(), u);
    }

    private JsonElement applyFriend(Call c) throws Call.Fail {
        String to = c.str("friendUserId");
        if (find(arr("users"), "userId", to) == null || to.equals(c.userId())) {
            throw new Call.Fail(BUSINESS_ERROR, "该用户不存在");
        }
        if (friends(c.userId(), to)) {
            throw new Call.Fail(BUSINESS_ERROR, "已经是好友了");
        }
        if (apply(c.userId(), to) == null) {
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId++);
            a.addProperty("fromUserId", c.userId());
            a.addProperty("toUserId", to);
            a.addProperty("status", 0);
            arr("friendApplies").add(a);
        }
        return str("申请已发送");
    }

    private JsonElement applyList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject a : filter(arr("friendApplies"), a -> s(a, "toUserId").equals(c.userId()))) {
            JsonObject o = copy(find(arr("users"), "userId", s(a, "fromUserId")), "nickname", "avatar");
            o.add("id", a.get("id"));
            o.add("status", a.get("status"));
            out.add(o);
        }
        return out;
    }

    private JsonElement agreeFriend(Call c) throws Call.Fail {
        JsonObject a = find(arr("friendApplies"), "id", c.str("id"));
        if (a == null || !s(a, "toUserId").equals(c.userId())) {
            throw new Call.Fail(BUSINESS_ERROR, "好友申请不存在");
        }
        a.addProperty("status", 1);
        return str("已添加");
    }

    private JsonElement friendPage(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : filter(arr("users"), u -> friends(c.userId(), s(u, "userId")))) {
            JsonObject o = copy(u, "nickname", "avatar");
            o.addProperty("userId", c.userId());
            o.addProperty("friendUserId", s(u, "userId"));
            list.add(o);
        }
        return page(list, c, 10);
    }

    private JsonElement addressBook(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.list("addressBookList")) {
            String mobile = s(e.getAsJsonObject(), "mobile").replaceAll("[^0-9]", "");
            JsonObject u = find(arr("users"), "mobile", mobile.length() > 11 ? mobile.substring(mobile.length() - 11) : mobile);
            if (u != null && !s(u, "userId").equals(c.userId())) {
                out.add(candidate(c.userId(), u));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ JSON helpers

    interface Filter {
        boolean test(JsonObject o);
    }

    private JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> filter(JsonArray a, Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (f.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from != null && from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    /** One page by pageNum (from 1) and pageSize: {"list":[...],"paginator":{hasNextPage,total,pageNum,pageSize}}. */
    static JsonObject page(List<JsonObject> all, Call c, int defaultSize) {
        int num = Math.max(1, c.integer("pageNum", 1));
        int size = Math.max(1, c.integer("pageSize", defaultSize));
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        int to = (int) Math.min(all.size(), (long) from + size);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        Map<String, Object> paginator = new LinkedHashMap<>();
        paginator.put("hasNextPage", to < all.size());
        paginator.put("total", all.size());
        paginator.put("pageNum", num);
        paginator.put("pageSize", size);
        JsonObject o = obj("list", list);
        o.add("paginator", GSON.toJsonTree(paginator));
        return o;
    }
}
