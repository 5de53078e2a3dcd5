/*
 * Stand-in for the app's server (paths under /api/, as AppService calls them) and for WeChat's
 * OAuth web API (under /sns/), on this machine only. State lives in memory, seeded at start with a
 * fixed seed; sms codes are printed on the console, never sent.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class AppServer {
    static final int PAGE = 10, ADD_SERVICERS = 10, ADD_STOCK = 5;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mMwmPCAJMQwqmFUw/DVAAB4VKAQGMuOWAAAAABJRU5ErkJggg==");

    static class Member { String id, token, mobile = "", nickname, realname, avatar, stuNo, unionid, openid, parent; int isoa, stock; double cashed; boolean oldOk; }
    static class Course { String id, name, title, brief, price; }
    static class Voucher { String no, agent, member, course; long time; }
    static class Rec { String agent, member, course; long time; int kind, status; double money; }
    static class Msg { String id, member, content; long time; }
    static class Mat { String img, content; int type, isnew; }
    static class WxUser { String openid, nickname, headimgurl, unionid; int sex; }

    private final HttpServer http;
    public final int port;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random(20240501L);
    private final List<Member> members = new ArrayList<>();
    private final List<Course> courses = new ArrayList<>();
    private final List<Voucher> vouchers = new ArrayList<>();
    private final List<Rec> recs = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Mat> mats = new ArrayList<>();
    private final List<WxUser> wxUsers = new ArrayList<>();
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>(), lastSent = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    private String version = "1.3";
    private int nextId = 3001;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        base = "http://127.0.0.1:" + this.port;
        seed();
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The sms code last sent to that phone (null if none). */
    public synchronized String lastCode(String phone) {
        return lastSent.get(phone);
    }

    /** The token of the member holding that phone (null if none). */
    public synchronized String tokenOf(String mobile) {
        Member m = byMobile(mobile);
        return m == null ? null : m.token;
    }

    /** The version the server offers (default "1.3"); an older one asked about gets a link. */
    public synchronized void setVersion(String v) {
        version = v;
    }

    public static void main(String[] args) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher mt = Pattern.compile("name=\"base_url\">\\s*https?://[^:/<]+:(\\d+)").matcher(xml);
        AppServer s = start(mt.find() ? Integer.parseInt(mt.group(1)) : 80);
        System.out.println("AppServer listening on " + s.base + "/api/ (WeChat stand-in on " + s.base + "/sns/)");
    }

    // ---------------------------------------------------------------- seed
    private Member member(String id, String mobile, int isoa, String nick, String real, String stuNo, int stock, String parent) {
        Member m = new Member();
        m.id = id; m.mobile = mobile; m.isoa = isoa; m.nickname = nick; m.realname = real; m.stuNo = stuNo;
        m.stock = stock; m.parent = parent; m.avatar = base + "/files/avatar" + id + ".png";
        if (isoa != 0) m.token = "tok-" + id;
        members.add(m);
        return m;
    }

    private Course course(String id, String name, String title, String price) {
        Course c = new Course();
        c.id = id; c.name = name; c.title = title; c.price = price; c.brief = name + "，系统讲解，配套练习。";
        courses.add(c);
        return c;
    }

    private Rec rec(String agent, String member, String course, long time, int kind) {
        Rec r = new Rec();
        r.agent = agent; r.member = member; r.course = course; r.time = time; r.kind = kind;
        r.status = recs.size() % 4;
        r.money = Math.round(Double.parseDouble(courseOf(course).price) * 20) / 100.0;
        recs.add(r);
        if (kind == 2) {
            Voucher v = voucher(agent);
            v.member = member; v.course = course; v.time = time;
        }
        return r;
    }

    private Voucher voucher(String agent) {
        Voucher v = new Voucher();
        do { v.no = "HX" + (10000000 + rnd.nextInt(90000000)); } while (voucherByNo(v.no) != null);
        v.agent = agent;
        vouchers.add(v);
        return v;
    }

    private void seed() {
        Member op = member("1001", "13800000001", 2, "王运营", "王明", "20230001", 100, null);
        op.unionid = "wx-union-1001"; op.cashed = 50;
        member("1002", "13800000002", 3, "李服务", "李华", "20230002", 20, "1001");
        member("1003", "13800000003", 3, "赵服务", "赵强", "20230003", 3, "1001");
        for (int i = 1; i <= 9; i++) member(String.valueOf(1003 + i), "1390000000" + i, 3, "服务商" + i, "成员" + i, "2023001" + i, 6 + i, "1001");
        for (int i = 1; i <= 12; i++) member(String.valueOf(2000 + i), "", 0, "学员" + i, "学员" + i, String.valueOf(20240000 + i), 0, null);
        course("501", "Python编程入门", "IT技能", "199.00");
        course("502", "Java核心技术", "IT技能", "299.00");
        course("503", "办公软件高级应用", "职场办公", "99.00");
        course("504", "英语口语提升", "语言学习", "159.00");
        course("505", "数据分析实战", "IT技能", "399.00");
        long now = Instant.now().getEpochSecond(), today = dayStart(LocalDate.now(ZONE));
        LocalDate m0 = LocalDate.now(ZONE).withDayOfMonth(1);
        for (int i = 1; i <= 12; i++) rec("1001", String.valueOf(2000 + i), String.valueOf(500 + (i - 1) % 5 + 1), Math.max(today, now - i * 60L), i <= 8 ? 1 : 2);
        for (int i = 1; i <= 3; i++) rec("1001", String.valueOf(2000 + i), String.valueOf(500 + i + 1), dayStart(m0.minusMonths(1).plusDays(i)) + 36000, 1);
        for (int i = 4; i <= 5; i++) rec("1001", String.valueOf(2000 + i), "503", dayStart(m0.minusMonths(2).plusDays(i)) + 36000, 1);
        for (int i = 1; i <= 3; i++) rec("1002", String.valueOf(2000 + i), "503", Math.max(today, now - i * 90L), 1);
        rec("1003", "2004", "501", Math.max(today, now - 300), 1);
        for (int i = 0; i < 13; i++) voucher("1001");
        for (int i = 0; i < 2; i++) voucher("1002");
        for (int i = 1; i <= 12; i++) {
            Msg g = new Msg();
            g.id = String.valueOf(i); g.time = now - i * 3600L;
            g.content = "系统通知" + i + "：第" + i + "期课程活动已上线，请及时查看并告知学员。";
            msgs.add(g);
        }
        for (int i = 1; i <= 12; i++) {
            Mat t = new Mat();
            t.type = i % 4 == 0 ? 1 : 0; t.isnew = i <= 2 ? 1 : 0;
            t.img = base + "/files/material" + i + (t.type == 1 ? ".mp4" : ".png");
            t.content = "推广素材" + i + "：零基础也能学会，报名即送学习资料。";
            mats.add(t);
        }
        wx("wx-openid-1001", "王运营", 1, "wx-union-1001");
        wx("wx-openid-new", "新朋友", 2, "wx-union-new");
    }

    private void wx(String openid, String nick, int sex, String unionid) {
        WxUser w = new WxUser();
        w.openid = openid; w.nickname = nick; w.sex = sex; w.unionid = unionid; w.headimgurl = base + "/files/" + openid + ".png";
        wxUsers.add(w);
    }

    // ---------------------------------------------------------------- http
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/download/")) {
                boolean apk = path.startsWith("/download/");
                byte[] body = PNG;
                if (apk || path.endsWith(".mp4")) {
                    body = new byte[apk ? 40960 : 4096];
                    for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
                }
                send(ex, 200, apk ? "application/vnd.android.package-archive" : path.endsWith(".mp4") ? "video/mp4" : "image/png", body);
                return;
            }
            Object res;
            if (path.startsWith("/sns/")) {
                res = sns(path.substring(5), query(ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/api/")) {
                String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject b = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
                String tk = ex.getRequestHeaders().getFirst("membertoken");
                res = api(path.substring(5).replace("/", ""), tk == null ? "" : tk, b);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(err("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> r = new HashMap<>();
        if (q != null) for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) r.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return r;
    }

    // ---------------------------------------------------------------- WeChat OAuth stand-in
    private synchronized Object sns(String path, Map<String, String> q) {
        switch (path) {
            // This path has no WeChat counterpart. WeChat hands out the code through its own
            // authorization page and a redirect, after the user agrees and with the app's appid
            // checked. This stub returns a code directly to any caller who names a seeded openid,
            // with no appid, redirect_uri, state or consent step.
            case "stub/authorize": {
                WxUser w = wxByOpenid(q.get("openid"));
                if (w == null) return m("errcode", 40003, "errmsg", "invalid openid");
                String code = "wxcode-" + Long.toHexString(rnd.nextLong());
                wxCodes.put(code, w.openid);
                return m("code", code);
            }
            // WeChat's oauth2/access_token also requires appid and secret and rejects wrong ones.
            // This stub reads only code and grant_type and ignores any appid or secret sent.
            case "oauth2/access_token": {
                String openid = wxCodes.remove(String.valueOf(q.get("code")));
                if (!"authorization_code".equals(q.get("grant_type"))) return m("errcode", 40002, "errmsg", "invalid grant_type");
                if (openid == null) return m("errcode", 40029, "errmsg", "invalid code");
                String at = "wxat-" + Long.toHexString(rnd.nextLong());
                wxTokens.put(at, openid);
                // The reply says expires_in 7200, as WeChat does, but the token kept in wxTokens
                // never lapses here, while WeChat's stops working after that time. The
                // refresh_token in the reply is accepted by no path in this stub, unlike WeChat,
                // which serves oauth2/refresh_token.
                return m("access_token", at, "expires_in", 7200, "refresh_token", "wxrt-" + at.substring(5), "openid", openid,
                        "scope", "snsapi_userinfo", "unionid", wxByOpenid(openid).unionid);
            }
            case "userinfo": {
                String openid = wxTokens.get(String.valueOf(q.get("access_token")));
                if (openid == null || !openid.equals(q.get("openid"))) return m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
                WxUser w = wxByOpenid(openid);
                // WeChat's userinfo fills province, city and country from the user's profile and
                // honours a lang parameter. This stub ignores lang and always returns empty
                // province and city, with country fixed to "CN".
                return m("openid", w.openid, "nickname", w.nickname, "sex", w.sex, "province", "", "city", "", "country", "CN",
                        "headimgurl", w.headimgurl, "privilege", new ArrayList<>(), "unionid", w.unionid);
            }
            default:
                return m("errcode", 40066, "errmsg", "invalid url");
        }
    }

    // ---------------------------------------------------------------- app API
    private synchronized Object api(String name, String token, JsonObject b) {
        switch (name) {
            case "verify": {
                String n = Long.toHexString(rnd.nextLong());
                nonces.add(n);
                return ok("获取成功", m("nonce", n));
            }
            case "ver": {
                boolean older = cmpVersion(s(b, "version"), version) < 0;
                return ok(older ? "发现新版本" : "当前已是最新版本", m("link", older ? base + "/download/hxdfoa-" + version + ".apk" : ""));
            }
            case "agreement": return ok("", m("id", "1", "content", "用户协议\n\n1. 本应用为课程服务商提供开课、激活码与团队管理服务。\n2. 请妥善保管账号，不得转借他人使用。\n3. 激活码一经使用不予退还。"));
            case "conceal": return ok("", m("id", "2", "content", "隐私政策\n\n我们仅收集登录与开课所需的信息（微信昵称、头像、手机号），不会向第三方出售您的个人信息。"));
            case "about": return ok("", m("id", "3", "content", "关于我们\n\n我们致力于为学员提供优质的职业技能课程。"));
            case "agentabout": return ok("", m("id", "4", "content", "操作说明\n\n1. 搜索学号或课程名即可为学员开通课程，每次开通消耗一套库存。\n2. 在辅助工具中可将库存生成激活码发给学员。\n3. 运营商可向团队成员添加库存，每次不少于" + ADD_STOCK + "套。"));
            case "hxdfagentlog": {
                String un = s(b, "unionid");
                if (un.isEmpty()) return err("微信授权信息缺失，请重新授权");
                Member u = members.stream().filter(x -> un.equals(x.unionid)).findFirst().orElse(null);
                if (u == null) {
                    u = member(String.valueOf(nextId), "", 3, s(b, "nickname"), s(b, "nickname"), String.valueOf(20250000 + nextId++ - 3000), 0, null);
                    u.unionid = un;
                }
                u.openid = s(b, "openid");
                if (!s(b, "nickname").isEmpty()) u.nickname = s(b, "nickname");
                if (!s(b, "headimgurl").isEmpty()) u.avatar = s(b, "headimgurl");
                return ok("登录成功", user(u));
            }
            case "mobilelogin": {
                String ph = s(b, "mobile");
                if (!checkCode(ph, s(b, "code"))) return err("验证码错误或已失效");
                Member u = byMobile(ph);
                if (u == null || u.token == null) return err("该手机号未绑定账号，请先使用微信登录");
                return ok("登录成功", user(u));
            }
            case "smscode":
                if (b.has("nonce")) {
                    String n = s(b, "nonce");
                    if (!nonces.remove(n)) return err("验证已失效，请重新验证");
                    if (!md5(n + s(b, "time")).equals(s(b, "sign"))) return err("验证签名错误");
                    return sendCode(s(b, "phone"));
                }
                break;
            default:
        }
        Member me = token.isEmpty() ? null : members.stream().filter(x -> token.equals(x.token)).findFirst().orElse(null);
        if (me == null) return m("code", 402, "msg", "登录已失效，请重新登录");
        int page = Math.max(1, i(b, "page"));
        switch (name) {
            case "smscode": return sendCode(s(b, "phone"));
            case "mobilebind": {
                String ph = s(b, "mobile");
                Member o = byMobile(ph);
                if (o != null && o != me) return err("该手机号已绑定其他账号");
                if (!checkCode(ph, s(b, "code"))) return err("验证码错误或已失效");
                me.mobile = ph;
                return ok("绑定成功", null);
            }
            case "resetmobile": {
                String ph = s(b, "mobile"), t = s(b, "type");
                if ("1".equals(t)) {
                    if (!ph.equals(me.mobile)) return err("与当前绑定的手机号不一致");
                    if (!checkCode(ph, s(b, "code"))) return err("验证码错误或已失效");
                    me.oldOk = true;
                    return ok("验证成功", null);
                }
                if (!"2".equals(t)) return err("参数错误");
                if (!me.mobile.isEmpty() && !me.oldOk) return err("请先验证原手机号");
                Member o = byMobile(ph);
                if (o != null && o != me) return err("该手机号已绑定其他账号");
                if (!checkCode(ph, s(b, "code"))) return err("验证码错误或已失效");
                String msg = me.mobile.isEmpty() ? "绑定成功" : "更换成功";
                me.mobile = ph; me.oldOk = false;
                return ok(msg, null);
            }
            case "agentindex": {
                LocalDate d = LocalDate.now(ZONE), m0 = d.withDayOfMonth(1);
                double total = sum(me, 0, Long.MAX_VALUE);
                return ok("", m("todaycount", f(sum(me, dayStart(d), dayStart(d.plusDays(1)))),
                        "monthcount", f(sum(me, dayStart(m0), dayStart(m0.plusMonths(1)))),
                        "lastmonthcount", f(sum(me, dayStart(m0.minusMonths(1)), dayStart(m0))),
                        "stockcount", String.valueOf(me.stock), "totalmoney", f(total), "cashedmoney", f(me.cashed),
                        "cashmoney", f(total - me.cashed), "addservicers", ADD_SERVICERS, "addstock", ADD_STOCK));
            }
            case "todaycount": {
                LocalDate d = LocalDate.now(ZONE), m0 = d.withDayOfMonth(1);
                int t = i(b, "type");
                long from = t == 0 ? dayStart(d) : t == 1 ? dayStart(m0) : t == 2 ? dayStart(m0.minusMonths(1)) : 0;
                long to = t == 0 ? dayStart(d.plusDays(1)) : t == 1 ? dayStart(m0.plusMonths(1)) : t == 2 ? dayStart(m0) : Long.MAX_VALUE;
                return ok("", page(recsOf(me, from, to), page, this::salesItem));
            }
            case "agentvoucherlist": {
                List<Voucher> mine = vouchers.stream().filter(v -> v.agent.equals(me.id)).collect(Collectors.toList());
                List<Voucher> used = mine.stream().filter(v -> v.member != null).sorted(Comparator.comparingLong((Voucher v) -> v.time).reversed()).collect(Collectors.toList());
                List<Voucher> unused = mine.stream().filter(v -> v.member == null).collect(Collectors.toList());
                Collections.reverse(unused);
                String no = s(b, "voucherno");
                Map<String, Object> r;
                if (!no.isEmpty()) {
                    String key = no.substring(no.indexOf("：") + 1).trim();
                    Voucher v = mine.stream().filter(x -> x.no.equalsIgnoreCase(key)).findFirst().orElse(null);
                    if (v == null) return err("未查询到该激活码");
                    r = m("total", (v.member != null ? used : unused).size(), "per_page", PAGE, "current_page", 1, "last_page", 1, "data", List.of(voucherItem(v)));
                } else {
                    r = page(i(b, "type") == 1 ? used : unused, page, this::voucherItem);
                }
                r.put("stockcount", me.stock);
                r.put("vouchercount", mine.size());
                return ok("", r);
            }
            case "addagentvoucher": {
                int n = toInt(s(b, "count"));
                if (n <= 0) return err("请输入正确的个数");
                if (n > me.stock) return err("提取数量已大于库存数");
                me.stock -= n;
                List<String> nos = new ArrayList<>();
                for (int k = 0; k < n; k++) nos.add(voucher(me.id).no);
                return ok("成功生成" + n + "个激活码", String.join(",", nos));
            }
            case "agentmemberlist": {
                long from = 0, to = Long.MAX_VALUE;
                try {
                    DateTimeFormatter df = DateTimeFormatter.ofPattern("y-M-d");
                    if (!s(b, "starttime").isEmpty()) from = dayStart(LocalDate.parse(s(b, "starttime"), df));
                    if (!s(b, "endtime").isEmpty()) to = dayStart(LocalDate.parse(s(b, "endtime"), df).plusDays(1));
                } catch (Exception e) {
                    return err("日期格式错误");
                }
                String no = s(b, "stuno");
                List<Rec> l = recsOf(me, from, to).stream().filter(r -> no.isEmpty() || no.equals(byId(r.member).stuNo)).collect(Collectors.toList());
                return ok("", m("count", l.stream().map(r -> r.member).distinct().count(),
                        "list", page(l.stream().filter(r -> r.kind == 1).collect(Collectors.toList()), page, this::statItem),
                        "list1", page(l.stream().filter(r -> r.kind == 2).collect(Collectors.toList()), page, this::statItem)));
            }
            case "agentteam": {
                String no = s(b, "stuno");
                return ok("", page(members.stream().filter(x -> me.id.equals(x.parent) && (no.isEmpty() || x.stuNo.contains(no))).collect(Collectors.toList()), page,
                        t -> m("agentid", t.id, "avatar", t.avatar, "realname", t.realname, "stu_no", t.stuNo, "stockcount", t.stock,
                                "sellcount", recs.stream().filter(r -> r.agent.equals(t.id)).count())));
            }
            case "addstock": {
                Member t = byId(s(b, "agentid"));
                if (t == null || !me.id.equals(t.parent)) return err("该成员不在您的团队中");
                int n = toInt(s(b, "stockcount"));
                if (n < ADD_STOCK) return err("添加数量不能少于" + ADD_STOCK + "套");
                if (n > me.stock) return err("库存不足，当前库存" + me.stock + "套");
                me.stock -= n;
                t.stock += n;
                return ok("添加成功", null);
            }
            case "addteammember": {
                if (me.isoa != 2) return err("仅运营商可添加团队成员");
                String rn = s(b, "realname"), ph = s(b, "telphone");
                if (rn.isEmpty()) return err("请输入真实姓名");
                if (!ph.matches("1\\d{10}")) return err("请输入正确的手机号");
                Member t = members.stream().filter(x -> x.stuNo.equals(s(b, "stuno"))).findFirst().orElse(null);
                if (t == null) return err("学号不存在");
                if (t.isoa != 0) return err("该学员已是服务商");
                Member o = byMobile(ph);
                if (o != null && o != t) return err("该手机号已被其他账号使用");
                t.realname = rn; t.mobile = ph; t.isoa = 3; t.parent = me.id; t.token = "tok-" + t.id;
                return ok("添加成功", null);
            }
            case "searchstunoorcourse": {
                String k = s(b, "keyword");
                if (k.isEmpty()) return err("请输入你要搜索的内容");
                if (k.matches("\\d+")) return ok("", m("type", 1, "info", members.stream().filter(x -> x.stuNo.contains(k))
                        .map(x -> m("member_id", x.id, "nickname", x.nickname, "avatar", x.avatar, "stu_no", x.stuNo)).collect(Collectors.toList())));
                return ok("", m("type", 2, "info", courses.stream().filter(c -> c.name.toLowerCase().contains(k.toLowerCase()))
                        .map(c -> m("course_id", c.id, "pic_url", base + "/files/course" + c.id + ".png", "course_name", c.name, "brief", c.brief, "name1", c.title, "price", c.price))
                        .collect(Collectors.toList())));
            }
            case "agentactivecourse": {
                Member st = byId(s(b, "member_id"));
                if (courseOf(s(b, "course_id")) == null) return err("课程不存在");
                if (st == null) return err("学员不存在");
                if (me.stock < 1) return err("库存不足，请先补充库存");
                me.stock--;
                rec(me.id, st.id, s(b, "course_id"), Instant.now().getEpochSecond(), 1);
                return ok("开通成功", null);
            }
            case "agentmessage":
                return ok("", page(msgs.stream().filter(g -> g.member == null || g.member.equals(me.id)).sorted(Comparator.comparingLong((Msg g) -> g.time).reversed()).collect(Collectors.toList()), page,
                        g -> m("id", g.id, "member_id", g.member == null ? "0" : g.member, "add_time", g.time, "content", g.content)));
            case "materiallist":
                return ok("", page(mats, page, t -> m("img", t.img, "content", t.content, "type", t.type, "isnew", t.isnew)));
            case "pmemberinfo":
                return ok("", m("avatar", me.avatar, "nickname", me.nickname, "stu_no", me.stuNo, "mobile", me.mobile, "isoa", me.isoa));
            case "coursegkk":
                return ok("", m("gkk", "本周公开课：《零基础学Python》\n时间：每周三 19:30\n形式：线上直播，学员与服务商均可免费观看，课后提供回放。"));
            default:
                return err("接口不存在：" + name);
        }
    }

    // ---------------------------------------------------------------- helpers
    private Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        lastSent.put(phone, code);
        System.out.println("[AppServer] 验证码 " + phone + " : " + code);
        return ok("验证码已发送", null);
    }

    private boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Map<String, Object> user(Member u) {
        return m("membertoken", u.token, "mobile", u.mobile, "isoa", u.isoa);
    }

    private Map<String, Object> salesItem(Rec r) {
        Member st = byId(r.member);
        Course c = courseOf(r.course);
        return m("member_id", st.id, "pay_time", r.time, "percentmoney", r.money, "course_id", c.id, "nickname", st.nickname,
                "avatar", st.avatar, "stu_no", st.stuNo, "course_name", c.name, "course_title", c.title, "active_time", fmt(r.time));
    }

    private Map<String, Object> statItem(Rec r) {
        Member st = byId(r.member);
        return m("member_id", st.id, "course_id", r.course, "active_time", fmt(r.time), "agent_id", Integer.parseInt(r.agent),
                "avatar", st.avatar, "stu_no", st.stuNo, "nickname", st.nickname, "typename", r.kind == 1 ? "订单开通" : "激活码激活",
                "status", r.status, "coursename", courseOf(r.course).name);
    }

    private Map<String, Object> voucherItem(Voucher v) {
        Map<String, Object> r = m("voucher_no", v.no);
        if (v.member != null) {
            Member st = byId(v.member);
            r.putAll(m("member_id", st.id, "course_id", v.course, "nickname", st.nickname, "avatar", st.avatar,
                    "active_time", fmt(v.time), "course_name", courseOf(v.course).name, "stu_no", st.stuNo));
        }
        return r;
    }

    private <T> Map<String, Object> page(List<T> all, int p, Function<T, Object> fn) {
        int from = Math.min(all.size(), (p - 1) * PAGE), to = Math.min(all.size(), p * PAGE);
        return m("total", all.size(), "per_page", PAGE, "current_page", p, "last_page", Math.max(1, (all.size() + PAGE - 1) / PAGE),
                "data", all.subList(from, to).stream().map(fn).collect(Collectors.toList()));
    }

    private List<Rec> recsOf(Member me, long from, long to) {
        return recs.stream().filter(r -> r.agent.equals(me.id) && r.time >= from && r.time < to)
                .sorted(Comparator.comparingLong((Rec r) -> r.time).reversed()).collect(Collectors.toList());
    }

    private double sum(Member me, long from, long to) {
        return recsOf(me, from, to).stream().mapToDouble(r -> r.money).sum();
    }

    private Member byId(String id) {
        return members.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    private Member byMobile(String ph) {
        return ph == null || ph.isEmpty() ? null : members.stream().filter(x -> ph.equals(x.mobile)).findFirst().orElse(null);
    }

    private Course courseOf(String id) {
        return courses.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Voucher voucherByNo(String no) {
        return vouchers.stream().filter(v -> v.no.equals(no)).findFirst().orElse(null);
    }

    private WxUser wxByOpenid(String openid) {
        return wxUsers.stream().filter(w -> w.openid.equals(openid)).findFirst().orElse(null);
    }

    private static long dayStart(LocalDate d) {
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    private static String fmt(long sec) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZONE).format(TIME);
    }

    private static String f(double v) {
        return String.format("%.2f", v);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? Math.max(0, toInt(x[k])) : 0, q = k < y.length ? Math.max(0, toInt(y[k])) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int i(JsonObject o, String k) {
        return toInt(s(o, k).isEmpty() ? "0" : s(o, k));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("code", 1, "msg", msg, "data", data);
    }

    private static Map<String, Object> err(String msg) {
        return m("code", 0, "msg", msg);
    }
}
