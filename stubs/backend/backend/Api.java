// Stand-in for the provider's backend servers: the endpoints and their in-memory state, seeded from
// seed.json, for the tests and the app's launcher. Not a real service.
package backend;

import backend.Backend.ApiError;
import backend.Backend.Part;
import backend.Backend.Reply;
import backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Every endpoint the app calls. All state lives here and is guarded by this object's lock. */
final class Api {
    private static final String[] LANGS = {"az", "en", "ru"};
    /** Stored times ("yyyy-MM-dd HH:mm:ss", JVM default zone); chat dates go out in this form too. */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Backend.Jwt jwt;
    private JsonObject st;                                      // accounts, users, chats, ... (a copy of the seed)
    private final Map<String, List<String[]>> otps = new HashMap<>();   // phone -> [code, issuedMillis, used]
    private final Map<String, JsonObject> cards = new HashMap<>();      // PIN -> {amount, type, usedBy}
    private final Map<String, byte[]> uploads = new HashMap<>();        // stored name -> bytes

    Api(JsonObject seed) {
        this.seed = seed;
        this.jwt = new Backend.Jwt(str(seed, "jwtSecret", "stand-in-secret"));
        resetState();
    }

    private void resetState() {
        st = seed.deepCopy();
        otps.clear();
        cards.clear();
        uploads.clear();
    }

    /** Test entry points, reached through Backend. */
    synchronized void reset() {
        resetState();
    }

    synchronized String lastOtp(String phone) {
        List<String[]> l = otps.get(phone(phone));
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1)[0];
    }

    synchronized List<String> pushTokens(String login) {
        List<String> l = new ArrayList<>();
        for (JsonElement t : arr(findUser(login), "fcmTokens")) l.add(t.getAsString());
        return l;
    }

    synchronized boolean deviceRegistered(String appId) {
        return appId != null && device(appId, false) != null;
    }

    synchronized void registerCard(String pin, double amount) {
        JsonObject c = new JsonObject();
        c.addProperty("amount", amount);
        cards.put(pin, c);
    }

    synchronized Reply handle(Req r) {
        if (r.site.equals("ip")) {
            if (!r.path.equals("/ip")) throw new ApiError(404, "No such endpoint: " + r.path);
            need(r, "GET");
            return Reply.text("text/plain; charset=utf-8", r.remote);
        }
        if (r.site.equals("upload")) {
            if (!r.path.equals("/uploadMultipleFiles")) throw new ApiError(404, "No such endpoint: " + r.path);
            need(r, "POST");
            return Reply.json(upload(r));
        }
        if (r.path.startsWith("/downloadFile/")) {
            need(r, "GET");
            return download(r.path.substring("/downloadFile/".length()));
        }
        switch (r.path) {
            // ---- my.connect.az: sign-in and profile
            case "/api/auth/signin": need(r, "POST"); return Reply.json(signin(r));
            case "/api/auth/signup": need(r, "POST"); return Reply.json(signup(r));
            case "/api/auth/getContract": need(r, "POST"); return Reply.json(getContract(r));
            case "/api/auth/forgotPassword": need(r, "POST"); return Reply.json(forgotPassword(r));
            case "/api/auth/update": need(r, "PUT"); return Reply.json(update(r));
            case "/api/auth/changePassw": need(r, "PATCH"); return Reply.json(changePassword(r));
            case "/api/auth/setAnonymousFCM": need(r, "PUT"); return Reply.json(anonymousFcm(r));
            case "/api/auth/signout": need(r, "PUT"); return Reply.json(signout(r));
            case "/setFCM": need(r, "PUT"); return Reply.json(setFcm(r));
            case "/sms/sendOTP": need(r, "POST"); return Reply.json(sendOtp(r));
            case "/sms/verifyOTP": need(r, "POST"); return Reply.json(verifyOtp(r));
            // ---- my.connect.az: account and contracts
            case "/v2/accountInfo": need(r, "POST"); return Reply.json(accountInfo(r));
            case "/getUserContract": need(r, "POST"); return Reply.json(userContracts(r));
            case "/addUserContract": need(r, "POST"); return Reply.json(addContract(r));
            case "/delUserContract": need(r, "POST"); return Reply.json(delContract(r));
            case "/checkContract": need(r, "POST"); return Reply.json(checkContract(r));
            case "/resetPort": need(r, "POST"); return Reply.json(resetPort(r));
            case "/accountingType/get": need(r, "POST"); return Reply.json(accounting(r, "get"));
            case "/accountingType": need(r, "POST"); return Reply.json(accounting(r, "change"));
            case "/accountingType/delete": need(r, "POST"); return Reply.json(accounting(r, "delete"));
            case "/cards": need(r, "POST"); return Reply.json(cardPayment(r));
            // ---- my.connect.az: chat, notifications, requests
            case "/chatMessage": need(r, "POST"); return Reply.json(chatMessage(r));
            case "/userChats": need(r, "GET"); return Reply.json(userChats(r));
            case "/userRead": need(r, "POST"); return Reply.json(userRead(r));
            case "/userNotify": need(r, "GET"); return Reply.json(userNotify(r));
            case "/requests": need(r, "GET"); return Reply.json(requests(r));
            // ---- portal.example
            case "/initIOSApp": need(r, "POST"); return Reply.json(initApp(r));
            case "/initfaqs": need(r, "GET"); return Reply.json(faqs());
            case "/initnews": need(r, "GET"); return Reply.json(langItems("news", "newsLangs", true));
            case "/initcampaigns": need(r, "GET"); return Reply.json(langItems("campaigns", "campaignsLangs", true));
            case "/services": need(r, "GET"); return Reply.json(services(r));
            case "/initAllTariff": need(r, "GET"); return Reply.json(allTariffs());
            case "/inittariff": need(r, "GET"); return Reply.json(tariffs(r));
            case "/getModems": need(r, "GET"); return Reply.json(modems());
            case "/checkTariff": need(r, "POST"); return Reply.json(tariffAction(r, "check"));
            case "/changeTariff": need(r, "POST"); return Reply.json(tariffAction(r, "change"));
            case "/freez": need(r, "POST"); return Reply.json(freeze(r));
            default:
                throw new ApiError(404, "No such endpoint: " + r.path);
        }
    }

    private static void need(Req r, String method) {
        if (!r.method.equals(method)) throw new ApiError(405, r.method + " is not allowed on " + r.path + "; use " + method);
    }

    // ================================================================ sign-in, sign-up, profile

    private JsonObject signin(Req r) {
        JsonObject b = r.json();
        JsonObject u = findUser(str(b, "login", ""));
        if (u == null || !str(u, "password", "").equals(str(b, "password", null)))
            throw new ApiError(401, "Invalid login or password");
        return obj("accessToken", token(u, str(u, "login", null)), "tokenType", "Bearer", "role", str(u, "role", null));
    }

    private JsonObject signup(Req r) {
        JsonObject b = r.json();
        String email = str(b, "email", "").trim();
        String login = str(b, "login", "").trim();
        String role = str(b, "role", login.isEmpty() ? "ROLE_GUEST" : "ROLE_USER");
        String password = str(b, "password", "");
        if (!role.equals("ROLE_USER") && !role.equals("ROLE_GUEST")) throw new ApiError(400, "Unknown role " + role);
        if (email.isEmpty() || !email.contains("@")) throw new ApiError(400, "A valid email is required");
        if (password.length() < 6) throw new ApiError(400, "The password must be at least 6 characters");
        if (str(b, "phone", "").isEmpty()) throw new ApiError(400, "A phone number is required");
        if (findUser(email) != null) throw new ApiError(409, "This email is already registered");
        if (role.equals("ROLE_USER")) {
            if (login.isEmpty()) throw new ApiError(400, "A contract number is required");
            if (account(login) == null) throw new ApiError(404, "Contract " + login + " not found");
            if (findUser(login) != null) throw new ApiError(409, "Contract " + login + " is already registered");
        } else {
            login = email;
        }
        JsonObject u = obj("login", login, "password", password, "role", role, "email", email,
                "phone", phone(str(b, "phone", "")), "fName", str(b, "fName", ""), "lName", str(b, "lName", ""),
                "mName", str(b, "mName", ""), "dob", isoDate(str(b, "dob", null)), "address", str(b, "address", ""),
                "appID", str(b, "appID", null), "contracts", new JsonArray(), "fcmTokens", new JsonArray());
        st.getAsJsonArray("users").add(u);
        return obj("status", true, "message", token(u, login));
    }

    /** Registration step one: is the contract real and free, is the email free? */
    private JsonObject getContract(Req r) {
        JsonObject b = r.json();
        String login = str(b, "login", "").trim();
        String email = str(b, "email", "").trim();
        if (email.isEmpty()) throw new ApiError(400, "Email is required");
        JsonObject acc = null;
        if (!login.isEmpty()) {
            acc = account(login);
            if (acc == null) throw new ApiError(404, "Contract " + login + " not found");
            if (findUser(login) != null) return obj("status", false, "message", "NOT_SUCCESS", "type", "login");
        }
        if (findUser(email) != null) return obj("status", false, "message", "NOT_SUCCESS", "type", "email");
        JsonObject res = obj("status", true, "message", "SUCCESS");
        if (acc != null) {
            JsonObject h = acc.getAsJsonObject("holder");
            res.addProperty("fName", str(h, "fName", ""));
            res.addProperty("lName", str(h, "lName", ""));
            res.addProperty("mName", str(h, "mName", ""));
            res.addProperty("serviceType", str(acc, "subtype", ""));
        }
        return res;
    }

    private JsonObject forgotPassword(Req r) {
        String login = str(r.json(), "agrNum", "").trim();
        JsonObject u = findUser(login);
        if (u == null) {
            if (account(login) != null)
                return obj("status", false, "noMoney", false, "message", "Contract " + login + " is not registered in the app");
            return obj("status", false, "noMoney", true, "message", "Invalid contract");
        }
        String phone = str(u, "phone", "");
        System.out.println("PASSWORD-RESET " + str(u, "login", "") + " " + phone);
        return obj("status", true, "message", maskPhone(phone));
    }

    private JsonObject update(Req r) {
        JsonObject[] cu = auth(r, true);
        JsonObject u = cu[1], b = r.json();
        String login = str(b, "login", null);
        if (login != null && !owns(u, login)) throw new ApiError(403, "Contract " + login + " is not in your list");
        String email = str(b, "email", null);
        if (email != null) {
            JsonObject other = findUser(email);
            if (other != null && other != u) throw new ApiError(409, "This email is already registered");
            if (!email.contains("@")) throw new ApiError(400, "Invalid email");
        }
        String dob = str(b, "dob", null);
        if (dob != null) u.addProperty("dob", isoDate(dob));
        for (String k : new String[]{"email", "fName", "lName", "mName", "address"})
            if (str(b, k, null) != null) u.addProperty(k, str(b, k, null));
        return obj("status", true, "message", "Profile updated");
    }

    private JsonObject changePassword(Req r) {
        JsonObject[] cu = auth(r, true);
        JsonObject u = cu[1], b = r.json();
        String login = str(b, "login", null);
        if (login != null && !owns(u, login)) throw new ApiError(403, "Contract " + login + " is not in your list");
        String old = str(b, "password", str(b, "oldPassword", ""));
        String nw = str(b, "newPassword", "");
        if (!old.equals(str(u, "password", null))) return obj("status", false, "message", "The current password is incorrect");
        if (nw.length() < 6) return obj("status", false, "message", "The new password must be at least 6 characters");
        u.addProperty("password", nw);
        return obj("status", true, "message", "Password changed");
    }

    private JsonObject setFcm(Req r) {
        JsonObject u = auth(r, true)[1];
        String t = need(r.json(), "fcmToken");
        JsonArray tokens = arr(u, "fcmTokens");
        if (!tokens.contains(new JsonPrimitive(t))) tokens.add(t);
        return obj("status", true, "message", "Push token saved", "tokens", tokens.size());
    }

    private JsonObject anonymousFcm(Req r) {
        JsonObject b = r.json();
        String t = need(b, "fcmToken");
        String app = str(b, "appID", str(b, "appId", null));
        if (app == null) throw new ApiError(400, "appID is required");
        JsonObject d = device(app, true);
        d.addProperty("fcmToken", t);
        return obj("status", true, "message", "Push token saved for device " + app);
    }

    private JsonObject signout(Req r) {
        JsonObject u = auth(r, true)[1];
        String t = str(r.json(), "fcmToken", null);
        boolean removed = t != null && arr(u, "fcmTokens").remove(new JsonPrimitive(t));
        return obj("status", true, "message", "Signed out", "tokenRemoved", removed);
    }

    private JsonObject initApp(Req r) {
        JsonObject b = r.json();
        String app = str(b, "appId", str(b, "appID", null));
        if (app == null || app.isEmpty()) return obj("status", false, "message", "appId is required");
        boolean known = device(app, false) != null;
        device(app, true).addProperty("lastSeen", LocalDateTime.now().format(STAMP));
        return obj("status", true, "message", known ? "Device already registered" : "Device registered", "appId", app);
    }

    // ================================================================ one-time codes

    private JsonObject sendOtp(Req r) {
        JsonObject b = r.json();
        List<String> phones = new ArrayList<>();
        JsonObject nums = b.has("mobNums") && b.get("mobNums").isJsonObject() ? b.getAsJsonObject("mobNums") : null;
        if (nums != null && nums.has("string")) for (JsonElement e : nums.getAsJsonArray("string")) phones.add(e.getAsString());
        if (str(b, "phone", null) != null) phones.add(str(b, "phone", null));
        if (phones.isEmpty()) throw new ApiError(400, "No phone number given");
        for (String p : phones)
            if (!phone(p).matches("\\+994\\d{9}")) return obj("status", false, "message", "Invalid phone number " + p);
        for (String p : phones) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            otps.computeIfAbsent(phone(p), k -> new ArrayList<>()).add(new String[]{code, String.valueOf(System.currentTimeMillis()), ""});
            System.out.println("OTP " + phone(p) + " " + code);
        }
        return obj("status", true, "message", "Code sent to " + String.join(", ", phones));
    }

    private JsonObject verifyOtp(Req r) {
        JsonObject b = r.json();
        String code = str(b, "message", str(b, "code", "")).trim();
        String only = str(b, "phone", null);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, List<String[]>> e : otps.entrySet()) {
            if (only != null && !e.getKey().equals(phone(only))) continue;
            for (String[] o : e.getValue()) {
                if (o[0].equals(code) && o[2].isEmpty() && now - Long.parseLong(o[1]) < 10 * 60_000) {
                    o[2] = "used";
                    return obj("status", true, "message", "Phone number verified", "phone", e.getKey());
                }
            }
        }
        return obj("status", false, "message", "The code is wrong or has expired");
    }

    // ================================================================ account

    private JsonObject accountInfo(Req r) {
        JsonObject[] cu = auth(r, false);
        JsonObject c = cu[0], u = cu[1];
        String agr = str(r.json(), "agrNum", str(c, "sub", null));
        JsonObject acc = owned(u, agr);
        String lang = r.lang();
        JsonObject plan = plan(acc.get("tariffId").getAsInt());
        boolean tv = isTv(acc);
        int statusId = statusId(acc);
        JsonObject res = obj("login", agr, "token", token(u, agr), "type", str(acc, "type", null),
                "subtype", str(acc, "subtype", null), "phone", str(acc, "phone", ""),
                "fullname", fullName(acc.getAsJsonObject("holder")),
                "tarif", plan == null ? "" : loc(plan.get("name"), lang), "tariffId", acc.get("tariffId").getAsInt(),
                "tariffPrice", debit(acc), "balance", money(num(acc, "balance")),
                "isPhycycal", num(acc, "isPhycycal") == 1 ? 1 : 0, "bsVersion", (int) num(acc, "bsVersion"),
                "statusId", statusId, "status", loc(st.getAsJsonObject("statuses").get(String.valueOf(statusId)), lang));
        if (!tv) res.addProperty("lineStatus", lineStatus(acc));
        if (tv) res.addProperty("accountingType", str(acc, "accountingType", "monthly"));
        LocalDate today = LocalDate.now();
        if (statusId == 9) {
            res.addProperty("start", LocalDate.parse(str(acc, "frozenFrom", null)).format(PERIOD));
            res.addProperty("stop", LocalDate.parse(str(acc, "frozenUntil", null)).format(PERIOD));
        } else {
            res.addProperty("start", today.withDayOfMonth(1).format(PERIOD));
            res.addProperty("stop", today.withDayOfMonth(today.lengthOfMonth()).format(PERIOD));
        }
        JsonObject g = group(agr);
        res.addProperty("group", g != null);
        JsonArray members = new JsonArray();
        if (g != null) for (JsonElement m : g.getAsJsonArray("members"))
            members.add(obj("hash", m.getAsString(), "root", m.getAsString().equals(str(g, "root", null))));
        res.add("groupClients", members);
        JsonArray types = new JsonArray();
        for (JsonElement t : st.getAsJsonArray("messageTypes"))
            types.add(obj("id", t.getAsJsonObject().get("id").getAsInt(), "name", loc(t.getAsJsonObject().get("name"), lang)));
        res.add("messageTypes", types);
        // The person signed in (profile screen): ProfileFragment reads fName, sName, mName, address, dob, email.
        res.addProperty("fName", str(u, "fName", ""));
        res.addProperty("sName", str(u, "lName", ""));
        res.addProperty("lName", str(u, "lName", ""));
        res.addProperty("mName", str(u, "mName", ""));
        res.addProperty("address", str(u, "address", ""));
        res.addProperty("email", str(u, "email", ""));
        String dob = str(u, "dob", null);
        res.addProperty("dob", dob == null ? "" : LocalDate.parse(dob).format(DMY));
        return res;
    }

    private JsonObject userContracts(Req r) {
        JsonObject u = auth(r, false)[1];
        return obj("status", true, "message", "OK", "mainContract", str(u, "login", null), "contracts", ownedList(u));
    }

    private JsonObject addContract(Req r) {
        JsonObject u = auth(r, false)[1];
        String agr = need(r.json(), "newContract").trim();
        if (account(agr) == null) return obj("status", false, "message", "Contract " + agr + " not found");
        if (owns(u, agr)) return obj("status", false, "message", "Contract " + agr + " is already in your list");
        arr(u, "contracts").add(agr);
        return obj("status", true, "message", "Contract " + agr + " added", "contracts", ownedList(u));
    }

    private JsonObject delContract(Req r) {
        JsonObject u = auth(r, false)[1];
        String agr = need(r.json(), "newContract").trim();
        if (agr.equals(str(u, "login", null))) return obj("status", false, "message", "The main contract cannot be removed");
        if (!arr(u, "contracts").remove(new JsonPrimitive(agr)))
            return obj("status", false, "message", "Contract " + agr + " is not in your list");
        return obj("status", true, "message", "Contract " + agr + " removed", "mainContract", str(u, "login", null),
                "contracts", ownedList(u));
    }

    private JsonObject checkContract(Req r) {
        JsonObject u = auth(r, false)[1];
        String agr = need(r.json(), "agrNum").trim();
        JsonObject acc = account(agr);
        if (acc == null) return obj("status", false, "message", "Contract " + agr + " not found");
        if (owns(u, agr)) return obj("status", false, "message", "Contract " + agr + " is already in your list");
        JsonObject h = acc.getAsJsonObject("holder");
        return obj("status", true, "message", "Contract found", "fName", str(h, "fName", ""), "mName", str(h, "mName", ""),
                "lName", str(h, "lName", ""), "type", str(acc, "subtype", ""));
    }

    private JsonObject resetPort(Req r) {
        JsonObject[] cu = auth(r, false);
        JsonObject acc = owned(cu[1], str(r.json(), "agrNum", str(cu[0], "sub", null)));
        if (isTv(acc)) throw new ApiError(400, "Port reset is only available for internet contracts");
        if (!lineStatus(acc).equals("ONLINE"))
            return obj("status", false, "message", "The line of " + str(acc, "agrNum", "") + " is offline; the port cannot be reset");
        acc.addProperty("portResets", (int) num(acc, "portResets") + 1);
        acc.addProperty("lastPortReset", LocalDateTime.now().format(STAMP));
        return obj("status", true, "message", "The port of " + str(acc, "agrNum", "") + " was reset");
    }

    /** accountingType/get (may it change?), accountingType (change it), accountingType/delete (undo this month's change). */
    private JsonObject accounting(Req r, String op) {
        JsonObject[] cu = auth(r, false);
        JsonObject b = r.json();
        JsonObject acc = owned(cu[1], str(b, "agrNum", str(cu[0], "sub", null)));
        if (!isTv(acc) || num(acc, "bsVersion") != 2)
            throw new ApiError(400, "The accounting type can only be changed for TV contracts on billing version 2");
        String current = str(acc, "accountingType", "monthly");
        String changedOn = str(acc, "accountingChangedOn", null);
        boolean changedThisMonth = changedOn != null && sameMonth(LocalDate.parse(changedOn));
        if (op.equals("delete")) {
            if (!changedThisMonth) return obj("status", false, "message", "There is no accounting type change to cancel");
            acc.addProperty("accountingType", str(acc, "previousAccountingType", "monthly"));
            acc.remove("accountingChangedOn");
            return obj("status", true, "message", "The change was cancelled; the accounting type is " + str(acc, "accountingType", "") + " again");
        }
        String target = str(b, "accountingType", current.equals("monthly") ? "daily" : "monthly");
        if (!target.equals("monthly") && !target.equals("daily")) throw new ApiError(400, "Unknown accounting type " + target);
        if (target.equals(current)) throw new ApiError(400, "The accounting type is already " + current);
        if (group(str(acc, "agrNum", "")) != null) throw new ApiError(400, "Contracts in a group cannot change the accounting type");
        if (changedThisMonth)
            return obj("status", false, "message", "The accounting type was already changed on " + changedOn + ". Cancel that change?");
        if (op.equals("get")) return obj("status", true, "message", "The accounting type can be changed to " + target);
        acc.addProperty("previousAccountingType", current);
        acc.addProperty("accountingType", target);
        acc.addProperty("accountingChangedOn", LocalDate.now().format(DAY));
        return obj("status", true, "message", "The accounting type is now " + target);
    }

    private JsonObject freeze(Req r) {
        JsonObject[] cu = auth(r, false);
        JsonObject b = r.json();
        JsonObject acc = owned(cu[1], str(b, "agrNum", str(cu[0], "sub", null)));
        if (isTv(acc)) throw new ApiError(400, "Freezing is only available for internet contracts");
        int days = (int) num(b, b.has("days") ? "days" : b.has("day") ? "day" : "period");
        if (days != 30 && days != 60 && days != 90) throw new ApiError(400, "Days must be 30, 60 or 90");
        if (statusId(acc) == 9) return obj("status", false, "message", "The contract is already frozen until " + str(acc, "frozenUntil", ""));
        if (num(acc, "balance") < 0) return obj("status", false, "message", "Please pay the debt before freezing");
        LocalDate today = LocalDate.now();
        acc.addProperty("frozenFrom", today.format(DAY));
        acc.addProperty("frozenUntil", today.plusDays(days).format(DAY));
        return obj("status", true, "message", "Frozen for " + days + " days, until " + today.plusDays(days).format(DAY));
    }

    /** checkTariff (may it change, and to what?) and changeTariff. */
    private JsonObject tariffAction(Req r, String op) {
        JsonObject[] cu = auth(r, false);
        JsonObject b = r.json();
        JsonObject acc = owned(cu[1], str(b, "agrNum", str(cu[0], "sub", null)));
        int current = acc.get("tariffId").getAsInt();
        String changedOn = str(acc, "tariffChangedOn", null);
        boolean changedThisMonth = changedOn != null && sameMonth(LocalDate.parse(changedOn));
        if (num(acc, "isPhycycal") != 1) return obj("status", false, "message", "Business contracts change tariffs through their manager");
        if (num(acc, "balance") < 0) return obj("status", false, "message", "Please pay the debt before changing the tariff");
        if (changedThisMonth) return obj("status", false, "message", "The tariff was already changed this month (" + changedOn + ")");
        JsonArray options = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("allTariffs"))
            if (canChange(acc, current, e.getAsJsonObject())) options.add(e.getAsJsonObject().get("planId").getAsInt());
        if (op.equals("check"))
            return obj("status", true, "message", "The tariff can be changed", "tariffId", current, "debit", debit(acc), "options", options);
        need(b, "tariffId");
        int target = (int) num(b, "tariffId");
        if (target == current) return obj("status", false, "message", "Same tariff plan");
        if (!options.contains(new JsonPrimitive(target)))
            return obj("status", false, "message", "Tariff " + target + " is not available for contract " + str(acc, "agrNum", ""));
        acc.addProperty("tariffId", target);
        acc.addProperty("tariffChangedOn", LocalDate.now().format(DAY));
        return obj("status", true, "message", "The tariff is now " + loc(plan(target).get("name"), r.lang()), "tariffId", target);
    }

    /** Internet: any private plan of the same subtype. TV: the plans whose changeId is the current plan. */
    private boolean canChange(JsonObject acc, int current, JsonObject p) {
        JsonObject cur = plan(current);
        if (cur == null || p.get("planId").getAsInt() == current) return false;
        if (str(cur, "type", "").equals("internet"))
            return str(p, "subtype", "").equals(str(cur, "subtype", "")) && num(p, "isLegal") == 0;
        return (int) num(p, "changeId") == current;
    }

    private JsonObject cardPayment(Req r) {
        if (r.header("Authorization") != null) auth(r, true);
        JsonObject b = r.json();
        String pin = str(b, "cardPin", "").trim();
        String login = str(b, "login", "").trim();
        if (!pin.matches("\\d{12,14}")) return obj("status", false, "message", "The card PIN must have 12 to 14 digits");
        JsonObject acc = account(login);
        if (acc == null) return obj("status", false, "message", "Contract " + login + " not found");
        JsonObject card = cards.get(pin);
        if (card == null || card.has("usedBy"))
            return obj("status", false, "message", "The card is not valid or has already been used; nothing was paid");
        double amount = num(card, "amount");
        acc.addProperty("balance", Math.round((num(acc, "balance") + amount) * 100) / 100.0);
        card.addProperty("usedBy", login);
        return obj("status", true, "message", money(amount) + " AZN paid to contract " + login + "; balance " + money(num(acc, "balance")));
    }

    // ================================================================ chat, notifications, requests

    private JsonObject chatMessage(Req r) {
        JsonObject u = r.header("Authorization") != null ? auth(r, true)[1] : null;
        JsonObject b = r.json();
        String text = str(b, "message", "");
        if (text.trim().isEmpty()) throw new ApiError(400, "The message is empty");
        String uid = str(b, "uid", null);
        if (uid == null || uid.isEmpty()) uid = java.util.UUID.randomUUID().toString();
        String user = u != null ? str(u, "login", null) : str(b, "subject", "anonymous");
        JsonObject chat = null;
        for (JsonElement e : st.getAsJsonArray("chats"))
            if (uid.equals(str(e.getAsJsonObject(), "uid", null))) chat = e.getAsJsonObject();
        if (chat != null && u != null && !user.equals(str(chat, "user", null)))
            throw new ApiError(403, "This conversation belongs to another user");
        if (chat == null) {
            chat = obj("uid", uid, "user", user, "texts", new JsonArray());
            st.getAsJsonArray("chats").add(chat);
        }
        String now = LocalDateTime.now().format(STAMP);
        int id = nextId(chat.getAsJsonArray("texts"));
        chat.getAsJsonArray("texts").add(obj("id", id, "text", text, "date", now, "fromUser", true, "readed", true));
        return obj("status", true, "message", "Message received", "uid", uid, "id", id, "date", now);
    }

    private JsonArray userChats(Req r) {
        JsonObject u = auth(r, true)[1];
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject();
            if (str(u, "login", "").equals(str(c, "user", null)))
                out.add(obj("uid", str(c, "uid", null), "user", str(c, "user", null), "chatTexts", c.getAsJsonArray("texts").deepCopy()));
        }
        return out;
    }

    private JsonObject userRead(Req r) {
        JsonObject u = auth(r, true)[1];
        int n = 0;
        for (JsonElement e : st.getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(u, "login", "").equals(str(c, "user", null))) continue;
            for (JsonElement t : c.getAsJsonArray("texts")) {
                JsonObject m = t.getAsJsonObject();
                if (!m.get("fromUser").getAsBoolean() && !m.get("readed").getAsBoolean()) {
                    m.addProperty("readed", true);
                    n++;
                }
            }
        }
        return obj("status", true, "message", n + " message(s) marked as read", "count", n);
    }

    /** Sent to the user (or one of its contracts), or to a topic: ALL, GUEST, or the type of a contract it holds. */
    private JsonArray userNotify(Req r) {
        JsonObject u = auth(r, true)[1];
        List<String> topics = new ArrayList<>(List.of("ALL"));
        if (isGuest(u)) topics.add("GUEST");
        for (JsonElement a : ownedList(u)) {
            JsonObject acc = account(a.getAsString());
            if (acc != null) topics.add(str(acc, "type", ""));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = str(n, "to", null);
            boolean mine = to != null ? owns(u, to) || to.equalsIgnoreCase(str(u, "email", "")) : topics.contains(str(n, "topic", ""));
            if (!mine) continue;
            int type = (int) num(n, "typeId");
            String typeName = "";
            for (JsonElement t : st.getAsJsonArray("messageTypes"))
                if (t.getAsJsonObject().get("id").getAsInt() == type) typeName = loc(t.getAsJsonObject().get("name"), r.lang());
            out.add(obj("id", (int) num(n, "id"), "colTitle", str(n, "title", ""), "colContent", str(n, "content", ""),
                    "colImageUrl", str(n, "imageUrl", ""), "colTopic", str(n, "topic", ""),
                    "type", obj("id", type, "colName", typeName), "created", notifyDate(str(n, "created", null))));
        }
        return out;
    }

    private JsonArray requests(Req r) {
        JsonObject u = auth(r, true)[1];
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("requests")) {
            JsonObject q = e.getAsJsonObject();
            if (!str(u, "login", "").equals(str(q, "user", null))) continue;
            JsonArray files = new JsonArray();
            for (JsonElement f : q.getAsJsonArray("files")) files.add(f.deepCopy());
            out.add(obj("id", (int) num(q, "id"), "typeName", str(q, "typeName", ""), "title", str(q, "title", ""),
                    "description", str(q, "description", ""), "service", str(q, "service", ""), "tariff", str(q, "tariff", ""),
                    "login", str(q, "login", ""), "status", str(q, "status", "OPEN"),
                    "created", LocalDateTime.parse(str(q, "created", null), STAMP).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                    "requestFiles", files));
        }
        return out;
    }

    private JsonObject upload(Req r) {
        JsonObject u = auth(r, true)[1];
        Map<String, String> f = new HashMap<>();
        List<Part> files = new ArrayList<>();
        for (Part p : Backend.multipart(r)) {
            if (p.filename != null) files.add(p);
            else if (p.name != null) f.put(p.name, p.text());
        }
        String login = f.getOrDefault("login", "");
        if (!owns(u, login) && !login.equalsIgnoreCase(str(u, "email", "")))
            throw new ApiError(403, "Login " + login + " does not belong to this account");
        String type = f.getOrDefault("type", "");
        if (!type.equals("SUPPORT") && !type.equals("SERVICE")) throw new ApiError(400, "type must be SUPPORT or SERVICE");
        if (f.getOrDefault("title", "").isBlank() && f.getOrDefault("description", "").isBlank())
            throw new ApiError(400, "A title or a description is required");
        if (files.size() > 2) throw new ApiError(400, "At most two files may be attached");
        JsonArray all = st.getAsJsonArray("requests");
        int id = nextId(all);
        JsonArray stored = new JsonArray();
        int n = 0;
        for (Part p : files) {
            String name = id + "_" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, p.data);
            stored.add(obj("id", id * 10 + (++n), "fileName", name, "size", p.data.length,
                    "contentType", p.contentType == null ? "application/octet-stream" : p.contentType));
        }
        all.add(obj("id", id, "user", str(u, "login", null), "login", login, "typeName", type, "title", f.getOrDefault("title", ""),
                "description", f.getOrDefault("description", ""), "service", f.getOrDefault("service", ""),
                "tariff", f.getOrDefault("tariff", ""), "status", "OPEN", "created", LocalDateTime.now().format(STAMP), "files", stored));
        return obj("status", true, "message", "Request " + id + " registered", "id", id, "files", stored.size());
    }

    // ================================================================ catalogue

    /** news and campaigns: {"value": [{id, created (yyyy-MM-dd), <langsKey>: [{id, title, content (URL-encoded), lang}]}]} */
    private JsonObject langItems(String key, String langsKey, boolean encode) {
        JsonArray value = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray(key)) {
            JsonObject it = e.getAsJsonObject();
            int id = (int) num(it, "id");
            JsonArray langs = new JsonArray();
            for (int i = 0; i < LANGS.length; i++) {
                String content = loc(it.get("content"), LANGS[i]);
                langs.add(obj("id", id * 10 + i + 1, "title", loc(it.get("title"), LANGS[i]),
                        "content", encode ? urlEncode(content) : content, "lang", LANGS[i]));
            }
            JsonObject o = obj("id", id, "created", str(it, "created", null));
            o.add(langsKey, langs);
            value.add(o);
        }
        return obj("value", value);
    }

    /** {"value": [{id, type (1 ADSL, 2 TV, 3 FIBER, 4 NNTV), service, created, faqsLangs: [{id, title, content (HTML), lang, created}]}]} */
    private JsonObject faqs() {
        List<String> order = List.of("ADSL", "TV", "FIBER", "NNTV");
        JsonArray value = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("faqs")) {
            JsonObject it = e.getAsJsonObject();
            int id = (int) num(it, "id");
            JsonArray langs = new JsonArray();
            for (int i = 0; i < LANGS.length; i++)
                langs.add(obj("id", id * 10 + i + 1, "title", loc(it.get("title"), LANGS[i]), "content", loc(it.get("content"), LANGS[i]),
                        "lang", LANGS[i], "created", str(it, "created", null)));
            value.add(obj("id", id, "type", order.indexOf(str(it, "service", "")) + 1, "service", str(it, "service", ""),
                    "created", str(it, "created", null), "faqsLangs", langs));
        }
        return obj("value", value);
    }

    /** All plans, one row per language: {id, planId, name, type, subtype, price "N AZN", description, lang, isLegal[, changeId]} */
    private JsonArray allTariffs() {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("allTariffs")) {
            JsonObject p = e.getAsJsonObject();
            int planId = p.get("planId").getAsInt();
            for (int i = 0; i < LANGS.length; i++) {
                JsonObject o = obj("id", planId * 10 + i + 1, "planId", planId, "name", loc(p.get("name"), LANGS[i]),
                        "type", str(p, "type", ""), "subtype", str(p, "subtype", ""), "price", price(num(p, "price")),
                        "description", loc(p.get("description"), LANGS[i]), "lang", LANGS[i], "isLegal", (int) num(p, "isLegal"));
                if (p.has("changeId")) o.addProperty("changeId", p.get("changeId").getAsInt());
                out.add(o);
            }
        }
        return out;
    }

    /** The short tariff list, in the request's language: {id, tariffId, name, price, type, subType (tab id), biz} */
    private JsonArray tariffs(Req r) {
        Map<String, String> tab = Map.of("adsl", "ADSL", "fiberoptik", "FIBER", "tv", "TV", "nntv", "NNTV");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("allTariffs")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("id", p.get("planId").getAsInt(), "tariffId", p.get("planId").getAsInt(), "name", loc(p.get("name"), r.lang()),
                    "price", price(num(p, "price")), "type", str(p, "type", "").toUpperCase(),
                    "subType", tab.get(str(p, "subtype", "")), "biz", (int) num(p, "isLegal")));
        }
        return out;
    }

    /** One row per modem and language: {id, name (the file for downloadFile), desc, lang, type} */
    private JsonArray modems() {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("modems")) {
            JsonObject m = e.getAsJsonObject();
            for (int i = 0; i < LANGS.length; i++)
                out.add(obj("id", (int) num(m, "id") * 10 + i + 1, "name", str(m, "name", ""), "desc", loc(m.get("desc"), LANGS[i]),
                        "lang", LANGS[i], "type", str(m, "type", "")));
        }
        return out;
    }

    /** [{id, name, descriptions: [{id, text}]}] in the request's language. */
    private JsonArray services(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray d = new JsonArray();
            for (JsonElement x : s.getAsJsonArray("descriptions"))
                d.add(obj("id", (int) num(x.getAsJsonObject(), "id"), "text", loc(x.getAsJsonObject().get("text"), r.lang())));
            out.add(obj("id", (int) num(s, "id"), "name", loc(s.get("name"), r.lang()), "descriptions", d));
        }
        return out;
    }

    private Reply download(String rawName) {
        String name = java.net.URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("modems")) {
            JsonObject m = e.getAsJsonObject();
            if (name.equals(str(m, "name", null))) {
                byte[] data = str(m, "file", "").getBytes(StandardCharsets.UTF_8);
                return new Reply(200, "text/plain; charset=utf-8", data, "attachment; filename=\"" + name + "\"");
            }
        }
        byte[] up = uploads.get(name);
        if (up != null) return new Reply(200, "application/octet-stream", up, "attachment; filename=\"" + name + "\"");
        throw new ApiError(404, "File " + name + " not found");
    }

    // ================================================================ helpers: users, accounts, tokens

    /** [token claims, user]; 401 without a valid token, 403 for a guest where guests may not go. */
    private JsonObject[] auth(Req r, boolean guestsAllowed) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ") || h.substring(7).trim().isEmpty() || h.substring(7).trim().equals("null"))
            throw new ApiError(401, "Authorization required");
        JsonObject c = jwt.verify(h.substring(7).trim());
        JsonObject u = findUser(str(c, "user", ""));
        if (u == null) throw new ApiError(401, "Unknown user");
        if (!guestsAllowed && isGuest(u)) throw new ApiError(403, "Not available for guest accounts");
        return new JsonObject[]{c, u};
    }

    private String token(JsonObject u, String sub) {
        long now = System.currentTimeMillis() / 1000;
        long days = (long) num(u, "tokenDays") > 0 ? (long) num(u, "tokenDays") : (long) num(seed, "tokenDays");
        JsonObject acc = isGuest(u) ? null : account(sub);
        return jwt.sign(obj("sub", sub, "user", str(u, "login", null), "user_role", str(u, "role", null),
                "type", acc == null ? "GUEST" : str(acc, "type", null), "iat", now, "exp", now + Math.max(days, 1) * 86400));
    }

    /** By login (contract) or, case-insensitively, by email. */
    private JsonObject findUser(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonElement e : st.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (login.equals(str(u, "login", null)) || login.equalsIgnoreCase(str(u, "email", ""))) return u;
        }
        return null;
    }

    private static boolean isGuest(JsonObject u) {
        return "ROLE_GUEST".equals(str(u, "role", null));
    }

    private JsonArray ownedList(JsonObject u) {
        JsonArray a = new JsonArray();
        if (!isGuest(u)) a.add(str(u, "login", null));
        for (JsonElement e : arr(u, "contracts")) a.add(e.getAsString());
        return a;
    }

    private boolean owns(JsonObject u, String agr) {
        return agr != null && (agr.equals(str(u, "login", null)) || ownedList(u).contains(new JsonPrimitive(agr)));
    }

    private JsonObject owned(JsonObject u, String agr) {
        if (!owns(u, agr)) throw new ApiError(403, "Contract " + agr + " is not in your list");
        JsonObject acc = account(agr);
        if (acc == null) throw new ApiError(404, "Contract " + agr + " not found");
        return acc;
    }

    private JsonObject account(String agr) {
        for (JsonElement e : st.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().get("agrNum").getAsString().equals(agr)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject group(String agr) {
        for (JsonElement e : st.getAsJsonArray("groups"))
            if (e.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(agr))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject plan(int planId) {
        for (JsonElement e : st.getAsJsonObject("catalogue").getAsJsonArray("allTariffs"))
            if (e.getAsJsonObject().get("planId").getAsInt() == planId) return e.getAsJsonObject();
        return null;
    }

    private JsonObject device(String appId, boolean create) {
        if (!st.has("devices")) st.add("devices", new JsonArray());
        for (JsonElement e : st.getAsJsonArray("devices"))
            if (appId.equals(str(e.getAsJsonObject(), "appId", null))) return e.getAsJsonObject();
        if (!create) return null;
        JsonObject d = obj("appId", appId, "registered", LocalDateTime.now().format(STAMP));
        st.getAsJsonArray("devices").add(d);
        return d;
    }

    private static boolean isTv(JsonObject acc) {
        return "TV".equals(str(acc, "type", null));
    }

    /** 9 frozen (until frozenUntil), 4 debt (negative balance), else the stored status. */
    private static int statusId(JsonObject acc) {
        String until = str(acc, "frozenUntil", null);
        if (until != null && !LocalDate.parse(until).isBefore(LocalDate.now())) return 9;
        if (num(acc, "balance") < 0) return 4;
        return (int) num(acc, "statusId");
    }

    private static String lineStatus(JsonObject acc) {
        return statusId(acc) == 9 || statusId(acc) == 4 ? "OFFLINE" : str(acc, "lineStatus", "OFFLINE");
    }

    /** The monthly price as the change-tariff dialog compares it: qepik for internet, AZN for TV. */
    private int debit(JsonObject acc) {
        JsonObject p = plan(acc.get("tariffId").getAsInt());
        double price = p == null ? 0 : num(p, "price");
        return (int) Math.round(isTv(acc) ? price : price * 100);
    }

    private static boolean sameMonth(LocalDate d) {
        LocalDate now = LocalDate.now();
        return d.getYear() == now.getYear() && d.getMonth() == now.getMonth();
    }

    // ================================================================ helpers: JSON and formats

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String k, String def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        String s = str(o, k, null);
        if (s == null || s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            throw new ApiError(400, k + " must be a number");
        }
    }

    private static String need(JsonObject o, String k) {
        String s = str(o, k, null);
        if (s == null || s.isEmpty()) throw new ApiError(400, k + " is required");
        return s;
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static int nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, (int) num(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    /** A localized seed value {"az":..,"en":..,"ru":..} (or a plain string) in one language. */
    private static String loc(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return str(o, lang, str(o, "en", ""));
    }

    private static String fullName(JsonObject h) {
        return (str(h, "lName", "") + " " + str(h, "fName", "") + " " + str(h, "mName", "")).trim().replaceAll(" +", " ");
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String price(double v) {
        return (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v)) + " AZN";
    }

    /** Digits and a leading plus only: "+994 (50) 123-45-67" -> "+994501234567". */
    private static String phone(String p) {
        return p == null ? "" : p.replaceAll("[^0-9+]", "");
    }

    private static String maskPhone(String p) {
        String d = phone(p);
        return d.length() < 4 ? "***" : d.substring(0, Math.min(4, d.length())) + "*****" + d.substring(d.length() - 4);
    }

    private static String isoDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return LocalDate.parse(s, DAY).format(DAY);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "dob must be yyyy-MM-dd");
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The notification date as an ISO timestamp with milliseconds, in UTC: "2024-05-06T09:15:30.000+0000". */
    private static String notifyDate(String stamp) {
        Date d = Date.from(LocalDateTime.parse(stamp, STAMP).atZone(java.time.ZoneId.systemDefault()).toInstant());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
