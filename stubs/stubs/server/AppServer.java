/*
 * Local replacement of the app's server (HttpConfig.HTTP_ROOT), which can't be had: a small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver and fastjson). It answers the operations the app sends in the
 * app's envelope {"Code":200,"Data":...,"Des":...}, computing each answer from its stored data and the request:
 * the catalogue it ships (DATA/catalogue.json) and what the app posts (users, contents, praises, reports,
 * views, shares), kept in memory until it stops. It also serves the files the catalogue points to (DATA/files).
 * Start: java -cp <classes and fastjson jars> stubs.server.AppServer PORT DATA_FOLDER
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class AppServer {

    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    static final int PAGE_SIZE = 10;

    /** An answer with a Code other than 200. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String des) {
            super(des);
            this.code = code;
        }
    }

    static class User {
        int id;
        int platformId;
        String platformUserId, userName, userPwd, nickName, headImageUrl, deviceName;
        long activeAt;
    }

    static class Content {
        int id, userId, type, timeLong, views;
        String url, previewImageUrl;
        List<Integer> maskIds, glassesIds, playIds;
        long updateTime;
        Set<Integer> praisedBy = new HashSet<>(), reportedBy = new HashSet<>();
        List<JSONObject> shares = new ArrayList<>();

        int hotness() {
            return praisedBy.size() + shares.size() + views;
        }
    }

    private final HttpServer http;
    private final File files;
    private final String base;
    private final JSONObject catalogue;
    private final List<User> users = new ArrayList<>();
    private final List<Content> contents = new ArrayList<>();
    private final Map<String, Function<JSONObject, Object>> operations = new HashMap<>();

    private AppServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        files = new File(dataDir, "files");
        String text = new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        catalogue = JSON.parseObject(text);
        resolve(catalogue, System.currentTimeMillis());
        loadSeeds();

        operations.put("User/UserLogin", this::userLogin);
        operations.put("User/UserRegister", this::userRegister);
        operations.put("User/UserOwnLogin", this::userOwnLogin);
        operations.put("User/UserActive", this::userActive);
        operations.put("Version/CheckUpdate", this::checkUpdate);
        operations.put("Mask/GetMasks", req -> catalogue.getJSONArray("masks"));
        operations.put("Glasses/GetGlasses", req -> catalogue.getJSONArray("glasses"));
        operations.put("Play/GetPlays", req -> catalogue.getJSONArray("plays"));
        operations.put("Popularize/GetActivities", req -> catalogue.getJSONArray("activities"));
        operations.put("Popularize/GetAdvertisements", req -> catalogue.getJSONArray("advertisements"));
        operations.put("Content/SaveContentNew", this::saveContent);
        operations.put("Content/SerachHotContentList", this::contentList);
        operations.put("Content/SearchHotContentDetail", this::contentDetail);
        operations.put("UserPraiseContent/PraiseContent", req -> praise(req, true));
        operations.put("UserPraiseContent/CanclePraiseContent", req -> praise(req, false));
        operations.put("Report/ReportContent", this::report);
        operations.put("UserViewContent/ViewContent", this::view);
        operations.put("Share/SaveShare", this::share);

        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0: a free one), serving the catalogue and files of dataDir. */
    public static AppServer start(int port, File dataDir) throws IOException {
        return new AppServer(port, dataDir);
    }

    /** Its address, e.g. http://127.0.0.1:8003/, the value for HttpConfig.HTTP_ROOT. */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** When the user last reported activity (User/UserActive), 0 if never. */
    public synchronized long lastActive(int userId) {
        User user = findUser(userId);
        return user == null ? 0 : user.activeAt;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: AppServer PORT DATA_FOLDER");
            System.exit(2);
        }
        AppServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("app server replacement listening on " + server.getBaseUrl());
    }

    // ---- loading

    /** Numbers under *Time become dates (hours from now); names under *Url become URLs of files/. */
    private void resolve(Object node, long now) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) {
                resolve(o, now);
            }
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                if (e.getKey().endsWith("Time") && v instanceof Number) {
                    e.setValue(format(now + Math.round(((Number) v).doubleValue() * 3600000L)));
                } else if (e.getKey().endsWith("Url") && v instanceof String && !((String) v).startsWith("http")) {
                    e.setValue(base + "files/" + v);
                } else {
                    resolve(v, now);
                }
            }
        }
    }

    private void loadSeeds() {
        for (JSONObject u : catalogue.getJSONArray("users").toJavaList(JSONObject.class)) {
            User user = newUser();
            user.platformId = u.getIntValue("PlatformId");
            user.platformUserId = u.getString("PlatformUserId");
            user.nickName = u.getString("NickName");
            user.headImageUrl = u.getString("HeadImageUrl");
        }
        for (JSONObject c : catalogue.getJSONArray("contents").toJavaList(JSONObject.class)) {
            JSONObject req = new JSONObject(c);
            req.put("UserId", users.get(c.getIntValue("Owner")).id);
            newContent(req).updateTime = parse(c.getString("UpdateTime"));
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Function<JSONObject, Object> op = operations.get(path.substring(1));
            if (op == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such operation: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject req = body.isEmpty() ? null : JSON.parseObject(body);
            JSONObject envelope = new JSONObject(true);
            try {
                Object data;
                synchronized (this) {
                    data = op.apply(req == null ? new JSONObject() : req);
                }
                envelope.put("Code", 200);
                envelope.put("Data", data);
                envelope.put("Des", "成功");
            } catch (Refused r) {
                envelope.put("Code", r.code);
                envelope.put("Data", null);
                envelope.put("Des", r.getMessage());
            }
            byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(files, name);
        if (name.contains("/") || name.contains("\\") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".lrc") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- users

    private User newUser() {
        User user = new User();
        user.id = users.size() + 1;
        users.add(user);
        return user;
    }

    private User findUser(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject id(int id) {
        JSONObject o = new JSONObject();
        o.put("Id", id);
        return o;
    }

    /** Platform login: the user of PlatformId + PlatformUserId, created on first login. */
    private Object userLogin(JSONObject req) {
        User user = null;
        for (User u : users) {
            if (u.userName == null && u.platformId == req.getIntValue("PlatformId")
                    && String.valueOf(u.platformUserId).equals(String.valueOf(req.getString("PlatformUserId")))) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser();
            user.platformId = req.getIntValue("PlatformId");
            user.platformUserId = req.getString("PlatformUserId");
        }
        user.nickName = req.getString("NickName");
        user.headImageUrl = req.getString("HeadImageUrl");
        user.deviceName = req.getString("DeviceName");
        return id(user.id);
    }

    /** Own account: Id 0 when the name is taken. */
    private Object userRegister(JSONObject req) {
        String name = req.getString("UserName");
        for (User u : users) {
            if (u.userName != null && u.userName.equals(name)) {
                return id(0);
            }
        }
        User user = newUser();
        user.userName = name;
        user.userPwd = req.getString("UserPwd");
        user.nickName = name;
        user.deviceName = req.getString("DeviceName");
        return id(user.id);
    }

    /** Own account: Id 0 on a wrong name or password. */
    private Object userOwnLogin(JSONObject req) {
        for (User u : users) {
            if (u.userName != null && u.userName.equals(req.getString("UserName"))
                    && String.valueOf(u.userPwd).equals(String.valueOf(req.getString("UserPwd")))) {
                return id(u.id);
            }
        }
        return id(0);
    }

    private Object userActive(JSONObject req) {
        User user = findUser(req.getIntValue("UserId"));
        if (user == null) {
            throw new Refused(404, "用户不存在");
        }
        user.activeAt = System.currentTimeMillis();
        return format(user.activeAt);
    }

    private Object checkUpdate(JSONObject req) {
        JSONObject version = catalogue.getJSONObject("versions").getJSONObject(req.getString("ChannelNo"));
        if (version == null) {
            throw new Refused(404, "该渠道没有版本");
        }
        return version;
    }

    // ---- contents

    private static List<Integer> ids(JSONObject req, String key) {
        JSONArray a = req.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(Integer.class);
    }

    private Content newContent(JSONObject req) {
        Content c = new Content();
        c.id = contents.size() + 1;
        c.userId = req.getIntValue("UserId");
        c.url = req.getString("Url");
        c.previewImageUrl = req.getString("PreviewImageUrl");
        c.type = req.getIntValue("Type");
        c.timeLong = req.getIntValue("TimeLong");
        c.maskIds = ids(req, "MaskIds");
        c.glassesIds = ids(req, "GlassesIds");
        c.playIds = ids(req, "PlayIds");
        c.updateTime = System.currentTimeMillis();
        contents.add(c);
        return c;
    }

    /** Data: the new content's id. */
    private Object saveContent(JSONObject req) {
        if (findUser(req.getIntValue("UserId")) == null) {
            throw new Refused(404, "用户不存在");
        }
        return newContent(req).id;
    }

    private Content findContent(JSONObject req) {
        for (Content c : contents) {
            if (c.id == req.getIntValue("ContentId")) {
                return c;
            }
        }
        throw new Refused(404, "内容不存在");
    }

    private static boolean matches(int wanted, List<Integer> ids) {
        return wanted == 0 || ids.contains(wanted);
    }

    /**
     * One page (1-based, PAGE_SIZE) of contents: of owner UserId (0: all), holding MaskId/GlassesId/PlayId
     * (0: any), updated no later than SearchBaginTime (when given); Type 1 the most praised, shared and viewed
     * first, otherwise the newest first. IsReport tells whether CurrentUerId reported it.
     */
    private Object contentList(JSONObject req) {
        int owner = req.getIntValue("UserId");
        String since = req.getString("SearchBaginTime");
        long bound = since == null || since.isEmpty() ? Long.MAX_VALUE : parse(since) / 1000;
        List<Content> found = new ArrayList<>();
        for (Content c : contents) {
            if ((owner == 0 || c.userId == owner) && matches(req.getIntValue("MaskId"), c.maskIds)
                    && matches(req.getIntValue("GlassesId"), c.glassesIds) && matches(req.getIntValue("PlayId"), c.playIds)
                    && c.updateTime / 1000 <= bound) {
                found.add(c);
            }
        }
        Comparator<Content> newest = Comparator.<Content>comparingLong(c -> c.updateTime).thenComparingInt(c -> c.id).reversed();
        found.sort(req.getIntValue("Type") == 1
                ? Comparator.<Content>comparingInt(Content::hotness).reversed().thenComparing(newest) : newest);
        int from = (Math.max(req.getIntValue("Page"), 1) - 1) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (Content c : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            JSONObject o = withOwner(c);
            o.put("ContetnId", c.id);
            o.put("IsReport", c.reportedBy.contains(req.getIntValue("CurrentUerId")) ? 1 : 0);
            page.add(o);
        }
        return page;
    }

    private JSONObject withOwner(Content c) {
        User owner = findUser(c.userId);
        JSONObject o = new JSONObject(true);
        o.put("Type", c.type);
        o.put("PreviewImageUrl", c.previewImageUrl);
        o.put("UpdateTime", format(c.updateTime));
        o.put("PraiseCount", c.praisedBy.size());
        o.put("NickName", owner == null ? "" : owner.nickName);
        o.put("HeadImageUrl", owner == null ? "" : owner.headImageUrl);
        return o;
    }

    /** One content as viewer UserId sees it. */
    private Object contentDetail(JSONObject req) {
        Content c = findContent(req);
        int viewer = req.getIntValue("UserId");
        JSONObject o = withOwner(c);
        o.put("ContenId", c.id);
        o.put("ContentUrl", c.url);
        o.put("TimeLong", c.timeLong);
        o.put("IsPraise", c.praisedBy.contains(viewer) ? 1 : 0);
        o.put("IsReport", c.reportedBy.contains(viewer) ? 1 : 0);
        o.put("ShareCount", c.shares.size());
        o.put("ViewCount", c.views);
        o.put("MaskIds", c.maskIds);
        o.put("GlassesIds", c.glassesIds);
        o.put("PlayIds", c.playIds);
        return o;
    }

    /** Data: the praise count after it. */
    private Object praise(JSONObject req, boolean add) {
        Content c = findContent(req);
        if (add) {
            c.praisedBy.add(req.getIntValue("UserId"));
        } else {
            c.praisedBy.remove(req.getIntValue("UserId"));
        }
        return c.praisedBy.size();
    }

    private Object report(JSONObject req) {
        Content c = findContent(req);
        c.reportedBy.add(req.getIntValue("UserId"));
        return 1;
    }

    private Object view(JSONObject req) {
        return ++findContent(req).views;
    }

    private Object share(JSONObject req) {
        Content c = findContent(req);
        c.shares.add(req);
        return c.shares.size();
    }

    // ---- dates

    private static String format(long millis) {
        return new SimpleDateFormat(DATE).format(millis);
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException e) {
            throw new Refused(400, "时间格式不对: " + date);
        }
    }
}
