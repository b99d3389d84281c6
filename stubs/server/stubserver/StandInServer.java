/*
 * Stand-in for the app's backend (every path under ComnConfig.www) and for the horoscope host
 * (constellation/getAll), which cannot be reached here. One JDK HttpServer on 127.0.0.1, its state
 * in memory, its starting data read from data.json beside this file (System property
 * "stubserver.data" overrides the path). Verification codes are printed on System.out in place of
 * the SMS. Settlement runs only when asked: settle() or GET admin/settle; each run settles the
 * server's current day and moves it on by one. Run: java ... stubserver.StandInServer [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    /** A member; tests read its fields directly. */
    public static class Member {
        public String id, memberNo, memberName, nickName, password, payPassword, inviteCode, parentId,
                stateCode, avatarUrl, createTime, updateTime, cid, token;
        public BigDecimal usableGpb, frozenGpb, xz;
    }

    static class Contract { String id, name, profit, gpbNum, createTime; int days; }

    static class MemContract {
        String id, memberId, contractId, start, end, createTime;
        BigDecimal buyGpb, statProfit;
        int status, paid;
    }

    static class Video { int all; String flg, remark; }

    static class Data {
        Map<String, String> rates;
        List<Contract> contracts;
        List<Map<String, String>> banners, announcements, kefu;
        Map<String, Map<String, String>> pages;
        List<Video> video;
        List<Member> members;
        List<MemContract> memContracts;
    }

    /** A record of the profit/getGpb, getDay or getTeam lists: its row as answered plus what filters it. */
    static class Rec {
        String kind, memberId;
        LocalDate day;
        BigDecimal gpb, xz = BigDecimal.ZERO;
        Map<String, Object> row;
    }

    static class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg); this.code = code; }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            SETTLE = DateTimeFormatter.ofPattern("yyyy-M-d"), CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"},
            COLORS = {"红色", "橙色", "金色", "绿色", "青色", "蓝色", "紫色", "白色", "银色", "粉色"},
            TREND = {"表现低迷", "表现平平", "表现平稳", "稳中有升", "十分旺盛"},
            ADVICE = {"宜静不宜动", "多听取身边人的意见", "保持耐心，稳中求进", "适合主动出击", "可以大胆尝试新计划", "注意劳逸结合"},
            VIDEO = {"hy", "team", "xz"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private Data data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, int[]> views = new HashMap<>();
    private final List<Rec> recs = new ArrayList<>();
    private LocalDate day = LocalDate.now();
    private HttpServer http;

    private StandInServer() throws IOException {
        reset();
    }

    /** Back to the starting data of data.json: codes, logins, files, records and the day cleared. */
    public synchronized void reset() throws IOException {
        codes.clear();
        tokens.clear();
        files.clear();
        views.clear();
        recs.clear();
        day = LocalDate.now();
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("stubserver.data",
                "stubs/server/stubserver/data.json"))), UTF_8), Data.class);
        for (Member m : data.members) if (m.updateTime == null) m.updateTime = m.createTime;
        for (MemContract c : data.memContracts) {
            if (c.createTime == null) c.createTime = now();
            if (c.status == 1 && c.start == null) begin(c);
        }
        for (Map<String, String> b : data.banners) image(b.get("picUrl"));
        for (Map<String, String> k : data.kefu) image(k.get("headimg"));
    }

    public static StandInServer start() { return start(0); }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }

    public String base() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The last verification code made for this phone (null if none). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public synchronized Member member(String phone) { return find(m -> m.memberName.equals(phone)); }

    /** Settles the server's current day, answers it as "yyyy-M-d", and moves on to the next day. */
    public synchronized String settle() {
        String date = day.format(SETTLE);
        for (MemContract c : data.memContracts) if (c.status == 0) begin(c);
        for (MemContract c : data.memContracts) {
            if (c.status != 1) continue;
            Contract k = contract(c.contractId);
            Member m = byId(c.memberId);
            BigDecimal p = mul(c.buyGpb, k.profit), x = mul(p, data.rates.get("xz"));
            c.statProfit = c.statProfit.add(p);
            m.xz = m.xz.add(x);
            move(m, p, k.name + "收益");
            Rec r = rec("day", m, p, "contractName", k.name, "settleDate", date, "profitGpb", plain(p), "profitXz", plain(x),
                    "buyGpb", plain(c.buyGpb), "memberContractId", c.id);
            r.xz = x;
            Member parent = byId(m.parentId), higher = parent == null ? null : byId(parent.parentId);
            if (parent != null) team(parent, "1", mul(p, data.rates.get("parent")), m, k.name, date);
            if (higher != null) team(higher, "2", mul(p, data.rates.get("higher")), m, k.name, date);
            if (++c.paid >= k.days) {
                c.status = 2;
                m.frozenGpb = m.frozenGpb.subtract(c.buyGpb);
                move(m, c.buyGpb, k.name + "到期返还");
            }
        }
        day = day.plusDays(1);
        return date;
    }

    private void team(Member to, String level, BigDecimal g, Member from, String name, String date) {
        move(to, g, "团队奖励");
        rec("team", to, g, "contractName", name, "settleDate", date, "profitGpb", plain(g), "lowerLevel", level,
                "fromMemberName", from.memberName, "memberNo", from.memberNo);
    }

    private void begin(MemContract c) {
        c.status = 1;
        c.start = day.toString();
        c.end = day.plusDays(contract(c.contractId).days - 1).toString();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = route(ex);
        } catch (Refuse r) {
            out = Map.of("code", r.code, "msg", r.getMessage());
            if (r.code == 404) status = 404;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Map.of("code", 500, "msg", "服务器错误：" + e);
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : gson.toJson(out)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                : out instanceof String ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private Object route(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath().substring(1);
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, String> q = new HashMap<>();
        String rq = ex.getRequestURI().getRawQuery();
        if (rq != null) for (String kv : rq.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        String body = new String(raw, UTF_8).trim();
        if (body.startsWith("{")) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
            q.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        if (p.startsWith("files/")) {
            byte[] f = files.get(p.substring(6));
            if (f == null) throw new Refuse(404, "文件不存在");
            return f;
        }
        if (p.startsWith("page/")) {
            Map<String, String> pg = page("", p.substring(5));
            return "<html><head><meta charset=\"utf-8\"><title>" + pg.get("title") + "</title></head><body>" + pg.get("content") + "</body></html>";
        }
        if (p.startsWith("kefu/token/")) {
            String id = p.substring(11);
            if (data.kefu.stream().noneMatch(k -> k.get("id").equals(id))) throw refuse("客服不存在");
            return ok("data", "?kefu=" + id + "&visitor=" + UUID.randomUUID());
        }
        switch (p) {
            case "verifyCode": {
                String phone = arg(q, "phoneOrEmail");
                if (phone.isEmpty()) throw refuse("请输入手机号");
                String c = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, c);
                System.out.println("[短信] +" + arg(q, "stateCode") + " " + phone + " 验证码：" + c);
                return ok("msg", "发送成功");
            }
            case "register": {
                String phone = arg(q, "memberName");
                if (member(phone) != null) throw refuse("该手机号已注册");
                checkCode(phone, q);
                Member inviter = arg(q, "inviteCode").isEmpty() ? null : find(x -> x.inviteCode.equals(q.get("inviteCode")));
                Member m = new Member();
                m.id = String.valueOf(data.members.size() + 1);
                m.memberNo = String.valueOf(100000 + data.members.size() + 1);
                m.inviteCode = String.format("QX%04d", data.members.size() + 1);
                m.memberName = phone;
                m.nickName = arg(q, "nickName");
                m.password = arg(q, "password");
                m.payPassword = arg(q, "payPassword");
                m.stateCode = arg(q, "stateCode");
                m.parentId = inviter == null ? "" : inviter.id;
                m.avatarUrl = "";
                m.createTime = m.updateTime = now();
                m.usableGpb = m.frozenGpb = m.xz = BigDecimal.ZERO;
                data.members.add(m);
                return ok("msg", "注册成功");
            }
            case "login": {
                Member m = member(arg(q, "memberName"));
                if (m == null || !m.password.equals(arg(q, "password"))) throw refuse("账号或密码错误");
                m.token = UUID.randomUUID().toString();
                m.cid = arg(q, "cid");
                tokens.put(m.token, m);
                return ok("token", m.token);
            }
            case "findPwd": {
                Member m = member(arg(q, "memberName"));
                if (m == null) throw refuse("该手机号未注册");
                checkCode(m.memberName, q);
                m.password = arg(q, "password");
                m.updateTime = now();
                return ok("msg", "修改成功");
            }
            case "article/getBanners":
                return ok("rows", data.banners.stream().map(b -> {
                    Map<String, String> r = new LinkedHashMap<>(b);
                    r.put("picUrl", abs(b.get("picUrl")));
                    r.put("hrefUrl", b.get("hrefUrl").isEmpty() ? "" : abs(b.get("hrefUrl")));
                    return r;
                }).collect(Collectors.toList()), "count", data.banners.size());
            case "article/getGongGao":
                return page(data.announcements.stream().sorted(Comparator.comparing((Map<String, String> a) -> a.get("createTime")).reversed())
                        .collect(Collectors.toList()), q);
            case "article/getContent":
                return ok("data", page(arg(q, "type"), arg(q, "key")));
            case "contract/getList":
                return ok("data", data.contracts.stream().map(c -> map("id", c.id, "name", c.name, "days", "" + c.days,
                        "profit", c.profit, "gpbNum", c.gpbNum, "createTime", c.createTime)).collect(Collectors.toList()));
            case "constellation/getAll":
                return horoscope(arg(q, "consName"), arg(q, "type"));
            case "admin/settle":
                return ok("data", settle());
        }
        if (!p.startsWith("member/") && !p.startsWith("profit/")) throw new Refuse(404, "无此接口：" + p);
        String t = ex.getRequestHeaders().getFirst("token");
        Member m = t == null ? null : tokens.get(t);
        if (m == null) throw new Refuse(400, "登录已失效，请重新登录");
        if (!t.equals(m.token)) throw new Refuse(100, "您已在其他设备上登录，请重新登录");
        switch (p) {
            case "member/getInfo":
                return ok("data", map("id", m.id, "memberNo", m.memberNo, "memberName", m.memberName, "type", "0",
                        "nickName", m.nickName, "gpb", plain(m.usableGpb.add(m.frozenGpb)), "usableGpb", plain(m.usableGpb),
                        "frozenGpb", plain(m.frozenGpb), "inviteCode", m.inviteCode, "moneyUrl", "", "parentId", m.parentId,
                        "higherId", byId(m.parentId) == null ? "" : byId(m.parentId).parentId, "status", "0",
                        "createTime", m.createTime, "updateTime", m.updateTime, "remark", "", "avatarUrl", abs(m.avatarUrl),
                        "stateCode", m.stateCode, "xz", plain(m.xz), "code", "", "contractNum", "" + contractNum(m)));
            case "member/getHomeNum":
                return ok("data", map("gpb", plain(m.usableGpb.add(m.frozenGpb)), "hyGpb", plain(sum(m, "day", "")),
                        "teamGpb", plain(sum(m, "team", "")), "xz", plain(m.xz), "contractNum", "" + contractNum(m)));
            case "member/editNickName":
                if (arg(q, "nickName").isEmpty()) throw refuse("请输入昵称");
                m.nickName = q.get("nickName");
                m.updateTime = now();
                return ok("msg", "修改成功");
            case "member/changePayPwd":
                checkCode(m.memberName, q);
                m.payPassword = arg(q, "payPassword");
                m.updateTime = now();
                return ok("msg", "修改成功");
            case "member/editAvatar": {
                String s = new String(raw, ISO_8859_1);
                String boundary = s.substring(0, Math.max(0, s.indexOf("\r\n")));
                for (String part : boundary.isEmpty() ? new String[0] : s.split(java.util.regex.Pattern.quote(boundary))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0 || !part.substring(0, h).contains("name=\"avatarfile\"")) continue;
                    String name = "avatar-" + m.memberNo + "-" + files.size() + ".png";
                    files.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                    m.avatarUrl = "files/" + name;
                    return ok("avatarUrl", abs(m.avatarUrl));
                }
                throw refuse("请选择头像");
            }
            case "member/addMemContract": {
                Contract k = contract(arg(q, "contractId"));
                if (k == null) throw refuse("合约不存在");
                checkCode(m.memberName, q);
                checkPay(m, q);
                BigDecimal g = amount(q, "buyGpb");
                if (g.compareTo(new BigDecimal(k.gpbNum)) < 0) throw refuse("最低投资" + k.gpbNum + "gpb");
                if (g.compareTo(m.usableGpb) > 0) throw refuse("可用GPB不足");
                MemContract c = new MemContract();
                c.id = String.valueOf(data.memContracts.size() + 1);
                c.memberId = m.id;
                c.contractId = k.id;
                c.buyGpb = g;
                c.statProfit = BigDecimal.ZERO;
                c.createTime = now();
                data.memContracts.add(c);
                move(m, g.negate(), "购买" + k.name);
                m.frozenGpb = m.frozenGpb.add(g);
                return ok("msg", "投资成功");
            }
            case "member/cancelMemContract": {
                MemContract c = data.memContracts.stream().filter(x -> x.id.equals(q.get("id")) && x.memberId.equals(m.id)).findFirst().orElse(null);
                if (c == null) throw refuse("合约不存在");
                checkPay(m, q);
                if (c.status != 0) throw refuse("只能撤销排单中的合约");
                c.status = 3;
                m.frozenGpb = m.frozenGpb.subtract(c.buyGpb);
                move(m, c.buyGpb, "撤销" + contract(c.contractId).name);
                return ok("msg", "撤单成功");
            }
            case "member/getMemContractPage": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = data.memContracts.size() - 1; i >= 0; i--) {
                    MemContract c = data.memContracts.get(i);
                    if (!c.memberId.equals(m.id) || !String.valueOf(c.status).equals(arg(q, "status"))) continue;
                    Contract k = contract(c.contractId);
                    rows.add(map("id", c.id, "name", k.name, "profit", k.profit, "buyGpb", plain(c.buyGpb), "statProfit", plain(c.statProfit),
                            "profitStartDay", c.start == null ? "" : c.start, "profitEndDay", c.end == null ? "" : c.end,
                            "status", "" + c.status, "createTime", c.createTime));
                }
                return page(rows, q);
            }
            case "member/getMember": {
                String ta = arg(q, "team_addTime"), tn = arg(q, "team_num");
                boolean byTime = ta.equals("1") || ta.equals("2");
                Comparator<Member> cmp = byTime ? Comparator.comparing(x -> x.createTime) : Comparator.comparing(this::contractNum);
                if (!(byTime ? ta : tn).equals("2")) cmp = cmp.reversed();
                List<Map<String, Object>> rows = data.members.stream().filter(x -> x.parentId.equals(m.id)).sorted(cmp)
                        .map(x -> map("avatarUrl", abs(x.avatarUrl), "memberName", x.memberName, "memberNo", x.memberNo,
                                "contractNum", "" + contractNum(x), "createTime", x.createTime)).collect(Collectors.toList());
                return page(rows, q);
            }
            case "member/getKefuList":
                return ok("data", data.kefu.stream().map(k -> map("headimg", abs(k.get("headimg")), "name", k.get("name"),
                        "url", base() + "kefu/token/" + k.get("id"))).collect(Collectors.toList()));
            case "member/getVideoNum": {
                int[] n = views(m);
                Map<String, Object> r = new LinkedHashMap<>();
                for (int i = 0; i < 3; i++) {
                    Video v = data.video.get(i);
                    r.put(VIDEO[i] + "FinishNum", "" + n[i]);
                    r.put(VIDEO[i] + "AllNum", "" + v.all);
                    r.put(VIDEO[i] + "Flg", v.flg);
                    r.put(VIDEO[i] + "Remark", v.remark);
                }
                return ok("data", r);
            }
            case "member/addVideoNum": {
                int i = "012".indexOf(arg(q, "type"));
                if (i < 0 || arg(q, "type").length() != 1) throw refuse("任务类型错误");
                Video v = data.video.get(i);
                int[] n = views(m);
                if (!"1".equals(v.flg)) throw refuse("任务未开放");
                if (n[i] >= v.all) throw refuse("次数已达上限，请明日再来");
                n[i]++;
                return ok("data", map("cnt", "" + n[i]));
            }
            case "member/transfer": {
                String h = arg(q, "hyid");
                Member to = find(x -> x.memberNo.equals(h) || x.memberName.equals(h));
                if (to == null) throw refuse("收款会员不存在");
                if (to == m) throw refuse("不能转给自己");
                checkCode(m.memberName, q);
                BigDecimal g = amount(q, "gpb");
                if (g.compareTo(m.usableGpb) > 0) throw refuse("可用GPB不足");
                move(m, g.negate(), "转出给" + to.memberNo);
                move(to, g, "来自" + m.memberNo + "的转入");
                return ok("msg", "转账成功");
            }
            case "profit/getGpb":
            case "profit/getDay":
            case "profit/getTeam": {
                String kind = p.substring(10).toLowerCase(), date = arg(q, "settleDate");
                List<Rec> list = recs(m, kind, date);
                Map<String, Object> r = page(list.stream().map(x -> x.row).collect(Collectors.toList()), q);
                r.put("totalGpb", plain(sum(m, kind, date)));
                r.put("totalXz", plain(list.stream().map(x -> x.xz).reduce(BigDecimal.ZERO, BigDecimal::add)));
                return r;
            }
        }
        throw new Refuse(404, "无此接口：" + p);
    }

    private Map<String, Object> horoscope(String name, String type) {
        LocalDate t = "tomorrow".equals(type) ? day.plusDays(1) : day, monday = t.with(DayOfWeek.MONDAY);
        String period = switch (type) {
            case "week" -> monday.toString();
            case "month" -> t.getYear() + "-" + t.getMonthValue();
            case "year" -> "" + t.getYear();
            default -> t.toString();
        };
        Random r = new Random((name + "|" + type + "|" + period).hashCode());
        Map<String, Object> o = map("name", name, "resultcode", "200", "error_code", 0);
        switch (type) {
            case "week" -> {
                o.put("date", monday.format(CN) + "-" + monday.plusDays(6).format(CN));
                o.put("weekth", t.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                for (String[] f : new String[][]{{"health", "健康"}, {"love", "恋情"}, {"money", "财运"}, {"work", "工作"}})
                    o.put(f[0], f[1] + "：" + sentence(r, "本周" + f[1]));
            }
            case "month" -> {
                o.put("date", t.getYear() + "年" + t.getMonthValue() + "月");
                o.put("month", t.getMonthValue());
                for (String[] f : new String[][]{{"all", "整体"}, {"health", "健康"}, {"love", "恋情"}, {"money", "财运"}, {"work", "工作"}, {"happyMagic", "开运"}})
                    o.put(f[0], sentence(r, "本月" + f[1]));
            }
            case "year" -> {
                o.put("date", t.getYear() + "年");
                o.put("year", t.getYear());
                o.put("mima", gson.toJson(map("info", sentence(r, "今年主线"), "text", List.of(map("content", sentence(r, "年度整体"))))));
                for (String[] f : new String[][]{{"career", "事业"}, {"love", "感情"}, {"health", "健康"}, {"finance", "财运"}})
                    o.put(f[0], List.of(map("content", sentence(r, "今年" + f[1]))));
            }
            default -> {
                o.put("datetime", t.format(CN));
                o.put("date", Integer.parseInt(t.format(DateTimeFormatter.BASIC_ISO_DATE)));
                for (String f : new String[]{"all", "health", "love", "money", "work"}) o.put(f, "" + (40 + r.nextInt(60)));
                o.put("color", COLORS[r.nextInt(COLORS.length)]);
                o.put("number", "" + (1 + r.nextInt(9)));
                o.put("QFriend", SIGNS[r.nextInt(SIGNS.length)]);
                o.put("summary", sentence(r, "今日整体") + sentence(r, "人际关系"));
            }
        }
        return o;
    }

    private static String sentence(Random r, String topic) {
        return topic + TREND[r.nextInt(TREND.length)] + "，" + ADVICE[r.nextInt(ADVICE.length)] + "，幸运时段在" + (r.nextInt(12) * 2) + "点前后。";
    }

    private Map<String, String> page(String type, String key) {
        Map<String, String> pg = "ptgg".equals(type) ? data.announcements.stream().filter(a -> a.get("id").equals(key)).findFirst().orElse(null)
                : data.pages.get(key);
        if (pg == null) throw refuse("内容不存在");
        return Map.of("title", pg.get("title"), "content", pg.get("content"));
    }

    private int[] views(Member m) { return this.views.computeIfAbsent(m.id + "@" + day, k -> new int[3]); }

    private void checkCode(String phone, Map<String, String> q) {
        if (arg(q, "code").isEmpty() || !arg(q, "code").equals(codes.get(phone))) throw refuse("验证码错误");
    }

    private void checkPay(Member m, Map<String, String> q) {
        if (!m.payPassword.equals(arg(q, "payPassword"))) throw refuse("支付密码错误");
    }

    private BigDecimal amount(Map<String, String> q, String k) {
        try {
            BigDecimal g = new BigDecimal(arg(q, k).trim());
            if (g.signum() > 0) return g;
        } catch (NumberFormatException ignored) {
        }
        throw refuse("请输入正确的数量");
    }

    /** Changes the member's usable GPB and records it for profit/getGpb. */
    private void move(Member m, BigDecimal g, String remark) {
        m.usableGpb = m.usableGpb.add(g);
        rec("gpb", m, g, "gpb", plain(g), "remark", remark);
    }

    private Rec rec(String kind, Member m, BigDecimal g, Object... kv) {
        Rec r = new Rec();
        r.kind = kind;
        r.memberId = m.id;
        r.day = day;
        r.gpb = g;
        r.row = map(kv);
        r.row.put("id", String.valueOf(recs.size() + 1));
        r.row.put("createTime", now());
        recs.add(r);
        return r;
    }

    private List<Rec> recs(Member m, String kind, String date) {
        LocalDate on = date.isEmpty() ? null : LocalDate.parse(date, SETTLE);
        List<Rec> l = recs.stream().filter(r -> r.kind.equals(kind) && r.memberId.equals(m.id) && (on == null || on.equals(r.day)))
                .collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private BigDecimal sum(Member m, String kind, String date) {
        return recs(m, kind, date).stream().map(r -> r.gpb).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private int contractNum(Member m) {
        return (int) data.memContracts.stream().filter(c -> c.memberId.equals(m.id) && c.status < 2).count();
    }

    private Map<String, Object> page(List<?> all, Map<String, String> q) {
        int n = Math.max(1, num(q, "pageNum", 1)), size = Math.max(1, num(q, "pageSize", 10));
        int from = Math.min(all.size(), (n - 1) * size);
        return ok("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "count", all.size(), "total", all.size());
    }

    private static int num(Map<String, String> q, String k, int def) {
        try {
            return Integer.parseInt(arg(q, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String arg(Map<String, String> q, String k) { return q.getOrDefault(k, ""); }

    private Member find(Predicate<Member> p) { return data.members.stream().filter(p).findFirst().orElse(null); }

    private Member byId(String id) { return find(m -> m.id.equals(id)); }

    private Contract contract(String id) { return data.contracts.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    private String now() { return LocalDateTime.of(day, LocalTime.now().withNano(0)).format(TIME); }

    private String abs(String u) { return u.isEmpty() || u.startsWith("http") ? u : base() + u; }

    /** A small solid PNG whose colour comes from its name, for the banner and contact pictures. */
    private void image(String url) throws IOException {
        BufferedImage im = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, url.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        files.put(url.substring(url.lastIndexOf('/') + 1), o.toByteArray());
    }

    private static BigDecimal mul(BigDecimal a, String b) { return a.multiply(new BigDecimal(b)).setScale(4, RoundingMode.DOWN); }

    private static String plain(BigDecimal v) { return v.stripTrailingZeros().toPlainString(); }

    private static Refuse refuse(String msg) { return new Refuse(500, msg); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("code", 200);
        m.putAll(map(kv));
        return m;
    }
}
