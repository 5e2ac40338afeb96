/*
 * Stand-in for the app's backend (which cannot be had here), used by the tests and the start
 * command. Holds the seed data (data.json) and everything the server keeps (users, orders,
 * comments, feedback, uploads, reports), and answers every API call.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The state and the endpoint logic of the stand-in server. Every public-facing method is
 * synchronized, so the server may answer requests on several threads.
 */
final class Store {

    // ---- statuses of business errors ------------------------------------------------------
    static final int STATUS_BAD_REQUEST = 400;
    static final int STATUS_NOT_FOUND = 404;
    /** Unknown or expired token: the app goes back through its splash and registers anew. */
    static final int STATUS_TOKEN = 96;
    static final int STATUS_VR_COINS_SHORT = 1001;
    /** NovelReaderAct: opens the VIP dialog. */
    static final int STATUS_VIP_NEEDED = 2002;
    /** NovelReaderAct: "the novel may have been taken down". */
    static final int STATUS_NOVEL_GONE = 3001;
    /** NovelReaderAct: "this is already the last chapter". */
    static final int STATUS_PAST_LAST_CHAPTER = 3002;
    /** Before the first chapter (NovelReaderAct shows its generic toast for it). */
    static final int STATUS_BEFORE_FIRST_CHAPTER = 3003;
    static final String TOKEN_MSG = "登录信息过期";

    /** Order status: booked, not paid. */
    static final int ORDER_UNPAID = 1;
    /** Order status: paid (the stand-in never pays; only the tests' Payments marks an order so). */
    static final int ORDER_PAID = 2;

    /** An unknown path or a wrong method: answered with that HTTP status, not a BaseResponse. */
    static final class NoRoute extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int httpStatus;

        NoRoute(int httpStatus, String msg) {
            super(msg);
            this.httpStatus = httpStatus;
        }
    }

    /** What an API call answers: the data, and a token to put in the BaseResponse (or null). */
    static final class Answer {
        final JsonElement data;
        final String token;

        Answer(JsonElement data, String token) {
            this.data = data;
            this.token = token;
        }
    }

    static final class User {
        long id;
        String token;
        String deviceCode;
        String channel;
        String nickname;
        String avatar;
        /** Epoch millis when VIP / SVIP ends (0: never had it). */
        long vipUntil;
        long svipUntil;
        int vrCoins;
        /** Paid an ad order (the ad then answers pay = true for this user). */
        boolean adPaid;
        /** Watch records, oldest first; key "type:id", value {type, id}. */
        final LinkedHashMap<String, long[]> records = new LinkedHashMap<>();
        /** VR videos bought with VR coins. */
        final Set<Long> vrBought = new HashSet<>();
        /** Last chapter read, per novel id. */
        final Map<Integer, Integer> reading = new HashMap<>();
    }

    static final class Order {
        int id;
        String tradeId;
        long uid;
        String eventId;
        /** "wx" or "zfb". */
        String rechargeWay;
        String channel;
        String subChannel;
        int totalAmount;
        int status;
        int payType;
        long created;
        long modified;
        /** The VIP plan bought, or null for an ad order. */
        Integer planId;
        String noncestr;
    }

    static final class Upload {
        final int seq;
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(int seq, String name, String contentType, byte[] bytes) {
            this.seq = seq;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final String[] SERVED_PREFIXES = {"img/", "h5/", "video/", "upload/"};
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter TRADE_TIME =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault());

    // ---- seed data ---------------------------------------------------------------------------
    final JsonObject data;
    private final int pageSize;
    private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> novels = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> seedComments = new HashMap<>();
    private final Map<Integer, JsonObject> plans = new HashMap<>();

    // ---- state -------------------------------------------------------------------------------
    private final SecureRandom random = new SecureRandom();
    private String base = "http://127.0.0.1/";
    private long nextUid = 10001;
    final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();
    private int registrations;
    private final List<String> installs = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<Long, LinkedList<JsonObject>> postedComments = new HashMap<>();
    private final Map<String, Long> extraViews = new HashMap<>();
    final LinkedHashMap<String, Order> orders = new LinkedHashMap<>();
    private int nextOrderId = 1;

    // ---- switches ----------------------------------------------------------------------------
    private boolean mirrorAvailable = true;
    private Boolean adShow;
    private final Map<String, Integer> payTypes = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
        this.pageSize = data.has("pageSize") ? data.get("pageSize").getAsInt() : 10;
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("novels")) {
            novels.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            seedComments.computeIfAbsent(c.get("itemId").getAsLong(), k -> new ArrayList<>()).add(c);
        }
        JsonObject config = data.getAsJsonObject("vipConfig");
        for (String list : new String[]{"vipList", "vipWxList", "vipZfbList"}) {
            if (config.has(list)) {
                for (JsonElement e : config.getAsJsonArray(list)) {
                    plans.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
                }
            }
        }
        JsonObject types = data.getAsJsonObject("payTypes");
        payTypes.put("zfb", types != null && types.has("zfb") ? types.get("zfb").getAsInt() : 2);
        payTypes.put("wx", types != null && types.has("wx") ? types.get("wx").getAsInt() : 2);
    }

    synchronized void setBase(String base) {
        this.base = base;
    }

    // =========================================================================================
    // Routing
    // =========================================================================================

    /**
     * Answers one API call.
     *
     * @param method  GET or POST
     * @param path    the path without the leading slash, e.g. "api/user/profile"
     * @param p       query parameters and form fields
     * @param token   the token header (may be null)
     * @param channel the channel header (may be null)
     * @param body    the raw request body (for the multipart upload)
     * @throws ApiError a business error
     * @throws NoRoute  an unknown path or wrong method
     */
    synchronized Answer api(String method, String path, Map<String, String> p, String token, String channel,
                            byte[] body, String contentType) {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        switch (path) {
            // ---- GET ----
            case "api/user/profile":
                need(get);
                return ok(profile(user(token)));
            case "api/setting/common":
                need(get);
                return ok(copy(data.get("commonSetting")));
            case "api/ad/info":
                need(get);
                return ok(adInfo(optionalUser(token)));
            case "api/home/banners":
                need(get);
                return ok(banners(p.containsKey("location") ? intParam(p, "location") : null));
            case "api/home/categories":
                need(get);
                return ok(copy(data.get("categories")));
            case "api/home/list":
                need(get);
                return ok(homeList());
            case "api/movie/list":
                need(get);
                return ok(movieList(p.containsKey("categoryId") ? intParam(p, "categoryId") : null,
                        intParam(p, "page", 1)));
            case "api/album/list":
                need(get);
                return ok(albumList(intParam(p, "page", 1)));
            case "api/album/detail":
                need(get);
                return ok(albumDetail(longParam(p, "id")));
            case "api/recommend/list":
                need(get);
                return ok(recommend(intParam(p, "page", 1)));
            case "api/jingping/list":
                need(get);
                return ok(jingping(intParam(p, "page", 1), intParam(p, "size", 20)));
            case "api/jingxuan/list":
                need(get);
                return ok(jingxuan(intParam(p, "page", 1), intParam(p, "size", 20)));
            case "api/video/list":
                need(get);
                return ok(vrVideoList(intParam(p, "page", 1)));
            case "api/video/detail":
                need(get);
                return ok(videoDetail(longParam(p, "id"), optionalUser(token)));
            case "api/video/recommend":
                need(get);
                return ok(recommendedVideos(longParam(p, "id")));
            case "api/comment/list":
                need(get);
                return ok(comments(longParam(p, "id"), intParam(p, "page", 1)));
            case "api/watch/records":
                need(get);
                return ok(watchRecords(user(token), intParam(p, "type")));
            case "api/novel/list":
                need(get);
                return ok(novelList(intParam(p, "type"), optionalUser(token)));
            case "api/novel/catalog":
                need(get);
                return ok(catalog(intParam(p, "id")));
            case "api/novel/chapter":
                need(get);
                return ok(novelChapter(intParam(p, "id"), intParam(p, "chapter"), optionalUser(token)));
            case "api/vip/config":
                need(get);
                return ok(copy(data.get("vipConfig")));
            case "api/pay/query":
                need(get);
                return ok(queryOrder(user(token), p.get("tradeId")));
            case "api/pay/history":
                need(get);
                return ok(payHistory(user(token), intParam(p, "page", 1), intParam(p, "size", 20)));
            // ---- POST ----
            case "api/user/register": {
                need(post);
                User u = register(p.get("deviceCode"), channel);
                return new Answer(registerBean(u), u.token);
            }
            case "api/device/install":
                need(post);
                installs.add(p.getOrDefault("deviceId", ""));
                return ok(new JsonPrimitive("ok"));
            case "api/video/pay":
                need(post);
                return ok(payVrWatch(user(token), longParam(p, "id")));
            case "api/comment/add":
                need(post);
                return ok(postComment(user(token), p.get("content"), p.get("itemId")));
            case "api/stat/report":
                need(post);
                return ok(report(user(token), intParam(p, "type"), longParam(p, "id")));
            case "api/pay/alipay":
                need(post);
                return ok(alipayBooking(user(token), p.get("eventId"), p.get("flag"), channel));
            case "api/pay/wechat":
                need(post);
                return ok(wechatBooking(user(token), p.get("eventId"), p.get("packageName"), channel));
            case "api/pay/ad":
                need(post);
                return ok(adOrder(user(token), p.get("channel"), channel));
            case "api/feedback/add":
                need(post);
                return ok(addFeedback(user(token), p));
            case "api/file/upload":
                need(post);
                return ok(upload(body, contentType));
            default:
                throw new NoRoute(404, "no such endpoint: " + path);
        }
    }

    private static void need(boolean rightMethod) {
        if (!rightMethod) {
            throw new NoRoute(405, "method not allowed");
        }
    }

    private static Answer ok(JsonElement data) {
        return new Answer(data, null);
    }

    // =========================================================================================
    // Users
    // =========================================================================================

    private User register(String deviceCode, String channel) {
        JsonObject nu = data.getAsJsonObject("newUser");
        User u = new User();
        u.id = nextUid++;
        u.token = newToken();
        u.deviceCode = deviceCode == null ? "" : deviceCode;
        u.channel = channel;
        u.nickname = str(nu, "nicknamePrefix", "游客") + u.id;
        u.avatar = str(nu, "avatar", null);
        u.vrCoins = nu.has("vrCoin") ? nu.get("vrCoin").getAsInt() : 0;
        long now = System.currentTimeMillis();
        long vip = nu.has("vipSeconds") ? nu.get("vipSeconds").getAsLong() : 0;
        long svip = nu.has("svipSeconds") ? nu.get("svipSeconds").getAsLong() : 0;
        u.vipUntil = vip > 0 ? now + vip * 1000 : 0;
        u.svipUntil = svip > 0 ? now + svip * 1000 : 0;
        users.add(u);
        usersByToken.put(u.token, u);
        registrations++;
        return u;
    }

    private String newToken() {
        byte[] b = new byte[16];
        String t;
        do {
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            t = sb.toString();
        } while (usersByToken.containsKey(t) || expiredTokens.contains(t));
        return t;
    }

    /** The user of a token; an unknown or expired token is status 96. */
    private User user(String token) {
        User u = optionalUser(token);
        if (u == null) {
            throw new ApiError(STATUS_TOKEN, TOKEN_MSG);
        }
        return u;
    }

    /** The user of a token, or null (public endpoints answer anyway). */
    private User optionalUser(String token) {
        if (token == null || token.isEmpty() || expiredTokens.contains(token)) {
            return null;
        }
        return usersByToken.get(token);
    }

    User userForTest(String token) {
        User u = usersByToken.get(token);
        if (u == null) {
            throw new IllegalArgumentException("unknown token: " + token);
        }
        return u;
    }

    private static long secondsLeft(long until) {
        long left = until - System.currentTimeMillis();
        return left <= 0 ? 0 : Math.round(left / 1000.0);
    }

    private static boolean isMember(User u) {
        return u != null && (secondsLeft(u.vipUntil) > 0 || secondsLeft(u.svipUntil) > 0);
    }

    private JsonObject registerBean(User u) {
        JsonObject o = new JsonObject();
        o.add("avatar", urlOrNull(u.avatar));
        o.addProperty("id", u.id);
        o.addProperty("ifReg", 0);
        o.addProperty("nickname", u.nickname);
        o.addProperty("token", u.token);
        return o;
    }

    private JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.add("avatar", urlOrNull(u.avatar));
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("svipTime", secondsLeft(u.svipUntil));
        o.addProperty("vipTime", secondsLeft(u.vipUntil));
        o.addProperty("vrCoin", u.vrCoins);
        o.addProperty("watchNum", u.records.size());
        return o;
    }

    // =========================================================================================
    // Home, lists, details
    // =========================================================================================

    private JsonObject adInfo(User u) {
        JsonObject o = copy(data.get("adInfo")).getAsJsonObject();
        boolean show = adShow != null ? adShow : o.has("show") && o.get("show").getAsBoolean();
        o.addProperty("show", show);
        o.addProperty("pay", u != null && u.adPaid);
        return o;
    }

    private JsonArray banners(Integer location) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            if (location == null || e.getAsJsonObject().get("location").getAsInt() == location) {
                out.add(copy(e));
            }
        }
        return out;
    }

    private JsonObject movieBean(JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("coverUrl", url(v, "cover"));
        o.add("definition", copy(v.get("definition")));
        o.add("describe", copy(v.get("describe")));
        o.addProperty("id", v.get("id").getAsLong());
        o.add("title", copy(v.get("title")));
        return o;
    }

    private JsonArray homeList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("homeSections")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("movieIds")) {
                JsonObject v = videos.get(id.getAsLong());
                if (v != null) {
                    list.add(movieBean(v));
                }
            }
            JsonObject o = new JsonObject();
            o.add("classify", copy(s.get("classify")));
            o.add("list", list);
            out.add(o);
        }
        return out;
    }

    private JsonArray movieList(Integer categoryId, int page) {
        if (categoryId != null && !categories.containsKey(categoryId)) {
            throw new ApiError(STATUS_NOT_FOUND, "分类不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (kind(v).equals("movie") && (categoryId == null || v.get("categoryId").getAsInt() == categoryId)) {
                all.add(v);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : page(all, page, pageSize)) {
            out.add(movieBean(v));
        }
        return out;
    }

    private JsonArray albumList(int page) {
        JsonArray out = new JsonArray();
        for (JsonObject a : page(new ArrayList<>(albums.values()), page, pageSize)) {
            JsonObject o = new JsonObject();
            o.add("cover", url(a, "cover"));
            o.add("coverList", firstPictures(a, 3));
            o.addProperty("id", a.get("id").getAsLong());
            o.addProperty("picNum", a.getAsJsonArray("picList").size());
            o.add("title", copy(a.get("title")));
            o.addProperty("watchNum", watchNum(a, "a"));
            out.add(o);
        }
        return out;
    }

    private JsonObject albumDetail(long id) {
        JsonObject a = albums.get(id);
        if (a == null) {
            throw new ApiError(STATUS_NOT_FOUND, "图集不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("freeNum", a.has("freeNum") ? a.get("freeNum").getAsInt() : 0);
        o.add("picList", copy(a.get("picList")));
        return o;
    }

    private JsonArray recommend(int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("recommend")) {
            JsonObject r = e.getAsJsonObject();
            int type = r.get("type").getAsInt();
            long dataId = r.get("dataId").getAsLong();
            JsonObject o = new JsonObject();
            if (type == 1 && albums.containsKey(dataId)) {
                JsonObject a = albums.get(dataId);
                o.add("cover", url(a, "cover"));
                o.add("coverList", firstPictures(a, 3));
                o.addProperty("dataId", dataId);
                o.addProperty("picNum", a.getAsJsonArray("picList").size());
                o.add("title", copy(a.get("title")));
                o.addProperty("type", 1);
                o.add("videoUrl", JsonNull.INSTANCE);
                o.addProperty("watchNum", watchNum(a, "a"));
            } else if (type == 2 && videos.containsKey(dataId)) {
                JsonObject v = videos.get(dataId);
                JsonArray covers = new JsonArray();
                covers.add(url(v, "cover"));
                o.add("cover", url(v, "cover"));
                o.add("coverList", covers);
                o.addProperty("dataId", dataId);
                o.addProperty("picNum", 0);
                o.add("title", copy(v.get("title")));
                o.addProperty("type", 2);
                o.addProperty("videoUrl", previewUrl(v));
                o.addProperty("watchNum", watchNum(v, "v"));
            } else {
                continue;
            }
            rows.add(o);
        }
        JsonArray out = new JsonArray();
        page(rows, page, pageSize).forEach(out::add);
        return out;
    }

    private JsonObject jingping(int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("jingping")) {
            all.add(pick(e.getAsJsonObject(), "avatar", "cover", "coverList", "describe", "freeNum", "nickName",
                    "picList", "title", "watchNum", "id"));
        }
        JsonArray list = new JsonArray();
        page(all, page, size).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("dataList", list);
        return o;
    }

    private JsonObject jingxuan(int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (!kind(v).equals("short")) {
                continue;
            }
            long id = v.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.add("choicenessCoverUrl", url(v, "cover"));
            o.addProperty("commentNum", String.valueOf(commentCount(id)));
            o.add("describe", copy(v.get("describe")));
            o.addProperty("fullUrl", fullUrl(v));
            o.addProperty("id", String.valueOf(id));
            o.addProperty("shortUrl", previewUrl(v));
            o.add("title", copy(v.get("title")));
            all.add(o);
        }
        JsonArray list = new JsonArray();
        page(all, page, size).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("dataList", list);
        return o;
    }

    private JsonArray vrVideoList(int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (kind(v).equals("vr")) {
                all.add(v);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : page(all, page, pageSize)) {
            JsonObject o = new JsonObject();
            o.add("cover", url(v, "cover"));
            o.add("coverUrl", url(v, "cover"));
            o.addProperty("id", v.get("id").getAsLong());
            o.addProperty("price", v.get("price").getAsInt());
            o.add("tags", copy(v.get("tags")));
            o.add("title", copy(v.get("title")));
            o.addProperty("videoUrl", previewUrl(v));
            o.addProperty("watchNum", watchNum(v, "v"));
            out.add(o);
        }
        return out;
    }

    private JsonObject video(long id) {
        JsonObject v = videos.get(id);
        if (v == null) {
            throw new ApiError(STATUS_NOT_FOUND, "视频不存在");
        }
        return v;
    }

    private JsonObject videoDetail(long id, User u) {
        JsonObject v = video(id);
        int price = v.get("price").getAsInt();
        boolean whole = price > 0 ? u != null && u.vrBought.contains(id) : isMember(u);
        JsonObject o = new JsonObject();
        o.add("cover", url(v, "cover"));
        o.add("coverUrl", url(v, "cover"));
        o.add("describe", copy(v.get("describe")));
        o.addProperty("fullUrl", fullUrl(v));
        o.addProperty("id", id);
        o.addProperty("ifWatch", whole ? 1 : 0);
        o.addProperty("price", price);
        o.addProperty("shortUrl", previewUrl(v));
        o.add("tags", copy(v.get("tags")));
        o.add("title", copy(v.get("title")));
        o.addProperty("videoUrl", fullUrl(v));
        o.addProperty("watchNum", watchNum(v, "v"));
        return o;
    }

    private JsonArray recommendedVideos(long id) {
        JsonObject self = video(id);
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            boolean sameGroup = kind(v).equals(kind(self))
                    && (!kind(self).equals("movie") || v.get("categoryId").getAsInt() == self.get("categoryId").getAsInt());
            if (sameGroup) {
                same.add(v);
            }
        }
        // The ones after this video first, then from the start of its group.
        int at = same.indexOf(self);
        JsonArray out = new JsonArray();
        for (int i = 1; i < same.size() && out.size() < 6; i++) {
            JsonObject v = same.get((at + i) % same.size());
            JsonObject o = new JsonObject();
            o.add("coverUrl", url(v, "cover"));
            o.add("describe", copy(v.get("describe")));
            o.addProperty("id", v.get("id").getAsLong());
            o.add("title", copy(v.get("title")));
            o.addProperty("watchNum", String.valueOf(watchNum(v, "v")));
            out.add(o);
        }
        return out;
    }

    private JsonObject payVrWatch(User u, long id) {
        JsonObject v = video(id);
        int price = v.get("price").getAsInt();
        if (!u.vrBought.contains(id)) {
            if (u.vrCoins < price) {
                throw new ApiError(STATUS_VR_COINS_SHORT, "VR币不足");
            }
            u.vrCoins -= price;
            u.vrBought.add(id);
        }
        return new JsonObject(); // VrWatchBean has no fields
    }

    // =========================================================================================
    // Comments, reports, watch records
    // =========================================================================================

    private boolean itemExists(long id) {
        return videos.containsKey(id) || albums.containsKey(id);
    }

    private int commentCount(long id) {
        return seedComments.getOrDefault(id, Collections.emptyList()).size()
                + postedComments.getOrDefault(id, new LinkedList<>()).size();
    }

    private JsonArray comments(long id, int page) {
        if (!itemExists(id)) {
            throw new ApiError(STATUS_NOT_FOUND, "内容不存在");
        }
        List<JsonObject> all = new ArrayList<>(postedComments.getOrDefault(id, new LinkedList<>()));
        for (JsonObject c : seedComments.getOrDefault(id, Collections.emptyList())) {
            all.add(pick(c, "avatar", "content", "ifVip", "nickname"));
        }
        JsonArray out = new JsonArray();
        page(all, page, pageSize).forEach(out::add);
        return out;
    }

    private JsonPrimitive postComment(User u, String content, String itemId) {
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(STATUS_BAD_REQUEST, "评论内容不能为空");
        }
        long id;
        try {
            id = Long.parseLong(itemId == null ? "" : itemId.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(STATUS_BAD_REQUEST, "参数错误：itemId");
        }
        if (!itemExists(id)) {
            throw new ApiError(STATUS_NOT_FOUND, "内容不存在");
        }
        JsonObject c = new JsonObject();
        c.add("avatar", urlOrNull(u.avatar));
        c.addProperty("content", content.trim());
        c.addProperty("ifVip", isMember(u) ? 1 : 0);
        c.addProperty("nickname", u.nickname);
        postedComments.computeIfAbsent(id, k -> new LinkedList<>()).addFirst(c);
        return new JsonPrimitive("评论成功");
    }

    private JsonPrimitive report(User u, int type, long id) {
        String key;
        if (type == 1) {
            if (!albums.containsKey(id)) {
                throw new ApiError(STATUS_NOT_FOUND, "图集不存在");
            }
            key = "a:" + id;
        } else if (type == 2) {
            video(id);
            key = "v:" + id;
        } else {
            throw new ApiError(STATUS_BAD_REQUEST, "类型错误");
        }
        extraViews.merge(key, 1L, Long::sum);
        String recordKey = type + ":" + id;
        u.records.remove(recordKey); // moves it to the most recent place
        u.records.put(recordKey, new long[]{type, id});
        return new JsonPrimitive("ok");
    }

    private JsonArray watchRecords(User u, int type) {
        if (type != 1 && type != 2) {
            throw new ApiError(STATUS_BAD_REQUEST, "类型错误");
        }
        List<long[]> list = new ArrayList<>(u.records.values());
        Collections.reverse(list); // most recent first
        JsonArray out = new JsonArray();
        for (long[] r : list) {
            if (r[0] != type) {
                continue;
            }
            JsonObject o = new JsonObject();
            if (type == 1) {
                JsonObject a = albums.get(r[1]);
                o.addProperty("picNum", a.getAsJsonArray("picList").size());
                o.add("title", copy(a.get("title")));
                o.add("videoUrl", JsonNull.INSTANCE);
                o.addProperty("type", 1);
                o.addProperty("id", r[1]);
                o.add("cover", url(a, "cover"));
                o.add("coverList", firstPictures(a, 3));
            } else {
                JsonObject v = videos.get(r[1]);
                JsonArray covers = new JsonArray();
                covers.add(url(v, "cover"));
                o.addProperty("picNum", 0);
                o.add("title", copy(v.get("title")));
                o.addProperty("videoUrl", fullUrl(v));
                o.addProperty("type", 2);
                o.addProperty("id", r[1]);
                o.add("cover", url(v, "cover"));
                o.add("coverList", covers);
            }
            out.add(o);
        }
        return out;
    }

    // =========================================================================================
    // Novels
    // =========================================================================================

    private JsonObject novel(int id) {
        JsonObject n = novels.get(id);
        if (n == null) {
            throw new ApiError(STATUS_NOVEL_GONE, "小说不存在或已下架");
        }
        return n;
    }

    private JsonArray novelList(int type, User u) {
        if (type != 1 && type != 2) {
            throw new ApiError(STATUS_BAD_REQUEST, "类型错误");
        }
        JsonArray out = new JsonArray();
        for (JsonObject n : novels.values()) {
            if (n.get("bookType").getAsInt() != type) {
                continue;
            }
            int id = n.get("id").getAsInt();
            int total = n.getAsJsonArray("chapters").size();
            Integer read = u == null ? null : u.reading.get(id);
            JsonObject o = new JsonObject();
            o.add("bookTitle", copy(n.get("bookTitle")));
            o.addProperty("bookType", type);
            o.add("coverUrl", url(n, "coverUrl"));
            o.add("description", copy(n.get("description")));
            o.addProperty("id", id);
            o.addProperty("readChapterNumber", read == null ? 1 : read);
            o.addProperty("readRatio", read == null ? "" : (read * 100 / Math.max(1, total)) + "%");
            o.addProperty("readingNumber", n.get("readingNumber").getAsInt());
            o.addProperty("totalChapterNumber", total);
            out.add(o);
        }
        return out;
    }

    private JsonObject catalog(int novelId) {
        JsonObject n = novel(novelId);
        JsonArray list = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            int number = c.get("chapterNumber").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("bookId", novelId);
            o.addProperty("chapterNumber", number);
            o.add("chapterTitle", copy(c.get("chapterTitle")));
            o.addProperty("id", chapterId(novelId, number));
            o.addProperty("izVip", c.has("izVip") && c.get("izVip").getAsBoolean());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("bookCatalogList", list);
        o.add("bookTitle", copy(n.get("bookTitle")));
        return o;
    }

    private static int chapterId(int novelId, int chapterNumber) {
        return novelId * 1000 + chapterNumber;
    }

    private JsonObject novelChapter(int novelId, int chapterNumber, User u) {
        JsonObject n = novel(novelId);
        JsonArray chapters = n.getAsJsonArray("chapters");
        if (chapterNumber < 1) {
            throw new ApiError(STATUS_BEFORE_FIRST_CHAPTER, "已经是第一章了");
        }
        if (chapterNumber > chapters.size()) {
            throw new ApiError(STATUS_PAST_LAST_CHAPTER, "已经是最后一章了");
        }
        JsonObject c = null;
        for (JsonElement e : chapters) {
            if (e.getAsJsonObject().get("chapterNumber").getAsInt() == chapterNumber) {
                c = e.getAsJsonObject();
            }
        }
        if (c == null) {
            throw new ApiError(STATUS_PAST_LAST_CHAPTER, "已经是最后一章了");
        }
        boolean vipChapter = c.has("izVip") && c.get("izVip").getAsBoolean();
        if (vipChapter && !isMember(u)) {
            throw new ApiError(STATUS_VIP_NEEDED, "开通VIP即可阅读本章节");
        }
        if (u != null) {
            u.reading.put(novelId, chapterNumber);
        }
        JsonObject o = new JsonObject();
        o.addProperty("bookId", novelId);
        o.add("bookTitle", copy(n.get("bookTitle")));
        o.addProperty("chapterNumber", chapterNumber);
        o.add("chapterTitle", copy(c.get("chapterTitle")));
        o.add("content", copy(c.get("content")));
        o.addProperty("id", chapterId(novelId, chapterNumber));
        o.addProperty("izVip", vipChapter);
        o.addProperty("totalChapterNumber", chapters.size());
        return o;
    }

    // =========================================================================================
    // Orders
    // =========================================================================================

    private JsonObject plan(String eventId) {
        try {
            JsonObject plan = plans.get(Integer.parseInt(eventId == null ? "" : eventId.trim()));
            if (plan != null) {
                return plan;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error
        }
        throw new ApiError(STATUS_NOT_FOUND, "套餐不存在");
    }

    private Order newOrder(User u, String way, String eventId, int amount, Integer planId, String channel,
                           String subChannel) {
        long now = System.currentTimeMillis();
        Order o = new Order();
        o.id = nextOrderId++;
        o.tradeId = "T" + TRADE_TIME.format(Instant.ofEpochMilli(now)) + String.format("%04d", o.id % 10000);
        o.uid = u.id;
        o.eventId = eventId;
        o.rechargeWay = way;
        o.channel = channel != null ? channel : u.channel;
        o.subChannel = subChannel == null ? "" : subChannel;
        o.totalAmount = amount;
        o.status = ORDER_UNPAID;
        o.payType = payTypes.getOrDefault(way, 2);
        o.created = now;
        o.modified = now;
        o.planId = planId;
        o.noncestr = newToken().substring(0, 16);
        orders.put(o.tradeId, o);
        return o;
    }

    private String h5PayUrl(Order o) {
        return base + "h5/pay.html?tradeId=" + o.tradeId;
    }

    private String alipayOrderString(Order o, String subject) {
        String amount = String.format(Locale.ROOT, "%d.%02d", o.totalAmount / 100, o.totalAmount % 100);
        String biz = "{\"out_trade_no\":\"" + o.tradeId + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"" + subject.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String unsigned = "app_id=" + str(data.getAsJsonObject("alipay"), "appId", "")
                + "&biz_content=" + enc(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(base + "api/pay/notify")
                + "&sign_type=RSA2&timestamp=" + enc(TIME.format(Instant.ofEpochMilli(o.created)))
                + "&version=1.0";
        // In this stub the sign is the MD5 hex digest of the unsigned string. In Alipay's app pay
        // API, sign_type=RSA2 instead calls for an RSA signature over SHA-256, made with the
        // merchant's private key.
        return unsigned + "&sign=" + enc(md5(unsigned));
    }

    /** orderInfo for a booking, by pay type: 1 an SDK order, 2 the H5 pay page, 5 a mini program. */
    private String orderInfo(Order o, String subject) {
        JsonObject wx = data.getAsJsonObject("wechat");
        switch (o.payType) {
            case 1:
                return o.rechargeWay.equals("zfb") ? alipayOrderString(o, subject) : "prepay_id=" + prepayId(o);
            case 2:
                return h5PayUrl(o);
            case 5:
                return str(wx, "miniPath", "pages/pay/index") + "?tradeId=" + o.tradeId;
            default:
                return null;
        }
    }

    private static String prepayId(Order o) {
        return "wx" + o.tradeId.substring(1);
    }

    private JsonObject alipayBooking(User u, String eventId, String flag, String channel) {
        JsonObject plan = plan(eventId);
        Order o = newOrder(u, "zfb", eventId.trim(), plan.get("totalAmount").getAsInt(), plan.get("id").getAsInt(),
                channel, flag);
        JsonObject r = new JsonObject();
        r.addProperty("orderInfo", orderInfo(o, str(plan, "describe", "会员")));
        r.addProperty("payType", o.payType);
        r.addProperty("rechargeId", String.valueOf(o.id));
        r.addProperty("tradeId", o.tradeId);
        return r;
    }

    private JsonObject wechatBookingBean(Order o, String subject) {
        JsonObject wx = data.getAsJsonObject("wechat");
        String appid = str(wx, "appid", "");
        String partnerid = str(wx, "partnerid", "");
        String timestamp = String.valueOf(o.created / 1000);
        String signed = "appid=" + appid + "&noncestr=" + o.noncestr + "&package=Sign=WXPay&partnerid=" + partnerid
                + "&prepayid=" + prepayId(o) + "&timestamp=" + timestamp;
        JsonObject r = new JsonObject();
        r.addProperty("orderInfo", orderInfo(o, subject));
        r.addProperty("appid", appid);
        r.addProperty("noncestr", o.noncestr);
        r.addProperty("packageName", "Sign=WXPay");
        r.addProperty("partnerid", partnerid);
        r.addProperty("payType", o.payType);
        r.addProperty("prepayid", prepayId(o));
        r.addProperty("rechargeId", o.id);
        // In this stub the sign is the upper-cased MD5 of the listed fields with no merchant key
        // added, and prepayid is built from the trade id. In WeChat Pay's APP payment, the
        // prepayid is issued by WeChat's unified order. Its MD5 sign covers the sorted fields
        // followed by &key= and the merchant's API key.
        r.addProperty("sign", md5(signed).toUpperCase(Locale.ROOT));
        r.addProperty("timestamp", timestamp);
        r.addProperty("tradeId", o.tradeId);
        r.addProperty("username", str(wx, "username", ""));
        return r;
    }

    private JsonObject wechatBooking(User u, String eventId, String packageName, String channel) {
        JsonObject plan = plan(eventId);
        Order o = newOrder(u, "wx", eventId.trim(), plan.get("totalAmount").getAsInt(), plan.get("id").getAsInt(),
                channel, packageName);
        return wechatBookingBean(o, str(plan, "describe", "会员"));
    }

    private JsonObject adOrder(User u, String payChannel, String channel) {
        if (!"wx".equals(payChannel) && !"zfb".equals(payChannel)) {
            throw new ApiError(STATUS_BAD_REQUEST, "不支持的支付方式");
        }
        int amount;
        try {
            amount = Integer.parseInt(str(data.getAsJsonObject("adInfo"), "amount", "0"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        Order o = newOrder(u, payChannel, "ad", amount, null, channel, "ad");
        return wechatBookingBean(o, "广告");
    }

    private Order order(User u, String tradeId) {
        Order o = tradeId == null ? null : orders.get(tradeId.trim());
        if (o == null || o.uid != u.id) {
            throw new ApiError(STATUS_NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private JsonObject queryOrder(User u, String tradeId) {
        Order o = order(u, tradeId);
        JsonObject r = new JsonObject();
        r.addProperty("status", o.status);
        r.addProperty("tradeId", o.tradeId);
        r.addProperty("totalAmount", o.totalAmount);
        r.addProperty("payType", o.payType);
        r.addProperty("rechargeWay", o.rechargeWay);
        return r;
    }

    private JsonArray payHistory(User u, int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid == u.id) {
                mine.add(o);
            }
        }
        Collections.reverse(mine); // newest first
        for (Order o : mine) {
            JsonObject r = new JsonObject();
            r.addProperty("channel", o.channel);
            r.addProperty("createTime", TIME.format(Instant.ofEpochMilli(o.created)));
            r.addProperty("eventId", o.eventId);
            r.addProperty("id", String.valueOf(o.id));
            r.addProperty("modifyTime", TIME.format(Instant.ofEpochMilli(o.modified)));
            r.addProperty("rechargeWay", o.rechargeWay);
            r.addProperty("status", String.valueOf(o.status));
            r.addProperty("subChannel", o.subChannel);
            r.addProperty("totalAmount", o.totalAmount);
            r.addProperty("tradeId", o.tradeId);
            r.addProperty("uid", String.valueOf(o.uid));
            all.add(r);
        }
        JsonArray out = new JsonArray();
        page(all, page, size).forEach(out::add);
        return out;
    }

    // =========================================================================================
    // Feedback and uploads
    // =========================================================================================

    private JsonPrimitive addFeedback(User u, Map<String, String> fields) {
        String content = fields.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(STATUS_BAD_REQUEST, "请填写反馈内容");
        }
        Map<String, String> kept = new LinkedHashMap<>(fields);
        kept.put("uid", String.valueOf(u.id));
        feedback.add(kept);
        return new JsonPrimitive("提交成功");
    }

    private JsonPrimitive upload(byte[] body, String contentType) {
        Multipart.Part file = null;
        for (Multipart.Part part : Multipart.parse(body, contentType)) {
            if ("file".equals(part.name)) {
                file = part;
                break;
            }
        }
        if (file == null) {
            throw new ApiError(STATUS_BAD_REQUEST, "未找到上传文件");
        }
        String name = file.filename == null ? "" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) {
            name = "file" + name;
        }
        Upload up = new Upload(uploads.size() + 1, name, file.contentType, file.bytes);
        uploads.add(up);
        return new JsonPrimitive(base + "upload/" + up.seq + "/" + up.name);
    }

    /** A stored upload, or null. */
    synchronized Upload upload(int seq, String name) {
        if (seq < 1 || seq > uploads.size()) {
            return null;
        }
        Upload up = uploads.get(seq - 1);
        return up.name.equals(name) ? up : null;
    }

    // =========================================================================================
    // For the server's pages
    // =========================================================================================

    synchronized boolean videoExists(long id) {
        return videos.containsKey(id);
    }

    /** What the H5 pay page shows of an order (trade id, amount, status), or null. */
    synchronized Map<String, String> orderSummary(String tradeId) {
        Order o = tradeId == null ? null : orders.get(tradeId);
        if (o == null) {
            return null;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("tradeId", o.tradeId);
        m.put("amount", String.format(Locale.ROOT, "%d.%02d", o.totalAmount / 100, o.totalAmount % 100));
        m.put("status", String.valueOf(o.status));
        m.put("rechargeWay", o.rechargeWay);
        return m;
    }

    synchronized String phone() {
        return str(data.getAsJsonObject("commonSetting"), "phone", "");
    }

    // =========================================================================================
    // Switches and read access (tests)
    // =========================================================================================

    synchronized void setMirrorAvailable(boolean available) {
        mirrorAvailable = available;
    }

    synchronized boolean mirrorAvailable() {
        return mirrorAvailable;
    }

    synchronized void setAdShow(boolean show) {
        adShow = show;
    }

    synchronized void expireToken(String token) {
        expiredTokens.add(token);
    }

    synchronized void setVrCoins(String token, int coins) {
        userForTest(token).vrCoins = coins;
    }

    synchronized void setVipSeconds(String token, long vip, long svip) {
        User u = userForTest(token);
        long now = System.currentTimeMillis();
        u.vipUntil = vip > 0 ? now + vip * 1000 : 0;
        u.svipUntil = svip > 0 ? now + svip * 1000 : 0;
    }

    synchronized void setPayType(String way, int payType) {
        if (!"wx".equals(way) && !"zfb".equals(way)) {
            throw new IllegalArgumentException("pay way must be wx or zfb: " + way);
        }
        payTypes.put(way, payType);
    }

    synchronized List<Map<String, String>> feedback() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : feedback) {
            copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        }
        return Collections.unmodifiableList(copy);
    }

    synchronized int installReports() {
        return installs.size();
    }

    synchronized List<String> uploads() {
        List<String> names = new ArrayList<>();
        for (Upload up : uploads) {
            names.add(up.name);
        }
        return Collections.unmodifiableList(names);
    }

    synchronized int registrations() {
        return registrations;
    }

    synchronized List<String> deviceCodes() {
        List<String> codes = new ArrayList<>();
        for (User u : users) {
            codes.add(u.deviceCode);
        }
        return codes;
    }

    // =========================================================================================
    // Helpers
    // =========================================================================================

    private static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(1, page);
        int s = Math.max(1, Math.min(size, 100));
        long from = (long) (p - 1) * s;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + s));
    }

    private static String kind(JsonObject v) {
        return v.has("kind") ? v.get("kind").getAsString() : "movie";
    }

    private long watchNum(JsonObject item, String prefix) {
        long seed = item.has("watchNum") ? item.get("watchNum").getAsLong() : 0;
        return seed + extraViews.getOrDefault(prefix + ":" + item.get("id").getAsLong(), 0L);
    }

    private String fullUrl(JsonObject v) {
        return base + "video/" + v.get("id").getAsLong() + ".mp4?duration=" + v.get("duration").getAsInt();
    }

    private String previewUrl(JsonObject v) {
        int preview = v.has("previewDuration") ? v.get("previewDuration").getAsInt() : 30;
        int whole = v.get("duration").getAsInt();
        return base + "video/" + v.get("id").getAsLong() + ".mp4?duration=" + Math.min(preview, whole) + "&preview=1";
    }

    private JsonArray firstPictures(JsonObject album, int n) {
        JsonArray out = new JsonArray();
        JsonArray pics = album.getAsJsonArray("picList");
        for (int i = 0; i < pics.size() && i < n; i++) {
            out.add(copy(pics.get(i)));
        }
        return out;
    }

    /** A field of a seed item, as an absolute URL when it is a path served here. */
    private JsonElement url(JsonObject o, String field) {
        return copy(o.get(field));
    }

    private JsonElement urlOrNull(String path) {
        return path == null ? JsonNull.INSTANCE : copy(new JsonPrimitive(path));
    }

    /** The named fields of a seed item (copied; paths served here become absolute URLs). */
    private JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (src.has(f)) {
                o.add(f, copy(src.get(f)));
            }
        }
        return o;
    }

    /** A deep copy of seed data in which every path served here (img/, h5/, video/, upload/) becomes base + path. */
    private JsonElement copy(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString()) {
                String s = p.getAsString();
                for (String prefix : SERVED_PREFIXES) {
                    if (s.startsWith(prefix)) {
                        return new JsonPrimitive(base + s);
                    }
                }
            }
            return p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(copy(x));
            }
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            out.add(en.getKey(), copy(en.getValue()));
        }
        return out;
    }

    private static String str(JsonObject o, String field, String fallback) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : fallback;
    }

    private static int intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(STATUS_BAD_REQUEST, "参数错误：" + name);
        }
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        return intParam(p, name);
    }

    private static long longParam(Map<String, String> p, String name) {
        String v = p.get(name);
        try {
            return Long.parseLong(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(STATUS_BAD_REQUEST, "参数错误：" + name);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
