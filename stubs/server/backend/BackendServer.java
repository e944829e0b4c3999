package backend;

// Stands in for the app's backend server: a small HTTP server on 127.0.0.1:8089 that keeps its
// users, signs, rewards and photos in memory.

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The backend stand-in. The API answers {code, msg, data}, code 0 for success, computed from the
 * request and the accounts kept here; it also serves the ad image and the app's HTML pages.
 */
public class BackendServer {

    public static final int PORT = 8089;
    /** Hours between two reward ads of one feature. */
    static final int SHOW_AD_TIME = 2;
    static final int REGISTER_GOLD = 100, REGISTER_GOLD_VIDEO = 200, SIGN_GOLD = 10, SIGN_GOLD_VIDEO = 30;
    static final String VERSION_CODE = "1";

    /** The app's pages: name -> title and text. */
    private static final String[][] PAGES = {
            {"customer", "客服", "遇到问题请在意见反馈页告诉我们，我们会在一个工作日内回复。"},
            {"feedback", "意见反馈", "你的意见能帮我们把相机做得更好。"},
            {"recommend", "推荐", "为你挑选的应用和技巧。"},
            {"about", "关于", "变焦相机，版本 " + VERSION_CODE + "。"},
            {"vip_protocol", "VIP协议", "VIP有效期内去除所有广告，解锁全部功能。"},
            {"privacy_protocol", "隐私协议", "未登录时照片只保存在你的手机上；登录后照片会保存到你的账号。"},
    };

    /** VIP packages: id, name, price, days, description, discount. */
    private static final Object[][] VIP_PACKAGES = {{1, "1个月", "18.00", 30, "30天免广告，全部功能随意用", "原价20.00"},
            {2, "3个月", "45.00", 90, "90天免广告，全部功能随意用", "原价60.00，立省15.00"},
            {3, "1年", "128.00", 365, "365天免广告，全部功能随意用", "原价240.00，立省112.00"}};
    private static final String[] VIP_EQUITIES = {"免广告", "全部瞄准镜和滤镜", "测距和夜视无需看视频"};

    private static final Gson GSON = new Gson();
    private static final String KEY = "backend.server";
    /** device -> token */
    private static final Map<String, String> tokens = new HashMap<>();
    /** token -> account */
    private static final Map<String, Account> accounts = new HashMap<>();
    /** ad id -> times shown */
    private static final Map<String, Integer> adShown = new HashMap<>();
    private static byte[] adImage;

    static class Account {
        long vipTime;
        int gold;
        String signDay;
        Map<String, byte[]> photos = new LinkedHashMap<>();
    }

    /**
     * Starts the server; a no-op when it is already running in this JVM. The running server is
     * kept in the system properties, so a copy of this class in another class loader (each
     * Robolectric sandbox has one) sees it too.
     */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", BackendServer::handle);
            s.start();
            System.getProperties().put(KEY, s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        Object s = System.getProperties().remove(KEY);
        if (s != null) {
            ((HttpServer) s).stop(0);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (path.equals("img/ad.png")) {
            type = "image/png";
            body = adImage();
        } else if (path.startsWith("page/")) {
            type = "text/html; charset=utf-8";
            for (String[] page : PAGES) {
                if (path.equals("page/" + page[0])) {
                    body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>"
                            + "<body><h1>" + page[1] + "</h1><p>" + page[2] + "</p></body></html>").getBytes("UTF-8");
                }
            }
        } else {
            Object answer;
            synchronized (BackendServer.class) {
                answer = api(path, query(ex.getRequestURI().getRawQuery()), ex.getRequestBody(), host);
            }
            body = answer == null ? null : GSON.toJson(answer).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        if (body == null) {
            body = ("No such path: " + path).getBytes("UTF-8");
            ex.sendResponseHeaders(404, body.length);
        } else {
            ex.sendResponseHeaders(200, body.length);
        }
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Object api(String path, Map<String, String> q, InputStream in, String host) throws IOException {
        Account account = accounts.get(q.get("token"));
        String today = LocalDate.now().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "app/config":
                List<Map<String, Object>> ads = new ArrayList<>();
                ads.add(ad("timingBanner", 2, "", 5, host + "img/ad.png", host + "page/recommend"));
                ads.add(ad("indexBottom", 1, "950000001", 0, "", ""));
                ads.add(ad("indexPopVideo", 1, "950000002", 0, "", ""));
                ads.add(ad("signPopVideo", 1, "950000003", 0, "", ""));
                ads.add(ad("rewardVideo", 1, "950000004", 0, "", ""));
                data.put("showAdTime", SHOW_AD_TIME);
                data.put("is_show_tan", "1");
                data.put("is_show_hot", 1);
                data.put("adList", ads);
                return ok(data);
            case "user/login":
                String device = q.get("device");
                if (device == null || device.isEmpty()) {
                    return fail("缺少设备信息");
                }
                String token = tokens.get(device);
                boolean register = token == null;
                if (register) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(device, token);
                    Account a = new Account();
                    a.gold = REGISTER_GOLD;
                    accounts.put(token, a);
                }
                data.put("token", token);
                data.put("isLoginSuccess", true);
                data.put("isRegister", register);
                data.put("isSigned", today.equals(accounts.get(token).signDay));
                data.put("registerGold", REGISTER_GOLD);
                data.put("registerGoldVideo", REGISTER_GOLD_VIDEO);
                return ok(data);
            case "user/info":
                // without an account: the figures a new user would get
                Account a = account == null ? new Account() : account;
                data.put("vip", a.vipTime > System.currentTimeMillis() ? 1 : 0);
                data.put("vipTime", a.vipTime);
                data.put("gold", a.gold);
                data.put("signGold", SIGN_GOLD);
                data.put("signGoldVideo", SIGN_GOLD_VIDEO);
                data.put("registerGold", REGISTER_GOLD);
                data.put("isSign", today.equals(a.signDay) ? 1 : 0);
                return ok(data);
            case "user/sign":
            case "user/reward":
                if (account == null) {
                    return fail("请先登录");
                }
                String rewardType = path.equals("user/sign") ? "sign" : String.valueOf(q.get("type"));
                int add;
                if (rewardType.equals("sign") || rewardType.equals("8")) {
                    if (today.equals(account.signDay)) {
                        return fail("今天已经签到过了");
                    }
                    account.signDay = today;
                    add = rewardType.equals("8") ? SIGN_GOLD_VIDEO : SIGN_GOLD;
                } else if (rewardType.equals("7")) {
                    add = REGISTER_GOLD_VIDEO;
                } else {
                    return fail("未知的奖励类型 " + rewardType);
                }
                account.gold += add;
                if (rewardType.equals("sign")) {
                    data.put("gold", add);
                } else {
                    data.put("addGold", add);
                    data.put("gold", account.gold);
                }
                return ok(data);
            case "ad/shown":
                String adId = String.valueOf(q.get("adId"));
                adShown.merge(adId, 1, Integer::sum);
                data.put("adId", adId);
                data.put("count", adShown.get(adId));
                return ok(data);
            case "photo/upload":
                if (account == null) {
                    return fail("请先登录");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                account.photos.put(String.valueOf(q.get("name")), bytes.toByteArray());
                data.put("name", q.get("name"));
                data.put("size", bytes.size());
                data.put("count", account.photos.size());
                return ok(data);
            case "vip/packages":
                List<Map<String, Object>> packages = new ArrayList<>();
                for (Object[] p : VIP_PACKAGES) {
                    Map<String, Object> vip = new LinkedHashMap<>();
                    vip.put("id", p[0]);
                    vip.put("name", p[1]);
                    vip.put("price", p[2]);
                    vip.put("days", p[3]);
                    vip.put("dec", p[4]);
                    vip.put("discount", p[5]);
                    packages.add(vip);
                }
                data.put("packages", packages);
                data.put("equities", VIP_EQUITIES);
                return ok(data);
            case "vip/pay":
                // the billing stand-in: a payment is never completed
                if (account == null) {
                    return fail("请先登录");
                }
                for (Object[] p : VIP_PACKAGES) {
                    if (String.valueOf(p[0]).equals(q.get("id"))) {
                        return fail(p[1] + "VIP的" + p[2] + "元支付未完成");
                    }
                }
                return fail("没有这个VIP套餐：" + q.get("id"));
            case "app/update":
                data.put("versionCode", VERSION_CODE);
                data.put("url", host + "apk/camera-" + VERSION_CODE + ".apk");
                return ok(data);
            default:
                return null;
        }
    }

    private static Map<String, Object> ad(String position, int type, String id, int showtime, String img, String url) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("position", position);
        ad.put("type", type);
        ad.put("id", id);
        ad.put("show", true);
        ad.put("showtime", showtime);
        ad.put("img", img);
        ad.put("url", url);
        return ad;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("msg", "ok");
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 1);
        result.put("msg", msg);
        return result;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** The banner image: an orange card with a light panel in its middle, made once. */
    private static synchronized byte[] adImage() throws IOException {
        if (adImage == null) {
            BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(0xF08030));
            g.fillRect(0, 0, 320, 100);
            g.setColor(new Color(0xFFF3E0));
            g.fillRect(40, 25, 240, 50);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            adImage = out.toByteArray();
        }
        return adImage;
    }
}
