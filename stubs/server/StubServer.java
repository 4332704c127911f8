// StubServer: a stand-in for the app's own server (com.belrirel.asmr), for runs and tests.
// It answers on the path only, whatever host the app meant, and does the work from the JSON files
// in stubs/server/data plus the state it keeps in memory (users, feedback, play counts, crashes, SMS codes, avatars, payment orders).
// JDK only. Run from the project root: java stubs/server/StubServer.java [port]   (default 8080)
// In-process: StubServer s = StubServer.start(0); int port = s.port(); ... s.stop();

package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final byte[] DES_KEY = "asmr-3des-shared-key-024".getBytes(US_ASCII);
    static final byte[] AES_KEY = "asmr-aes-key-016".getBytes(US_ASCII);
    static final byte[] AES_IV = "!@#$^&*)(*^$@!!!".getBytes(US_ASCII);
    /** Endpoints whose every parameter value arrives 3DES-hex encrypted. */
    static final Set<String> ENCRYPTED_PATHS = Set.of(
            "/asmr/playCount", "/asmr/featchMaxim", "/asmr/featchSortAndMusicWithEncrypt");
    /** UserDO fields, in the order the app's pojo declares them. */
    static final List<String> USER_FIELDS = List.of("id", "nickname", "phone", "password", "wxunionid",
            "wechat", "address", "sex", "headimg", "login_type", "create_time", "email", "vip", "channel");
    static final Set<String> MOD_TYPES = Set.of("nickname", "address", "wechat", "email", "sex", "headimg");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Route {
        Object answer(Req r) throws Exception;
    }

    /** A refusal the app should see: code 1 with the reason as msg. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String msg) { super(msg); }
    }

    /** One request: its path, the base URL that replaces "{base}", and the (decrypted) parameters. */
    record Req(String path, String base, Map<String, String> params) {
        String get(String name) { return params.get(name); }

        String need(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.isBlank()) throw new Fail("missing parameter " + name);
            return v.trim();
        }

        int needInt(String name) throws Fail {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw new Fail("parameter " + name + " is not a number: " + get(name));
            }
        }
    }

    private final Path dataDir;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Route> routes = new HashMap<>();

    // read-only data
    private final Map<String, Object> config;
    private final Map<String, Object> maxims;
    private final List<Object> scenes;
    private final List<Object> classifies;
    private final Map<Integer, Map<String, Object>> soundsById = new LinkedHashMap<>();
    private final List<Object> icons;
    private final Map<String, Object> vipPrice;
    private final List<Object> coupons;
    private final Map<String, Object> pages;
    private final Map<String, Object> shareDefaults;

    // state kept in memory
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, String>> crashes = new ArrayList<>();
    private final List<Map<String, String>> tracks = new ArrayList<>();
    private final Map<String, Integer> plays = new HashMap<>();
    private final Map<Integer, Integer> maximTurns = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data from {@link #findDataDir()}. */
    public static StubServer start(int port) throws IOException { return start(port, findDataDir()); }

    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer s = new StubServer(port, dataDir);
        s.http.start();
        return s;
    }

    /** System property stub.data, else stubs/server/data under the working directory or a parent of it. */
    static Path findDataDir() {
        String prop = System.getProperty("stub.data");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isDirectory(p.resolve("stubs/server/data"))) return p.resolve("stubs/server/data");
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstub.data=DIR");
    }

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        config = obj(load("config.json"));
        maxims = obj(load("maxims.json"));
        classifies = arr(load("classifies.json"));
        scenes = arr(load("scenes.json"));
        icons = arr(load("icons.json"));
        vipPrice = obj(load("vip_price.json"));
        coupons = arr(load("coupons.json"));
        pages = obj(load("pages.json"));
        shareDefaults = obj(load("share.json"));
        for (Object c : classifies) {
            for (Object s : arr(obj(c).get("sounds"))) {
                Map<String, Object> sound = new LinkedHashMap<>(obj(s));
                sound.put("sort_id", num(obj(c).get("id")));
                soundsById.put(num(sound.get("id")), sound);
            }
        }
        for (Object s : scenes) {
            for (Object id : arr(obj(s).get("musicList"))) {
                if (!soundsById.containsKey(num(id))) throw new IllegalStateException("scenes.json: no sound " + id);
            }
        }
        for (Object u : arr(load("users.json"))) users.put(num(obj(u).get("id")), obj(u));
        for (Object f : arr(load("feedback.json"))) addFeedback(obj(f));

        routes.put("/api/appConfigEncrypt", this::appConfig);
        routes.put("/user/addCrash", this::addCrash);
        routes.put("/user/addUserTrack", this::addUserTrack);
        routes.put("/asmr/featchMaxim", this::maxim);
        routes.put("/asmr/featchSceneAndMusicWithEncrypt", r -> encryptAes(json(scenes(), r.base())));
        routes.put("/asmr/featchSortAndMusicWithEncrypt", r -> encryptAes(json(classifies(), r.base())));
        routes.put("/asmr/playCount", this::countPlay);
        routes.put("/asmr/featchIcons", r -> icons);
        routes.put("/asmr/fetchUserVipPriceV2", r -> vipPrice);
        routes.put("/asmr/fetchUserVipInfo", this::vipInfo);
        routes.put("/asmr/useCoupon", this::useCoupon);
        routes.put("/user_payment/fetchWXPaymentInfo", this::fetchWXPaymentInfo);
        routes.put("/user_payment/fetchAliPaymentInfo", this::fetchAliPaymentInfo);
        routes.put("/user/registerV4NoSmsCode", this::register);
        routes.put("/user/loginByPassword", this::login);
        routes.put("/user/sendSmsCode", this::sendSmsCode);
        routes.put("/user/loginBySms", this::loginBySms);
        routes.put("/user/loginByWechatV2", this::loginByWechat);
        routes.put("/user/loginByOneKeyV2", this::loginByOneKey);
        routes.put("/user/modPhoneV2", this::modPhone);
        routes.put("/user/uploadHeadimg", this::uploadHeadimg);
        routes.put("/user/delAccount", this::delAccount);
        routes.put("/user/fetchUserShare", this::fetchUserShare);
        routes.put("/user/cashRequest", this::cashRequest);
        routes.put("/user/fetchUserInfo", this::fetchUser);
        routes.put("/user/modUserInfo", this::modUser);
        routes.put("/user/modPasswordV4", this::modPassword);
        routes.put("/user/feedback", this::submitFeedback);
        routes.put("/user/featchUserAllFeedback", this::listFeedback);
        routes.put("/user/featchUserUnreadFeedback", this::unreadFeedback);
        routes.put("/user/updateFeedbackStatus", this::markFeedbackRead);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    // ---------------------------------------------------------------- public API for tests

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Crash reports received so far, oldest first: the posted parameters plus "time". */
    public synchronized List<Map<String, String>> crashes() {
        return crashes.stream().<Map<String, String>>map(LinkedHashMap::new).toList();
    }

    /** Plays reported through /asmr/playCount in this run for type (0 scene, 1 sound) and id. */
    public synchronized int playCount(int type, int id) { return plays.getOrDefault(type + ":" + id, 0); }

    /** Payment orders made so far, oldest first: order_no, user_id, money, desc, extra, pay_type, status, ... */
    public synchronized List<Map<String, Object>> orders() {
        return orders.stream().<Map<String, Object>>map(LinkedHashMap::new).toList();
    }

    /** A copy of the stored user with this phone (with password, token, vip_info and share), or null. */
    public synchronized Map<String, Object> user(String phone) {
        Map<String, Object> u = byPhone(phone);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** Copies of a user's feedback items as stored (id, feedback, reply, reply_status, read, ...), oldest first. */
    public synchronized List<Map<String, Object>> feedback(int userId) {
        return feedbackOf(userId).stream().<Map<String, Object>>map(LinkedHashMap::new).toList();
    }

    /** 3DES as the app's CipherUtil.encryptHex does it: uppercase hex. */
    public static String encrypt3des(String text) {
        return HexFormat.of().withUpperCase().formatHex(crypt(Cipher.ENCRYPT_MODE, true, text.getBytes(UTF_8)));
    }

    /** Decrypts 3DES hex of either case; IllegalArgumentException if it is not such ciphertext. */
    public static String decrypt3des(String hex) {
        return new String(crypt(Cipher.DECRYPT_MODE, true, HexFormat.of().parseHex(hex)), UTF_8);
    }

    /** AES/CBC as the app's FileUtils.decryptAes expects it: standard Base64. */
    public static String encryptAes(String text) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, false, text.getBytes(UTF_8)));
    }

    private static byte[] crypt(int mode, boolean des, byte[] in) {
        try {
            Cipher c = Cipher.getInstance(des ? "desede/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
            if (des) c.init(mode, new SecretKeySpec(DES_KEY, "DESede"));
            else c.init(mode, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
            return c.doFinal(in);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException((des ? "3DES" : "AES") + " failed: " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isBlank() ? host : "127.0.0.1:" + port());
            if (path.startsWith("/media/")) {
                byte[] upload = uploads.get(path.substring("/media/".length()));
                if (upload != null) send(ex, 200, "image/jpeg", upload);
                else media(ex, path.substring("/media/".length()));
                return;
            }
            Map<String, String> raw = params(ex);
            Route route = routes.get(path);
            if (path.equals("/content/page")) {
                page(ex, raw.get("id"));
            } else if (path.startsWith("/sns/")) {
                sendJson(ex, 200, wechatApi(path, raw), base);
            } else if (route == null) {
                sendJson(ex, 404, result(404, "unknown path " + path, null), base);
            } else {
                Map<String, Object> answer;
                synchronized (this) {
                    try {
                        answer = result(0, "ok", route.answer(new Req(path, base, decrypt(path, raw))));
                    } catch (Fail f) {
                        answer = result(1, f.getMessage(), null);
                    }
                }
                sendJson(ex, 200, answer, base);
            }
        } catch (Exception e) {
            try {
                sendJson(ex, 500, result(500, "stub server error: " + e, null), null);
            } catch (Exception ignored) {
                // the response was already under way; nothing more can be said
            }
        } finally {
            ex.close();
        }
    }

    /** Query string and urlencoded or multipart body together (body values win); see parseMultipart. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), out);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (type == null || !type.toLowerCase().startsWith("multipart/")) parseForm(new String(body, UTF_8), out);
            else parseMultipart(body, type, out);
        }
        return out;
    }

    /** Text parts as UTF-8; a file part (one with a filename) keeps its bytes as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> out) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            out.put(name.group(1), part.substring(0, head).contains("filename=") ? value
                    : new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static void parseForm(String text, Map<String, String> out) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
        }
    }

    /**
     * On the all-encrypted endpoints every value is decrypted in place. Elsewhere a name ending in
     * "_" or "_encrypt" or starting with "encrypt_" marks a 3DES value, which is decrypted and put
     * under the bare name (phone_encrypt -> phone, encrypt_money -> money).
     */
    private static Map<String, String> decrypt(String path, Map<String, String> raw) throws Fail {
        boolean all = ENCRYPTED_PATHS.contains(path);
        Map<String, String> out = new LinkedHashMap<>(raw);
        for (Map.Entry<String, String> e : raw.entrySet()) {
            String name = e.getKey();
            String bare = name.endsWith("_encrypt") ? name.substring(0, name.length() - 8)
                    : name.startsWith("encrypt_") ? name.substring(8)
                    : name.endsWith("_") ? name.substring(0, name.length() - 1) : null;
            if (!all && bare == null) continue;
            try {
                out.put(all ? name : bare, decrypt3des(e.getValue().trim()));
            } catch (IllegalArgumentException ex) {
                throw new Fail("parameter " + name + " is not 3DES-encrypted hex");
            }
        }
        return out;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static void sendJson(HttpExchange ex, int status, Object body, String base) throws IOException {
        send(ex, status, "application/json;charset=utf-8", json(body, base).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- config, catalogue, content, media

    /** The list of AppConfigDO {package, config_key, config_value: JSON text}, 3DES-hex encrypted. */
    private Object appConfig(Req r) throws Fail {
        String key = r.need("key");
        if (!config.containsKey(key)) throw new Fail("no config for key " + key);
        String value = json(config.get(key), r.base());
        return encrypt3des(json(List.of(map("package", r.get("package"), "config_key", key, "config_value", value)), null));
    }

    /** The next maxim of the type's list (0 scene tab, 1 sound tab), in turn. */
    private Object maxim(Req r) throws Fail {
        int type = r.needInt("type");
        List<Object> list = arr(maxims.get(String.valueOf(type)));
        if (list.isEmpty()) throw new Fail("no maxims for type " + type);
        return map("maxim", list.get((maximTurns.merge(type, 1, Integer::sum) - 1) % list.size()));
    }

    /** Scene JSON: musicList sound ids expanded to sounds; play_count = the data's + plays counted here. */
    private List<Object> scenes() {
        List<Object> out = new ArrayList<>();
        for (Object o : scenes) {
            Map<String, Object> scene = new LinkedHashMap<>(obj(o));
            scene.put("play_count", num(scene.get("play_count")) + playCount(0, num(scene.get("scene_id"))));
            scene.put("musicList", arr(scene.get("musicList")).stream().map(id -> sound(num(id))).toList());
            out.add(scene);
        }
        return out;
    }

    /** Classify JSON {id, name, sounds}; each sound carries sort_id and its live play_count. */
    private List<Object> classifies() {
        List<Object> out = new ArrayList<>();
        for (Object o : classifies) {
            Map<String, Object> category = new LinkedHashMap<>(obj(o));
            category.put("sounds", arr(category.get("sounds")).stream().map(s -> sound(num(obj(s).get("id")))).toList());
            out.add(category);
        }
        return out;
    }

    private Map<String, Object> sound(int id) {
        Map<String, Object> sound = new LinkedHashMap<>(soundsById.get(id));
        sound.put("play_count", num(sound.get("play_count")) + playCount(1, id));
        return sound;
    }

    private Object countPlay(Req r) throws Fail {
        int type = r.needInt("type");
        int id = r.needInt("id");
        if (type != 0 && type != 1) throw new Fail("type must be 0 (scene) or 1 (sound), not " + type);
        return map("type", type, "id", id, "count", plays.merge(type + ":" + id, 1, Integer::sum));
    }

    private void page(HttpExchange ex, String id) throws IOException {
        Map<String, Object> p = id == null ? null : obj(pages.get(id.trim()));
        String title = p == null ? "页面不存在" : String.valueOf(p.get("title"));
        String body = p == null ? "没有 id 为 " + id + " 的页面。" : String.valueOf(p.get("body"));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>\n"
                + "<body><h1>" + html(title) + "</h1>\n<p>" + html(body) + "</p></body></html>\n";
        send(ex, p == null ? 404 : 200, "text/html;charset=utf-8", html.getBytes(UTF_8));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** name.wav: a 1 s sine tone, 8 kHz 16-bit mono; name.png / .jpg: a solid 64x64 image. Both vary by name.
     *  name.apk: a zip with one text entry naming it, a stand-in update package (installing is the host's part). */
    private static void media(HttpExchange ex, String name) throws IOException {
        int hash = name.hashCode() & 0x7fffffff;
        String lower = name.toLowerCase();
        if (!name.matches("[A-Za-z0-9._-]+")) {
            sendJson(ex, 404, result(404, "bad media name " + name, null), null);
        } else if (lower.endsWith(".wav")) {
            send(ex, 200, "audio/wav", wav(220 + hash % 660));
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            boolean png = lower.endsWith(".png");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, hash & 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
        } else if (lower.endsWith(".apk")) {
            // A zip without AndroidManifest.xml or a signature, so Android's package installer
            // refuses it as an APK.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("update.txt"));
                zip.write(("stand-in update package " + name + "\n").getBytes(UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else {
            sendJson(ex, 404, result(404, "no generator for media " + name, null), null);
        }
    }

    private static byte[] wav(int hz) {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + rate * 2).put("WAVE".getBytes(US_ASCII));
        b.put("fmt ".getBytes(US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            double fade = Math.min(1.0, Math.min(i, rate - i) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 9000 * fade));
        }
        return b.array();
    }

    // ---------------------------------------------------------------- crashes, tracking

    private Object addCrash(Req r) throws Fail {
        r.need("crash_info");
        Map<String, String> report = new LinkedHashMap<>(r.params());
        report.put("time", now());
        crashes.add(report);
        return map("id", crashes.size());
    }

    private Object addUserTrack(Req r) throws Fail {
        r.need("track_type");
        Map<String, String> track = new LinkedHashMap<>(r.params());
        track.put("time", now());
        tracks.add(track);
        return map("id", tracks.size());
    }

    // ---------------------------------------------------------------- users and VIP

    private Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> u : users.values()) if (phone != null && phone.trim().equals(u.get("phone"))) return u;
        return null;
    }

    private Map<String, Object> user(Req r) throws Fail {
        Map<String, Object> u = users.get(r.needInt("user_id"));
        if (u == null) throw new Fail("unknown user " + r.get("user_id"));
        return u;
    }

    /** The UserDO the app parses: its public fields plus userTokenDO {user_id, token}. */
    private static Map<String, Object> userDO(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : USER_FIELDS) out.put(f, u.get(f));
        out.put("userTokenDO", map("user_id", u.get("id"), "token", u.get("token")));
        return out;
    }

    private Object register(Req r) throws Fail {
        String phone = r.need("phone");
        String password = r.need("password");
        if (byPhone(phone) != null) throw new Fail("phone " + phone + " is already registered");
        return userDO(newUser(r, phone, password));
    }

    /** Stores a new user with the phone (may be empty) and password, and the app fields the request sends. */
    private Map<String, Object> newUser(Req r, String phone, String password) {
        int id = users.keySet().stream().max(Integer::compare).orElse(1000) + 1;
        Map<String, Object> u = map("id", id, "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "phone", phone, "password", password, "wxunionid", "", "wechat", "", "address", "", "sex", 1,
                "headimg", "{base}/media/head" + id + ".png", "login_type", "phone", "create_time", now(),
                "email", "", "vip", 0, "channel", r.get("channel"), "token", UUID.randomUUID().toString().replace("-", ""),
                "app_package", r.get("app_package"), "app_name", r.get("app_name"), "device_info", r.get("device_info"));
        users.put(id, u);
        return u;
    }

    private Object login(Req r) throws Fail {
        Map<String, Object> u = byPhone(r.need("phone"));
        if (u == null) throw new Fail("unknown user " + r.get("phone"));
        if (!r.need("password").equals(u.get("password"))) throw new Fail("wrong password");
        return userDO(u);
    }

    /** Keeps a 6-digit code for the phone until a login or phone change uses it; prints it as a gateway delivers it. */
    private Object sendSmsCode(Req r) throws Fail {
        String phone = r.need("phone");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return map("phone", phone);
    }

    private void useSmsCode(String phone, String code) throws Fail {
        if (!code.equals(smsCodes.get(phone))) throw new Fail("wrong sms code for " + phone);
        smsCodes.remove(phone);
    }

    private Object loginBySms(Req r) throws Fail {
        String phone = r.need("phone");
        useSmsCode(phone, r.need("sms_code"));
        Map<String, Object> u = byPhone(phone);
        if (u == null) throw new Fail("unknown user " + phone);
        return userDO(u);
    }

    /** The WeChat user of the union id, made on first login from the WeChat profile sent. */
    private Object loginByWechat(Req r) throws Fail {
        String unionId = r.need("wxunionid");
        for (Map<String, Object> u : users.values()) if (unionId.equals(u.get("wxunionid"))) return userDO(u);
        Map<String, Object> u = newUser(r, "", "");
        u.putAll(map("wxunionid", unionId, "nickname", r.need("nickname"), "sex", num(r.get("sex")),
                "address", r.get("address"), "headimg", r.get("headimg"), "login_type", "wechat"));
        return userDO(u);
    }

    /** The user of the phone the one-key token stands for (the operator's part: "onekey:" + phone), made if new. */
    private Object loginByOneKey(Req r) throws Fail {
        Matcher token = Pattern.compile("onekey:(1\\d{10})").matcher(r.need("phone_token"));
        if (!token.matches()) throw new Fail("invalid phone_token " + r.get("phone_token"));
        Map<String, Object> u = byPhone(token.group(1));
        if (u == null) (u = newUser(r, token.group(1), "")).put("login_type", "onekey");
        return userDO(u);
    }

    /**
     * WeChat's open API (sign-in), a plain stand-in: sns/oauth2/access_token gives a token for the code (the
     * code names the WeChat account), sns/userinfo that account's profile for the token. Errors as errcode/errmsg.
     */
    private Map<String, Object> wechatApi(String path, Map<String, String> p) {
        // Unlike WeChat's own endpoint, appid, secret and grant_type are ignored, and a code may
        // be used any number of times and never expires.
        if (path.equals("/sns/oauth2/access_token")) {
            String code = p.get("code");
            if (code == null || code.isBlank() || code.equals("null")) {
                return map("errcode", 40029, "errmsg", "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // Tokens live as long as the server, whatever expires_in says.
            // /sns/oauth2/refresh_token is not served, so it always gets errcode 40001.
            wxTokens.put(token, code);
            return map("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                    "openid", "o-" + code, "scope", "snsapi_userinfo", "unionid", "u-" + code);
        }
        String code = wxTokens.get(p.get("access_token"));
        // The openid that WeChat's sns/userinfo also requires is not checked; any token handed out
        // here gives its profile.
        if (!path.equals("/sns/userinfo") || code == null) return map("errcode", 40001, "errmsg", "invalid credential");
        return map("openid", "o-" + code, "nickname", "微信用户" + code, "sex", 2, "province", "浙江", "city", "杭州",
                "country", "中国", "headimgurl", "{base}/media/wx" + code.hashCode() + ".png", "unionid", "u-" + code);
    }

    /** Binds a phone no other user has, proven by the SMS code sent to it. */
    private Object modPhone(Req r) throws Fail {
        Map<String, Object> u = user(r);
        String phone = r.need("phone");
        Map<String, Object> holder = byPhone(phone);
        if (holder != null && holder != u) throw new Fail("phone " + phone + " is already registered");
        useSmsCode(phone, r.need("sms_code"));
        u.put("phone", phone);
        return userDO(u);
    }

    /** Keeps the uploaded head_img; the user's headimg then points at it under /media/. */
    private Object uploadHeadimg(Req r) throws Fail {
        Map<String, Object> u = user(r);
        String file = r.get("head_img");
        if (file == null || file.isEmpty()) throw new Fail("missing file head_img");
        String name = "upload" + u.get("id") + "-" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, file.getBytes(ISO_8859_1));
        u.put("headimg", "{base}/media/" + name);
        return userDO(u);
    }

    /** Removes the user; one who has a password must send it. */
    private Object delAccount(Req r) throws Fail {
        Map<String, Object> u = user(r);
        String password = u.get("password") == null ? "" : u.get("password").toString();
        if (!password.isEmpty() && !password.equals(r.get("password"))) throw new Fail("wrong password");
        users.remove(num(u.get("id")));
        return map("id", u.get("id"));
    }

    private Object fetchUser(Req r) throws Fail {
        Map<String, Object> u = user(r);
        if (!r.need("token").equals(u.get("token"))) throw new Fail("token does not match user " + u.get("id"));
        return userDO(u);
    }

    /** mod_type names the UserDO field (nickname, address, wechat, email, sex, headimg). */
    private Object modUser(Req r) throws Fail {
        Map<String, Object> u = user(r);
        String type = r.need("mod_type");
        String value = r.get("mod_value") == null ? "" : r.get("mod_value").trim();
        if (!MOD_TYPES.contains(type)) throw new Fail("cannot modify " + type);
        if (type.equals("sex") && !value.matches("[0-9]{1,3}")) throw new Fail("sex must be a number, not " + value);
        u.put(type, type.equals("sex") ? (Object) Integer.valueOf(value) : value);
        return userDO(u);
    }

    private Object modPassword(Req r) throws Fail {
        Map<String, Object> u = user(r);
        if (!r.need("phone").equals(u.get("phone"))) throw new Fail("phone does not match user " + u.get("id"));
        u.put("password", r.need("password"));
        return userDO(u);
    }

    /** UserVipInfoDO from the user's vip_info; a user who never had VIP gets empty dates. */
    private Object vipInfo(Req r) throws Fail {
        Map<String, Object> u = user(r);
        Map<String, Object> v = u.get("vip_info") == null ? Map.of() : obj(u.get("vip_info"));
        return map("id", u.get("id"), "user_id", String.valueOf(u.get("id")), "user_phone", u.get("phone"),
                "vip_start", v.getOrDefault("vip_start", ""), "vip_end", v.getOrDefault("vip_end", ""),
                "create_time", v.getOrDefault("vip_start", ""), "delete", 0,
                "vip_year", v.getOrDefault("vip_year", 0), "is_long_vip", v.getOrDefault("is_long_vip", 0));
    }

    private Object useCoupon(Req r) throws Fail {
        String code = r.need("code");
        for (Object c : coupons) if (code.equalsIgnoreCase(String.valueOf(obj(c).get("code")))) return c;
        throw new Fail("unknown coupon " + code);
    }

    // ---------------------------------------------------------------- payment orders

    /** Merchant side of the pay channels: the app id MyApp sets, and the stub's own merchant keys. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_MCH_ID = "1900000109", WX_PAY_KEY = "asmr-stub-wxpay-key";
    static final String ALI_APP_ID = "2021000000000000", ALI_PAY_KEY = "asmr-stub-alipay-key";

    /** A new unpaid order of the user for money (from encrypt_money, above 0) and desc; extra is kept as sent. */
    private Map<String, Object> newOrder(Req r, String payType) throws Fail {
        Map<String, Object> u = user(r);
        String desc = r.need("desc");
        double money;
        try {
            money = Double.parseDouble(r.need("money"));
        } catch (NumberFormatException e) {
            throw new Fail("parameter money is not a number: " + r.get("money"));
        }
        if (!(money > 0)) throw new Fail("money must be above 0, not " + r.get("money"));
        String no = "ASMR" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", orders.size() + 1);
        Map<String, Object> order = map("order_no", no, "user_id", u.get("id"), "money", money, "desc", desc,
                "extra", r.get("extra") == null ? "" : r.get("extra"), "pay_type", payType,
                "app_package", r.get("app_package"), "status", "unpaid", "create_time", now());
        orders.add(order);
        return order;
    }

    /** WXPaymentInfo for the app's PayReq: a prepay id for a new order, signed as WeChat's APP pay signs (MD5, key last). */
    private Object fetchWXPaymentInfo(Req r) throws Fail {
        Map<String, Object> order = newOrder(r, "wx");
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        order.put("prepay_id", prepayId);
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + WX_PAY_KEY;
        return map("appId", WX_APP_ID, "mchId", WX_MCH_ID, "prepayId", prepayId, "nonceStr", nonce,
                "timeStamp", timeStamp, "sign", HexFormat.of().withUpperCase().formatHex(digest("MD5", signed)));
    }

    /** The orderInfo text the Alipay SDK takes for a new order: its fields sorted and URL-encoded, then sign (a SHA-256 digest stands in for RSA2). */
    private Object fetchAliPaymentInfo(Req r) throws Fail {
        Map<String, Object> order = newOrder(r, "alipay");
        Map<String, Object> biz = map("out_trade_no", order.get("order_no"),
                "total_amount", String.format(Locale.ROOT, "%.2f", (Double) order.get("money")),
                "subject", order.get("desc"), "body", order.get("extra"), "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>(Map.of("app_id", ALI_APP_ID, "biz_content", json(biz, null),
                "charset", "utf-8", "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", now(), "version", "1.0"));
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String sep = plain.length() == 0 ? "" : "&";
            plain.append(sep).append(e.getKey()).append('=').append(e.getValue());
            encoded.append(sep).append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), UTF_8));
        }
        // The "&key=" suffix belongs to this digest only. A real RSA2 sign covers the sorted
        // fields alone, signed with the merchant's private key.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", plain + "&key=" + ALI_PAY_KEY));
        return encoded + "&sign=" + java.net.URLEncoder.encode(sign, UTF_8);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm + " missing", e);
        }
    }

    // ---------------------------------------------------------------- referral earnings (share)

    /** The user's stored share record {share_code, cash_alipay_*, shareList}, made on first use. */
    private Map<String, Object> shareOf(Map<String, Object> u) {
        return obj(u.computeIfAbsent("share", k -> map("share_code", "S" + u.get("id"),
                "cash_alipay_account", "", "cash_alipay_name", "", "cash_request", 0, "shareList", new ArrayList<>())));
    }

    /** UserShareDO: money = earnings not yet cashed, money_cashed = the rest, code terms from share.json. */
    private Object fetchUserShare(Req r) throws Fail {
        Map<String, Object> u = user(r);
        Map<String, Object> share = new LinkedHashMap<>(shareDefaults);
        share.putAll(shareOf(u));
        double money = 0, cashed = 0;
        for (Object o : arr(share.get("shareList"))) {
            double earned = ((Number) obj(o).get("gen_share_money")).doubleValue();
            if (num(obj(o).get("cashed")) == 1) cashed += earned;
            else money += earned;
        }
        share.putAll(map("user_id", u.get("id"), "user_phone", u.get("phone"), "money", money, "money_cashed", cashed));
        return share;
    }

    /** Cashes out every uncashed earning to the Alipay account given. */
    private Object cashRequest(Req r) throws Fail {
        Map<String, Object> share = shareOf(user(r));
        String account = r.need("cash_alipay_account");
        String name = r.need("cash_alipay_name");
        double money = 0;
        for (Object o : arr(share.get("shareList"))) {
            if (num(obj(o).get("cashed")) == 1) continue;
            money += ((Number) obj(o).get("gen_share_money")).doubleValue();
            obj(o).put("cashed", 1);
        }
        if (money <= 0) throw new Fail("nothing to cash");
        share.putAll(map("cash_alipay_account", account, "cash_alipay_name", name, "cash_request", 1));
        return map("money", money);
    }

    // ---------------------------------------------------------------- feedback

    /** Numbers the item; an item with a reply has reply_status 1 and stays unread until marked read. */
    private void addFeedback(Map<String, Object> f) {
        boolean replied = f.get("reply") != null && !f.get("reply").toString().isEmpty();
        f.put("id", feedback.size() + 1);
        f.put("reply_status", replied ? 1 : 0);
        f.putIfAbsent("reply", "");
        f.putIfAbsent("reply_time", "");
        f.putIfAbsent("create_time", now());
        f.putIfAbsent("read", !replied);
        feedback.add(f);
    }

    private List<Map<String, Object>> feedbackOf(int userId) {
        return feedback.stream().filter(f -> num(f.get("user_id")) == userId).toList();
    }

    private Object submitFeedback(Req r) throws Fail {
        Map<String, Object> f = map("user_id", user(r).get("id"), "nickname", r.get("nickname"),
                "feedback", r.need("feedback"), "app_name", r.get("app_name"), "app_package", r.get("app_package"));
        addFeedback(f);
        return map("id", f.get("id"));
    }

    /** The user's feedback as FeedbackDo JSON, newest first. */
    private Object listFeedback(Req r) throws Fail {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : feedbackOf(num(user(r).get("id")))) {
            out.add(0, map("id", f.get("id"), "feedback", f.get("feedback"), "reply_status", f.get("reply_status"),
                    "create_time", f.get("create_time"), "reply", f.get("reply"), "reply_time", f.get("reply_time")));
        }
        return out;
    }

    private Object unreadFeedback(Req r) throws Fail {
        return feedbackOf(num(user(r).get("id"))).stream()
                .filter(f -> num(f.get("reply_status")) == 1 && !Boolean.TRUE.equals(f.get("read"))).count();
    }

    private Object markFeedbackRead(Req r) throws Fail {
        int marked = 0;
        for (Map<String, Object> f : feedbackOf(num(user(r).get("id")))) {
            if (!Boolean.TRUE.equals(f.put("read", true))) marked++;
        }
        return marked;
    }

    // ---------------------------------------------------------------- small helpers

    private Object load(String name) throws IOException {
        return Json.parse(Files.readString(dataDir.resolve(name), UTF_8));
    }

    private static String now() { return LocalDateTime.now().format(TIME); }

    /** A mutable ordered map from key, value, key, value, ... (values may be null). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> arr(Object o) { return o == null ? List.of() : (List<Object>) o; }

    static int num(Object o) {
        return o instanceof Number n ? n.intValue() : o == null ? 0 : Integer.parseInt(o.toString().trim());
    }

    /** Writes JSON; with a base, "{base}" inside strings becomes that base URL. */
    static String json(Object v, String base) {
        StringBuilder b = new StringBuilder();
        Json.write(b, v, base);
        return b.toString();
    }

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.space();
            if (j.i != s.length()) throw j.error("trailing text");
            return v;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (peek('}')) return m;
                do {
                    space();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (peek(']')) return l;
                do l.add(value()); while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : List.of("true", "false", "null")) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error("unexpected character " + c);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = next()) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                } else if ((c = next()) == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    b.append("nrtbf".indexOf(c) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(c)) : c);
                }
            }
            return b.toString();
        }

        private char next() {
            if (i >= s.length()) throw error("unterminated string");
            return s.charAt(i++);
        }

        private void space() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean peek(char c) {
            space();
            if (i >= s.length() || s.charAt(i) != c) return false;
            i++;
            return true;
        }

        private void expect(char c) { if (!peek(c)) throw error("expected " + c); }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("bad JSON at " + i + ": " + what);
        }

        static void write(StringBuilder b, Object v, String base) {
            if (v == null || v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Map<?, ?> m) {
                String sep = "{";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    write(b.append(sep), String.valueOf(e.getKey()), null);
                    write(b.append(':'), e.getValue(), base);
                    sep = ",";
                }
                b.append(m.isEmpty() ? "{}" : "}");
            } else if (v instanceof List<?> l) {
                String sep = "[";
                for (Object o : l) {
                    write(b.append(sep), o, base);
                    sep = ",";
                }
                b.append(l.isEmpty() ? "[]" : "]");
            } else {
                String t = base == null ? v.toString() : v.toString().replace("{base}", base);
                b.append('"');
                for (char c : t.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
