// Stand-in for the app's backend server (POST /Duibai/app/*.mou, envelope {"code","msg","data"}) and for
// Qiniu's form upload (POST / multipart token/key/file -> {"key","hash"}; the file is then served by GET /<key>).
// Data lives in memory, seeded from stubserver/seed.json on the class path. SMS codes are printed on the
// console (the stand-in for the SMS gateway) and can be read with lastCode(phone).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    private static final String APP = "/Duibai/app/";
    private static final int PAGE = 10;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    // Third-party platforms as the login screens number them (QQ=2, WeChat=3, Weibo=4) and as
    // SocialAccountActivity numbers them for linkThirdParty (QQ=1, WeChat=2, Weibo=3).
    private static final String[] LOGIN_PLATFORM = {null, null, "qq", "wechat", "weibo"};
    private static final String[] LINK_PLATFORM = {null, "qq", "wechat", "weibo"};
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("in/getAppVersion.mou", "in/getTipsList.mou",
            "in/getFAQList.mou", "in/getSkinCareInteIntensionList.mou", "in/getSkinCareContent.mou"));

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Stands in for the Qiniu account's secret key and is drawn afresh for each instance. Upload
     * tokens therefore stop working after a restart, unlike Qiniu's, which hold until their
     * deadline.
     */
    private final byte[] qiniuSecret = new byte[20];
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Seed seed;
    private final List<User> users = new ArrayList<>();
    private final List<Tip> tips = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    static class Seed {
        String version;
        String pointIntroUrl;
        List<Integer> intensities;
        JsonObject careContent;
        List<JsonObject> faq;
        Map<String, JsonObject> shares;
        Msg welcome;
        List<Tip> tips;
        List<SeedUser> users;
    }

    static class SeedUser {
        String phone, password, nick, born;
        int sex, sk, score;
        List<Msg> messages;
    }

    static class Tip {
        String id, t, imgUrl, actionUrl;
        int praiseNum, clickNum;
        transient Set<String> praisers = new HashSet<>();
    }

    static class Msg {
        String id, t, description, imgUrl, actionUrl;
        int s = 2;
    }

    static class Rec {
        String id, eId, lati, longi;
        long start;
        Long end;
        Integer inten;
        double water, oil, elastic, firmness, melanin;
    }

    static class User {
        String id, phone, pas, nick, born = "", head = "", cover = "", lati, longi, shareDay;
        int sex = 2, sk = 1, score, point, requestNums;
        Map<String, String> third = new HashMap<>();
        List<Msg> msgs = new ArrayList<>();
        List<Rec> records = new ArrayList<>();
        List<Map<String, Object>> points = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        random.nextBytes(qiniuSecret);
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        seed = gson.fromJson(new InputStreamReader(in, UTF8), Seed.class);
        for (Tip t : seed.tips) {
            t.id = String.valueOf(nextId++);
            t.praisers = new HashSet<>();
            tips.add(t);
        }
        for (SeedUser s : seed.users) {
            User u = newUser(s.phone, md5(s.password), s.nick);
            u.sex = s.sex;
            u.sk = s.sk;
            u.born = s.born;
            u.score = s.score;
            for (Msg m : s.messages == null ? new ArrayList<Msg>() : s.messages) {
                addMessage(u, m);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The origin to put in the duibai.server system property. */
    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Publishes a new app version (as an operator does), read by getAppVersion. */
    public synchronized void setVersion(String version) {
        seed.version = version;
    }

    /** How many times this user's app reported a start (useAppRequestNums). */
    public synchronized int requestNums(String phone) {
        return byPhone(phone).requestNums;
    }

    /** Feedback texts received by subAdvice, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The editors' side: publishes count tips in place of the current ones, the seeded ones over again (0 = none). */
    public synchronized void publishTips(int count) {
        tips.clear();
        for (int i = 0; i < count; i++) {
            Tip t = gson.fromJson(gson.toJson(seed.tips.get(i % seed.tips.size())), Tip.class);
            t.id = String.valueOf(nextId++);
            t.praisers = new HashSet<>();
            tips.add(t);
        }
    }

    /** Spends points of the user with this phone at the given time (epoch seconds): a type 2 record. No app call spends. */
    public synchronized void spendPoints(String phone, String status, int count, long seconds) {
        User u = byPhone(phone);
        u.point -= count;
        u.points.add(0, map("status", status, "count", count, "type", 2, "createTime", seconds));
    }

    /** Empties the point history of the user with this phone (the registration reward included). */
    public synchronized void clearPoints(String phone) {
        byPhone(phone).points.clear();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] listening on " + s.origin() + " (set -Dduibai.server=" + s.origin() + ")");
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(1));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, mime(file), file);
                }
            } else if (path.equals("/")) {
                qiniuUpload(ex, body);
            } else if (path.startsWith(APP)) {
                JsonObject env = new JsonObject();
                try {
                    String text = new String(body, UTF8).trim();
                    JsonElement req = text.isEmpty() ? null : new JsonParser().parse(text);
                    Object data;
                    synchronized (this) {
                        String token = ex.getRequestHeaders().getFirst("X_userToken");
                        data = api(path.substring(APP.length()), token == null ? null : tokens.get(token),
                                req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
                    }
                    env.addProperty("code", 200);
                    env.addProperty("msg", "success");
                    env.add("data", data == null ? new JsonObject() : gson.toJsonTree(data));
                } catch (Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("msg", f.getMessage());
                } catch (RuntimeException e) {
                    env.addProperty("code", 400);
                    env.addProperty("msg", "请求参数错误");
                }
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(env).getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static String mime(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (f.length > 8 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    // ---- Qiniu form upload

    private String qiniuToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "duibai");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(gson.toJson(policy).getBytes(UTF8));
        // The access-key field is the fixed word stub, where Qiniu puts the account's access key.
        return "stub:" + sign(encoded) + ":" + encoded;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            return b64(mac.doFinal(encodedPolicy.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void qiniuUpload(HttpExchange ex, byte[] body) throws Exception {
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = ctype != null && ctype.contains("boundary=") ? multipart(body, ctype) : new HashMap<String, byte[]>();
        JsonObject res = new JsonObject();
        int status = 200;
        String token = parts.containsKey("token") ? new String(parts.get("token"), UTF8) : "";
        String[] t = token.split(":");
        // Only the signature and deadline are checked. The policy's scope is not enforced, so any
        // key is accepted, and form fields Qiniu also reads, such as crc32 or x: variables, are
        // ignored.
        if (t.length != 3 || !sign(t[2]).equals(t[1])
                || new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), UTF8))
                .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            status = 401;
            res.addProperty("error", "bad token");
        } else if (!parts.containsKey("file")) {
            status = 400;
            res.addProperty("error", "file not specified");
        } else {
            byte[] file = parts.get("file");
            String hash = etag(file);
            String key = parts.containsKey("key") ? new String(parts.get("key"), UTF8) : hash;
            synchronized (this) {
                // Replaces any file already under this key, where Qiniu, with a scope naming only
                // the bucket, refuses to overwrite different content.
                files.put(key, file);
            }
            res.addProperty("hash", hash);
            res.addProperty("key", key);
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, "application/json", gson.toJson(res).getBytes(UTF8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String ctype) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Matcher m = name.matcher(new String(body, start, headEnd - start, UTF8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: SHA-1 of the file (of the 4 MB blocks' SHA-1s for bigger files), url-safe base64. */
    private static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        byte[] out = new byte[21];
        byte[] h;
        if (data.length <= block) {
            out[0] = 0x16;
            h = MessageDigest.getInstance("SHA-1").digest(data);
        } else {
            out[0] = (byte) 0x96;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                all.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(i + block, data.length))));
            }
            h = MessageDigest.getInstance("SHA-1").digest(all.toByteArray());
        }
        System.arraycopy(h, 0, out, 1, 20);
        return b64(out);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    // ---- the app's endpoints

    private Object api(String name, User me, JsonObject b) {
        String ph = str(b, "ph");
        switch (name) {
            case "loginJson.mou": {
                User u = byPhone(ph);
                if (u == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                if (u.pas == null || !u.pas.equalsIgnoreCase(str(b, "pas"))) {
                    throw new Fail(400, "密码错误");
                }
                return map("userInform", login(u));
            }
            case "registerPostMessage.mou":
                if (byPhone(ph) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                sendCode(ph);
                return null;
            case "registerCheckCode.mou":
                checkCode(b, "register");
                return null;
            case "forgetPasswordPostMessage.mou":
                if (byPhone(ph) == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                sendCode(ph);
                return null;
            case "forgetPasCheckCode.mou":
                checkCode(b, "reset");
                return null;
            case "resetPassword.mou": {
                User u = byPhone(ph);
                if (u == null || !verified.remove("reset:" + ph)) {
                    throw new Fail(400, "请先验证手机号");
                }
                u.pas = required(b, "pas");
                return null;
            }
            case "registerPersonInformation.mou":
                return register(b);
            case "appThirdLogin.mou": {
                User u = byThird(platform(LOGIN_PLATFORM, num(b, "type", 0)), str(b, "userId"));
                return u == null ? map("result", 201) : map("result", 200, "userInform", login(u));
            }
            case "linkPhonePostMessage.mou":
                sendCode(ph);
                return map("type", byPhone(ph) != null ? 1 : 2);
            case "linkPhoneCheckCode.mou": {
                checkCode(b, "register");
                User u = byPhone(ph);
                if (u == null) {
                    return map("type", 2);
                }
                verified.remove("register:" + ph);
                bind(u, platform(LOGIN_PLATFORM, num(b, "type", 0)), str(b, "userId"));
                return map("type", 1, "userInform", login(u));
            }
            default:
                break;
        }
        if (!name.startsWith("in/")) {
            throw new Fail(404, "接口不存在");
        }
        if (me == null && !OPEN.contains(name)) {
            throw new Fail(401, "请先登录");
        }
        switch (name.substring(3)) {
            case "getAppVersion.mou":
                return map("version", map("version", seed.version));
            case "useAppRequestNums.mou":
                me.requestNums++;
                return null;
            case "getTipsList.mou": {
                List<Object> list = new ArrayList<>();
                for (Tip t : page(tips, num(b, "page", 1) - 1)) {
                    list.add(map("id", t.id, "t", t.t, "imgUrl", t.imgUrl, "actionUrl", t.actionUrl, "praiseNum", t.praiseNum,
                            "clickNum", t.clickNum, "isPraise", me != null && t.praisers.contains(me.id) ? 1 : 2));
                }
                return map("tips", list);
            }
            case "gotoPraise.mou":
                for (Tip t : tips) {
                    if (t.id.equals(str(b, "tipId"))) {
                        if (!t.praisers.add(me.id)) {
                            throw new Fail(400, "已经点过赞了");
                        }
                        t.praiseNum++;
                        return null;
                    }
                }
                throw new Fail(400, "内容不存在");
            case "getUserRankList.mou": {
                List<Object> list = new ArrayList<>();
                for (User u : page(ranked(), num(b, "page", 1) - 1)) {
                    list.add(map("head", u.head, "cover", u.cover, "nick", u.nick, "score", u.score));
                }
                return map("users", list);
            }
            case "getMyRankRecord.mou":
                return map("selfUser", map("head", me.head, "nick", me.nick, "score", me.score, "rankShow", rank(me)));
            case "getPersonalInformation.mou":
                return map("user", map("point", me.point, "nick", me.nick, "sex", me.sex, "born", me.born, "sk", me.sk,
                        "phone", me.phone));
            case "updatePersonInformation.mou":
                // The phone changes only through changePhoneCheckCode; the phone sent here is not taken.
                if (str(b, "nick") == null || str(b, "nick").isEmpty()) {
                    throw new Fail(400, "用户名不能为空");
                }
                me.nick = str(b, "nick");
                me.sex = num(b, "sex", me.sex);
                me.born = b.has("born") ? str(b, "born") : me.born;
                me.sk = num(b, "sk", me.sk);
                return null;
            case "userUpdateHeadImg.mou":
                me.head = required(b, "img");
                return null;
            case "userUpdateCoverImg.mou":
                me.cover = required(b, "img");
                return null;
            case "getFAQList.mou":
                return map("list", seed.faq);
            case "subAdvice.mou":
                feedback.add(required(b, "content"));
                return null;
            case "getThirdPartyInfo.mou":
                return map("qq", me.third.containsKey("qq") ? 1 : 0, "wechat", me.third.containsKey("wechat") ? 1 : 0,
                        "weibo", me.third.containsKey("weibo") ? 1 : 0);
            case "linkThirdParty.mou":
                bind(me, platform(LINK_PLATFORM, num(b, "type", 0)), required(b, "account"));
                return null;
            case "getMessageList.mou":
                return map("messages", page(me.msgs, num(b, "page", 0)));
            case "getUnReadMessageNum.mou": {
                int n = 0;
                for (Msg m : me.msgs) {
                    n += m.s == 2 ? 1 : 0;
                }
                return map("mNum", n);
            }
            case "readMessage.mou":
                message(me, str(b, "i")).s = 1;
                return null;
            case "deleteMessage.mou":
                me.msgs.remove(message(me, str(b, "i")));
                return null;
            case "changePhonePostMessage.mou":
                if (byPhone(ph) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                sendCode(ph);
                return null;
            case "getQNToken.mou":
                return map("upToken", qiniuToken());
            case "changePhoneCheckCode.mou":
                if (byPhone(ph) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                checkCode(b, null);
                me.phone = ph;
                return null;
            case "getSkinCareInteIntensionList.mou":
                return map("list", seed.intensities);
            case "getSkinCareContent.mou":
                return seed.careContent;
            case "saveSkinRecord.mou":
                return saveRecord(me, b);
            case "endOfSkinCare.mou": {
                Rec r = record(me, str(b, "id"));
                r.end = Long.parseLong(required(b, "end"));
                r.inten = num(b, "inten", 0);
                return null;
            }
            case "getSkinRecordList.mou": {
                List<Rec> recs = monthRecords(me, num(b, "year", 0), num(b, "month", 0));
                Set<String> days = new HashSet<>();
                List<Object> list = new ArrayList<>();
                for (Rec r : recs) {
                    days.add(day(r.start));
                    list.add(map("cre", String.valueOf(r.start), "end", r.end == null ? "" : String.valueOf(r.end)));
                }
                int counted = countedDays(num(b, "year", 0), num(b, "month", 0));
                return map("rate", counted == 0 ? 0 : days.size() * 100 / counted, "records", list);
            }
            case "getSkinCareNumLineChart.mou": {
                int year = num(b, "year", 0), month = num(b, "month", 0), type = num(b, "type", 1);
                List<Object> list = new ArrayList<>();
                if (!monthRecords(me, year, month).isEmpty()) {
                    for (int d = 1; d <= countedDays(year, month); d++) {
                        double[] avg = average(me, String.format("%04d-%02d-%02d", year, month, d));
                        list.add(map("day", d, "num", avg == null ? 0 : avg[type >= 1 && type <= 5 ? type - 1 : 0]));
                    }
                }
                return map("list", list);
            }
            case "getSkinCareNumDetail.mou": {
                double[] avg = average(me, required(b, "day"));
                if (avg == null) {
                    throw new Fail(400, "当天没有护肤记录");
                }
                return map("water", avg[0], "oil", avg[1], "melanin", avg[2], "firmness", avg[3], "elastic", avg[4]);
            }
            case "getPointRecordList.mou":
                return map("introUrl", seed.pointIntroUrl, "recordList", me.points);
            case "afterShare.mou": {
                // The first share of a day earns 10 points; later shares that day earn none.
                String today = day(System.currentTimeMillis() / 1000);
                int add = today.equals(me.shareDay) ? 0 : 10;
                me.shareDay = today;
                if (add > 0) {
                    addPoints(me, "分享奖励", add);
                }
                return map("addPoint", add);
            }
            case "getShareContent.mou":
                return map("share", share(me, required(b, "type"), 0));
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private Object register(JsonObject b) {
        String ph = required(b, "ph");
        int type = num(b, "type", 1);
        if (byPhone(ph) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        String platform = type == 1 ? null : platform(LOGIN_PLATFORM, type);
        if (platform != null && byThird(platform, str(b, "userId")) != null) {
            throw new Fail(400, "该账号已绑定其他用户");
        }
        if (!verified.remove("register:" + ph)) {
            throw new Fail(400, "请先验证手机号");
        }
        String nick = str(b, "nick");
        User u = newUser(ph, str(b, "pas"), nick == null || nick.isEmpty()
                ? "用户" + ph.substring(Math.max(0, ph.length() - 4)) : nick);
        u.sex = num(b, "sex", u.sex);
        u.born = str(b, "born") == null ? "" : str(b, "born");
        u.sk = num(b, "sk", u.sk);
        u.head = str(b, "headImg") == null ? "" : str(b, "headImg");
        u.longi = str(b, "longi");
        u.lati = str(b, "lati");
        if (platform != null) {
            u.third.put(platform, str(b, "userId"));
        }
        Msg w = new Msg();
        w.t = seed.welcome.t;
        w.description = seed.welcome.description.replace("{nick}", u.nick);
        w.imgUrl = seed.welcome.imgUrl;
        w.actionUrl = seed.welcome.actionUrl;
        addMessage(u, w);
        return map("userInform", login(u));
    }

    private Object saveRecord(User me, JsonObject b) {
        Rec r = new Rec();
        r.id = String.valueOf(nextId++);
        r.start = Long.parseLong(required(b, "start"));
        r.eId = str(b, "eId");
        r.lati = str(b, "lati");
        r.longi = str(b, "longi");
        // Each care improves the values a little more: k counts this user's cares, this one included.
        int k = me.records.size() + 1;
        r.water = Math.min(95, 40 + 3 * k);
        r.oil = Math.max(10, 45 - 2 * k);
        r.elastic = Math.min(95, 50 + 2 * k);
        r.firmness = Math.min(95, 45 + 2 * k);
        r.melanin = Math.max(10, 40 - k);
        // The first care of a day raises the score by 10 and earns 5 points; later ones add 2.
        boolean first = average(me, day(r.start)) == null;
        int add = first ? 10 : 2;
        me.score += add;
        if (first) {
            addPoints(me, "完成护肤", 5);
        }
        me.records.add(r);
        return map("ID", r.id, "water", r.water, "oil", r.oil, "elastic", r.elastic, "firmness", r.firmness,
                "melanin", r.melanin, "allScore", me.score, "addScore", add, "share", share(me, "3", add));
    }

    // ---- helpers

    private User newUser(String phone, String pas, String nick) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.pas = pas;
        u.nick = nick;
        users.add(u);
        addPoints(u, "注册奖励", 20);
        return u;
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return map("userToken", token, "nick", u.nick, "head", u.head, "cover", u.cover);
    }

    private void addMessage(User u, Msg m) {
        m.id = String.valueOf(nextId++);
        m.s = 2;
        u.msgs.add(0, m);
    }

    private void addPoints(User u, String status, int count) {
        u.point += count;
        u.points.add(0, map("status", status, "count", count, "type", 1, "createTime", System.currentTimeMillis() / 1000));
    }

    private void sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new Fail(400, "请填写手机号码");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
    }

    private void checkCode(JsonObject b, String purpose) {
        String ph = str(b, "ph");
        if (ph == null || codes.get(ph) == null || !codes.get(ph).equals(str(b, "code"))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(ph);
        if (purpose != null) {
            verified.add(purpose + ":" + ph);
        }
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User byThird(String platform, String account) {
        for (User u : users) {
            if (account != null && account.equals(u.third.get(platform))) {
                return u;
            }
        }
        return null;
    }

    private void bind(User u, String platform, String account) {
        User other = byThird(platform, account);
        if (other != null && other != u) {
            throw new Fail(400, "该账号已绑定其他用户");
        }
        u.third.put(platform, account);
    }

    private static String platform(String[] table, int type) {
        if (type < 0 || type >= table.length || table[type] == null) {
            throw new Fail(400, "不支持的平台");
        }
        return table[type];
    }

    private List<User> ranked() {
        List<User> list = new ArrayList<>(users);
        list.sort((a, c) -> c.score - a.score);
        return list;
    }

    private int rank(User me) {
        int r = 1;
        for (User u : users) {
            r += u.score > me.score ? 1 : 0;
        }
        return r;
    }

    private static <T> List<T> page(List<T> all, int index) {
        int from = Math.max(0, index) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private Msg message(User me, String id) {
        for (Msg m : me.msgs) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new Fail(400, "消息不存在");
    }

    private Rec record(User me, String id) {
        for (Rec r : me.records) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Fail(400, "记录不存在");
    }

    private Map<String, Object> share(User me, String type, int addScore) {
        JsonObject s = seed.shares.get(type);
        if (s == null) {
            throw new Fail(400, "没有分享内容");
        }
        String text = s.get("text").getAsString().replace("{nick}", me.nick).replace("{score}", "" + me.score)
                .replace("{point}", "" + me.point).replace("{rank}", "" + rank(me)).replace("{addScore}", "" + addScore);
        return map("type", s.get("type").getAsInt(), "id", type, "text", text, "actionUrl", s.get("actionUrl").getAsString());
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private List<Rec> monthRecords(User me, int year, int month) {
        List<Rec> list = new ArrayList<>();
        for (Rec r : me.records) {
            if (day(r.start).startsWith(String.format("%04d-%02d-", year, month))) {
                list.add(r);
            }
        }
        return list;
    }

    /** Days of the month up to today: all of a past month, 0 for a future one. */
    private static int countedDays(int year, int month) {
        Calendar now = Calendar.getInstance();
        int ym = year * 12 + month, nowYm = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (ym > nowYm) {
            return 0;
        }
        if (ym == nowYm) {
            return now.get(Calendar.DAY_OF_MONTH);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Averages {water, oil, melanin, firmness, elastic} of the day's ("yyyy-MM-dd") records, or null. */
    private static double[] average(User me, String day) {
        double[] sum = new double[5];
        int n = 0;
        for (Rec r : me.records) {
            if (day(r.start).equals(day)) {
                double[] v = {r.water, r.oil, r.melanin, r.firmness, r.elastic};
                for (int i = 0; i < 5; i++) {
                    sum[i] += v[i];
                }
                n++;
            }
        }
        if (n == 0) {
            return null;
        }
        for (int i = 0; i < 5; i++) {
            sum[i] = Math.round(sum[i] / n * 10) / 10.0;
        }
        return sum;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : null;
    }

    private static String required(JsonObject b, String k) {
        String v = str(b, k);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, "缺少参数 " + k);
        }
        return v;
    }

    private static int num(JsonObject b, String k, int def) {
        String v = str(b, k);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
