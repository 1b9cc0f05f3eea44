package com.belmevex.migiihsk.stubserver;

import com.belmevex.migiihsk.stubserver.Http.Req;
import com.belmevex.migiihsk.stubserver.Http.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers (the hosts of MigiiApiHelper, MigiiApiHelperV2,
 * MigiiScoringAIApiHelper, HeyChinaApiHelper, TestCommentKindWriteAPI, the TTS of SpeakTextHelper
 * and the clients ExamOnlineApi, HanziiApiHelper, AdsInHouseApi, CurrencyRatioApi, TransferAPI,
 * MigiiVoucherApiHelper, GetCountryByIpHelper) on this machine. The app reaches it through the
 * system property migii.server.url (see ApiServer): each client keeps the path part of its own
 * base URL, so the paths here are those base paths plus the clients' relative paths.
 *
 * What it answers is computed from what it keeps in memory (accounts, tokens, synced data,
 * histories, comments, routes, online-exam results, certificates, notes, missions) and from the
 * data file stub-data.json (questions of every kind per HSK level, exams assembled from them,
 * events, ebooks, missions, beginner lessons, dictionary words). Media URLs in the data point at
 * /media/..., which it generates (silent MP3, PNG, PDF). It grants no premium or trial by itself: only
 * {@link #grantPremium} (called by a test) sets one; the AI-scoring gift is given, once per account, only
 * inside an event window that a test opens ({@link #setTrialMiaWindow}). Each request is
 * logged to stdout as "METHOD /path".
 */
public final class StubServer {
    private static final String MIA = "migii_hsk_mia";

    private final HttpServer http;
    private final JsonObject data;
    private final long startedAt = System.currentTimeMillis();
    private final SecureRandom tokens = new SecureRandom();

    // ---- kept state (guarded by this) ----
    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final List<JsonObject> syncRecords = new ArrayList<>();
    private final Map<Integer, Map<Integer, int[]>> questionStats = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> tracking = new ArrayList<>();
    private final Map<String, JsonObject> routes = new HashMap<>();
    private final Map<String, JsonObject> routeBackups = new HashMap<>();
    private final Map<String, JsonObject> placements = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> writingPosts = new ArrayList<>();
    private final Map<Integer, Set<Integer>> postLikes = new HashMap<>();
    private final Map<Integer, Set<Integer>> followers = new HashMap<>();
    private final List<JsonObject> onlineResults = new ArrayList<>();
    private final List<JsonObject> certificates = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, JsonObject> notebook = new LinkedHashMap<>();
    private final Map<String, JsonObject> lessonStatus = new LinkedHashMap<>();
    private final Map<String, JsonObject> ebookState = new HashMap<>();
    private final Map<String, Integer> missionProgress = new HashMap<>();
    private final List<JsonObject> vouchers = new ArrayList<>();
    private final List<JsonObject> adActions = new ArrayList<>();
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();
    private int nextId = 100001;
    private long trialMiaEnd;
    private String country;

    static final class Account {
        int id;
        String email;
        String name;
        String password;
        String phone = "";
        String country = "";
        String language = "";
        String avatar = "";
        int sex;
        int day;
        int month;
        int year;
        long createdAt;
        JsonElement syncContent;
        final List<JsonObject> premiums = new ArrayList<>();
        final Set<String> tokens = new HashSet<>();
        final JsonObject device = new JsonObject();
    }

    static final class Comment {
        int id;
        int questionId;
        int parentId;
        int userId;
        String content;
        String language;
        long createdAt;
        final Set<Integer> likes = new HashSet<>();
    }

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, loadData());
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    /** The address to put in migii.server.url, e.g. http://127.0.0.1:39123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server on " + s.url() + "  (run the app with -Dmigii.server.url=" + s.url() + ")");
        Thread.currentThread().join();
    }

    // ---- test hooks: the only way a package is granted ----

    /**
     * Gives the account of email a package: productId as the app knows it (pre3months,
     * pre6months, pre12months, preforevermonths, migii_hsk_mia_12months, ...), valid until
     * timeExpired (ms). Returns false when no such account exists.
     */
    public synchronized boolean grantPremium(String email, String productId, long timeExpired) {
        Account a = accountsByEmail.get(norm(email));
        if (a == null) return false;
        JsonObject p = new JsonObject();
        p.addProperty("product_id", productId);
        p.addProperty("product_type", productId.startsWith(MIA) ? 2 : 1);
        p.addProperty("purchase_date", System.currentTimeMillis());
        p.addProperty("time_expired", timeExpired);
        p.addProperty("mia_total", productId.startsWith(MIA) ? 100 : 0);
        a.premiums.add(0, p);
        return true;
    }

    /** Reports received (errors in questions/theory, comments), for a test to check. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void revokePremium(String email) {
        Account a = accountsByEmail.get(norm(email));
        if (a != null) a.premiums.clear();
    }

    /** Opens an AI-scoring trial window ending at endTime (ms), as reported by awards/get-time-trial. */
    public synchronized void setTrialMiaWindow(long endTime) {
        trialMiaEnd = endTime;
    }

    /** Places the caller's address in a country (two letters), as geoip/country reports it; null: this machine's. */
    public synchronized void setCountry(String code) {
        country = code;
    }

    /** The bank-transfer bill of transaction code, with the request the app sent for it, or null. */
    public synchronized JsonObject bill(String code) {
        JsonObject b = bills.get(code);
        return b == null ? null : b.deepCopy();
    }

    /** Makes an affiliate code give a voucher of discount percent on packageKey. */
    public synchronized void addVoucher(String code, String packageKey, int discount) {
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("package_key", packageKey);
        v.addProperty("discount", discount);
        v.addProperty("myVoucher", code.toUpperCase(Locale.ROOT) + "-" + discount);
        vouchers.add(v);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex);
            System.out.println(req.method + " /" + req.path);
            synchronized (this) {
                res = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Http.error(500, "Server error: " + e);
        }
        byte[] body = res.body;
        if (body != null && res.type.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        // The ebook reader page (file:///android_asset/web/viewer.html) fetches PDFs cross-origin.
        if (res.type.equals("application/pdf")) ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(res.status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Res route(Req r) {
        String p = r.path;
        String m = r.method;
        // media and uploaded files
        if (p.startsWith("media/") && m.equals("GET")) return media(p.substring(6));
        if (p.startsWith("files/") && m.equals("GET")) return uploaded(p.substring(6));
        if (p.startsWith("audios/") && m.equals("GET")) return audioFile(p.substring(7));
        if (p.startsWith("theory/") && m.equals("GET")) return theoryDb(p.substring(7));
        if (p.startsWith("resapi/")) return resapi(r, p.substring(7));
        if (p.startsWith("scoring/") && m.equals("POST")) return scoring(r, p.substring(8));
        if (p.startsWith("exam-online/")) return examOnline(r, p.substring(12));
        if (p.startsWith("user-synchronized-practice/")) return userSyncPractice(r, p.substring(27));
        if (p.startsWith("question-test/listExamIds/") && m.equals("GET")) return listExamIds(intOf(p.substring(26)));
        if (p.startsWith("question-test/") && m.equals("GET")) return questionTest(intOf(p.substring(14)));
        switch (m + " " + p) {
            // MigiiApiHelperV2
            case "POST account/regiter": return register(r);
            case "POST account/login": return login(r);
            case "POST account/loginWithGoogle": return loginWithGoogle(r);
            case "POST account/logout": return logout(r);
            case "POST account/deleteAccount": return deleteAccount(r);
            case "POST account/initLogin": return initLogin(r);
            case "PUT account/updateUserInformation": return updateUserInformation(r);
            case "POST purchase/verifiedGoogleStore": return verifiedGoogleStore(r);
            case "GET question/get-question-practice": return practiceQuestions(r);
            case "POST question/check-exist": return checkExist(r);
            case "POST question/report-theory": return report(r, "theory");
            case "POST reason-cancel": return report(r, "reason-cancel");
            case "PUT ai-result": return aiResult(r);
            case "POST practice-writing/make-question": return makeWritingQuestion(r);
            case "GET practice-writing": return writingPosts(r);
            case "POST practice-writing/upvote": return writingUpvote(r, false);
            case "GET practice-writing/comment": return writingComments(r);
            case "POST practice-writing/comment/upvote": return writingUpvote(r, true);
            case "POST certificate": return postCertificate(r);
            case "GET certificate": return getCertificates(r);
            case "GET certificate/setup-time": return certificateSetupTime();
            case "GET certificate/notify": return certificateNotify(r);
            case "POST awards/trial-mia": return trialMia(r);
            case "POST awards/get-time-trial": return timeTrialMia();
            case "POST user/userTracking": return userTracking(r);
            case "POST theory-notebook": return postTheory(r, notebook, "theory_id");
            case "GET theory-notebook": return getTheory(r, notebook);
            case "POST theory-lesson": return postTheory(r, lessonStatus, "lesson_id");
            case "GET theory-lesson": return getTheory(r, lessonStatus);
            case "GET ebook": return ebooks(r);
            case "POST ebook/synchronize": return ebookSync(r);
            case "GET wrapup": return wrapup(r);
            case "GET wrapup/mission": return missions(r);
            case "PUT wrapup/mission/synchronize": return missionSync(r);
            case "GET wrapup/mission/ranking": return missionRanking(r);
            // HeyChinaApiHelper
            case "GET api/lesson/list": return lessonList(r);
            case "GET api/lesson": return lesson(r);
            // SpeakTextHelper (TTS)
            case "POST audio/getLink": return ttsLink(r);
            // HanziiApiHelper
            case "GET dict/search": return dictionary(r);
            // AdsInHouseApi
            case "GET ads/inhouse": return adsInHouse(r);
            case "POST ads/inhouse/action": return adAction(r);
            // CurrencyRatioApi, TransferAPI, MigiiVoucherApiHelper, GetCountryByIpHelper
            case "GET currency/rate": return currency();
            case "POST transfer/qrcode": return qrCode(r);
            case "POST voucher/get": return getVoucher(r);
            case "POST voucher/user-click": return voucherClick(r);
            case "GET geoip/country": return country();
            default: return Http.error(404, "Not found: " + m + " /" + p);
        }
    }

    /** The legacy REST api (MigiiApiHelper, base path resapi/); the token comes as access_token. */
    private Res resapi(Req r, String p) {
        switch (r.method + " " + p) {
            case "GET Users/timeServer": return timeServer();
            case "GET Questions/countQuestionDetail": return countQuestions();
            case "GET Questions/getQuestionById": return questionById(r);
            case "GET Questions/getQuestionByIds": return questionsByIds(r);
            case "GET Questions/practiceOffline": return practiceOffline(r);
            case "GET Questions/evaluate": return evaluate(r);
            case "GET Questions/errorQuestionReport": return report(r, "question");
            case "GET Questions/getQuestionByIncorrect": return incorrect(r, false);
            case "GET Questions/getQuantityQuestionIncorrect": return incorrect(r, true);
            case "GET Questions/commentGet": return commentGet(r);
            case "POST Questions/commentAdd": return commentAdd(r);
            case "POST Questions/commentVote": return commentVote(r);
            case "POST Questions/commentReport": return report(r, "comment");
            case "POST Questions/commentDelete": return commentDelete(r);
            case "GET societies/getCommentsByPostId": return commentsOfPost(r);
            case "GET Theories/version": return theoryVersion();
            case "GET Users/userSynchronizedGet": return syncGet(r);
            case "POST Users/userSynchronizedUpdate": return syncUpdate(r);
            case "POST Users/userSyncPracticeInsert": return syncInsert(r);
            case "GET Users/userSyncPracticeList": return syncList(r);
            case "POST Users/updateHistory": return updateHistory(r);
            case "POST Users/userQuestionHistory": return questionHistory(r);
            case "POST Users/updateUserPassword": return updatePassword(r);
            case "POST Users/updateUserAccount": return updateAccount(r);
            case "POST Users/userDeviceManagerUpdate": return deviceUpdate(r);
            case "POST Users/premiumTrial": return premiumTrial(r);
            case "GET Users/countPurchaseGet": return countPurchase(r);
            case "GET Routes/detail": return routeDetail(r);
            case "POST Routes/updateRoute": return routeUpdate(r);
            case "POST Routes/deleteRoute": return routeDelete(r);
            case "POST Routes/resetRoute": return routeReset(r, false);
            case "POST Routes/restoreRoute": return routeReset(r, true);
            case "GET Routes/testEvaluateLevel": return testEvaluateLevel(r);
            case "POST Routes/testEvaluateLevelResult": return testEvaluateLevelResult(r);
            default: return Http.error(404, "Not found: " + r.method + " /resapi/" + p);
        }
    }

    // =====================================================================================
    // accounts
    // =====================================================================================

    private Account auth(Req r) {
        String t = r.token();
        return t == null ? null : accountsByToken.get(t);
    }

    private static Res unauthorized() {
        return Http.error(401, "Invalid access token");
    }

    private String newToken(Account a) {
        byte[] b = new byte[24];
        tokens.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String t = sb.toString();
        a.tokens.add(t);
        accountsByToken.put(t, a);
        return t;
    }

    private static String norm(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private boolean active(JsonObject premium) {
        return premium.get("time_expired").getAsLong() >= System.currentTimeMillis();
    }

    private boolean hasPremium(Account a) {
        for (JsonObject p : a.premiums) if (active(p) && !p.get("product_id").getAsString().startsWith(MIA)) return true;
        return false;
    }

    private boolean hasMia(Account a) {
        for (JsonObject p : a.premiums) if (active(p) && p.get("product_id").getAsString().startsWith(MIA)) return true;
        return false;
    }

    private JsonObject profile(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("email", a.email);
        o.addProperty("name", a.name);
        o.addProperty("access_token", token);
        o.addProperty("phone", a.phone);
        o.addProperty("day_of_birth", a.day);
        o.addProperty("month_of_birth", a.month);
        o.addProperty("year_of_birth", a.year);
        o.addProperty("country", a.country);
        o.addProperty("language", a.language);
        o.addProperty("avatar", a.avatar);
        o.addProperty("sex", a.sex);
        JsonArray premiums = new JsonArray();
        for (JsonObject p : a.premiums) {
            JsonObject q = p.deepCopy();
            q.addProperty("is_premium", active(p));
            q.addProperty("premium", active(p));
            premiums.add(q);
        }
        o.add("premiums_extra", premiums);
        return o;
    }

    private Res register(Req r) {
        String email = norm(r.p("email"));
        String password = r.p("password", "");
        String name = r.p("name", "").trim();
        if (!validEmail(email)) return Http.error(400, "Invalid email");
        if (password.length() < 6) return Http.error(400, "Password must have at least 6 characters");
        if (accountsByEmail.containsKey(email)) return Http.error(400, "Email already exists");
        Account a = new Account();
        a.id = nextId++;
        a.email = email;
        a.password = password;
        a.name = name.isEmpty() ? email.substring(0, email.indexOf('@')) : name;
        a.phone = r.p("phone", "");
        a.createdAt = System.currentTimeMillis();
        accountsByEmail.put(email, a);
        return Http.json(profile(a, newToken(a)));
    }

    private Res login(Req r) {
        Account a = accountsByEmail.get(norm(r.p("email")));
        if (a == null || !a.password.equals(r.p("password", ""))) {
            return Http.error(401, "Email or password is incorrect");
        }
        return Http.json(profile(a, newToken(a)));
    }

    /**
     * Sign-in stand-in: the Google identity (email, name) is taken as given; the account is
     * created on first use.
     */
    private Res loginWithGoogle(Req r) {
        String email = norm(r.p("email"));
        if (!validEmail(email)) return Http.error(400, "Invalid Google account");
        Account a = accountsByEmail.get(email);
        if (a == null) {
            a = new Account();
            a.id = nextId++;
            a.email = email;
            a.password = "";
            a.name = r.p("name", email.substring(0, email.indexOf('@')));
            a.avatar = r.p("avatar", "");
            a.createdAt = System.currentTimeMillis();
            accountsByEmail.put(email, a);
        }
        return Http.json(profile(a, newToken(a)));
    }

    private Res logout(Req r) {
        String t = r.token();
        Account a = auth(r);
        if (a == null) return unauthorized();
        a.tokens.remove(t);
        accountsByToken.remove(t);
        return Http.ok("Success");
    }

    private Res deleteAccount(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        for (String t : a.tokens) accountsByToken.remove(t);
        accountsByEmail.remove(a.email);
        syncRecords.removeIf(o -> o.get("user_id").getAsInt() == a.id);
        return Http.ok("Success");
    }

    private Res initLogin(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject b = r.body();
        for (String k : b.keySet()) a.device.add(k, b.get(k));
        return Http.json(profile(a, r.token()));
    }

    private Res updateUserInformation(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        String name = r.p("name");
        if (name != null) {
            if (name.trim().isEmpty()) return Http.error(400, "Name is empty");
            a.name = name.trim();
        }
        a.phone = r.p("phone", a.phone);
        a.sex = r.i("sex", a.sex);
        a.day = r.i("day_of_birth", a.day);
        a.month = r.i("month_of_birth", a.month);
        a.year = r.i("year_of_birth", a.year);
        a.country = r.p("country", a.country);
        a.language = r.p("language", a.language);
        return Http.ok("Update Successfull");
    }

    private Res updatePassword(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        if (!a.password.equals(r.p("password", ""))) return Http.error(400, "Password not correct!");
        String np = r.p("new_password", "");
        if (np.length() < 6) return Http.error(400, "New password must have at least 6 characters");
        a.password = np;
        return Http.ok("Success!");
    }

    private Res updateAccount(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        a.country = r.p("country", a.country);
        a.language = r.p("language", a.language);
        for (String k : new String[] {"device", "platforms", "platforms_version", "app_version"}) {
            if (r.p(k) != null) a.device.addProperty(k, r.p(k));
        }
        return Http.ok("Success!");
    }

    private Res deviceUpdate(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        for (String k : new String[] {"device_id", "device", "platforms", "platforms_version", "app_version"}) {
            if (r.p(k) != null) a.device.addProperty(k, r.p(k));
        }
        return Http.ok("Success!");
    }

    /** The store purchase cannot be checked here (billing is a stand-in): nothing is verified or granted. */
    private Res verifiedGoogleStore(Req r) {
        if (auth(r) == null) return unauthorized();
        return Http.error(400, "Purchase not verified");
    }

    /** Rate-the-app reward: this server gives none, so the answer carries an error and no package. */
    private Res premiumTrial(Req r) {
        if (auth(r) == null) return unauthorized();
        JsonObject err = new JsonObject();
        err.addProperty("statusCode", 403);
        err.addProperty("message", "No trial available");
        JsonObject o = new JsonObject();
        o.add("Err", err);
        o.add("User", JsonNull.INSTANCE);
        return Http.json(403, o);
    }

    /**
     * AI-scoring gift: while the window of awards/get-time-trial is open, an account may claim one
     * MIA package lasting to the window's end (409 once claimed). The answer lists the account's
     * packages; is_premium tells whether the account holds premium, which the gift is not.
     */
    private Res trialMia(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        long now = System.currentTimeMillis();
        if (trialMiaEnd <= now) return Http.error(403, "No AI-scoring gift available");
        for (JsonObject p : a.premiums) if (p.has("gift_info")) return Http.error(409, "Gift already claimed");
        JsonObject g = new JsonObject();
        g.addProperty("product_id", MIA + "_custom");
        g.addProperty("product_type", 2);
        g.addProperty("purchase_date", now);
        g.addProperty("time_expired", trialMiaEnd);
        g.addProperty("mia_total", 100);
        g.addProperty("gift_info", r.p("info", ""));
        a.premiums.add(0, g);
        JsonArray list = new JsonArray();
        for (JsonObject p : a.premiums) {
            JsonObject q = p.deepCopy();
            q.remove("gift_info");
            q.addProperty("is_premium", hasPremium(a));
            list.add(q);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        o.addProperty("message", "Success");
        return Http.json(o);
    }

    private Res timeTrialMia() {
        JsonObject d = new JsonObject();
        d.addProperty("endTime", trialMiaEnd);
        d.addProperty("serverTime", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Http.json(o);
    }

    private Res countPurchase(Req r) {
        int limit = r.i("limit", 10);
        JsonArray list = new JsonArray();
        int count = 0;
        for (Account a : accountsByEmail.values()) {
            if (!a.premiums.isEmpty()) {
                count++;
                if (list.size() < limit) {
                    JsonObject u = new JsonObject();
                    u.addProperty("name", a.name);
                    list.add(u);
                }
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("count", count);
        user.add("user_list", list);
        JsonObject o = new JsonObject();
        o.add("Err", JsonNull.INSTANCE);
        o.add("User", user);
        return Http.json(o);
    }

    // =====================================================================================
    // questions, exams, theory (from the data file)
    // =====================================================================================

    private List<JsonObject> questions() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject question(int id) {
        for (JsonObject q : questions()) if (q.get("id").getAsInt() == id) return q;
        return null;
    }

    private List<JsonObject> questionsOf(String kind, int level) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : questions()) {
            if ((kind == null || q.get("kind").getAsString().equals(kind))
                && (level <= 0 || q.get("level").getAsInt() == level)) {
                l.add(q);
            }
        }
        return l;
    }

    private List<JsonObject> sample(List<JsonObject> pool, int limit) {
        // the same draw for the same request, whatever was asked before it
        List<JsonObject> l = new ArrayList<>(pool);
        Collections.shuffle(l, new Random(7));
        return limit > 0 && l.size() > limit ? new ArrayList<>(l.subList(0, limit)) : l;
    }

    private static JsonObject practiceJson(List<JsonObject> qs) {
        JsonArray arr = new JsonArray();
        int time = 0;
        for (JsonObject q : qs) {
            arr.add(q);
            time += 60 * Math.max(1, q.getAsJsonArray("content").size());
        }
        JsonObject inner = new JsonObject();
        inner.add("Questions", arr);
        inner.addProperty("Time", time);
        JsonObject o = new JsonObject();
        o.add("Questions", inner);
        return o;
    }

    private static int levelOfTarget(int level) {
        // routes send level * 1000 + target; plain levels pass through
        return level >= 1000 ? level / 1000 : level;
    }

    private Res practiceQuestions(Req r) {
        String kind = r.p("kind");
        int level = r.i("level", 0);
        if (kind == null || kind.isEmpty()) return Http.error(400, "kind is required");
        List<JsonObject> pool = questionsOf(kind, level);
        if (pool.isEmpty()) pool = questionsOf(kind, 0);
        return Http.json(practiceJson(sample(pool, r.i("limit", 10))));
    }

    private Res questionById(Req r) {
        JsonObject q = question(r.i("id", -1));
        JsonObject o = new JsonObject();
        o.add("Err", q == null ? new JsonPrimitive("Question not found") : JsonNull.INSTANCE);
        o.add("Questions", q == null ? JsonNull.INSTANCE : q);
        return Http.json(q == null ? 404 : 200, o);
    }

    private Res questionsByIds(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (String s : r.p("ids", "").replaceAll("[\\[\\]\"]", "").split("[,; ]+")) {
            JsonObject q = s.isEmpty() ? null : question(intOf(s));
            if (q != null) l.add(q);
        }
        return Http.json(practiceJson(l));
    }

    /** Whole kinds for offline use: a premium feature, so it needs an account with an active package. */
    private Res practiceOffline(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        if (!hasPremium(a)) return Http.error(403, "Premium account required");
        return Http.json(practiceJson(questionsOf(r.p("kind"), r.i("level", 0))));
    }

    private Res evaluate(Req r) {
        int level = levelOfTarget(r.i("level", 1));
        String kind = r.p("kind");
        List<JsonObject> pool = kind == null || kind.isEmpty() ? questionsOf(null, level) : questionsOf(kind, level);
        return Http.json(practiceJson(sample(pool, r.i("limit", 10))));
    }

    /** Per kind and per skill tag: for each level the number of questions and of their sub-questions ("sub"). */
    private Res countQuestions() {
        Map<String, Map<Integer, int[]>> byKind = new LinkedHashMap<>(), byTag = new LinkedHashMap<>();
        for (JsonObject q : questions()) {
            String kind = q.get("kind").getAsString();
            int level = q.get("level").getAsInt(), sub = q.getAsJsonArray("content").size();
            count(byKind, kind, level, sub);
            // the kind's second digit is its skill, as the app reads it (GlobalHelper.geTypeHSKFromIdKind)
            char skill = kind.length() < 2 ? ' ' : kind.charAt(1);
            String tag = skill == '1' ? "listening" : skill == '2' ? "reading" : skill >= '3' && skill <= '5' ? "writing" : null;
            if (tag != null) count(byTag, tag, level, sub);
        }
        JsonObject inner = new JsonObject();
        inner.add("kind", details(byKind, "kind"));
        inner.add("tag", details(byTag, "tag"));
        JsonObject o = new JsonObject();
        o.add("Questions", inner);
        return Http.json(o);
    }

    private static void count(Map<String, Map<Integer, int[]>> m, String key, int level, int sub) {
        int[] c = m.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(level, l -> new int[2]);
        c[0]++;
        c[1] += sub;
    }

    private static JsonArray details(Map<String, Map<Integer, int[]>> m, String name) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<Integer, int[]>> e : m.entrySet()) {
            JsonArray detail = new JsonArray();
            for (Map.Entry<Integer, int[]> d : e.getValue().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("level", d.getKey());
                o.addProperty("count", d.getValue()[0]);
                o.addProperty("sub", d.getValue()[1]);
                detail.add(o);
            }
            JsonObject k = new JsonObject();
            k.addProperty(name, e.getKey());
            k.add("detail", detail);
            list.add(k);
        }
        return list;
    }

    private Res checkExist(Req r) {
        Set<String> known = new HashSet<>();
        for (JsonObject q : questions()) known.add(q.get("id").getAsString());
        JsonArray found = new JsonArray();
        JsonObject b = r.body();
        for (String k : b.keySet()) {
            if (!b.get(k).isJsonArray()) continue;
            for (JsonElement e : b.getAsJsonArray(k)) if (known.contains(e.getAsString())) found.add(e.getAsString());
        }
        JsonObject o = new JsonObject();
        o.add("data", found);
        o.addProperty("message", "Success");
        return Http.json(o);
    }

    private JsonObject exam(int id) {
        for (JsonElement e : data.getAsJsonArray("exams")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Res listExamIds(int level) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("exams")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("level").getAsInt() != level) continue;
            JsonObject o = new JsonObject();
            o.add("id", x.get("id"));
            o.add("title", x.get("title"));
            o.add("time", x.get("time"));
            o.add("link_pdf_vi", x.get("pdf"));
            o.add("link_pdf_en", x.get("pdf"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("questions", list);
        return Http.json(o);
    }

    /**
     * An exam in the JSONQuestionExam shape, its parts filled with the questions of the listed kinds.
     * A mock exam's sub-questions carry 2.5 points (5 below HSK 3); an online exam's carry whole points
     * that add up to 100 per part (the remainder of 100 / count one more on the last ones), as its result scores a part.
     */
    private JsonObject examQuestions(JsonObject x, boolean online) {
        JsonArray parts = new JsonArray();
        int level = x.get("level").getAsInt();
        for (JsonElement pe : x.getAsJsonArray("parts")) {
            JsonObject pd = pe.getAsJsonObject();
            JsonArray content = new JsonArray();
            List<JsonArray> partScores = new ArrayList<>();
            for (JsonElement ke : pd.getAsJsonArray("kinds")) {
                JsonObject c = new JsonObject();
                c.add("kind", ke);
                JsonArray qs = new JsonArray();
                for (JsonObject q : questionsOf(ke.getAsString(), level)) {
                    JsonObject eq = new JsonObject();
                    eq.add("id", q.get("id"));
                    eq.add("kind", q.get("kind"));
                    eq.add("general", q.get("general"));
                    eq.add("content", q.get("content"));
                    JsonArray scores = new JsonArray();
                    for (int i = 0; i < q.getAsJsonArray("content").size(); i++) scores.add(level >= 3 ? 2.5 : 5);
                    eq.add("scores", scores);
                    partScores.add(scores);
                    qs.add(eq);
                }
                c.add("Questions", qs);
                content.add(c);
            }
            if (online) {
                int n = 0, k = 0;
                for (JsonArray s : partScores) n += s.size();
                for (JsonArray s : partScores) {
                    for (int i = 0; i < s.size(); i++, k++) s.set(i, new JsonPrimitive(100 / n + (k >= n - 100 % n ? 1 : 0)));
                }
            }
            JsonObject part = new JsonObject();
            part.add("name", pd.get("name"));
            part.add("time", pd.get("time"));
            part.add("content", content);
            parts.add(part);
        }
        JsonObject inner = new JsonObject();
        inner.add("id", x.get("id"));
        inner.add("title", x.get("title"));
        inner.add("time", x.get("time"));
        inner.add("parts", parts);
        return inner;
    }

    private Res questionTest(int id) {
        JsonObject x = exam(id);
        if (x == null) return Http.error(404, "Test not found");
        JsonObject o = new JsonObject();
        o.add("Questions", examQuestions(x, false));
        return Http.json(o);
    }

    private Res theoryVersion() {
        JsonObject o = new JsonObject();
        o.add("version", data.get("theoryVersion"));
        return Http.json(o);
    }

    // =====================================================================================
    // sync and histories
    // =====================================================================================

    private Res timeServer() {
        JsonObject u = new JsonObject();
        u.addProperty("time", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("User", u);
        return Http.json(o);
    }

    private Res syncGet(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject o = new JsonObject();
        o.add("Err", JsonNull.INSTANCE);
        o.add("User", a.syncContent == null ? new JsonObject() : a.syncContent);
        return Http.json(o);
    }

    private Res syncUpdate(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonElement c = parse(r.p("content"));
        if (c == null || !c.isJsonObject()) return Http.error(400, "content must be a JSON object");
        // the app sends only the sections that changed (SignInSyncCallback): the others are kept
        if (a.syncContent == null) a.syncContent = new JsonObject();
        for (String k : c.getAsJsonObject().keySet()) a.syncContent.getAsJsonObject().add(k, c.getAsJsonObject().get(k));
        return Http.ok("Success!");
    }

    private JsonObject recordUser(JsonObject rec) {
        JsonObject u = new JsonObject();
        for (String k : new String[] {"user_id", "id", "level", "key_id", "sync_type", "result"}) u.add(k, rec.get(k));
        return u;
    }

    /** Users/userSyncPracticeInsert: keeps one record per attempt of a user, sync_type and key_id (a resend of the same result replaces it). */
    private Res syncInsert(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        String type = r.p("sync_type");
        String key = r.p("key_id");
        JsonElement result = parse(r.p("result"));
        if (type == null || key == null || result == null) return Http.error(400, "sync_type, key_id and result are required");
        JsonObject rec = null;
        for (JsonObject o : syncRecords) {
            if (o.get("user_id").getAsInt() == a.id && o.get("sync_type").getAsString().equals(type)
                && o.get("key_id").getAsString().equals(key) && o.get("result").equals(result)) {
                rec = o;
            }
        }
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("id", nextId++);
            rec.addProperty("user_id", a.id);
            syncRecords.add(rec);
        }
        rec.addProperty("level", r.i("level", 0));
        rec.addProperty("sync_type", type);
        rec.addProperty("key_id", key);
        rec.add("result", result);
        JsonElement content = parse(r.p("content"));
        rec.add("content", content == null ? new JsonPrimitive(r.p("content", "")) : content);
        rec.addProperty("created_at", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("Err", JsonNull.INSTANCE);
        o.addProperty("status", 1);
        o.addProperty("msg", "Success!");
        o.add("User", recordUser(rec));
        return Http.json(o);
    }

    private Res syncList(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int level = r.i("level", 0);
        String type = r.p("sync_type", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : syncRecords) {
            if (o.get("user_id").getAsInt() == a.id && (level <= 0 || o.get("level").getAsInt() == level)
                && (type.isEmpty() || o.get("sync_type").getAsString().equals(type))) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("created_at").getAsLong()).reversed());
        int skip = Math.max(0, r.i("skip", 0));
        int limit = r.i("limit", 60);
        JsonArray list = new JsonArray();
        for (int i = skip; i < mine.size() && list.size() < limit; i++) list.add(recordUser(mine.get(i)));
        JsonObject o = new JsonObject();
        o.add("User", list);
        return Http.json(o);
    }

    private JsonObject record(Account a, String id) {
        for (JsonObject o : syncRecords) {
            if (o.get("user_id").getAsInt() == a.id && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** user-synchronized-practice/{historyId}: one history entry with the content it was sent (GET), or its update (PUT). */
    private Res userSyncPractice(Req r, String id) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject rec = record(a, id);
        if (rec == null) return Http.error(404, "History not found");
        if (r.method.equals("PUT")) {
            JsonObject b = r.body();
            if (b.has("result")) rec.add("result", b.get("result").isJsonPrimitive() ? parseOr(b.get("result")) : b.get("result"));
            if (b.has("content")) rec.add("content", b.get("content").isJsonPrimitive() ? parseOr(b.get("content")) : b.get("content"));
            JsonObject o = new JsonObject();
            o.add("Err", JsonNull.INSTANCE);
            o.addProperty("status", 1);
            o.addProperty("msg", "Success!");
            o.add("User", recordUser(rec));
            return Http.json(o);
        }
        if (!r.method.equals("GET")) return Http.error(405, "Method not allowed");
        JsonObject u = new JsonObject();
        u.add("content", rec.get("content").isJsonObject() ? rec.get("content") : new JsonObject());
        u.add("result", rec.get("result"));
        u.add("sync_type", rec.get("sync_type"));
        JsonObject o = new JsonObject();
        o.add("User", u);
        return Http.json(o);
    }

    private Res updateHistory(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.id);
        o.addProperty("id", r.p("id", ""));
        o.addProperty("level", r.i("level", 0));
        o.addProperty("kind", r.p("kind", ""));
        o.addProperty("process", r.p("process", ""));
        tracking.add(o);
        countPracticeMissions(a, r.i("level", 0), r.p("kind", ""));
        return Http.ok("Success!");
    }

    /**
     * A practice sent to the history counts once for each practice mission of its kind at that
     * level (the kind the missions list gives that level); the app itself reports only the tasks
     * the server can't see.
     */
    private void countPracticeMissions(Account a, int level, String kind) {
        for (JsonElement e : data.getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("mission_code").getAsString().startsWith("practice_") && kind.equals(kindAtLevel(m.get("mission_kind").getAsString(), level)))
                missionProgress.merge(a.id + ":" + m.get("mission_id").getAsInt(), 1, Integer::sum);
        }
    }

    /** A mission's skill kind (its first digit the level) at [level]; null for a mission of no kind or no level. */
    private static String kindAtLevel(String kind, int level) {
        return kind.isEmpty() || level <= 0 ? null : level + kind.substring(1);
    }

    /** Users/userQuestionHistory: per question, how often this user answered it right and wrong. */
    private Res questionHistory(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonElement h = parse(r.p("questionHistory"));
        if (h == null) return Http.error(400, "questionHistory must be JSON");
        JsonArray list = h.isJsonArray() ? h.getAsJsonArray() : new JsonArray();
        if (h.isJsonObject()) list.add(h);
        Map<Integer, int[]> stats = questionStats.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        for (JsonElement e : list) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("question_id")) continue;
            JsonObject q = e.getAsJsonObject();
            int[] s = stats.computeIfAbsent(q.get("question_id").getAsInt(), k -> new int[3]);
            s[0] += q.has("sq_correct") ? q.get("sq_correct").getAsInt() : 0;
            s[1] += q.has("sq_incorrect") ? q.get("sq_incorrect").getAsInt() : 0;
            s[2] = (int) ((System.currentTimeMillis() - startedAt) / 1000);
        }
        return Http.ok("Success!");
    }

    /** Questions this user got wrong more often than right, of a level (tag narrows to one kind when given). */
    private Res incorrect(Req r, boolean quantityOnly) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int level = r.i("level", 0);
        String tag = r.p("tag", "0");
        List<Integer> wrong = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : questionStats.getOrDefault(a.id, Map.of()).entrySet()) {
            JsonObject q = question(e.getKey());
            if (e.getValue()[1] <= e.getValue()[0] || q == null) continue;
            if (level > 0 && q.get("level").getAsInt() != level) continue;
            if (!tag.equals("0") && !tag.isEmpty() && !q.get("kind").getAsString().substring(1).startsWith(tag)) continue;
            wrong.add(e.getKey());
        }
        if (quantityOnly) {
            JsonObject o = new JsonObject();
            o.addProperty("quantity", wrong.size());
            return Http.json(o);
        }
        JsonArray list = new JsonArray();
        int skip = Math.max(0, r.i("skip", 0));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (int i = skip; i < wrong.size() && list.size() < r.i("limit", 20); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("question_id", wrong.get(i));
            o.addProperty("created_at", f.format(new Date(startedAt + 1000L * questionStats.get(a.id).get(wrong.get(i))[2])));
            list.add(o);
        }
        return Http.json(list);
    }

    private Res aiResult(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject b = r.body();
        String history = b.has("historyId") ? b.get("historyId").getAsString() : "";
        JsonObject rec = record(a, history);
        if (rec == null) return Http.error(404, "History not found");
        rec.add("aiScoringIds", b.has("aiScoringIds") ? b.get("aiScoringIds") : new JsonArray());
        return Http.ok("Success");
    }

    // =====================================================================================
    // AI writing scoring: only for accounts holding an AI-scoring (MIA) package
    // =====================================================================================

    private Res scoring(Req r, String kindPath) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        if (!hasMia(a)) return Http.error(403, "AI scoring needs an active AI-scoring package");
        JsonObject b = r.body();
        String answer = b.has("answer") ? b.get("answer").getAsString() : "";
        if (answer.trim().isEmpty()) return Http.error(400, "answer is empty");
        int required = 0;
        JsonArray requiredWords = b.has("requiredWord") && b.get("requiredWord").isJsonArray() ? b.getAsJsonArray("requiredWord") : new JsonArray();
        // a plain requiredWord is a count of characters or the word(s) the answer must use (the question's text)
        if (b.has("requiredWord") && b.get("requiredWord").isJsonPrimitive()) {
            String w = b.get("requiredWord").getAsString().trim();
            if (intOf(w) > 0) required = intOf(w);
            else for (String x : w.split("[\\s,，、]+")) if (!x.isEmpty()) requiredWords.add(x);
        }
        int chars = answer.replaceAll("[\\s\\p{Punct}，。！？、；：“”‘’（）]", "").length();
        int max = kindPath.endsWith("630001") ? 100 : kindPath.endsWith("430002") ? 10 : 30;
        int minChars = kindPath.endsWith("630001") ? 400 : kindPath.endsWith("530002") || kindPath.endsWith("530003") ? 80 : 10;
        if (required > 0) minChars = required;
        List<String> missing = new ArrayList<>();
        for (JsonElement w : requiredWords) if (!answer.contains(w.getAsString())) missing.add(w.getAsString());
        boolean punct = answer.matches(".*[。！？.!?]\\s*$");
        double ratio = Math.min(1.0, chars / (double) minChars);
        double score = max * (0.6 * ratio + (missing.isEmpty() ? 0.3 : 0.3 * (1 - missing.size() / (double) Math.max(1, requiredWords.size()))) + (punct ? 0.1 : 0));
        score = Math.round(score * 2) / 2.0;
        JsonObject d = new JsonObject();
        d.addProperty("score", scoreBand(score, max));
        d.addProperty("scoreDetail", score);
        d.addProperty("isNotEnoughRequiredWordCount", chars < minChars);
        d.addProperty("isNotEnoughRequiredWordCountData", chars);
        d.addProperty("isNotUseReasonablePunctuation", !punct);
        d.addProperty("isNotContainsTopicWord", !missing.isEmpty());
        JsonArray miss = new JsonArray();
        missing.forEach(miss::add);
        d.add("isNotContainsTopicWordData", miss);
        d.addProperty("topicWordInAnswer", requiredWords.size() - missing.size());
        JsonArray eval = new JsonArray();
        JsonObject length = new JsonObject();
        length.addProperty("criteria", "Length");
        length.addProperty("analysis", chars + " characters written, " + minChars + " expected.");
        eval.add(length);
        JsonObject words = new JsonObject();
        words.addProperty("criteria", "Required words");
        words.addProperty("analysis", missing.isEmpty() ? "All required words are used." : "Missing: " + String.join("、", missing));
        eval.add(words);
        d.add("answerEvaluation", eval);
        d.addProperty("overallEvaluation", score >= max * 0.6 ? "The answer meets the task." : "The answer needs more work.");
        d.add("suggestedVocabulary", new JsonArray());
        d.add("suggestedSentence", new JsonArray());
        d.addProperty("suggestedRewrittenParagraph", answer);
        JsonObject o = new JsonObject();
        o.addProperty("idAIScoring", nextId++);
        o.addProperty("status", true);
        o.addProperty("message", "Success");
        o.add("data", d);
        return Http.json(o);
    }

    /** The band a score falls in, as the app reads it ("0", or "lo-hi" with the top band the app counts as passed). */
    private static String scoreBand(double score, int max) {
        if (score <= 0) return "0";
        int[] tops = max == 100 ? new int[] {30, 50, 80, 100} : max == 10 ? new int[] {4, 8, 10} : new int[] {10, 20, 30};
        int lo = 1;
        for (int top : tops) {
            if (score <= top || top == max) return lo + "-" + top;
            lo = top + 1;
        }
        return lo + "-" + max;
    }

    // =====================================================================================
    // learning route
    // =====================================================================================

    private String routeKey(Account a, int level) {
        return a.id + ":" + level;
    }

    /** Share of right answers per kind in a placement result ({"detail":[{"kind","questions":[{"true","false"}]}]}). */
    private static Map<String, Double> placementScores(JsonObject placement) {
        Map<String, Double> scores = new HashMap<>();
        if (placement == null || !placement.has("detail") || !placement.get("detail").isJsonArray()) return scores;
        for (JsonElement de : placement.getAsJsonArray("detail")) {
            JsonObject d = de.getAsJsonObject();
            if (!d.has("kind") || !d.has("questions")) continue;
            int right = 0, all = 0;
            for (JsonElement qe : d.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                int t = q.has("true") ? q.get("true").getAsInt() : 0;
                right += t;
                all += t + (q.has("false") ? q.get("false").getAsInt() : 0);
            }
            scores.put(d.get("kind").getAsString(), all == 0 ? 0 : (double) right / all);
        }
        return scores;
    }

    /**
     * A route for level * 1000 + target days over the kinds of the level, the kinds the placement test went worst on
     * first: each kind a few days (practice, then evaluation), the target's days shared among the kinds, then a test.
     */
    private JsonObject newRoute(int target, JsonObject placement) {
        int level = levelOfTarget(target);
        List<String> kinds = new ArrayList<>();
        for (JsonObject q : questionsOf(null, level)) {
            String k = q.get("kind").getAsString();
            if (!k.contains("_") && !kinds.contains(k)) kinds.add(k);
        }
        Map<String, Double> scores = placementScores(placement);
        kinds.sort(Comparator.comparingDouble(k -> scores.getOrDefault(k, 0.0)));
        int daysPerKind = Math.max(1, (target % 1000 - 1) / Math.max(1, kinds.size()));
        JsonArray routes = new JsonArray();
        int idProcess = 1;
        int idDay = 1;
        for (int i = 0; i <= kinds.size(); i++) {
            boolean test = i == kinds.size();
            String kind = test ? "" : kinds.get(i);
            // a day's practice asks for as many different questions as the kind has, up to 10
            int perDay = test ? 10 : Math.min(10, questionsOf(kind, level).size());
            JsonObject route = new JsonObject();
            route.addProperty("id_route", i + 1);
            route.addProperty("backup", false);
            route.addProperty("type", test ? "test" : "route");
            route.addProperty("kind", kind);
            route.addProperty("practice_per_day", perDay);
            route.addProperty("status", false);
            route.addProperty("min_score", 60);
            route.addProperty("max_score", 100);
            route.addProperty("count_day", test ? 1 : daysPerKind);
            JsonArray detail = new JsonArray();
            for (int day = 1; day <= (test ? 1 : daysPerKind); day++) {
                JsonObject d = new JsonObject();
                d.addProperty("day", day);
                d.addProperty("id_day", idDay++);
                d.addProperty("status", false);
                JsonArray process = new JsonArray();
                for (String type : test ? new String[] {"hsk"} : new String[] {"practice", "evaluate"}) {
                    JsonObject pr = new JsonObject();
                    pr.addProperty("id_process", idProcess++);
                    pr.addProperty("type", type);
                    pr.addProperty("kind", kind);
                    pr.addProperty("status", false);
                    pr.addProperty("practice_per_day", perDay);
                    pr.addProperty("time", 600);
                    JsonObject res = new JsonObject();
                    res.addProperty("sum_score", 0);
                    res.addProperty("max_score", 100);
                    res.addProperty("pass", 0);
                    pr.add("result", res);
                    process.add(pr);
                }
                d.add("process", process);
                detail.add(d);
            }
            route.add("detail", detail);
            routes.add(route);
        }
        JsonObject detailRoute = new JsonObject();
        detailRoute.addProperty("days", daysPerKind * kinds.size() + 1);
        detailRoute.add("route", routes);
        JsonObject inner = new JsonObject();
        inner.add("route", detailRoute);
        JsonObject o = new JsonObject();
        o.add("Route", inner);
        return o;
    }

    /** The account's route for level * 1000 + target; made on first ask once a placement test of the level is kept, else null. */
    private JsonObject routeOf(Account a, int target) {
        JsonObject placement = placements.get(routeKey(a, levelOfTarget(target)));
        if (placement == null) return routes.get(routeKey(a, target));
        return routes.computeIfAbsent(routeKey(a, target), k -> newRoute(target, placement));
    }

    private Res routeDetail(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject route = routeOf(a, r.i("level", 1));
        if (route != null) return Http.json(route);
        JsonObject none = new JsonObject();
        none.add("Err", JsonNull.INSTANCE);
        none.add("Route", JsonNull.INSTANCE);
        return Http.json(none);
    }

    private Res routeUpdate(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject route = routeOf(a, r.i("level", 1));
        if (route == null) return Http.error(400, "No route");
        int idRoute = r.i("id_route", -1);
        int idDay = r.i("id_day", -1);
        int idProcess = r.i("id_process", -1);
        JsonElement result = parse(r.p("result"));
        boolean found = false;
        for (JsonElement re : route.getAsJsonObject("Route").getAsJsonObject("route").getAsJsonArray("route")) {
            JsonObject rt = re.getAsJsonObject();
            if (rt.get("id_route").getAsInt() != idRoute) continue;
            boolean allDays = true;
            for (JsonElement de : rt.getAsJsonArray("detail")) {
                JsonObject d = de.getAsJsonObject();
                boolean allProcess = true;
                for (JsonElement pe : d.getAsJsonArray("process")) {
                    JsonObject pr = pe.getAsJsonObject();
                    if (d.get("id_day").getAsInt() == idDay && pr.get("id_process").getAsInt() == idProcess) {
                        found = true;
                        pr.addProperty("status", true);
                        if (result != null && result.isJsonObject()) {
                            JsonObject res = pr.getAsJsonObject("result");
                            JsonObject in = result.getAsJsonObject();
                            for (String k : new String[] {"sum_score", "max_score", "pass"}) if (in.has(k)) res.add(k, in.get(k));
                            if (in.has("correct") && in.has("total") && in.get("total").getAsInt() > 0) {
                                res.addProperty("sum_score", 100 * in.get("correct").getAsInt() / in.get("total").getAsInt());
                                res.addProperty("pass", res.get("sum_score").getAsInt() >= rt.get("min_score").getAsInt() ? 1 : 0);
                            }
                        }
                    }
                    allProcess &= pr.get("status").getAsBoolean();
                }
                d.addProperty("status", allProcess);
                allDays &= allProcess;
            }
            rt.addProperty("status", allDays);
        }
        if (!found) return Http.error(400, "No such step in the route");
        return Http.json(route);
    }

    private Res routeDelete(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        routes.remove(routeKey(a, r.i("level", 1)));
        return Http.ok("Success!");
    }

    /** resetRoute clears one route's progress (keeping a copy); restoreRoute puts that copy back. */
    private Res routeReset(Req r, boolean restore) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int level = r.i("level", 1);
        int idRoute = r.i("id_route", -1);
        JsonObject route = routeOf(a, level);
        if (route == null) return Http.error(400, "No route");
        String backupKey = routeKey(a, level) + ":" + idRoute;
        JsonArray list = route.getAsJsonObject("Route").getAsJsonObject("route").getAsJsonArray("route");
        for (int i = 0; i < list.size(); i++) {
            JsonObject rt = list.get(i).getAsJsonObject();
            if (rt.get("id_route").getAsInt() != idRoute) continue;
            if (restore) {
                JsonObject backup = routeBackups.remove(backupKey);
                if (backup == null) return Http.error(400, "Nothing to restore");
                backup.addProperty("backup", false);
                list.set(i, backup);
            } else {
                routeBackups.put(backupKey, rt.deepCopy());
                rt.addProperty("backup", true);
                rt.addProperty("status", false);
                for (JsonElement de : rt.getAsJsonArray("detail")) {
                    de.getAsJsonObject().addProperty("status", false);
                    for (JsonElement pe : de.getAsJsonObject().getAsJsonArray("process")) {
                        pe.getAsJsonObject().addProperty("status", false);
                        pe.getAsJsonObject().getAsJsonObject("result").addProperty("sum_score", 0);
                        pe.getAsJsonObject().getAsJsonObject("result").addProperty("pass", 0);
                    }
                }
            }
            return Http.json(route);
        }
        return Http.error(400, "No such route");
    }

    private Res testEvaluateLevel(Req r) {
        if (auth(r) == null) return unauthorized();
        int level = levelOfTarget(r.i("level", 1));
        JsonArray content = new JsonArray();
        int count = 0;
        Set<String> seen = new HashSet<>();
        for (JsonObject q : questionsOf(null, level)) {
            String k = q.get("kind").getAsString();
            if (k.contains("_") || !seen.add(k) || seen.size() > 4) continue;
            JsonArray qs = new JsonArray();
            for (JsonObject x : sample(questionsOf(k, level), 2)) {
                JsonObject tq = x.deepCopy();
                tq.addProperty("count_question", x.getAsJsonArray("content").size());
                tq.addProperty("score", 10);
                tq.addProperty("time", 60);
                qs.add(tq);
                count += x.getAsJsonArray("content").size();
            }
            JsonObject c = new JsonObject();
            c.addProperty("kind", k);
            c.add("Questions", qs);
            c.addProperty("time", 120);
            content.add(c);
        }
        JsonObject route = new JsonObject();
        route.addProperty("id", level);
        route.addProperty("level", level);
        route.addProperty("count_question", count);
        route.addProperty("sum_score", count * 10);
        route.addProperty("time", 120 * content.size());
        route.add("content", content);
        JsonObject o = new JsonObject();
        o.add("Err", JsonNull.INSTANCE);
        o.add("Route", route);
        return Http.json(o);
    }

    private Res testEvaluateLevelResult(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonElement result = parse(r.p("result"));
        if (result == null || !result.isJsonObject()) return Http.error(400, "result must be JSON");
        // the placement of the level is kept; the level's routes are made again from it
        int level = levelOfTarget(r.i("level", 0));
        placements.put(routeKey(a, level), result.getAsJsonObject());
        routes.keySet().removeIf(k -> k.startsWith(a.id + ":") && levelOfTarget(Integer.parseInt(k.substring(k.indexOf(':') + 1))) == level);
        JsonObject res = new JsonObject();
        res.add("Err", JsonNull.INSTANCE);
        res.addProperty("msg", "Success!");
        return Http.json(res);
    }

    // =====================================================================================
    // community: comments under writing questions, writing posts, reports, tracking
    // =====================================================================================

    private JsonObject commentUser(int userId) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", userId);
        String name = "";
        boolean premium = false;
        for (Account a : accountsByEmail.values()) {
            if (a.id == userId) {
                name = a.name;
                premium = hasPremium(a);
            }
        }
        u.addProperty("name", name);
        u.addProperty("avatar", "");
        u.addProperty("is_premium", premium ? 1 : 0);
        return u;
    }

    private JsonObject commentJson(Comment c, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content);
        o.addProperty("created_at", c.createdAt / 1000);   // seconds, as the comment lists read it
        o.addProperty("parent_id", c.parentId);
        o.add("user", commentUser(c.userId));
        o.addProperty("liked", viewer != null && c.likes.contains(viewer.id));
        o.addProperty("like", c.likes.size());
        return o;
    }

    private Res commentGet(Req r) {
        Account viewer = auth(r);
        int q = r.i("question_id", -1);
        List<Comment> parents = new ArrayList<>();
        for (Comment c : comments) if (c.questionId == q && c.parentId == 0) parents.add(c);
        if (r.i("sort", 0) == 1) parents.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
        else parents.sort(Comparator.comparingLong((Comment c) -> c.createdAt).reversed());
        int perPage = Math.max(1, r.i("per_page", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < parents.size() && i < page * perPage; i++) {
            Comment c = parents.get(i);
            JsonObject o = commentJson(c, viewer);
            JsonArray children = new JsonArray();
            for (Comment ch : comments) if (ch.parentId == c.id) children.add(commentJson(ch, viewer));
            o.add("children_comments", children);
            o.addProperty("child_count", children.size());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_page", (parents.size() + perPage - 1) / perPage);
        o.addProperty("timeServer", System.currentTimeMillis());
        o.add("data", list);
        return Http.json(o);
    }

    private Res commentAdd(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        String content = r.p("content", "").trim();
        if (content.isEmpty()) return Http.error(400, "Comment is empty");
        Comment c = new Comment();
        c.id = nextId++;
        c.questionId = r.i("question_id", -1);
        c.parentId = r.i("parent_id", 0);
        c.userId = a.id;
        c.content = content;
        c.language = r.p("language", "");
        c.createdAt = System.currentTimeMillis();
        if (c.parentId != 0 && comments.stream().noneMatch(x -> x.id == c.parentId)) return Http.error(400, "No such comment");
        comments.add(c);
        JsonObject o = commentJson(c, a);
        o.addProperty("status", 1);
        return Http.json(o);
    }

    private Res commentVote(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int id = r.i("comment_id", -1);
        for (Comment c : comments) {
            if (c.id != id) continue;
            if (!c.likes.remove(a.id)) c.likes.add(a.id);
            JsonObject o = new JsonObject();
            o.addProperty("like", c.likes.size());
            o.addProperty("liked", c.likes.contains(a.id));
            return Http.json(o);
        }
        return Http.error(404, "No such comment");
    }

    private Res commentDelete(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int id = r.i("comment_id", -1);
        for (Comment c : comments) {
            if (c.id != id) continue;
            if (c.userId != a.id) return Http.error(403, "Not your comment");
            comments.removeIf(x -> x.id == id || x.parentId == id);
            return Http.ok("Success!");
        }
        return Http.error(404, "No such comment");
    }

    private Res commentsOfPost(Req r) {
        Map<String, String> q = new HashMap<>(r.query);
        q.put("question_id", q.getOrDefault("post_id", "-1"));
        q.put("per_page", "10");
        r.query.putAll(q);
        return commentGet(r);
    }

    /** The app's question part is text (the given words, or the paragraph of 630001), with an image part for some kinds. */
    private Res makeWritingQuestion(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        String text = r.form.getOrDefault("question", "").trim();
        if (text.isEmpty() && r.files.isEmpty()) return Http.error(400, "Empty question");
        // in the shape the list reads: the text and image of the first content entry, 630001's paragraph lines in G_text
        JsonObject content = new JsonObject();
        content.addProperty("Q_text", text);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject q = new JsonObject();
        q.add("content", contents);
        if (r.p("kind", "").equals("630001")) {
            JsonArray lines = new JsonArray();
            for (String line : text.split("\n")) lines.add(line);
            JsonObject general = new JsonObject();
            general.add("G_text", lines);
            q.add("general", general);
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId++);
        post.addProperty("user_id", a.id);
        post.addProperty("kind", r.p("kind", ""));
        post.add("question", q);
        post.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = "writing-" + post.get("id").getAsInt() + ext(r.fileNames.get(f.getKey()));
            uploads.put(name, f.getValue());
            post.addProperty("image", "{server}/files/" + name);
            content.add("Q_image", post.get("image"));
        }
        writingPosts.add(post);
        return Http.ok("Question created successfully");   // the sheet checks for "successfully"
    }

    /** Posted writing questions in the PracticeJSONObjectV2 shape; filter "user" = the caller's, "comment" = commented on by the caller. */
    private Res writingPosts(Req r) {
        Account a = auth(r);
        String kind = r.p("kind", "");
        String filter = r.p("filter", "");
        List<JsonObject> shown = new ArrayList<>();
        for (int i = writingPosts.size() - 1; i >= 0; i--) {
            JsonObject post = writingPosts.get(i);
            int id = post.get("id").getAsInt();
            if (!kind.isEmpty() && !post.get("kind").getAsString().equals(kind)) continue;
            if (filter.equals("user") && (a == null || post.get("user_id").getAsInt() != a.id)) continue;
            if (filter.equals("comment") && (a == null || comments.stream().noneMatch(c -> c.questionId == id && c.userId == a.id))) continue;
            JsonObject q = post.get("question").isJsonObject() ? post.getAsJsonObject("question").deepCopy() : new JsonObject();
            q.addProperty("id", id);
            q.add("kind", post.get("kind"));
            JsonObject user = commentUser(post.get("user_id").getAsInt());
            JsonObject info = new JsonObject();
            info.add("id", user.get("user_id"));
            info.add("name", user.get("name"));
            info.addProperty("email", "");
            info.addProperty("avatar", "");
            q.add("infoUser", info);
            Set<Integer> likes = postLikes.getOrDefault(id, Set.of());
            q.addProperty("totalLike", likes.size());
            q.addProperty("isUpvote", a != null && likes.contains(a.id) ? 1 : 0);
            q.addProperty("totalComment", (int) comments.stream().filter(c -> c.questionId == id).count());
            if (post.has("image")) {
                JsonObject general = q.has("general") && q.get("general").isJsonObject() ? q.getAsJsonObject("general") : new JsonObject();
                JsonArray images = new JsonArray();
                images.add(post.get("image"));
                general.add("G_image", images);
                q.add("general", general);
            }
            q.add("createdAt", post.get("created_at"));
            shown.add(q);
        }
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < shown.size() && i < page * limit; i++) list.add(shown.get(i));
        JsonObject o = new JsonObject();
        o.add("data", list);
        o.addProperty("message", "Success");
        return Http.json(o);
    }

    private Res writingComments(Req r) {
        Account a = auth(r);
        int id = r.i("id", -1);
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.questionId == id) l.add(c);
        if (r.p("sort", "").equals("upvote")) l.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
        else l.sort(Comparator.comparingLong((Comment c) -> c.createdAt).reversed());
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < l.size() && i < page * limit; i++) {
            Comment c = l.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("content", c.content);
            o.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(c.createdAt)));
            JsonObject user = commentUser(c.userId);
            JsonObject info = new JsonObject();
            info.add("id", user.get("user_id"));
            info.add("name", user.get("name"));
            o.add("infoUser", info);
            o.addProperty("like", c.likes.size());
            o.addProperty("isUpvote", a != null && c.likes.contains(a.id) ? 1 : 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return Http.json(o);
    }

    /** {questionId | commentId, isLike}: 1 adds the caller's upvote, 0 takes it back. */
    private Res writingUpvote(Req r, boolean comment) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int id = r.i(comment ? "commentId" : "questionId", -1);
        boolean like = r.i("isLike", 1) == 1;
        Set<Integer> likes;
        if (comment) {
            Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
            if (c == null) return Http.error(404, "No such comment");
            likes = c.likes;
        } else {
            if (writingPosts.stream().noneMatch(p -> p.get("id").getAsInt() == id)) return Http.error(404, "No such question");
            likes = postLikes.computeIfAbsent(id, k -> new HashSet<>());
        }
        if (like) likes.add(a.id);
        else likes.remove(a.id);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Success");
        return Http.json(o);
    }

    private Res report(Req r, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("what", what);
        Account a = auth(r);
        o.addProperty("user_id", a == null ? 0 : a.id);
        Map<String, String> all = new LinkedHashMap<>(r.query);
        all.putAll(r.form);
        all.remove("access_token");
        for (Map.Entry<String, String> e : all.entrySet()) o.addProperty(e.getKey(), e.getValue());
        if (r.json != null) o.add("body", r.json);
        if (all.isEmpty() && r.json == null) return Http.error(400, "Empty report");
        reports.add(o);
        // the app checks each report kind's own success message
        return Http.ok(what.equals("theory") ? "Create new report for theory successfully!" : "Success!");
    }

    private Res userTracking(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject o = r.body().deepCopy();
        o.addProperty("user_id", a.id);
        tracking.add(o);
        return Http.ok("Success");
    }

    // =====================================================================================
    // certificates
    // =====================================================================================

    private Res postCertificate(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        if (r.files.isEmpty()) return Http.error(400, "Certificate image is missing");
        if (certificates.stream().anyMatch(c -> c.get("user_id").getAsInt() == a.id)) return Http.error(409, "Certificate already exist");
        JsonObject c = new JsonObject();
        int id = nextId++;
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String name = "certificate-" + id + ext(r.fileNames.get(f.getKey()));
        uploads.put(name, f.getValue());
        c.addProperty("id", id);
        c.addProperty("user_id", a.id);
        for (String k : new String[] {"username", "email", "phoneNumber", "note", "share"}) c.addProperty(k, r.form.getOrDefault(k, ""));
        c.addProperty("url", "{server}/files/" + name);
        certificates.add(c);
        return Http.ok("Certificate sent successfully");
    }

    private Res getCertificates(Req r) {
        String search = r.p("search", "").toLowerCase(Locale.ROOT);
        List<String> urls = new ArrayList<>();
        for (JsonObject c : certificates) {
            if (!"1".equals(c.get("share").getAsString()) && !"true".equals(c.get("share").getAsString())) continue;
            if (!search.isEmpty() && !c.get("username").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
            urls.add(c.get("url").getAsString());
        }
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < urls.size() && i < page * limit; i++) list.add(urls.get(i));
        JsonObject o = new JsonObject();
        o.add("data", list);
        return Http.json(o);
    }

    private Res certificateSetupTime() {
        JsonObject e = data.getAsJsonObject("certificateEvent");
        long day = 24L * 3600 * 1000;
        JsonObject d = new JsonObject();
        d.addProperty("startTime", startedAt + e.get("startOffsetDays").getAsLong() * day);
        d.addProperty("endTime", startedAt + e.get("endOffsetDays").getAsLong() * day);
        d.addProperty("serverTime", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Http.json(o);
    }

    private Res certificateNotify(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        // A sent certificate waits for a reviewer, whom this server does not have: it stays pending (0), never granted (1)
        JsonObject d = new JsonObject();
        d.addProperty("active", 0);
        d.addProperty("premiunTime", 0);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Http.json(o);
    }

    // =====================================================================================
    // theory notes and lessons (chinese letters), ebooks, recap and missions
    // =====================================================================================

    /** theory-notebook / theory-lesson POST: {"theoryInput": [ {level, theoryId | lessonId, ...} ]}, upserted per user. */
    private Res postTheory(Req r, Map<String, JsonObject> store, String idKey) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject b = r.body();
        if (!b.has("theoryInput") || !b.get("theoryInput").isJsonArray()) return Http.error(400, "theoryInput is required");
        for (JsonElement e : b.getAsJsonArray("theoryInput")) {
            JsonObject in = e.getAsJsonObject();
            String id = str(in, idKey.equals("theory_id") ? "theoryId" : "lessonId");
            if (id.isEmpty()) continue;
            String key = a.id + ":" + id;
            JsonObject o = store.get(key);
            long now = System.currentTimeMillis();
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", nextId++);
                o.addProperty("user_id", a.id);
                o.addProperty("created_at", now);
                store.put(key, o);
            }
            o.addProperty("updated_at", now);
            o.addProperty("level", intOf(str(in, "level")));
            if (idKey.equals("theory_id")) {
                o.addProperty("theory_id", intOf(id));
                if (in.has("understandLevel")) o.addProperty("understand_level", intOf(str(in, "understandLevel")));
                if (in.has("tick")) o.addProperty("tick", intOf(str(in, "tick")));
                if (in.has("takeNote")) o.addProperty("take_note", str(in, "takeNote"));
            } else {
                o.addProperty("lesson_id", id);
                o.addProperty("completed_status", intOf(str(in, "completedStatus")));
            }
        }
        return Http.ok("Success");
    }

    private Res getTheory(Req r, Map<String, JsonObject> store) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        String level = r.p("level", "");
        String filter = r.p("filter", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.values()) {
            if (o.get("user_id").getAsInt() != a.id) continue;
            if (!level.isEmpty() && !level.equals("0") && o.get("level").getAsInt() != intOf(level)) continue;
            if (filter.equals("tick") && (!o.has("tick") || o.get("tick").getAsInt() == 0)) continue;
            if (filter.equals("note") && (!o.has("take_note") || o.get("take_note").getAsString().isEmpty())) continue;
            mine.add(o);
        }
        int limit = Math.max(1, r.i("limit", 100));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < mine.size() && i < page * limit; i++) list.add(mine.get(i));
        JsonObject o = new JsonObject();
        o.add("data", list);
        o.addProperty("message", "Get data successfully");   // LessonChineseLettersFragment merges only on "successfully"
        return Http.json(o);
    }

    private Res ebooks(Req r) {
        Account a = auth(r);
        String filter = r.p("filter", "");
        String type = r.p("type", "");
        String lang = r.p("lang", "");
        List<JsonObject> shown = new ArrayList<>();
        int completed = 0;
        int reading = 0;
        for (JsonElement e : data.getAsJsonArray("ebooks")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject st = a == null ? null : ebookState.get(a.id + ":" + b.get("id").getAsInt());
            int progress = st != null && st.has("progress") ? st.get("progress").getAsInt() : 0;
            int fav = st != null && st.has("is_favourite") ? st.get("is_favourite").getAsInt() : 0;
            if (progress >= 100) completed++;
            else if (progress > 0) reading++;
            if (!type.isEmpty() && !type.equals("all") && !b.get("type").getAsString().equals(type)) continue;
            if (filter.equals("favourite") && fav == 0) continue;
            if (filter.equals("is_progress") && (progress == 0 || progress >= 100)) continue;
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.add("name", b.get("name"));
            o.add("author", b.get("author"));
            o.addProperty("cover_img_url", "{server}/media/image/ebook_cover_" + b.get("id").getAsInt() + ".png");
            o.add("is_free", b.get("is_free"));
            o.add("priority", b.get("priority"));
            o.addProperty("is_favourite", fav);
            o.add("pdf_url", b.get("pdf"));
            JsonArray audio = new JsonArray();
            for (JsonElement ae : b.getAsJsonArray("audio")) {
                JsonObject au = new JsonObject();
                au.addProperty("url", "{server}/media/audio/" + ae.getAsJsonObject().get("name").getAsString() + ".mp3");
                au.add("time", ae.getAsJsonObject().get("time"));
                audio.add(au);
            }
            o.add("audio_url", audio);
            o.addProperty("page_checkpoint", st != null && st.has("page_checkpoint") ? st.get("page_checkpoint").getAsInt() : 0);
            o.addProperty("progress", progress);
            o.add("language", b.get("language"));
            o.add("type_lang", b.get("type_lang"));
            o.add("type", b.get("type"));
            o.addProperty("flag", b.get("language").getAsString().equals(lang) ? lang : b.get("language").getAsString());
            shown.add(o);
        }
        shown.sort(filter.equals("newest") ? Comparator.comparingInt((JsonObject o) -> -o.get("id").getAsInt())
            : Comparator.comparingInt(o -> o.get("priority").getAsInt()));
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < shown.size() && i < page * limit; i++) list.add(shown.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("completed", completed);
        o.addProperty("progress", reading);
        o.add("ebooks", list);
        return Http.json(o);
    }

    private Res ebookSync(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonObject b = r.body();
        JsonElement list = b.get("synchronizedEbook");
        if (list == null) return Http.error(400, "synchronizedEbook is required");
        JsonArray items = list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        if (list.isJsonObject()) items.add(list);
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            if (!in.has("ebook_id")) continue;
            JsonObject st = ebookState.computeIfAbsent(a.id + ":" + in.get("ebook_id").getAsInt(), k -> new JsonObject());
            for (String k : in.keySet()) st.add(k, in.get(k));
        }
        return Http.ok("Success");
    }

    private Res wrapup(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        int exams = 0;
        int practice = 0;
        int best = 0;
        for (JsonObject o : syncRecords) {
            if (o.get("user_id").getAsInt() != a.id) continue;
            JsonElement res = o.get("result");
            if (o.get("sync_type").getAsString().contains("exam") || o.get("sync_type").getAsString().contains("test")) {
                exams++;
                if (res.isJsonObject()) {
                    JsonObject x = res.getAsJsonObject();
                    int score = num(x, "scoreListening") + num(x, "scoreReading") + num(x, "scoreWriting");
                    best = Math.max(best, score);
                }
            } else if (res.isJsonObject()) {
                practice += num(res.getAsJsonObject(), "total");
            }
        }
        int online = 0;
        for (JsonObject o : onlineResults) if (o.get("user_id").getAsInt() == a.id) online++;
        int better = 0;
        for (Account other : accountsByEmail.values()) if (other != a && points(other) < points(a)) better++;
        JsonObject o = new JsonObject();
        o.addProperty("infoTotalExamOnline", online);
        o.addProperty("infoTotalExam", exams);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("infoLoginStartTime", iso.format(new Date(a.createdAt)));
        o.addProperty("infoInTopUser", accountsByEmail.size() <= 1 ? 100 : 100 - 100 * better / (accountsByEmail.size() - 1));
        o.addProperty("infoTotalQuestionPractice", practice);
        o.addProperty("infoHighestTestScore", best);
        return Http.json(o);
    }

    private int points(Account a) {
        int sum = 0;
        for (JsonElement e : data.getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            int id = m.get("mission_id").getAsInt();
            if (missionProgress.getOrDefault(a.id + ":" + id, 0) >= m.get("mission_count").getAsInt()) {
                sum += m.get("mission_point").getAsInt();
            }
        }
        return sum;
    }

    private Res missions(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        long end = startedAt + data.get("missionDurationDays").getAsLong() * 24 * 3600 * 1000;
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("missions")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int id = m.get("mission_id").getAsInt();
            m.addProperty("id", id);
            m.addProperty("user_id", a.id);
            m.addProperty("mission_level", r.i("level", 0));
            String kind = kindAtLevel(m.get("mission_kind").getAsString(), r.i("level", 0));
            if (kind != null) m.addProperty("mission_kind", kind);  // that skill's kind at the user's level
            m.addProperty("mission_progress", missionProgress.getOrDefault(a.id + ":" + id, 0));
            m.addProperty("time_start", startedAt);
            m.addProperty("time_end", end);
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("missisons", list);
        o.addProperty("time_start", startedAt);
        o.addProperty("time_end", end);
        return Http.json(o);
    }

    private Res missionSync(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        JsonElement list = r.body().get("synchronizedMission");
        if (list == null || !list.isJsonArray()) return Http.error(400, "synchronizedMission is required");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            if (!in.has("id")) continue;
            String key = a.id + ":" + in.get("id").getAsInt();
            missionProgress.put(key, Math.max(missionProgress.getOrDefault(key, 0), num(in, "mission_progress")));
        }
        return Http.ok("Success");
    }

    private Res missionRanking(Req r) {
        Account a = auth(r);
        if (a == null) return unauthorized();
        List<Account> all = new ArrayList<>(accountsByEmail.values());
        all.sort(Comparator.comparingInt(this::points).reversed().thenComparingInt(x -> x.id));
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        JsonObject me = new JsonObject();
        for (int i = 0; i < all.size(); i++) {
            Account x = all.get(i);
            if (i >= (page - 1) * limit && i < page * limit) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", x.id);
                o.addProperty("name", x.name);
                o.addProperty("rank", i + 1);
                o.addProperty("total_scores", points(x));
                list.add(o);
            }
            if (x == a) {
                me.addProperty("rank", i + 1);
                me.addProperty("total_scores", points(x));
                me.addProperty("user_id", x.id);
            }
        }
        JsonObject o = new JsonObject();
        o.add("overall_ranking", list);
        o.add("current_user_ranking", me);
        return Http.json(o);
    }

    // =====================================================================================
    // online exam events (ExamOnlineApi)
    // =====================================================================================

    private JsonObject eventDef(int id) {
        for (JsonElement e : data.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("event_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private long eventStart(JsonObject ev) {
        return startedAt + ev.get("startOffsetHours").getAsLong() * 3600 * 1000;
    }

    private long eventEnd(JsonObject ev) {
        return eventStart(ev) + ev.get("durationHours").getAsLong() * 3600 * 1000;
    }

    /** 0 = not started yet, 2 = running, 3 = finished. */
    private int eventStatus(JsonObject ev) {
        long now = System.currentTimeMillis();
        if (now < eventStart(ev)) return 0;
        return now <= eventEnd(ev) ? 2 : 3;
    }

    private int examQuestionCount(JsonObject x) {
        int n = 0;
        for (JsonElement p : examQuestions(x, true).getAsJsonArray("parts")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("content")) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("Questions")) {
                    n += q.getAsJsonObject().getAsJsonArray("content").size();
                }
            }
        }
        return n;
    }

    private JsonObject eventJson(JsonObject ev, Account a) {
        int id = ev.get("event_id").getAsInt();
        JsonObject x = exam(ev.get("test_id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("event_id", id);
        o.addProperty("start", eventStart(ev));
        o.addProperty("end", eventEnd(ev));
        o.addProperty("count_question", x == null ? 0 : examQuestionCount(x));
        o.addProperty("status", eventStatus(ev));
        o.add("kind", ev.get("kind"));
        o.add("title", ev.get("title"));
        o.addProperty("follower_count", followers.getOrDefault(id, Set.of()).size());
        o.addProperty("is_following", a != null && followers.getOrDefault(id, Set.of()).contains(a.id) ? 1 : 0);
        o.add("image", ev.get("image"));
        o.addProperty("time", x == null ? 0 : x.get("time").getAsInt());
        o.addProperty("timeServer", System.currentTimeMillis());
        return o;
    }

    private Res examOnline(Req r, String p) {
        Account a = auth(r);
        switch (r.method + " " + p) {
            case "GET events": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("events")) list.add(eventJson(e.getAsJsonObject(), a));
                JsonObject o = new JsonObject();
                o.add("Event", list);
                return Http.json(o);
            }
            case "GET events/gift": {
                if (a == null) return unauthorized();
                // a gift is listed for each finished event the user took part in
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("events")) {
                    JsonObject ev = e.getAsJsonObject();
                    int id = ev.get("event_id").getAsInt();
                    boolean took = onlineResults.stream().anyMatch(x -> x.get("user_id").getAsInt() == a.id && x.get("event_id").getAsInt() == id);
                    if (took && eventStatus(ev) == 3) list.add(eventJson(ev, a));
                }
                JsonObject o = new JsonObject();
                o.add("Event", list);
                return Http.json(o);
            }
            case "POST events/follow": {
                if (a == null) return unauthorized();
                int id = r.i("event_id", -1);
                if (eventDef(id) == null) return Http.error(404, "No such event");
                Set<Integer> f = followers.computeIfAbsent(id, k -> new HashSet<>());
                if (r.i("follow", 1) == 1) f.add(a.id);
                else f.remove(a.id);
                return Http.ok("Success");
            }
            case "GET events/info": {
                JsonObject ev = eventDef(r.i("event_id", -1));
                if (ev == null) return Http.error(404, "No such event");
                JsonObject x = exam(ev.get("test_id").getAsInt());
                JsonObject info = new JsonObject();
                info.addProperty("score", 100 * (x == null ? 0 : x.getAsJsonArray("parts").size()));
                info.addProperty("count_question", x == null ? 0 : examQuestionCount(x));
                info.addProperty("time", x == null ? 0 : x.get("time").getAsInt());
                info.add("test_id", ev.get("test_id"));
                JsonArray list = new JsonArray();
                list.add(info);
                JsonObject o = new JsonObject();
                o.add("Event", list);
                return Http.json(o);
            }
            case "GET tests/detail": {
                JsonObject x = exam(r.i("test_id", -1));
                if (x == null) return Http.error(404, "No such test");
                JsonObject q = examQuestions(x, true);
                q.addProperty("test_id", x.get("id").getAsInt());
                q.addProperty("score", 100 * x.getAsJsonArray("parts").size());
                q.addProperty("timeComplete", 0);
                JsonObject o = new JsonObject();
                o.add("Questions", q);
                return Http.json(o);
            }
            case "POST tests/result": return onlineResult(r, a);
            case "GET events/history": {
                if (a == null) return unauthorized();
                int id = r.i("event_id", -1);
                JsonArray list = new JsonArray();
                for (JsonObject x : onlineResults) {
                    if (x.get("user_id").getAsInt() == a.id && x.get("event_id").getAsInt() == id) list.add(x);
                }
                JsonObject o = new JsonObject();
                o.add("Event", list);
                return Http.json(o);
            }
            case "GET events/rank": return onlineRank(r, a);
            default: return Http.error(404, "Not found: " + r.method + " /exam-online/" + p);
        }
    }

    /** Scores the submitted answers against the test's correct answers; one result per submission. */
    private Res onlineResult(Req r, Account a) {
        if (a == null) return unauthorized();
        int eventId = r.i("event_id", -1);
        JsonObject ev = eventDef(eventId);
        if (ev == null) return Http.error(404, "No such event");
        if (eventStatus(ev) != 2) return Http.error(400, "The event is not running");
        JsonObject x = exam(r.i("test_id", -1));
        if (x == null) return Http.error(404, "No such test");
        JsonElement answers = parse(r.p("answers"));
        if (answers == null || !answers.isJsonArray()) return Http.error(400, "answers must be a JSON list");
        Map<Integer, JsonObject> given = new HashMap<>();
        for (JsonElement e : answers.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) given.put(o.get("id").getAsInt(), o);
        }
        JsonArray partsScore = new JsonArray();
        JsonArray answerList = new JsonArray();
        double total = 0;
        int correct = 0;
        int count = 0;
        for (JsonElement pe : examQuestions(x, true).getAsJsonArray("parts")) {
            JsonObject part = pe.getAsJsonObject();
            int partCount = 0;
            int partCorrect = 0;
            double score = 0;   // the points of the right sub-questions: 100 when all are right
            for (JsonElement ce : part.getAsJsonArray("content")) {
                for (JsonElement qe : ce.getAsJsonObject().getAsJsonArray("Questions")) {
                    JsonObject q = qe.getAsJsonObject();
                    JsonObject mine = given.get(q.get("id").getAsInt());
                    JsonArray contents = q.getAsJsonArray("content");
                    JsonArray corr = new JsonArray();
                    for (int i = 0; i < contents.size(); i++) {
                        partCount++;
                        JsonArray ac = contents.get(i).getAsJsonObject().getAsJsonArray("A_correct");
                        String want = ac.size() > 0 ? ac.get(0).getAsString() : "";
                        String got = "";
                        if (mine != null && mine.has("answer") && mine.getAsJsonArray("answer").size() > i) {
                            got = mine.getAsJsonArray("answer").get(i).getAsString();
                        }
                        boolean ok = !want.isEmpty() && (isInt(got) ? String.valueOf(intOf(got) + 1).equals(want) : want.equals(got));
                        if (ok) {
                            partCorrect++;
                            score += q.getAsJsonArray("scores").get(i).getAsDouble();
                        }
                        corr.add(ok ? 1 : 0);
                    }
                    JsonObject ans = new JsonObject();
                    ans.add("id", q.get("id"));
                    ans.add("answer", mine != null && mine.has("answer") ? mine.get("answer") : new JsonArray());
                    ans.add("correct", corr);
                    answerList.add(ans);
                }
            }
            JsonObject ps = new JsonObject();
            String name = part.get("name").getAsString();   // the app reads the skill capitalised ("Listening")
            ps.addProperty("name", name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1));
            ps.addProperty("score", score);
            partsScore.add(ps);
            total += score;
            correct += partCorrect;
            count += partCount;
        }
        JsonObject res = new JsonObject();
        res.addProperty("event_id", eventId);
        res.add("test_id", x.get("id"));
        res.addProperty("user_id", a.id);
        res.add("answer", answerList);
        res.addProperty("count_question", count);
        res.addProperty("score", 100 * x.getAsJsonArray("parts").size());
        res.addProperty("result_score_total", (int) Math.round(total));
        res.add("result_score_parts", partsScore);
        res.add("time", x.get("time"));
        res.addProperty("work_time", r.i("work_time", 0));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.ROOT);   // the app reads a UTC instant
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        res.addProperty("created_at", utc.format(new Date()));
        onlineResults.add(res);
        JsonObject evOut = new JsonObject();
        evOut.addProperty("score", 100.0 * x.getAsJsonArray("parts").size());
        evOut.addProperty("count_question", count);
        evOut.addProperty("correct_count_question", correct);
        evOut.add("result_score_total", res.get("result_score_total"));
        evOut.add("result_score_parts", partsScore);
        evOut.addProperty("rank_index", rankOf(eventId, a.id));
        JsonObject o = new JsonObject();
        o.add("Event", evOut);
        return Http.json(o);
    }

    /** The best result of each user in the event, best total first, shorter work time breaking ties. */
    private List<JsonObject> ranking(int eventId) {
        Map<Integer, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject x : onlineResults) {
            if (x.get("event_id").getAsInt() != eventId) continue;
            int u = x.get("user_id").getAsInt();
            JsonObject cur = best.get(u);
            if (cur == null || better(x, cur)) best.put(u, x);
        }
        List<JsonObject> l = new ArrayList<>(best.values());
        l.sort((p, q) -> better(p, q) ? -1 : better(q, p) ? 1 : 0);
        return l;
    }

    private static boolean better(JsonObject p, JsonObject q) {
        int a = p.get("result_score_total").getAsInt();
        int b = q.get("result_score_total").getAsInt();
        return a != b ? a > b : p.get("work_time").getAsInt() < q.get("work_time").getAsInt();
    }

    private int rankOf(int eventId, int userId) {
        List<JsonObject> l = ranking(eventId);
        for (int i = 0; i < l.size(); i++) if (l.get(i).get("user_id").getAsInt() == userId) return i + 1;
        return 0;
    }

    private JsonObject rankRow(JsonObject x, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("rank_index", index);
        o.add("score", x.get("score"));
        o.add("result_score_total", x.get("result_score_total"));
        o.add("work_time", x.get("work_time"));
        o.add("user_id", x.get("user_id"));
        o.addProperty("name", commentUser(x.get("user_id").getAsInt()).get("name").getAsString());
        o.add("created_at", x.get("created_at"));
        return o;
    }

    private Res onlineRank(Req r, Account a) {
        int eventId = r.i("event_id", -1);
        if (eventDef(eventId) == null) return Http.error(404, "No such event");
        List<JsonObject> l = ranking(eventId);
        int skip = Math.max(0, r.i("skip", 0));
        int limit = Math.max(1, r.i("limit", 10));
        JsonArray ranks = new JsonArray();
        for (int i = skip; i < l.size() && ranks.size() < limit; i++) ranks.add(rankRow(l.get(i), i + 1));
        JsonObject ev = new JsonObject();
        ev.add("ranks", ranks);
        if (a != null) {
            int idx = rankOf(eventId, a.id);
            if (idx > 0) {
                JsonObject my = rankRow(l.get(idx - 1), idx);
                my.addProperty("count_users", l.size());
                my.addProperty("count", (int) onlineResults.stream()
                    .filter(x -> x.get("user_id").getAsInt() == a.id && x.get("event_id").getAsInt() == eventId).count());
                ev.add("myRank", my);
                if (idx > 1) ev.add("previousRank", rankRow(l.get(idx - 2), idx - 1));
            }
        }
        JsonObject o = new JsonObject();
        o.add("Event", ev);
        return Http.json(o);
    }

    // =====================================================================================
    // beginner lessons, TTS, dictionary, ads, currency, transfer, vouchers, country
    // =====================================================================================

    private Res lessonList(Req r) {
        String language = r.p("language", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("unitsCount", l.getAsJsonArray("units").size());
            l.addProperty("linkData", "{server}/api/lesson?id=" + l.get("_id").getAsString());
            l.remove("units");
            if (!language.isEmpty()) l.addProperty("language", language);
            list.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        o.addProperty("icons", "");
        o.addProperty("message", "Success");
        o.addProperty("statusCode", 200);
        return Http.json(o);
    }

    private Res lesson(Req r) {
        String id = r.p("id", "");
        for (JsonElement e : data.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("_id").getAsString().equals(id) && !l.get("keyId").getAsString().equals(id)) continue;
            JsonObject d = l.deepCopy();
            d.addProperty("unitsCount", l.getAsJsonArray("units").size());
            JsonObject o = new JsonObject();
            o.add("data", d);
            o.addProperty("message", "Success");
            o.addProperty("statusCode", 200);
            return Http.json(o);
        }
        return Http.error(404, "Lesson not found");
    }

    /** TTS stand-in: answers "file=<name>", the name of a silent clip whose length follows the text. */
    private Res ttsLink(Req r) {
        String text = r.p("text", "");
        if (text.trim().isEmpty()) return Http.error(400, "text is empty");
        return Http.text(200, "file=tts_" + Integer.toHexString(text.hashCode()) + "_" + text.codePointCount(0, text.length()) + ".mp3");
    }

    private Res audioFile(String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("tts_[0-9a-f]+_(\\d+)\\.mp3").matcher(name);
        if (!m.matches()) return Http.error(404, "No such audio");
        return new Res(200, "audio/mpeg", Media.silentMp3(0.3 + 0.25 * Integer.parseInt(m.group(1))));
    }

    private Res dictionary(Req r) {
        String query = r.p("query", "").trim();
        String dict = r.p("dict", "en");
        List<JsonObject> found = new ArrayList<>();
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("dictionary")) {
            JsonObject w = e.getAsJsonObject();
            id++;
            String word = w.get("word").getAsString();
            if (query.isEmpty() || !(word.contains(query) || query.contains(word))) continue;
            String meaning = w.has(dict) ? w.get(dict).getAsString() : w.get("en").getAsString();
            JsonObject mean = new JsonObject();
            mean.addProperty("mean", meaning);
            mean.addProperty("explain", "");
            JsonArray examples = new JsonArray();
            for (JsonElement se : data.getAsJsonArray("questions")) {
                JsonArray texts = se.getAsJsonObject().getAsJsonObject("general").getAsJsonArray("G_text");
                if (texts.size() > 0 && texts.get(0).getAsString().contains(word) && examples.size() < 2) {
                    JsonObject ex = new JsonObject();
                    ex.addProperty("e", texts.get(0).getAsString());
                    ex.add("p", se.getAsJsonObject().getAsJsonObject("general").getAsJsonArray("G_text_pinyin").get(0));
                    ex.add("m", se.getAsJsonObject().getAsJsonObject("general").getAsJsonObject("G_text_translate").get(dict.equals("vi") ? "vi" : "en"));
                    examples.add(ex);
                }
            }
            mean.add("examples", examples);
            JsonArray means = new JsonArray();
            means.add(mean);
            JsonObject content = new JsonObject();
            content.addProperty("kind", "");
            content.add("means", means);
            JsonArray contents = new JsonArray();
            contents.add(content);
            JsonObject res = new JsonObject();
            res.addProperty("id", id);
            res.addProperty("type", r.p("type", "word"));
            res.addProperty("word", word);
            res.add("pinyin", w.get("pinyin"));
            res.add("lv_hsk", w.get("lv_hsk"));
            res.add("content", contents);
            found.add(res);
        }
        found.sort(Comparator.comparingInt(o -> o.get("word").getAsString().equals(query) ? 0 : 1));
        int limit = Math.max(1, r.i("limit", 5));
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) list.add(found.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("found", !found.isEmpty());
        o.addProperty("total", found.size());
        o.add("result", list);
        return Http.json(o);
    }

    /** The in-house campaign of stub-data.json ("adsInHouse": the app's own banners), or no ads when none is set. */
    private Res adsInHouse(Req r) {
        JsonObject o = new JsonObject();
        o.add("Err", JsonNull.INSTANCE);
        o.add("Ads", data.has("adsInHouse") ? data.get("adsInHouse").deepCopy() : JsonNull.INSTANCE);
        return Http.json(o);
    }

    private Res adAction(Req r) {
        if (r.p("ad_id") == null) return Http.error(400, "ad_id is required");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        adActions.add(o);
        return Http.ok("Success");
    }

    private Res currency() {
        JsonObject rate = data.getAsJsonObject("currency").deepCopy();
        JsonObject d = new JsonObject();
        d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        d.add("rate", rate);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return Http.json(o);
    }

    /** A bank-transfer bill: a new transaction code and a QR image this server serves. Paying it is outside this server. */
    private Res qrCode(Req r) {
        JsonObject b = r.body();
        if (b.size() == 0) return Http.error(400, "Empty bill");
        String code = "MIGII" + (100000 + nextId++);
        JsonObject bill = new JsonObject();
        bill.addProperty("transaction_code", code);
        bill.addProperty("qrcode_url", "{server}/media/image/qr_" + code + ".png");
        if (b.has("price")) bill.add("price", b.get("price"));
        JsonObject kept = bill.deepCopy();
        kept.add("request", b);
        bills.put(code, kept);
        return Http.json(bill);
    }

    private Res getVoucher(Req r) {
        String code = r.p("code", "");
        JsonArray list = new JsonArray();
        for (JsonObject v : vouchers) {
            if (!v.get("code").getAsString().equalsIgnoreCase(code)) continue;
            JsonObject o = new JsonObject();
            o.add("discount", v.get("discount"));
            o.add("myVoucher", v.get("myVoucher"));
            o.add("package_key", v.get("package_key"));
            list.add(o);
        }
        if (list.size() == 0) return Http.error(404, "No voucher for this code");
        JsonObject o = new JsonObject();
        o.add("vouchers", list);
        return Http.json(o);
    }

    private Res voucherClick(Req r) {
        if (r.p("code") == null) return Http.error(400, "code is required");
        adActions.add(r.body().deepCopy());
        return Http.ok("Success");
    }

    /** The country of the caller's address: the one a test placed it in, else this machine's (its default locale's). */
    private synchronized Res country() {
        JsonObject o = new JsonObject();
        o.addProperty("country_code", country != null ? country : Locale.getDefault().getCountry().toLowerCase(Locale.ROOT));
        return Http.json(o);
    }

    // =====================================================================================
    // media
    // =====================================================================================

    private Res media(String p) {
        String name = p.substring(p.indexOf('/') + 1);
        if (p.startsWith("audio/") && name.endsWith(".mp3")) return new Res(200, "audio/mpeg", Media.silentMp3(1.0));
        if (p.startsWith("image/") && name.endsWith(".png")) return new Res(200, "image/png", Media.png(name));
        if (p.startsWith("pdf/") && name.endsWith(".pdf")) return new Res(200, "application/pdf", Media.pdf(name));
        return Http.error(404, "No such media");
    }

    /**
     * The theory database download (GlobalHelper.getUrlDownloadTheory): theory_<lang>.zip holds
     * theory_<lang>.db, zipped here from the file of that name beside stub-data.json.
     */
    private Res theoryDb(String name) {
        if (!name.matches("theory_[a-z]+\\.zip")) return Http.error(404, "No such file");
        String db = name.replace(".zip", ".db");
        File f = dataFile(db);
        if (f == null) return Http.error(404, "No such file");
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry(db));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
            return new Res(200, "application/zip", bytes.toByteArray());
        } catch (IOException e) {
            return Http.error(500, "Cannot read " + db);
        }
    }

    /** A file beside stub-data.json (same places as loadData looks), or null. */
    private static File dataFile(String name) {
        String dir = System.getProperty("stub.data.dir");
        for (File f : new File[] {dir == null ? null : new File(dir, name), new File("stubs/server/" + name), new File("../stubs/server/" + name)}) {
            if (f != null && f.isFile()) return f;
        }
        return null;
    }

    private Res uploaded(String name) {
        byte[] b = uploads.get(name);
        if (b == null) return Http.error(404, "No such file");
        return new Res(200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private static JsonObject loadData() throws IOException {
        String dir = System.getProperty("stub.data.dir");
        List<File> candidates = new ArrayList<>();
        if (dir != null) candidates.add(new File(dir, "stub-data.json"));
        candidates.add(new File("stubs/server/stub-data.json"));
        candidates.add(new File("../stubs/server/stub-data.json"));
        for (File f : candidates) {
            if (f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IOException("stub-data.json not found (set -Dstub.data.dir=<dir of stub-data.json>)");
    }

    private static JsonElement parse(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) return null;
        try {
            return JsonParser.parseString(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement parseOr(JsonElement e) {
        JsonElement p = parse(e.getAsString());
        return p == null ? e : p;
    }

    private static int intOf(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean isInt(String s) {
        return s != null && s.matches("-?\\d+");
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String ext(String fileName) {
        if (fileName == null) return ".jpg";
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT);
    }
}
