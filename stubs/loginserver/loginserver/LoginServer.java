/*
 * Each request passes through handle, then readForm, then the synchronized answer, so answer's
 * changes to the maps and lastUid happen one request at a time. A path under /web/ gets an HTML
 * page listing the uids that hold tokens instead, and a JSONException becomes a 400 reply carrying
 * its message. answer refuses any game_id but the seed's. login issues a new random token on each
 * call, mapped to the uid and client id, and byToken accepts a token only with its own uid. New
 * guest and mobile-registered uids count up from 5001, and port() reads the bound port, so port 0
 * picks a free one.
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the login SDK's sign-in service, which is not rebuilt: a small HTTP server on
 * loopback that answers the SDK's tasks (com.netease.mpay.task) from the accounts it holds in
 * memory, seeded from seed.json beside this folder. It checks passwords and the SMS codes it
 * issues (printed to its log, as no SMS is sent), issues and checks tokens, serves the game config,
 * (a web-login address given as a path is a page of this server), the mobiles bound to an email
 * account, and confirms scan-login codes once each.
 * Run: java loginserver.LoginServer PORT SEED_FILE (see the README).
 */
public class LoginServer {
    private final HttpServer http;
    private final JSONObject seed;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
    /** token -> {uid, client id} */
    private final Map<String, String[]> tokens = new HashMap<String, String[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> guests = new HashMap<String, String>();
    private final Map<String, String> deviceKeys = new HashMap<String, String>();
    /** "client uid" pairs whose SMS verification is done */
    private final Set<String> verified = new HashSet<String>();
    private final Set<String> scanCodes = new HashSet<String>();
    private final SecureRandom random = new SecureRandom();
    private int lastUid = 5000;

    public LoginServer(int port, File seedFile) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
        JSONArray seeded = seed.getJSONArray("accounts");
        for (int i = 0; i < seeded.length(); i++) {
            accounts.put(seeded.getJSONObject(i).getString("uid"), seeded.getJSONObject(i));
        }
        JSONArray codes = seed.getJSONArray("scan_codes");
        for (int i = 0; i < codes.length(); i++) {
            scanCodes.add(codes.getString(i));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on http://127.0.0.1:" + port());
    }

    public static void main(String[] args) throws Exception {
        new LoginServer(Integer.parseInt(args[0]), new File(args[1]));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static void log(String line) {
        System.out.println("[login server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json";
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            if (path.startsWith("/web/")) {
                type = "text/html";
                reply = ("<html><body><h1>" + path.substring(5) + "</h1><p>online: " + onlineUids() + "</p></body></html>").getBytes("UTF-8");
            } else {
                reply = answer(path, form).toString().getBytes("UTF-8");
            }
        } catch (JSONException e) {
            reply = e.getMessage().getBytes("UTF-8");
            exchange.sendResponseHeaders(400, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static Map<String, String> readForm(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String field : bytes.toString("UTF-8").split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("error", code).put("message", message);
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String client = form.get("client_id");
        log(path);
        if (!seed.getString("game_id").equals(form.get("game_id"))) {
            return error("ERR_SERVER", "unknown game " + form.get("game_id"));
        }
        switch (path) {
            case "/config": {
                JSONObject config = new JSONObject(seed.getJSONObject("config").toString());
                JSONObject types = config.getJSONObject("login_types");
                for (Iterator<String> keys = types.keys(); keys.hasNext(); ) {
                    String type = keys.next();
                    String url = types.getJSONObject(type).optString("web_login_url");
                    if (url.startsWith("/")) {
                        types.getJSONObject(type).put("web_login_url", "http://127.0.0.1:" + port() + url);
                    }
                }
                return config;
            }
            case "/login/email": {
                JSONObject account = find("email", form.get("email"));
                if (account == null || !account.optString("password").equals(form.get("password")) || needsPassword(account)) {
                    return error("ERR_SERVER", "wrong email or password");
                }
                if (Boolean.parseBoolean(form.get("bind"))) {
                    return bind(accounts.get(guests.get(client)), account, client);
                }
                return login(account, client);
            }
            case "/sms/send": {
                String mobile = form.get("mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                log("SMS code for " + mobile + ": " + code);
                if (seed.getJSONArray("uplink_mobiles").toString().contains('"' + mobile + '"')) {
                    return new JSONObject().put("message", "cannot send SMS to " + mobile).put("uplink",
                            new JSONObject().put("number", seed.getString("uplink_number")).put("content", "LOGIN " + code));
                }
                return new JSONObject();
            }
            case "/login/mobile": {
                String mobile = form.get("mobile");
                if (mobile == null || !form.get("code").equals(smsCodes.get(mobile))) {
                    return error("ERR_SERVER", "wrong SMS code");
                }
                smsCodes.remove(mobile);
                // captcha_id names the account being verified (its username or uid): that account, if it lists the mobile
                String named = form.get("captcha_id");
                JSONObject account = named == null ? find("mobiles", mobile)
                        : accounts.containsKey(named) ? accounts.get(named) : find("username", named);
                if (named != null && (account == null || !listsMobile(account, mobile))) {
                    return error("ERR_SERVER", named + " is not linked to " + mobile);
                }
                if (account == null && Boolean.parseBoolean(form.get("register"))) {
                    account = new JSONObject().put("uid", String.valueOf(++lastUid)).put("type", 7).put("username", mobile)
                            .put("password", "").put("mobiles", new JSONArray().put(mobile));
                    accounts.put(account.getString("uid"), account);
                }
                if (account == null) {
                    return error("ERR_SERVER", "no account for " + mobile);
                }
                verified.add(client + " " + account.getString("uid"));
                return login(account, client);
            }
            case "/login/guest": {
                String uid = guests.get(client);
                if (uid == null || Boolean.parseBoolean(form.get("reset"))) {
                    uid = String.valueOf(++lastUid);
                    accounts.put(uid, new JSONObject().put("uid", uid).put("type", 2).put("username", "guest " + uid));
                    guests.put(client, uid);
                }
                return login(accounts.get(uid), client);
            }
            case "/login/token": {
                JSONObject account = byToken(form);
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                if (account.has("verify_mobile") && !verified.contains(client + " " + account.getString("uid"))) {
                    return error("ERR_SMS_VERIFY", "verify the account by SMS");
                }
                if (needsPassword(account)) {
                    return error("ERR_SET_PASS", "set a password first");
                }
                return login(account, client).put("token", form.get("token"));
            }
            case "/mobiles/related": {
                JSONObject account = find("email", form.get("email"));
                if (account == null) {
                    return error("ERR_SERVER", "no account " + form.get("email"));
                }
                return new JSONObject().put("mobiles", account.getJSONArray("mobiles"));
            }
            case "/scan/login": {
                JSONObject account = byToken(form);
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                if (!scanCodes.remove(form.get("code"))) {
                    return error("ERR_SERVER", "the code has expired");
                }
                log("scan code " + form.get("code") + " confirmed by " + account.getString("uid"));
                return new JSONObject().put("token", form.get("token")).put("account", shown(account, client));
            }
            case "/password/set": {
                JSONObject account = byToken(form);
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                if (!form.get("password").matches("[!-~]{6,16}")) {
                    return error("ERR_SERVER", "a password is 6 to 16 letters, digits or signs");
                }
                account.put("password", form.get("password")).put("password_reset", false);
                log("password set for " + account.getString("uid"));
                return login(account, client);
            }
            case "/accounts/related": {
                JSONObject account = byToken(form);
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                String mobile = account.getString("username");
                JSONArray related = new JSONArray();
                for (JSONObject other : accounts.values()) {
                    if (other != account && listsMobile(other, mobile)) {
                        related.put(new JSONObject().put("name", other.getString("username")).put("value", other.getString("uid")));
                    }
                }
                return new JSONObject().put("accounts", related)
                        .put("help", "These accounts have " + mobile + " as their mobile: log in to one of them, or to the mobile's own account.");
            }
            case "/login/related": {
                JSONObject account = byToken(form);
                JSONObject related = accounts.get(form.get("related"));
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                if (related == null || !listsMobile(related, account.getString("username"))) {
                    return error("ERR_SERVER", "that account is not linked to " + account.getString("username"));
                }
                return login(related, client);
            }
            case "/bind": {
                JSONObject account = byToken(form.get("account_uid"), form.get("account_token"));
                if (account == null) {
                    return error("ERR_LOGOUT", "login expired, please log in again");
                }
                return bind(byToken(form), account, client);
            }
            case "/weblink":
                return new JSONObject().put("url", "http://127.0.0.1:" + port() + "/web/" + form.get("type").toLowerCase());
            default:
                return error("ERR_SERVER", "no such request " + path);
        }
    }

    /** An account made by a mobile login has an empty password until one is set; a guest has none. */
    private static boolean needsPassword(JSONObject account) {
        return "".equals(account.opt("password"));
    }

    private static boolean listsMobile(JSONObject account, String mobile) {
        return account.optString("mobiles").contains('"' + mobile + '"');
    }

    /** The code issued last for a mobile, as its log shows it. */
    public synchronized String issuedCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The account whose field is the value, or (for a list field) holds it. */
    private JSONObject find(String field, String value) throws JSONException {
        for (JSONObject account : accounts.values()) {
            Object held = account.opt(field);
            if (value != null && (value.equals(held) || held instanceof JSONArray && held.toString().contains('"' + value + '"'))) {
                return account;
            }
        }
        return null;
    }

    private JSONObject byToken(Map<String, String> form) {
        return byToken(form.get("uid"), form.get("token"));
    }

    private JSONObject byToken(String uid, String token) {
        String[] owner = tokens.get(token);
        return owner != null && owner[0].equals(uid) ? accounts.get(owner[0]) : null;
    }

    /**
     * The account takes over a guest account's game: it names the guest, and the device that played
     * as that guest has no guest any more. An account takes one guest.
     */
    private JSONObject bind(JSONObject guest, JSONObject account, String client) throws JSONException {
        if (guest == null || guest.getInt("type") != 2) {
            return error("ERR_SERVER", "no guest account to bind");
        }
        if (account.has("guest")) {
            return error("ERR_SERVER", account.getString("username") + " is bound already");
        }
        account.put("guest", guest.getString("uid"));
        guests.values().remove(guest.getString("uid"));
        log("guest " + guest.getString("uid") + " bound to " + account.getString("uid"));
        return login(account, client);
    }

    private Set<String> onlineUids() {
        Set<String> uids = new HashSet<String>();
        for (String[] owner : tokens.values()) {
            uids.add(owner[0]);
        }
        return uids;
    }

    /** The account as the client sees it: no password; the mobile to verify while that is pending. */
    private JSONObject shown(JSONObject account, String client) throws JSONException {
        JSONObject shown = new JSONObject().put("uid", account.getString("uid")).put("type", account.getInt("type"))
                .put("username", account.getString("username"));
        if (account.has("verify_mobile") && !verified.contains(client + " " + account.getString("uid"))) {
            shown.put("verify_mobile", account.getString("verify_mobile"));
        }
        return shown;
    }

    private JSONObject login(JSONObject account, String client) throws JSONException {
        String uid = account.getString("uid");
        boolean online = false;
        for (String[] owner : tokens.values()) {
            online |= owner[0].equals(uid) && !owner[1].equals(client);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new String[] {uid, client});
        if (!deviceKeys.containsKey(client)) {
            deviceKeys.put(client, Long.toHexString(random.nextLong()));
        }
        log("login " + uid + " on " + client);
        return new JSONObject().put("token", token).put("account", shown(account, client))
                .put("set_password", needsPassword(account))
                .put("password_reset", account.optBoolean("password_reset"))
                .put("online_account", online)
                .put("device_id", "device-" + Math.abs(client.hashCode())).put("device_key", deviceKeys.get(client));
    }
}
