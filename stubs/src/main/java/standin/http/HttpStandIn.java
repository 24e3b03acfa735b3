// Stand-in for the app's HTTP server (https://app.example:9380/service/, not available; this one serves plain HTTP): every endpoint ApiService calls, in memory.
package standin.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 服务端替身：用户（md5 密码）、登录 token、短信/图片验证码、网关及其管理员和伙伴、系统/安防消息、天气。
 * 数据只在内存里，启动时从 standin/http-seed.json 读入。每个“发出”的验证码打印到 stdout。
 * 所有接口回复 {"res":bool,"msg":"…","data":[…]}。
 */
public class HttpStandIn {

    static class User {
        int uid;
        int aid;
        String phone, pwd, name, nick, headpic, createtime, updatetime;
    }

    static class Gateway {
        String sn, sname, admin, createtime;
        List<String> users = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        Map<String, String> sms = new HashMap<>();
        Map<String, String> joined = new HashMap<>();
    }

    static class Log {
        int lid;
        String content, createtime, devicename, device, logtype, sn;
        transient String to; // 只给这个手机号看（加入申请给管理员），null 为网关所有用户
    }

    static class Weather {
        String type, wendu, ganmao, quality;
    }

    static class Seed {
        List<User> users;
        List<Gateway> gateways;
        List<Log> logs, securityLogs;
        Map<String, Weather> weather;
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    private static final List<String> PATHS = Arrays.asList("user/login", "user/register", "user/reset", "verify/getSms",
            "verify/netCheck", "user/changepwd", "user/perfectuser", "upload/file", "gateway/getallsnuser", "gateway/addsnuser",
            "gateway/joinanswer", "gateway/joingateway", "gateway/changename", "gateway/changeadmin", "gateway/removeSnUser",
            "gateway/getSnAdmin", "logs/search", "logs/searchSecurity", "logs/del", "gateway/getSmsStatus",
            "gateway/setSmsStatus", "logs/weather");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Gateway> gateways = new TreeMap<>();
    private final List<Log> logs = new ArrayList<>();
    private final List<Log> securityLogs = new ArrayList<>();
    private final Map<String, Weather> weather = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();     // token -> phone
    private final Map<String, String> smsCodes = new HashMap<>();   // phone -> 6 位短信码
    private final Map<String, String> imageCodes = new HashMap<>(); // macCode -> 4 位图片码
    private final Map<String, Part> files = new HashMap<>();
    private int nextUid = 1;
    private int nextLid = 1;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("sloth.httpPort", 9380);
        HttpStandIn standIn = start(port);
        System.out.println("http://127.0.0.1:" + standIn.getPort() + "/service/");
    }

    /** port 0 取一个空闲端口，见 getPort() */
    public static HttpStandIn start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpStandIn standIn = new HttpStandIn();
        standIn.load();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/service/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                standIn.handle(ex);
            }
        });
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** 最后“发给”这个手机号的短信码，没有时为这个 macCode 的图片码（测试读它，代替看手机） */
    public synchronized String lastCode(String phoneOrMacCode) {
        String sms = smsCodes.get(phoneOrMacCode);
        return sms != null ? sms : imageCodes.get(phoneOrMacCode);
    }

    private void load() throws IOException {
        try (Reader in = new InputStreamReader(HttpStandIn.class.getResourceAsStream("/standin/http-seed.json"), StandardCharsets.UTF_8)) {
            Seed seed = gson.fromJson(in, Seed.class);
            for (User u : seed.users) {
                users.put(u.phone, u);
                nextUid = Math.max(nextUid, u.uid + 1);
            }
            for (Gateway g : seed.gateways) {
                for (String phone : g.users) {
                    g.joined.put(phone, g.createtime);
                }
                gateways.put(g.sn, g);
            }
            for (Log l : seed.logs) {
                l.lid = nextLid++;
                logs.add(l);
            }
            for (Log l : seed.securityLogs) {
                l.lid = nextLid++;
                securityLogs.add(l);
            }
            weather.putAll(seed.weather);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/service/".length());
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.equals("verify/image")) {
                    String macCode = parseForm(ex.getRequestURI().getRawQuery()).get("macCode");
                    StringBuilder code = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                    }
                    imageCodes.put(macCode == null ? "" : macCode, code.toString());
                    System.out.println("[image] " + macCode + " -> " + code);
                    ex.getResponseHeaders().set("Cache-Control", "no-store");
                    send(ex, 200, "image/png", imagePng(code.toString()));
                } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    Part file = files.get(path.substring(6));
                    send(ex, 200, file.type, file.data);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> f;
            List<Part> parts = new ArrayList<>();
            if (contentType != null && contentType.startsWith("multipart/")) {
                parts = parseMultipart(body, contentType);
                f = new HashMap<>();
                for (Part p : parts) {
                    if (p.filename == null) {
                        f.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                    }
                }
            } else {
                f = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            Map<String, Object> result = api(path, f, parts, ex);
            if (result == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api(String path, Map<String, String> f, List<Part> parts, HttpExchange ex) {
        if (!PATHS.contains(path)) {
            return null;
        }
        String phone = f.get("phone");
        User u;
        Gateway gw;
        switch (path) {
            case "user/login": {
                u = users.get(phone);
                if (u == null || f.get("pwd") == null || !u.pwd.equalsIgnoreCase(f.get("pwd"))) {
                    return fail("手机号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.phone);
                List<Object> sns = new ArrayList<>();
                for (Gateway g : gateways.values()) {
                    if (g.users.contains(u.phone)) {
                        sns.add(map("sn", g.sn, "sname", g.sname, "mqttip", System.getProperty("sloth.mqttHost", "127.0.0.1"),
                                "mqttport", System.getProperty("sloth.mqttPort", "1883"), "topic", g.sn));
                    }
                }
                return ok("登录成功", map("token", token, "headpic", u.headpic, "nick", u.nick, "name", u.name, "sns", sns));
            }
            case "user/register":
            case "user/reset": {
                boolean register = path.equals("user/register");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                if (register == users.containsKey(phone)) {
                    return fail(register ? "该手机号已注册" : "该手机号未注册");
                }
                if (f.get("code") == null || !f.get("code").equals(smsCodes.get(phone))) {
                    return fail("短信验证码错误");
                }
                if (f.get("pwd") == null || f.get("pwd").isEmpty()) {
                    return fail("密码不能为空");
                }
                smsCodes.remove(phone);
                u = register ? new User() : users.get(phone);
                if (register) {
                    u.uid = nextUid++;
                    u.phone = phone;
                    u.name = "";
                    u.nick = "";
                    u.headpic = "";
                    u.createtime = now();
                    users.put(phone, u);
                }
                u.pwd = f.get("pwd");
                u.updatetime = now();
                return ok(register ? "注册成功" : "重置密码成功");
            }
            case "verify/getSms": {
                String want = imageCodes.get(f.get("macCode") == null ? "" : f.get("macCode"));
                if (want == null || !want.equalsIgnoreCase(f.get("imageCode"))) {
                    return fail("图片验证码错误");
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[sms] " + phone + " -> " + code);
                return ok("验证码已发送");
            }
            case "verify/netCheck":
                return ok("网络正常");
            case "logs/weather": {
                String city = f.get("city") == null ? "" : f.get("city").replaceAll("市$", "");
                Weather w = weather.get(city);
                return w == null ? fail("暂无该城市的天气") : ok("", w);
            }
            case "upload/file": {
                if ((u = who(f)) == null) {
                    return fail("登录已失效，请重新登录");
                }
                for (Part p : parts) {
                    if (p.filename != null) {
                        int dot = p.filename.lastIndexOf('.');
                        String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? p.filename.substring(dot) : "");
                        files.put(name, p);
                        String host = ex.getRequestHeaders().getFirst("Host");
                        return ok("上传成功", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/service/files/" + name);
                    }
                }
                return fail("没有上传文件");
            }
        }
        if ((u = who(f)) == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (path) {
            case "user/changepwd":
                if (f.get("pwd") == null || !u.pwd.equalsIgnoreCase(f.get("pwd"))) {
                    return fail("原密码错误");
                }
                if (f.get("newpwd") == null || f.get("newpwd").isEmpty()) {
                    return fail("新密码不能为空");
                }
                u.pwd = f.get("newpwd");
                u.updatetime = now();
                return ok("修改密码成功");
            case "user/perfectuser":
                if (f.get("name") != null) {
                    u.name = f.get("name");
                }
                if (f.get("nick") != null) {
                    u.nick = f.get("nick");
                }
                if (f.get("headpic") != null) {
                    u.headpic = f.get("headpic");
                }
                u.updatetime = now();
                return ok("修改成功");
            case "gateway/addsnuser": {
                String sn = f.get("sn");
                if (sn == null || sn.trim().isEmpty()) {
                    return fail("网关编号不能为空");
                }
                gw = gateways.get(sn);
                if (gw == null) {
                    gw = new Gateway();
                    gw.sn = sn;
                    gw.sname = "我的网关";
                    gw.createtime = now();
                    gateways.put(sn, gw);
                }
                if (gw.users.contains(u.phone)) {
                    return fail("您已添加该网关");
                }
                if (gw.admin != null) {
                    return ok("存在管理员用户");
                }
                gw.admin = u.phone;
                join(gw, u.phone);
                return ok("添加网关成功");
            }
            case "logs/del": {
                int lid = f.get("lid") == null ? -1 : Integer.parseInt(f.get("lid"));
                for (List<Log> list : Arrays.asList(logs, securityLogs)) {
                    for (Iterator<Log> it = list.iterator(); it.hasNext(); ) {
                        Log l = it.next();
                        if (l.lid == lid && visible(l, u)) {
                            it.remove();
                            return ok("删除成功");
                        }
                    }
                }
                return fail("消息不存在");
            }
        }
        gw = gateways.get(f.get("sn"));
        if (gw == null) {
            return fail("网关不存在");
        }
        if (path.equals("gateway/joingateway")) {
            if (gw.users.contains(u.phone)) {
                return fail("您已是该网关的用户");
            }
            if (gw.admin == null) {
                return fail("该网关没有管理员");
            }
            if (gw.pending.contains(u.phone)) {
                return fail("已提交申请，请等待管理员授权");
            }
            gw.pending.add(u.phone);
            Log l = log(logs, gw.sn, "4", "用户申请加入" + gw.sname + "，申请人手机号：" + u.phone, gw.sname, gw.sn);
            l.to = gw.admin;
            return ok("申请已提交");
        }
        if (!gw.users.contains(u.phone)) {
            return fail("您不是该网关的用户");
        }
        boolean admin = u.phone.equals(gw.admin);
        String to = f.get("tophone");
        switch (path) {
            case "gateway/getallsnuser": {
                List<Object> list = new ArrayList<>();
                for (String p : gw.users) {
                    User m = users.get(p);
                    list.add(map("aid", m.aid, "createtime", m.createtime, "headpic", m.headpic, "name", m.name, "nick", m.nick,
                            "phone", m.phone, "pwd", "", "uid", m.uid, "updatetime", m.updatetime));
                }
                return ok("", list.toArray());
            }
            case "gateway/getSnAdmin":
                return gw.admin == null ? fail("该网关没有管理员") : ok("", gw.admin);
            case "gateway/getSmsStatus":
                if (!gw.users.contains(phone)) {
                    return fail("该用户不是网关用户");
                }
                return ok("", map("createtime", gw.joined.get(phone), "isadmin", phone.equals(gw.admin) ? "1" : "2",
                        "issms", gw.sms.containsKey(phone) ? gw.sms.get(phone) : "1", "phonenum", phone, "sn", gw.sn));
            case "gateway/setSmsStatus":
                if (!admin && !u.phone.equals(phone)) {
                    return fail("没有管理员权限");
                }
                if (!gw.users.contains(phone)) {
                    return fail("该用户不是网关用户");
                }
                gw.sms.put(phone, f.get("status"));
                return ok("设置成功");
            case "logs/search":
            case "logs/searchSecurity": {
                List<Log> mine = new ArrayList<>();
                for (Log l : path.equals("logs/search") ? logs : securityLogs) {
                    if (l.sn.equals(gw.sn) && visible(l, u)) {
                        mine.add(l);
                    }
                }
                Collections.reverse(mine); // 新的在前
                int page = Math.max(1, f.get("page") == null ? 1 : Integer.parseInt(f.get("page")));
                int length = Math.max(1, f.get("length") == null ? 10 : Integer.parseInt(f.get("length")));
                int from = Math.min(mine.size(), (page - 1) * length);
                int end = Math.min(mine.size(), from + length);
                boolean hasNext = end < mine.size();
                return ok("", map("list", mine.subList(from, end), "hasNextPage", hasNext, "nextPage", hasNext ? page + 1 : page));
            }
        }
        if (!admin) {
            return fail("没有管理员权限");
        }
        switch (path) {
            case "gateway/changename":
                if (f.get("sname") == null || f.get("sname").isEmpty()) {
                    return fail("网关名称不能为空");
                }
                gw.sname = f.get("sname");
                return ok("修改成功");
            case "gateway/joinanswer":
                if (!gw.pending.remove(to)) {
                    return fail("没有该用户的申请");
                }
                if (!"1".equals(f.get("answer"))) {
                    return ok("已拒绝该用户加入");
                }
                join(gw, to);
                User m = users.get(to);
                log(logs, gw.sn, "1", (m.nick.isEmpty() ? to : m.nick) + "已加入网关", gw.sname, gw.sn);
                return ok("已同意该用户加入");
            case "gateway/changeadmin":
                if (!gw.users.contains(to)) {
                    return fail("该用户不是网关用户");
                }
                gw.admin = to;
                return ok("管理员已变更");
            case "gateway/removeSnUser": {
                String del = f.get("delphone");
                if (!gw.users.contains(del)) {
                    return fail("该用户不是网关用户");
                }
                if (del.equals(gw.admin)) {
                    return fail("不能删除管理员");
                }
                gw.users.remove(del);
                gw.sms.remove(del);
                gw.joined.remove(del);
                return ok("删除成功");
            }
        }
        return null;
    }

    private User who(Map<String, String> f) {
        String phone = f.get("token") == null ? null : tokens.get(f.get("token"));
        return phone == null ? null : users.get(phone);
    }

    private boolean visible(Log l, User u) {
        Gateway g = gateways.get(l.sn);
        return g != null && g.users.contains(u.phone) && (l.to == null || l.to.equals(u.phone));
    }

    private void join(Gateway gw, String phone) {
        gw.users.add(phone);
        gw.joined.put(phone, now());
    }

    private Log log(List<Log> list, String sn, String logtype, String content, String devicename, String device) {
        Log l = new Log();
        l.lid = nextLid++;
        l.sn = sn;
        l.logtype = logtype;
        l.content = content;
        l.devicename = devicename;
        l.device = device;
        l.createtime = now();
        list.add(l);
        return l;
    }

    private static Map<String, Object> ok(String msg, Object... data) {
        return map("res", true, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("res", false, "msg", msg, "data", new Object[0]);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> f = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return f;
    }

    private static List<Part> parseMultipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int i = s.indexOf(boundary);
        while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
            int next = s.indexOf("\r\n" + boundary, i);
            int sep = s.indexOf("\r\n\r\n", i);
            if (next < 0 || sep < 0 || sep > next) {
                break;
            }
            String headers = new String(s.substring(i, sep).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = group(headers, "\\bname=\"([^\"]*)\"");
            p.filename = group(headers, "\\bfilename=\"([^\"]*)\"");
            p.type = group(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
            p.type = p.type == null ? "application/octet-stream" : p.type.trim();
            p.data = s.substring(sep + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(p);
            i = next + 2;
        }
        return parts;
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private byte[] imagePng(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 46, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF4F4F4));
        g.fillRect(0, 0, 120, 46);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(120), random.nextInt(46), random.nextInt(120), random.nextInt(46));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 33 + random.nextInt(7) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
