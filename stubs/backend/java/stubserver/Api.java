// Backend replacement: route table, handlers and in-memory state of the stand-in for the app's server (which can't be had here).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Catalog.array;
import static stubserver.Catalog.d;
import static stubserver.Catalog.i;
import static stubserver.Catalog.isNumber;
import static stubserver.Catalog.page;
import static stubserver.Catalog.pick;
import static stubserver.Catalog.round2;
import static stubserver.Catalog.s;
import static stubserver.Catalog.toDouble;
import static stubserver.Catalog.toInt;

/** Every IAppRequest call the app makes, served from data.json and the state kept here. */
final class Api {

    /** A business failure: answered with HTTP 200 and {"code": code, "msg": msg}. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    enum Auth { NONE, OPTIONAL, REQUIRED }

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Route {
        final String method;
        final Pattern pattern;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(Pattern.quote(path).replace("{id}", "\\E([^/]+)\\Q"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: path relative to the API base (root paths keep their leading slash). */
    static final class Req {
        final String method, path, origin;
        final Map<String, String> query;
        final Map<String, List<String>> headers;
        final byte[] body;
        final List<String> params = new ArrayList<>();
        JsonObject user;
        private JsonObject json;

        Req(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body, String origin) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.origin = origin;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return "";
        }

        String token() {
            String t = header("Authorization").trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
            return t;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    json = new JsonObject();
                } else {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    } catch (RuntimeException ex) {
                        throw new ApiError("400", "请求参数格式错误");
                    }
                }
            }
            return json;
        }

        /** A body field as text ("" when absent). */
        String f(String key) { return s(json(), key); }
    }

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    static final long SMS_TTL = 10 * 60 * 1000L;
    private static final String[] LABELS = {"", "差", "较差", "一般", "良好", "优秀"};

    private final Catalog cat;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private final byte[] paySecret = new byte[32];

    // ---- state ----
    private final Map<String, JsonObject> users = new LinkedHashMap<>();          // userId -> user
    private final Map<String, String> tokens = new HashMap<>();                     // token -> userId
    private final Map<String, String[]> smsCodes = new HashMap<>();                 // mobile|purpose -> {code, issuedAt}
    private final Map<String, String> lastSms = new HashMap<>();                    // mobile -> last code
    private final Map<String, Long> resetVerified = new HashMap<>();                // mobile -> until
    private final Map<String, String> wxBindings = new HashMap<>();                 // openid -> userId
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> relatives = new ArrayList<>();
    private final List<JsonObject> cart = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> enrolls = new ArrayList<>();
    private final List<JsonObject> measurements = new ArrayList<>();
    private final List<JsonObject> tests = new ArrayList<>();
    private final List<JsonObject> evals = new ArrayList<>();
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();         // tradeNo -> payment
    private final Map<String, Double> cardBalances = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();                    // name -> {bytes, contentType}
    private final Map<Integer, Integer> views = new HashMap<>();
    private int nextUserId = 10001;
    private int nextId = 1001;

    Api(Catalog cat) {
        this.cat = cat;
        rnd.nextBytes(paySecret);
        for (JsonObject c : cat.comments) comments.add(c.deepCopy());
        for (JsonObject c : comments) nextId = Math.max(nextId, i(c, "id") + 1);
        routes();
    }

    // =====================================================================================
    // Route table
    // =====================================================================================

    private void routes() {
        final Auth N = Auth.NONE, O = Auth.OPTIONAL, R = Auth.REQUIRED;
        // account
        add("POST", "app/auth/login", N, this::login);
        add("POST", "app/auth/verifyCodeLogin", N, this::verifyCodeLogin);
        add("POST", "app/auth/register", N, this::register);
        add("POST", "app/auth/restPasswordVerify", N, this::restPasswordVerify);
        add("POST", "app/auth/restPassword", N, this::restPassword);
        add("POST", "app/auth/loginByWeiXin", N, this::loginByWeiXin);
        add("POST", "app/auth/loginByBindMobilenum", N, this::loginByBindMobilenum);
        add("POST", "open/sms/sendRegisterSMS", N, r -> sendSms(r, "register", false));
        add("POST", "open/sms/sendVerifyCodeLoginSMS", N, r -> sendSms(r, "login", true));
        add("POST", "open/sms/sendRestPasswordSMS", N, r -> sendSms(r, "reset", false));
        add("POST", "open/sms/sendBindingMobilenumSMS", N, r -> sendSms(r, "bind", false));
        add("POST", "open/sms/sendModifyMobilenumSMS", N, r -> sendSms(r, "modify", true));
        add("POST", "open/sms/sendLogoutMobilenumSMS", N, r -> sendSms(r, "logout", true));
        add("POST", "open/sms/sendBindingRelativeSMS", R, r -> sendSms(r, "relative", true));
        add("PUT", "app/me/member/updateMeMemberVo", R, this::updateMember);
        add("POST", "app/me/member/logout", R, this::logoff);
        // open catalogue
        add("GET", "open/sysconfig/getAndroidVersionInfoVo", N, this::versionInfo);
        add("GET", "open/microcode/listMicrocodeByMicroIds", O, this::microcodesByIds);
        add("GET", "open/microcode/{id}", N, r -> array(cat.micro(r.params.get(0))));
        add("POST", "open/microcode/getSuMicrocodeVoList", N, this::suMicrocodes);
        add("GET", "app/tb/area/getOpenedServiceCity", O, this::cities);
        add("POST", "app/tb/recommend/getHomeRecommendList", N, this::homeRecommend);
        add("POST", "app/tb/recommend/search", O, this::search);
        add("POST", "app/tb/servicecatalog/getServiceCatalogParentVoList", R, this::catalogParents);
        add("POST", "app/tb/servicecatalog/getServiceCatalogSubList", O, this::catalogSubs);
        add("POST", "app/tb/serviceitem/getTbServiceItemVoList", O, this::serviceItems);
        add("POST", "app/tb/serviceitem/getTbServiceitemVoListByCatalogSubId", O, this::serviceItemsBySub);
        add("GET", "app/tb/serviceitem/detailVo/{id}", O, this::serviceItemDetail);
        add("GET", "app/tb/serviceitem/getServiceRecommendVoList", O, this::employeeServices);
        add("POST", "app/tb/employee/getGoldEmployeeVoList", O, this::goldEmployees);
        add("GET", "app/tb/employee/getGoldEmployeeDetailVo/{id}", O, this::employeeDetail);
        add("GET", "app/tb/organization/detailVo/{id}", O, this::organizationDetail);
        add("POST", "app/tb/organization/getOrganizationVoList", O, this::organizations);
        add("POST", "app/tb/organization/getTbOrganizationVo", O, this::organizationVo);
        add("POST", "app/tb/comment/getCommentFieldList", O, this::commentFields);
        add("POST", "app/tb/comment/getCommentList", O, this::commentList);
        add("POST", "app/tb/comment/getMyCommentVoList", R, this::myComments);
        add("POST", "app/tb/comment/addComment", R, this::addComment);
        add("GET", "app/tb/order/getTbMicrocodeList", O, this::tagMicrocodes);
        add("POST", "app/tb/floor/getFloorVoList", O, this::floors);
        add("GET", "app/tb/floor/detailVo/{id}", O, this::floorDetail);
        add("POST", "app/tb/task/getTaskVoList", O, this::tasks);
        add("GET", "app/tb/task/detailVo/{id}", O, this::taskDetail);
        add("POST", "app/health/contentPages/listVo", O, this::contentPages);
        add("GET", "app/health/contentPages/detailVo/{id}", N, this::contentPage);
        add("POST", "app/health/food/listVo", N, this::foods);
        add("GET", "app/health/food/detailVo/{id}", N, this::food);
        add("POST", "app/ba/test/matter/getBaTestMatterVo", O, this::testMatter);
        add("POST", "app/tb/dementiaevaltemplet/getTbDementiaEvalTempletVoList", O, this::dementiaTemplates);
        // user state
        add("POST", "manager/su/fileinfo/fileUpload", R, this::upload);
        add("POST", "app/tb/taskenroll/getTaskEnrollVo", R, this::getEnroll);
        add("POST", "app/tb/taskenroll/addTbTaskEnrollVo", R, this::addEnroll);
        add("PUT", "app/tb/taskenroll/cancelTaskEnrollVo", R, this::cancelEnroll);
        add("GET", "app/health/shoppingCart/getMeShoppingCartVoList", R, this::cartList);
        add("POST", "app/health/shoppingCart", R, this::cartAdd);
        add("PUT", "app/health/shoppingCart", R, this::cartUpdate);
        add("DELETE", "app/health/shoppingCart/deleteByIds", R, this::cartDelete);
        add("GET", "app/health/address/listVo", R, this::addressList);
        add("POST", "app/health/address", R, this::addressAdd);
        add("PUT", "app/health/address", R, this::addressUpdate);
        add("DELETE", "app/health/address/{id}", R, this::addressDelete);
        add("POST", "app/tb/order/addOrder", R, this::addOrder);
        add("POST", "app/tb/order/addTrusteeshipOrder", R, this::addTrusteeshipOrder);
        add("POST", "app/tb/order/getMyOrderVoList", R, this::myOrders);
        add("GET", "app/tb/order/detailVo", R, this::orderDetail);
        add("PUT", "app/tb/order/cancelOrder/{id}", R, this::cancelOrder);
        add("PUT", "app/tb/order/applyRefund/{id}", R, this::applyRefund);
        add("PUT", "app/tb/order/againPay", R, this::againPay);
        add("POST", "app/tb/carddetail/cardRecharge", R, this::cardRecharge);
        add("POST", "app/health/report/addHeProgrammeExecuteInputVo", R, this::addMeasurement);
        add("GET", "app/health/report/getMeasuringData", R, this::measuringData);
        add("POST", "app/health/report/addMeMemberTestVo", R, this::addTest);
        add("POST", "app/health/report/getMeMemberTestByCategory", R, this::testByCategory);
        add("GET", "app/health/report/getHealthLatestRecord", R, this::healthRecord);
        add("POST", "app/tb/dementiaeval/addTbDementiaEvalVo", R, this::addDementiaEval);
        add("POST", "app/tb/dementiaeval/listVo", R, this::dementiaEvals);
        add("GET", "app/health/relative/listBindInfo", R, this::relativeList);
        add("POST", "app/health/relative/addRelative", R, this::relativeAdd);
        add("PUT", "app/health/relative/removeRelative/{id}", R, this::relativeRemove);
    }

    private void add(String method, String path, Auth auth, Handler h) { routes.add(new Route(method, path, auth, h)); }

    synchronized Reply dispatch(Req r) {
        Route route = null;
        boolean pathKnown = false;
        for (Route x : routes) {
            Matcher m = x.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!x.method.equals(r.method)) continue;
            route = x;
            for (int k = 1; k <= m.groupCount(); k++) r.params.add(m.group(k));
            break;
        }
        if (route == null) {
            int status = pathKnown ? 405 : 404;
            return new Reply(status, envelope(String.valueOf(status), pathKnown ? "请求方法不支持" : "接口不存在", null));
        }
        String token = r.token();
        JsonObject user = token.isEmpty() ? null : userByToken(token);
        if (route.auth == Auth.REQUIRED && user == null) return new Reply(401, envelope("401", "Unauthorized", null));
        r.user = route.auth == Auth.NONE ? null : user;
        try {
            return new Reply(200, envelope("200", "操作成功", route.handler.handle(r)));
        } catch (ApiError e) {
            return new Reply(200, envelope(e.code, e.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, envelope("500", "服务器内部错误: " + e, null));
        }
    }

    private String envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(o);
    }

    // =====================================================================================
    // Test hooks (called by BackendServer)
    // =====================================================================================

    synchronized String lastSmsCode(String mobile) { return lastSms.get(mobile); }

    /** Marks the payment with this trade number, order number, order id or recharge number paid. */
    synchronized void markPaid(String no) {
        JsonObject p = payments.get(no);
        if (p == null) {
            for (JsonObject o : orders) {
                if (s(o, "orderNo").equals(no) || s(o, "id").equals(no)) {
                    p = payments.get(s(o, "tradeNo"));
                    break;
                }
            }
        }
        if (p == null) {
            for (JsonObject x : payments.values()) if (s(x, "rechargeNo").equals(no)) p = x;
        }
        if (p == null) throw new IllegalArgumentException("no order or payment " + no);
        if (b(p, "paid")) return;
        p.addProperty("paid", true);
        String now = now();
        if ("recharge".equals(s(p, "kind"))) {
            String card = s(p, "cardNumber");
            Double bal = cardBalances.get(card);
            cardBalances.put(card, round2((bal == null ? 0 : bal) + d(p, "amount")));
            return;
        }
        for (JsonElement id : p.getAsJsonArray("orderIds")) {
            JsonObject o = orderById(id.getAsInt());
            if (o != null && !"1".equals(s(o, "cancelcls"))) {
                o.addProperty("payStatus", "1");
                o.addProperty("payTime", now);
            }
        }
    }

    synchronized boolean isPaid(String no) {
        JsonObject p = payments.get(no);
        if (p != null) return b(p, "paid");
        for (JsonObject o : orders) if (s(o, "orderNo").equals(no) || s(o, "id").equals(no)) return "1".equals(s(o, "payStatus"));
        return false;
    }

    /** Marks an order's service finished (the worker side of the real system, absent here). */
    synchronized void markFinished(String no) {
        for (JsonObject o : orders) {
            if (s(o, "orderNo").equals(no) || s(o, "id").equals(no)) {
                o.addProperty("finishCls", "1");
                return;
            }
        }
        throw new IllegalArgumentException("no order " + no);
    }

    synchronized Object[] file(String name) { return files.get(name); }

    // =====================================================================================
    // Account
    // =====================================================================================

    private Object sendSms(Req r, String purpose, boolean objectData) {
        String mobile = r.f("mobiles");
        if (mobile.isEmpty()) mobile = r.f("mobilenum");
        if (!isMobile(mobile)) throw bad("手机号格式错误");
        JsonObject u = userByMobile(mobile);
        if (("register".equals(purpose) || "modify".equals(purpose)) && u != null) throw bad("该手机号已注册");
        if (("login".equals(purpose) || "reset".equals(purpose) || "logout".equals(purpose) || "relative".equals(purpose)) && u == null) {
            throw bad("该手机号未注册");
        }
        if ("relative".equals(purpose) && mobile.equals(s(r.user, "mobilenum"))) throw bad("不能绑定自己");
        String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        if (!objectData) return "验证码已发送";
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("expireSeconds", SMS_TTL / 1000);
        return o;
    }

    private void checkCode(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        String[] c = smsCodes.get(key);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_TTL || !c[0].equals(code.trim())) throw bad("验证码错误");
        smsCodes.remove(key);
    }

    private Object login(Req r) {
        String mobile = r.f("mobilenum"), password = r.f("password");
        if (mobile.isEmpty() || password.isEmpty()) throw bad("账号或密码不能为空");
        JsonObject u = userByMobile(mobile);
        if (u == null) throw bad("用户不存在");
        if (s(u, "passwordHash").isEmpty() || !hash(s(u, "salt") + password).equals(s(u, "passwordHash"))) throw bad("密码错误");
        return session(u, false);
    }

    private Object verifyCodeLogin(Req r) {
        String mobile = r.f("mobilenum");
        JsonObject u = userByMobile(mobile);
        if (u == null) throw bad("用户不存在");
        checkCode(mobile, "login", r.f("verifyCode"));
        return session(u, false);
    }

    private Object register(Req r) {
        String mobile = r.f("mobilenum"), password = r.f("password");
        if (!isMobile(mobile)) throw bad("手机号格式错误");
        if (userByMobile(mobile) != null) throw bad("该手机号已注册");
        if (password.length() < 6) throw bad("密码不低于六位");
        checkCode(mobile, "register", r.f("verifyCode"));
        JsonObject u = newUser(mobile);
        setPassword(u, password);
        return session(u, false);
    }

    private Object restPasswordVerify(Req r) {
        String mobile = r.f("mobilenum");
        if (userByMobile(mobile) == null) throw bad("用户不存在");
        checkCode(mobile, "reset", r.f("verifyCode"));
        resetVerified.put(mobile, System.currentTimeMillis() + SMS_TTL);
        return "验证成功";
    }

    private Object restPassword(Req r) {
        String mobile = r.f("mobilenum"), password = r.f("password");
        JsonObject u = userByMobile(mobile);
        if (u == null) throw bad("用户不存在");
        Long until = resetVerified.get(mobile);
        if (until == null || until < System.currentTimeMillis()) throw bad("请先完成短信验证");
        if (password.length() < 6) throw bad("密码安全度过低");
        setPassword(u, password);
        resetVerified.remove(mobile);
        dropTokens(s(u, "userId"));
        return "修改成功";
    }

    private Object loginByWeiXin(Req r) {
        String code = r.f("code");
        if (code.isEmpty()) throw bad("微信授权码不能为空");
        String userId = wxBindings.get(openId(code));
        if (userId != null && users.containsKey(userId)) return session(users.get(userId), true);
        JsonObject o = new JsonObject();
        o.addProperty("flag", true);
        o.addProperty("token", "");
        o.add("userInfo", JsonNull.INSTANCE);
        return o;
    }

    private Object loginByBindMobilenum(Req r) {
        String mobile = r.f("mobilenum"), code = r.f("code");
        if (!isMobile(mobile)) throw bad("手机号格式错误");
        if (code.isEmpty()) throw bad("微信授权码不能为空");
        checkCode(mobile, "bind", r.f("verifyCode"));
        JsonObject u = userByMobile(mobile);
        if (u == null) u = newUser(mobile);
        wxBindings.put(openId(code), s(u, "userId"));
        return session(u, true);
    }

    private Object updateMember(Req r) {
        JsonObject u = r.user, b = r.json();
        if (b.entrySet().isEmpty()) throw bad("您还没有输入内容");
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey(), v = s(b, k);
            switch (k) {
                case "nickname":
                case "username":
                    if (v.isEmpty()) throw bad("昵称不能为空");
                    u.addProperty(k, v);
                    break;
                case "sex":
                    u.addProperty("sex", sexCode(v));
                    break;
                case "birthdate":
                    u.addProperty("birthdate", v);
                    break;
                case "age":
                    // the onboarding screen sends the birth date under "age"
                    if (v.matches("\\d{4}.*\\d.*")) u.addProperty("birthdate", v);
                    u.addProperty("age", isNumber(v) ? v : String.valueOf(ageOf(v)));
                    break;
                case "height":
                case "weight":
                    if (!isNumber(v) || toDouble(v, 0) <= 0) throw bad("数值格式不正确");
                    u.addProperty(k, round2(toDouble(v, 0)));
                    break;
                case "workkind":
                    if (!v.matches("[0-4]")) throw bad("运动强度不正确");
                    u.addProperty("workkind", v);
                    break;
                case "mobilenum":
                    if (!isMobile(v)) throw bad("手机号格式错误");
                    JsonObject other = userByMobile(v);
                    if (other != null && other != u) throw bad("该手机号已注册");
                    checkCode(v, "modify", s(b, "verifyCode"));
                    u.addProperty("mobilenum", v);
                    u.addProperty("userLogonId", v);
                    break;
                case "picture":
                case "idCard":
                    u.addProperty(k, v);
                    break;
                case "verifyCode":
                    break;
                default:
                    throw bad("不支持修改的字段: " + k);
            }
        }
        return "修改成功";
    }

    private Object logoff(Req r) {
        String mobile = r.f("mobilenum");
        if (!mobile.equals(s(r.user, "mobilenum"))) throw bad("手机号与当前账号不一致");
        checkCode(mobile, "logout", r.f("verifyCode"));
        String userId = s(r.user, "userId");
        users.remove(userId);
        dropTokens(userId);
        wxBindings.values().removeAll(Collections.singleton(userId));
        removeMine(addresses, userId);
        removeMine(cart, userId);
        removeMine(relatives, userId);
        removeMine(enrolls, userId);
        for (Iterator<JsonObject> it = relatives.iterator(); it.hasNext(); ) if (s(it.next(), "userRelativeId").equals(userId)) it.remove();
        return "注销成功";
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(nextUserId++);
        u.addProperty("userId", id);
        u.addProperty("mobilenum", mobile);
        u.addProperty("userLogonId", mobile);
        u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("username", "");
        u.addProperty("picture", "");
        u.addProperty("sex", "");
        u.addProperty("birthdate", "");
        u.addProperty("age", "");
        u.addProperty("height", 0.0);
        u.addProperty("weight", 0.0);
        u.addProperty("workkind", "");
        u.addProperty("idCard", "");
        u.addProperty("createTime", now());
        users.put(id, u);
        return u;
    }

    private void setPassword(JsonObject u, String password) {
        byte[] salt = new byte[8];
        rnd.nextBytes(salt);
        String saltHex = hex(salt);
        u.addProperty("salt", saltHex);
        u.addProperty("passwordHash", hash(saltHex + password));
    }

    /** {token, userInfo} (plus flag=false for the WeChat beans, whose height/weight are whole numbers). */
    private JsonObject session(JsonObject u, boolean wx) {
        byte[] t = new byte[16];
        rnd.nextBytes(t);
        String token = hex(t);
        tokens.put(token, s(u, "userId"));
        JsonObject o = new JsonObject();
        if (wx) o.addProperty("flag", false);
        o.addProperty("token", token);
        JsonObject info = pick(u, "birthdate", "mobilenum", "nickname", "picture", "sex", "userId", "userLogonId", "username", "workkind", "idCard");
        if (wx) {
            info.addProperty("height", Math.round(d(u, "height")));
            info.addProperty("weight", Math.round(d(u, "weight")));
        } else {
            info.addProperty("height", d(u, "height"));
            info.addProperty("weight", d(u, "weight"));
        }
        o.add("userInfo", info);
        return o;
    }

    private JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (s(u, "mobilenum").equals(mobile)) return u;
        return null;
    }

    private void dropTokens(String userId) { tokens.values().removeAll(Collections.singleton(userId)); }

    private String openId(String code) { return "o" + hash("wx:" + code).substring(0, 27); }

    // =====================================================================================
    // Open catalogue
    // =====================================================================================

    private Object versionInfo(Req r) {
        String type = r.q("versionType").isEmpty() ? "1" : r.q("versionType");
        JsonObject v = Catalog.byStr(cat.versions, "versionType", type);
        if (v == null) throw notFound("没有该类型的版本信息");
        JsonObject o = pick(v, "versionName", "updateStatus", "modifyContent", "apkSize");
        o.addProperty("versionCode", i(v, "versionCode"));
        o.addProperty("downloadUrl", r.origin + "/images/" + s(v, "apkName"));
        return o;
    }

    private Object microcodesByIds(Req r) {
        List<String> ids = Arrays.asList(r.q("microIds").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : cat.micro(r.q("groupId"))) if (ids.contains(s(m, "microId"))) out.add(m);
        return array(out);
    }

    private Object suMicrocodes(Req r) {
        String para1 = r.f("para1");
        JsonArray out = new JsonArray();
        for (JsonObject m : cat.micro(r.f("groupId"))) {
            if (!para1.isEmpty() && !para1.equals(s(m, "para1"))) continue;
            JsonObject c = m.deepCopy();
            c.addProperty("Box", false);
            out.add(c);
        }
        return out;
    }

    private Object cities(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : cat.cities) {
            if (!"1".equals(s(c, "state")) || !"0".equals(s(c, "deletecls"))) continue;
            JsonObject o = pick(c, "deletecls", "name", "state", "zipCode", "latitude", "longitude");
            o.addProperty("companyId", i(c, "companyId"));
            o.addProperty("id", i(c, "id"));
            o.addProperty("level", i(c, "level"));
            o.addProperty("pid", i(c, "pid"));
            out.add(o);
        }
        return out;
    }

    private Object homeRecommend(Req r) {
        String city = r.f("city"), key = r.f("searchKey"), lat = r.f("latitude"), lng = r.f("longitude");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : cat.orgs) {
            if (!inCity(o, city) || !matches(key, s(o, "organizationName"), s(o, "address"))) continue;
            JsonObject h = homeItem("1", o, lat, lng);
            h.addProperty("id", i(o, "id"));
            h.addProperty("picture", s(o, "logo"));
            h.addProperty("grade", s(o, "grade"));
            h.addProperty("serviceitemId", i(Catalog.byInt(cat.items, "organizationId", i(o, "id")), "id"));
            all.add(h);
        }
        for (JsonObject it : cat.items) {
            JsonObject o = cat.org(i(it, "organizationId"));
            if (!inCity(o, city) || !matches(key, s(it, "name"), s(o, "organizationName"))) continue;
            JsonObject h = homeItem("2", o, lat, lng);
            h.addProperty("id", i(it, "id"));
            h.addProperty("serviceitemId", i(it, "id"));
            h.addProperty("serviceitemName", s(it, "name"));
            h.addProperty("picture", s(it, "picture"));
            h.addProperty("price", d(it, "price"));
            h.addProperty("unit", s(it, "unit"));
            h.addProperty("placecls", s(it, "placecls"));
            h.addProperty("sumSalesName", "已售" + sales(it));
            h.addProperty("grade", star(i(it, "id")));
            all.add(h);
        }
        for (JsonObject e : cat.employees) {
            JsonObject o = cat.org(i(e, "organizationId"));
            if (!Catalog.b(e, "gold") || !inCity(o, city) || !matches(key, s(e, "userName"), s(e, "jobPost"))) continue;
            JsonObject h = homeItem("3", o, lat, lng);
            h.addProperty("id", i(e, "id"));
            h.addProperty("employeeId", i(e, "id"));
            h.addProperty("employeeName", s(e, "userName"));
            h.addProperty("jobPost", s(e, "jobPost"));
            h.addProperty("picture", s(e, "picture"));
            all.add(h);
        }
        sortByDistanceIfKnown(all);
        return page(all, r.json());
    }

    private JsonObject homeItem(String type, JsonObject org, String lat, String lng) {
        JsonObject h = new JsonObject();
        h.addProperty("recommendType", type);
        h.addProperty("organizationId", i(org, "id"));
        h.addProperty("organizationName", s(org, "organizationName"));
        h.addProperty("organizationSubCls", s(org, "organizationSubCls"));
        h.addProperty("governmentCls", s(org, "governmentCls"));
        double dist = Catalog.distance(lat, lng, s(org, "latitude"), s(org, "longitude"));
        h.addProperty("distance", dist < 0 ? -1 : Math.round(dist));
        h.addProperty("distanceName", Catalog.distanceName(dist));
        for (String k : new String[]{"grade", "picture", "unit", "employeeName", "jobPost", "serviceitemName", "sumSalesName", "placecls"}) h.addProperty(k, "");
        h.addProperty("price", 0.0);
        h.addProperty("serviceitemId", 0);
        h.addProperty("employeeId", 0);
        return h;
    }

    private Object search(Req r) {
        String city = r.f("city"), key = r.f("searchKey");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject it : cat.items) {
            JsonObject o = cat.org(i(it, "organizationId"));
            JsonObject sub = cat.catalogEntry(i(it, "catalogSubId"));
            if (!inCity(o, city) || !matches(key, s(it, "name"), s(it, "memo"), s(o, "organizationName"), s(sub, "name"))) continue;
            all.add(itemView(it, r.f("latitude"), r.f("longitude")));
        }
        sortItems(all, r.f("orderByCondition"));
        return page(all, r.json());
    }

    private Object catalogParents(Req r) {
        String code = r.f("code"), orgId = r.f("organizationId");
        JsonArray out = new JsonArray();
        for (JsonObject c : cat.catalogs) {
            if (i(c, "pid") != 0 || !s(c, "code").equals(code)) continue;
            if (!orgId.isEmpty() && c.has("organizationIds") && !c.getAsJsonArray("organizationIds").contains(new com.google.gson.JsonPrimitive(toInt(orgId, -1)))) continue;
            out.add(catalogView(c));
        }
        return out;
    }

    private Object catalogSubs(Req r) {
        int pid = toInt(r.f("pid"), -1);
        int orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> subs = new ArrayList<>(), withItems = new ArrayList<>();
        for (JsonObject c : cat.catalogs) {
            if (i(c, "pid") != pid) continue;
            subs.add(catalogView(c));
            for (JsonObject it : cat.items) {
                if (i(it, "catalogSubId") == i(c, "id") && i(it, "organizationId") == orgId) {
                    withItems.add(catalogView(c));
                    break;
                }
            }
        }
        return array(orgId != 0 && !withItems.isEmpty() ? withItems : subs);
    }

    private JsonObject catalogView(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(c, "id"));
        o.addProperty("name", s(c, "name"));
        o.addProperty("pid", i(c, "pid"));
        o.addProperty("code", s(c, "code"));
        o.addProperty("box", false);
        return o;
    }

    private Object serviceItems(Req r) {
        String city = r.f("city"), subCls = r.f("organizationSubCls"), key = r.f("searchKey");
        int catalogId = toInt(r.f("catalogId"), 0), catalogSubId = toInt(r.f("catalogSubId"), 0), orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject it : cat.items) {
            JsonObject o = cat.org(i(it, "organizationId"));
            if (orgId != 0 && i(o, "id") != orgId) continue;
            if (orgId == 0 && !inCity(o, city)) continue;
            if (!subCls.isEmpty() && !subCls.equals(s(o, "organizationSubCls"))) continue;
            if (catalogSubId != 0 && i(it, "catalogSubId") != catalogSubId) continue;
            if (catalogId != 0 && cat.parentOf(i(it, "catalogSubId")) != catalogId) continue;
            if (!matches(key, s(it, "name"), s(it, "memo"), s(o, "organizationName"))) continue;
            all.add(itemView(it, r.f("latitude"), r.f("longitude")));
        }
        sortItems(all, r.f("orderByCondition"));
        return page(all, r.json());
    }

    private Object serviceItemsBySub(Req r) {
        int sub = toInt(r.f("catalogSubId"), 0), orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject it : cat.items) {
            if (sub != 0 && i(it, "catalogSubId") != sub) continue;
            if (orgId != 0 && i(it, "organizationId") != orgId) continue;
            all.add(itemView(it, "", ""));
        }
        return page(all, r.json());
    }

    private Object serviceItemDetail(Req r) {
        JsonObject it = cat.item(toInt(r.params.get(0), -1));
        if (it == null) throw notFound("服务不存在");
        Integer v = views.get(i(it, "id"));
        views.put(i(it, "id"), v == null ? 1 : v + 1);
        return itemView(it, "", "");
    }

    private Object employeeServices(Req r) {
        JsonObject e = cat.employee(toInt(r.q("employeeId"), -1));
        if (e == null) throw notFound("服务人员不存在");
        JsonArray out = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("serviceitemIds")) {
            JsonObject it = cat.item(id.getAsInt());
            if (it != null) out.add(itemView(it, "", ""));
        }
        return out;
    }

    /** One service item in every shape the beans read (ListBean, DetailVoBean, HomeSearch, TbServiceitem, ...). */
    private JsonObject itemView(JsonObject it, String lat, String lng) {
        JsonObject o = cat.org(i(it, "organizationId"));
        int id = i(it, "id");
        JsonObject v = pick(it, "name", "logo", "picture", "memo", "content", "unit", "placecls", "serviceitemCls");
        v.addProperty("id", id);
        v.addProperty("serviceitemId", id);
        v.addProperty("serviceitemName", s(it, "name"));
        v.addProperty("price", d(it, "price"));
        v.addProperty("organizationId", i(o, "id"));
        v.addProperty("companyId", i(o, "id"));
        v.addProperty("organizationName", s(o, "organizationName"));
        v.addProperty("organizationSubCls", s(o, "organizationSubCls"));
        v.addProperty("catalogSubId", i(it, "catalogSubId"));
        v.addProperty("catalogId", cat.parentOf(i(it, "catalogSubId")));
        v.addProperty("serviceItemStar", star(id));
        int sold = sales(it);
        v.addProperty("sumSales", sold);
        v.addProperty("sumSalesName", "已售" + sold);
        v.addProperty("views", i(it, "baseViews") + (views.containsKey(id) ? views.get(id) : 0));
        double dist = Catalog.distance(lat, lng, s(o, "latitude"), s(o, "longitude"));
        v.addProperty("distance", dist < 0 ? -1 : Math.round(dist));
        v.addProperty("distanceName", Catalog.distanceName(dist));
        v.addProperty("sub", 0);
        return v;
    }

    private void sortItems(List<JsonObject> l, String orderBy) {
        Comparator<JsonObject> c;
        switch (orderBy) {
            case "01": sortByDistanceIfKnown(l); return;
            case "11": c = (a, b) -> i(b, "sumSales") - i(a, "sumSales"); break;
            case "21": c = (a, b) -> i(b, "views") - i(a, "views"); break;
            case "31": c = (a, b) -> Double.compare(d(a, "price"), d(b, "price")); break;
            case "32": c = (a, b) -> Double.compare(d(b, "price"), d(a, "price")); break;
            default: return;
        }
        Collections.sort(l, c);
    }

    /** Nearest first when the request carried a position; otherwise the data order stays. */
    private static void sortByDistanceIfKnown(List<JsonObject> l) {
        Collections.sort(l, (a, b) -> {
            double x = d(a, "distance"), y = d(b, "distance");
            return Double.compare(x < 0 ? Double.MAX_VALUE : x, y < 0 ? Double.MAX_VALUE : y);
        });
    }

    private Object goldEmployees(Req r) {
        int itemId = toInt(r.f("serviceitemId"), 0), orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject e : cat.employees) {
            if (!Catalog.b(e, "gold")) continue;
            if (orgId != 0 && i(e, "organizationId") != orgId) continue;
            if (itemId != 0 && !e.getAsJsonArray("serviceitemIds").contains(new com.google.gson.JsonPrimitive(itemId))) continue;
            all.add(employeeView(e));
        }
        return page(all, r.json());
    }

    private Object employeeDetail(Req r) {
        JsonObject e = cat.employee(toInt(r.params.get(0), -1));
        if (e == null) throw notFound("服务人员不存在");
        return employeeView(e);
    }

    private JsonObject employeeView(JsonObject e) {
        JsonObject v = pick(e, "userName", "jobPost", "picture", "summary", "mobilenum", "certPic1", "certPic2", "certPic3", "positiveRate");
        v.addProperty("id", i(e, "id"));
        v.addProperty("employeeId", i(e, "id"));
        v.addProperty("employeeName", s(e, "userName"));
        v.addProperty("check", false);
        JsonObject o = cat.org(i(e, "organizationId"));
        v.addProperty("organizationId", i(o, "id"));
        v.addProperty("organizationName", s(o, "organizationName"));
        int served = i(e, "baseOrders");
        for (JsonObject ord : orders) if (i(ord, "employeeId") == i(e, "id") && "1".equals(s(ord, "payStatus"))) served++;
        v.addProperty("serviceOrderTotal", served);
        return v;
    }

    private Object organizationDetail(Req r) {
        JsonObject o = cat.org(toInt(r.params.get(0), -1));
        if (o == null) throw notFound("机构不存在");
        return orgView(o, "", "", true);
    }

    private Object organizationVo(Req r) {
        JsonObject o = cat.org(toInt(r.f("organizationId"), -1));
        if (o == null) throw notFound("机构不存在");
        return orgView(o, "", "", true);
    }

    private Object organizations(Req r) {
        String city = r.f("city"), subCls = r.f("organizationSubCls"), key = r.f("searchKey");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : cat.orgs) {
            if (!inCity(o, city)) continue;
            if (!subCls.isEmpty() && !subCls.equals(s(o, "organizationSubCls"))) continue;
            if (!matches(key, s(o, "organizationName"), s(o, "address"), s(o, "region"))) continue;
            all.add(orgView(o, r.f("latitude"), r.f("longitude"), true));
        }
        switch (r.f("orderByCondition")) {
            case "01": sortByDistanceIfKnown(all); break;
            case "11": Collections.sort(all, (a, b) -> i(b, "countOrder") - i(a, "countOrder")); break;
            case "21": Collections.sort(all, (a, b) -> Double.compare(d(b, "grade"), d(a, "grade"))); break;
            default: break;
        }
        return page(all, r.json());
    }

    /** An organization in every shape the beans read (community.Bean, CommunityDetailVoBean, TbOrganizationVo, OrganizationVo). */
    private JsonObject orgView(JsonObject o, String lat, String lng, boolean withChildren) {
        JsonObject v = o.deepCopy();
        v.remove("baseOrders");
        int id = i(o, "id");
        double dist = Catalog.distance(lat, lng, s(o, "latitude"), s(o, "longitude"));
        v.addProperty("distance", dist < 0 ? -1 : Math.round(dist));
        v.addProperty("distanceName", Catalog.distanceName(dist));
        int count = i(o, "baseOrders");
        double starSum = 0;
        int starN = 0;
        for (JsonObject ord : orders) if (i(ord, "organizationId") == id && "1".equals(s(ord, "payStatus"))) count++;
        for (JsonObject c : comments) {
            if (orgOfCommentTarget(i(c, "serviceitemId")) == id) {
                starSum += i(c, "star");
                starN++;
            }
        }
        v.addProperty("countOrder", String.valueOf(count));
        v.addProperty("commentStar", starN == 0 ? d(o, "grade") : round2(starSum / starN));
        JsonArray children = new JsonArray();
        if (withChildren) {
            for (JsonObject c : cat.orgs) if (i(c, "parentId") == id) children.add(orgView(c, lat, lng, false));
        }
        v.add("children", children);
        return v;
    }

    private Object floors(Req r) {
        int orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : cat.floors) if (orgId == 0 || i(f, "organizationId") == orgId) all.add(floorView(f));
        return page(all, r.json());
    }

    private Object floorDetail(Req r) {
        JsonObject f = cat.floor(toInt(r.params.get(0), -1));
        if (f == null) throw notFound("房间不存在");
        JsonObject v = floorView(f);
        JsonObject ct = commentFieldsOf(i(f, "id"), "08");
        v.add("commentFieldList", ct.get("commentFieldList"));
        v.add("commentTotal", ct.get("commentTotal"));
        return v;
    }

    private JsonObject floorView(JsonObject f) {
        JsonObject v = pick(f, "name", "roomLogo", "roomPicture", "areaSize", "bedParameter", "bathroomDescription");
        v.addProperty("id", i(f, "id"));
        v.addProperty("organizationId", i(f, "organizationId"));
        JsonArray beds = new JsonArray();
        double min = Double.MAX_VALUE;
        int free = 0;
        for (JsonElement el : f.getAsJsonArray("beds")) {
            JsonObject b = el.getAsJsonObject();
            boolean taken = bedTaken(b);
            if (!taken) free++;
            min = Math.min(min, d(b, "price"));
            JsonObject bv = pick(b, "bedCode", "logo");
            bv.addProperty("id", i(b, "id"));
            bv.addProperty("bedStatus", taken ? "1" : "0");
            bv.addProperty("price", d(b, "price"));
            bv.addProperty("checked", false);
            for (String k : new String[]{"name", "IDcard", "phone", "phone2", "gx", "remarks", "endTime", "seartTime"}) bv.addProperty(k, "");
            beds.add(bv);
        }
        v.add("bedList", beds);
        v.addProperty("minPrice", min == Double.MAX_VALUE ? 0.0 : min);
        v.addProperty("remainingBed", free);
        v.addProperty("sum", 0);
        return v;
    }

    private boolean bedTaken(JsonObject bed) {
        if ("1".equals(s(bed, "bedStatus"))) return true;
        for (JsonObject o : orders) {
            if (i(o, "bedId") == i(bed, "id") && !"1".equals(s(o, "cancelcls")) && "0".equals(s(o, "refundStatus"))) return true;
        }
        return false;
    }

    private Object tasks(Req r) {
        int orgId = toInt(r.f("organizationId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : cat.tasks) if (orgId == 0 || i(t, "organizationId") == orgId) all.add(taskView(t));
        return page(all, r.json());
    }

    private Object taskDetail(Req r) {
        JsonObject t = cat.task(toInt(r.params.get(0), -1));
        if (t == null) throw notFound("活动不存在");
        return taskView(t);
    }

    private JsonObject taskView(JsonObject t) {
        JsonObject v = pick(t, "name", "taskPlace", "taskStartDate", "taskStartTime", "taskEndDate", "taskEndTime", "enrollcls", "memo", "content", "picture");
        v.addProperty("id", i(t, "id"));
        JsonObject o = cat.org(i(t, "organizationId"));
        v.addProperty("organizationId", i(o, "id"));
        v.addProperty("organizationName", s(o, "organizationName"));
        return v;
    }

    private Object contentPages(Req r) {
        String t1 = r.f("type1"), t2 = r.f("type2");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : cat.pages) {
            if (!t1.isEmpty() && !t1.equals(s(p, "type1"))) continue;
            if (!t2.isEmpty() && !t2.equals(s(p, "type2"))) continue;
            JsonObject v = pick(p, "id", "title", "logo", "dateVisible", "author", "type1", "type2");
            v.addProperty("content", Catalog.excerpt(s(p, "content"), 40));
            all.add(v);
        }
        Collections.sort(all, (a, b) -> s(b, "dateVisible").compareTo(s(a, "dateVisible")));
        return page(all, r.json());
    }

    private Object contentPage(Req r) {
        JsonObject p = cat.page(r.params.get(0));
        if (p == null) throw notFound("文章不存在");
        return pick(p, "id", "title", "author", "dateVisible", "logo", "content");
    }

    private Object foods(Req r) {
        String key = r.f("searchKey"), cls2 = r.f("foodCls2");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : cat.foods) {
            if (!cls2.isEmpty() && !cls2.equals(s(f, "foodcls2"))) continue;
            if (!matches(key, s(f, "foodname"), s(f, "aliasName"))) continue;
            JsonObject v = pick(f, "foodid", "foodname", "aliasName", "foodcls1", "foodcls2");
            v.addProperty("picture", s(f, "foodPic"));
            all.add(v);
        }
        return page(all, r.json());
    }

    private Object food(Req r) {
        JsonObject f = cat.food(r.params.get(0));
        if (f == null) throw notFound("食材不存在");
        JsonObject v = f.deepCopy();
        v.remove("components");
        JsonArray comp = f.getAsJsonArray("components");
        for (int k = 1; k <= 37; k++) {
            v.addProperty("component" + k, comp != null && comp.size() >= k ? comp.get(k - 1).getAsDouble() : 0.0);
        }
        return v;
    }

    private Object testMatter(Req r) {
        JsonObject t = cat.testMatter(r.f("category"));
        if (t == null) throw notFound("测试项目不存在");
        return pick(t, "id", "name", "picture", "typecls", "describe", "unit", "category");
    }

    private Object dementiaTemplates(Req r) {
        JsonArray out = new JsonArray();
        String category = r.f("category");
        if (!category.isEmpty() && !category.equals(s(cat.dementia, "category"))) return out;
        for (JsonObject q : Catalog.list(cat.dementia, "questions")) {
            JsonObject v = pick(q, "groupId", "textCode", "textValue", "memo");
            v.addProperty("id", i(q, "id"));
            v.addProperty("detailcls", "1");
            v.addProperty("inputcls", "0");
            v.addProperty("mustcls", "1");
            JsonArray subs = new JsonArray();
            int max = 0;
            for (JsonObject op : Catalog.list(q, "options")) {
                JsonObject sv = pick(op, "textCode", "textValue", "score");
                sv.addProperty("id", i(op, "id"));
                sv.addProperty("groupId", s(q, "groupId"));
                sv.addProperty("detailcls", "2");
                sv.addProperty("inputcls", "0");
                sv.addProperty("mustcls", "1");
                sv.addProperty("memo", "");
                sv.addProperty("int", 0);
                subs.add(sv);
                max = Math.max(max, i(op, "score"));
            }
            v.addProperty("score", String.valueOf(max));
            v.add("tbDementiaEvalTempletSubVoList", subs);
            out.add(v);
        }
        return out;
    }

    // =====================================================================================
    // Comments
    // =====================================================================================

    private Object commentFields(Req r) {
        String group = r.f("groupId").isEmpty() ? "08" : r.f("groupId");
        return commentFieldsOf(toInt(r.f("serviceitemId"), -1), group);
    }

    private JsonObject commentFieldsOf(int target, String group) {
        JsonArray fields = new JsonArray();
        int total = 0;
        for (JsonObject c : comments) if (i(c, "serviceitemId") == target) total++;
        for (JsonObject tag : cat.micro(group)) {
            int n = 0;
            for (JsonObject c : comments) {
                if (i(c, "serviceitemId") == target && Arrays.asList(s(c, "microIds").split(",")).contains(s(tag, "microId"))) n++;
            }
            if (n == 0) continue;
            JsonObject f = new JsonObject();
            f.addProperty("microId", s(tag, "microId"));
            f.addProperty("microName", s(tag, "content"));
            f.addProperty("commentCount", n);
            fields.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("commentFieldList", fields);
        o.addProperty("commentTotal", total);
        return o;
    }

    private Object commentList(Req r) {
        int target = toInt(r.f("serviceitemId"), -1);
        String micro = r.f("microId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : comments) {
            if (i(c, "serviceitemId") != target) continue;
            if (!micro.isEmpty() && !Arrays.asList(s(c, "microIds").split(",")).contains(micro)) continue;
            all.add(commentView(c));
        }
        Collections.sort(all, (a, b) -> s(b, "createdate").compareTo(s(a, "createdate")));
        return page(all, r.json());
    }

    private Object myComments(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "userId").equals(s(r.user, "userId"))) all.add(commentView(c));
        Collections.sort(all, (a, b) -> s(b, "createdate").compareTo(s(a, "createdate")));
        return page(all, r.json());
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject v = pick(c, "content", "createdate", "organizationReply", "picture", "userName", "userPicture", "microIds");
        v.addProperty("id", i(c, "id"));
        v.addProperty("star", i(c, "star"));
        int target = i(c, "serviceitemId");
        v.addProperty("serviceitemId", target);
        v.addProperty("orderId", i(c, "orderId"));
        JsonObject it = cat.item(target), f = cat.floor(target);
        JsonObject o = cat.org(orgOfCommentTarget(target));
        v.addProperty("serviceItemName", it != null ? s(it, "name") : f != null ? s(f, "name") : "");
        v.addProperty("serviceItemLogo", it != null ? s(it, "logo") : f != null ? s(f, "roomLogo") : "");
        v.addProperty("serviceItemPrice", it != null ? d(it, "price") : f != null ? floorView(f).get("minPrice").getAsDouble() : 0.0);
        v.addProperty("organizationSubCls", s(o, "organizationSubCls"));
        v.addProperty("organizationName", s(o, "organizationName"));
        return v;
    }

    /** Organization of a comment target: a service item or a room (floor). */
    private int orgOfCommentTarget(int target) {
        JsonObject it = cat.item(target);
        if (it != null) return i(it, "organizationId");
        JsonObject f = cat.floor(target);
        return f == null ? 0 : i(f, "organizationId");
    }

    private Object addComment(Req r) {
        JsonObject o = myOrder(r, toInt(r.f("orderId"), -1));
        if (!"1".equals(s(o, "payStatus"))) throw bad("订单未支付，不能评价");
        if (!s(o, "commentId").isEmpty()) throw bad("该订单已评价");
        String content = r.f("content");
        if (content.isEmpty()) throw bad("请输入评价内容");
        int star = r.f("star").isEmpty() ? 5 : toInt(r.f("star"), 0);
        if (star < 1 || star > 5) throw bad("评分不正确");
        List<String> tags = new ArrayList<>();
        // "0801,0804", or the review screen's JSON array of the checked tags' microValue (null when unchecked)
        String ids = r.f("microIds");
        JsonArray picked = ids.startsWith("[") ? gson.fromJson(ids, JsonArray.class) : new JsonArray();
        if (!ids.startsWith("[")) for (String m : ids.split(",")) picked.add(m.trim());
        for (JsonElement m : picked) {
            if (m.isJsonNull() || m.getAsString().isEmpty()) continue;
            JsonObject tag = cat.microcode("08", m.getAsString());
            if (tag == null) tag = Catalog.byStr(cat.micro("08"), "content", m.getAsString());
            if (tag == null) throw bad("评价标签不存在: " + m.getAsString());
            tags.add(s(tag, "microId"));
        }
        int target = "2".equals(s(o, "orderType")) ? i(o, "floorId") : i(o, "serviceitemId");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("serviceitemId", target);
        c.addProperty("orderId", i(o, "id"));
        c.addProperty("userId", s(r.user, "userId"));
        c.addProperty("userName", s(r.user, "nickname"));
        c.addProperty("userPicture", s(r.user, "picture"));
        c.addProperty("star", star);
        c.addProperty("content", content);
        c.addProperty("microIds", String.join(",", tags));
        c.addProperty("createdate", now());
        c.addProperty("organizationReply", "");
        c.addProperty("picture", "");
        comments.add(c);
        o.addProperty("commentId", s(c, "id"));
        return "评价成功";
    }

    private Object tagMicrocodes(Req r) {
        String group = r.q("groupId").isEmpty() ? "08" : r.q("groupId");
        // the review screen shows and sends microValue: the tag's text here
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject m : cat.micro(group)) {
            JsonObject t = m.deepCopy();
            t.addProperty("microValue", s(m, "content"));
            tags.add(t);
        }
        return array(tags);
    }

    // =====================================================================================
    // Uploads
    // =====================================================================================

    private Object upload(Req r) {
        List<Object[]> parts = Multipart.parse(r.header("Content-Type"), r.body);
        JsonArray urls = new JsonArray();
        String first = null;
        for (Object[] p : parts) {
            String filename = (String) p[1];
            if (filename == null || filename.isEmpty()) continue;
            String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String name = "u" + (nextId++) + "_" + safe;
            String given = (String) p[3];
            String type = given == null || given.isEmpty() || given.contains("*") ? contentTypeOf(name) : given;
            files.put(name, new Object[]{p[2], type});
            urls.add(r.origin + "/images/" + name);
            if (first == null) first = name;
        }
        if (first == null) throw bad("没有上传文件");
        JsonObject o = new JsonObject();
        o.addProperty("fileName", first);
        o.addProperty("url", r.origin + "/images/" + first);
        o.add("urls", urls);
        return o;
    }

    static String contentTypeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    // =====================================================================================
    // Task enrolment
    // =====================================================================================

    private Object getEnroll(Req r) {
        int taskId = toInt(r.f("taskId"), -1);
        String cls = r.f("enrollCls");
        for (JsonObject e : enrolls) {
            if (i(e, "taskId") == taskId && s(e, "userId").equals(s(r.user, "userId")) && (cls.isEmpty() || cls.equals(s(e, "enrollCls")))) return enrollView(e);
        }
        return null;
    }

    private Object addEnroll(Req r) {
        JsonObject t = cat.task(toInt(r.f("taskId"), -1));
        if (t == null) throw notFound("活动不存在");
        String cls = r.f("enrollCls");
        if (!"1".equals(cls) && !"2".equals(cls)) throw bad("报名类型不正确");
        String open = s(t, "enrollcls");
        if (!"0".equals(open) && !open.equals(cls)) throw bad("1".equals(cls) ? "该活动不招募志愿者" : "该活动不招募参与者");
        for (JsonObject e : enrolls) {
            if (i(e, "taskId") == i(t, "id") && s(e, "userId").equals(s(r.user, "userId"))) throw bad("您已经报名，不能重复报名！");
        }
        // SignUpActivity reads code 400 here as a repeated enrolment, so wrong fields answer 500.
        if (r.f("username").isEmpty()) throw new ApiError("500", "请输入姓名");
        if (!r.f("age").matches("\\d{1,3}")) throw new ApiError("500", "年龄格式不正确");
        if (!r.f("IDcard").matches("\\d{15}|\\d{17}[0-9Xx]")) throw new ApiError("500", "身份证号格式不正确");
        if (!isMobile(r.f("mobilenum"))) throw new ApiError("500", "手机号格式错误");
        if (r.f("address").isEmpty()) throw new ApiError("500", "请输入家庭地址");
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId++);
        e.addProperty("taskId", i(t, "id"));
        e.addProperty("userId", s(r.user, "userId"));
        e.addProperty("enrollCls", cls);
        e.addProperty("username", r.f("username"));
        e.addProperty("sex", r.f("sex").isEmpty() ? "1" : sexCode(r.f("sex")));
        e.addProperty("age", toInt(r.f("age"), 0));
        e.addProperty("iDcard", r.f("IDcard").toUpperCase(Locale.ROOT));
        for (String k : new String[]{"mobilenum", "address", "employer", "profession", "skill", "province", "city", "region"}) e.addProperty(k, r.f(k));
        e.addProperty("reviewcls", "0");
        e.addProperty("reviewBack", "");
        e.addProperty("createTime", now());
        enrolls.add(e);
        return enrollView(e);
    }

    private Object cancelEnroll(Req r) {
        int taskId = toInt(r.f("taskId"), -1);
        for (Iterator<JsonObject> it = enrolls.iterator(); it.hasNext(); ) {
            JsonObject e = it.next();
            if (i(e, "taskId") == taskId && s(e, "userId").equals(s(r.user, "userId"))) {
                it.remove();
                JsonObject o = new JsonObject();
                o.addProperty("taskId", taskId);
                o.addProperty("enrollCls", s(e, "enrollCls"));
                return o;
            }
        }
        throw bad("您还没有报名该活动");
    }

    private JsonObject enrollView(JsonObject e) {
        JsonObject v = pick(e, "address", "city", "employer", "iDcard", "mobilenum", "profession", "province", "region", "reviewBack", "reviewcls", "sex", "skill", "username", "enrollCls");
        v.addProperty("id", i(e, "id"));
        v.addProperty("age", i(e, "age"));
        v.addProperty("taskId", i(e, "taskId"));
        return v;
    }

    // =====================================================================================
    // Cart
    // =====================================================================================

    private Object cartList(Req r) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject c : cart) {
            if (!s(c, "userId").equals(s(r.user, "userId"))) continue;
            JsonObject it = cat.item(i(c, "serviceitemId"));
            JsonObject o = cat.org(i(it, "organizationId"));
            JsonObject g = groups.get(i(o, "id"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("organizationId", i(o, "id"));
                g.addProperty("organizationName", s(o, "organizationName"));
                g.addProperty("checked", false);
                g.add("tbShoppingCartWxVoList", new JsonArray());
                groups.put(i(o, "id"), g);
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", i(c, "id"));
            v.addProperty("companyId", i(o, "id"));
            v.addProperty("organizationId", i(o, "id"));
            v.addProperty("organizationName", s(o, "organizationName"));
            v.addProperty("serviceitemId", i(it, "id"));
            v.addProperty("serviceitemName", s(it, "name"));
            v.addProperty("logo", s(it, "logo"));
            v.addProperty("price", d(it, "price"));
            v.addProperty("unit", s(it, "unit"));
            v.addProperty("number", i(c, "number"));
            v.addProperty("spread", 0.0);
            v.addProperty("employeeId", 0);
            v.addProperty("employeeName", "");
            v.addProperty("checked", false);
            v.addProperty("preServiceTime", "");
            v.addProperty("orderMessage", "");
            v.addProperty("placecls", s(it, "placecls"));
            g.getAsJsonArray("tbShoppingCartWxVoList").add(v);
        }
        return array(new ArrayList<>(groups.values()));
    }

    private Object cartAdd(Req r) {
        JsonObject it = cat.item(toInt(r.f("serviceitemId"), -1));
        if (it == null) throw notFound("服务不存在");
        int n = r.f("number").isEmpty() ? 1 : toInt(r.f("number"), 0);
        if (n < 1) throw bad("数量不能小于1");
        JsonObject c = null;
        for (JsonObject x : cart) if (s(x, "userId").equals(s(r.user, "userId")) && i(x, "serviceitemId") == i(it, "id")) c = x;
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("userId", s(r.user, "userId"));
            c.addProperty("serviceitemId", i(it, "id"));
            c.addProperty("number", 0);
            cart.add(c);
        }
        c.addProperty("number", i(c, "number") + n);
        JsonObject v = new JsonObject();
        v.addProperty("id", i(c, "id"));
        v.addProperty("number", i(c, "number"));
        v.addProperty("organizationName", s(cat.org(i(it, "organizationId")), "organizationName"));
        v.addProperty("price", d(it, "price"));
        v.addProperty("serviceitemId", i(it, "id"));
        v.addProperty("unit", s(it, "unit"));
        v.addProperty("userId", s(r.user, "userId"));
        return v;
    }

    private Object cartUpdate(Req r) {
        JsonObject c = mine(cart, r, toInt(r.f("id"), -1), "购物车中没有该服务");
        int n = toInt(r.f("number"), 0);
        if (n < 1) throw bad("数量不能小于1");
        c.addProperty("number", n);
        JsonObject v = new JsonObject();
        v.addProperty("id", i(c, "id"));
        v.addProperty("number", n);
        return v;
    }

    private Object cartDelete(Req r) {
        List<String> ids = Arrays.asList(r.q("ids").split("\\s*,\\s*"));
        int n = 0;
        for (Iterator<JsonObject> it = cart.iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            if (s(c, "userId").equals(s(r.user, "userId")) && ids.contains(s(c, "id"))) {
                it.remove();
                n++;
            }
        }
        if (n == 0) throw notFound("购物车中没有这些服务");
        JsonObject v = new JsonObject();
        v.addProperty("deleted", n);
        return v;
    }

    // =====================================================================================
    // Addresses
    // =====================================================================================

    private Object addressList(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : addresses) if (s(a, "userId").equals(s(r.user, "userId"))) mine.add(a.deepCopy());
        Collections.sort(mine, (a, b) -> s(b, "typeCls").compareTo(s(a, "typeCls")));
        return array(mine);
    }

    private Object addressAdd(Req r) {
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId++);
        a.addProperty("userId", s(r.user, "userId"));
        fillAddress(a, r);
        boolean first = true;
        for (JsonObject x : addresses) if (s(x, "userId").equals(s(r.user, "userId"))) first = false;
        addresses.add(a);
        if (first) a.addProperty("typeCls", "1");
        if ("1".equals(s(a, "typeCls"))) makeDefault(a);
        return idObject(i(a, "id"));
    }

    private Object addressUpdate(Req r) {
        JsonObject a = mine(addresses, r, toInt(r.f("id"), -1), "地址不存在");
        fillAddress(a, r);
        if ("1".equals(s(a, "typeCls"))) makeDefault(a);
        return idObject(i(a, "id"));
    }

    private Object addressDelete(Req r) {
        JsonObject a = mine(addresses, r, toInt(r.params.get(0), -1), "地址不存在");
        addresses.remove(a);
        if ("1".equals(s(a, "typeCls"))) {
            for (JsonObject x : addresses) {
                if (s(x, "userId").equals(s(r.user, "userId"))) {
                    x.addProperty("typeCls", "1");
                    break;
                }
            }
        }
        return idObject(i(a, "id"));
    }

    private void fillAddress(JsonObject a, Req r) {
        if (r.f("name").isEmpty()) throw bad("请输入姓名");
        if (!isMobile(r.f("mobilenum"))) throw bad("请输入正确的手机号码");
        if (r.f("province").isEmpty() || r.f("city").isEmpty()) throw bad("请选择所在地区");
        if (r.f("address").isEmpty()) throw bad("请输入详细地址");
        for (String k : new String[]{"name", "mobilenum", "province", "city", "region", "address"}) a.addProperty(k, r.f(k));
        a.addProperty("sex", sexCode(r.f("sex")));
        a.addProperty("typeCls", "1".equals(r.f("typeCls")) ? "1" : "0");
        JsonObject c = cat.city(r.f("city"));
        a.addProperty("latitude", s(c, "latitude"));
        a.addProperty("longitude", s(c, "longitude"));
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject x : addresses) if (x != a && s(x, "userId").equals(s(a, "userId"))) x.addProperty("typeCls", "0");
    }

    // =====================================================================================
    // Orders and payment
    // =====================================================================================

    private Object addOrder(Req r) {
        String payMethod = payMethod(r);
        JsonObject addr = mine(addresses, r, toInt(r.f("addressId"), -1), "请设置地址");
        JsonElement lines = r.json().has("shoppingCartVoList") ? r.json().get("shoppingCartVoList") : r.json().get("list");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) throw bad("还没有选择服务");
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement el : lines.getAsJsonArray()) {
            JsonObject l = el.getAsJsonObject();
            JsonObject it = cat.item(toInt(s(l, "serviceItemId"), -1));
            if (it == null) throw notFound("服务不存在");
            int n = toInt(s(l, "orderNumber"), 0);
            if (n < 1) throw bad("数量不能小于1");
            if (s(l, "preServiceTime").isEmpty()) throw bad("请选择预约时间");
            // the community screens put their organization id where the worker id goes: only a
            // worker of the item's organization is taken as the chosen one
            JsonObject emp = cat.employee(toInt(s(l, "preEmployeeId"), 0));
            if (emp != null && i(emp, "organizationId") != i(it, "organizationId")) emp = null;
            int empId = emp == null ? 0 : i(emp, "id");
            JsonObject org = cat.org(i(it, "organizationId"));
            JsonObject o = newOrder(r, "1", org, payMethod);
            o.addProperty("serviceitemId", i(it, "id"));
            o.addProperty("serviceItemName", s(it, "name"));
            o.addProperty("serviceItemLogo", s(it, "logo"));
            o.addProperty("unitPrice", d(it, "price"));
            o.addProperty("orderNumber", n);
            o.addProperty("amount", round2(d(it, "price") * n));
            o.addProperty("placeCls", s(it, "placecls"));
            o.addProperty("employeeId", empId);
            o.addProperty("employeeName", emp == null ? "" : s(emp, "userName"));
            o.addProperty("preServiceTime", s(l, "preServiceTime"));
            o.addProperty("orderMessage", s(l, "orderMessage"));
            o.addProperty("shoppingCartId", toInt(s(l, "shoppingCartId"), 0));
            for (String k : new String[]{"province", "city", "region", "address", "mobilenum"}) o.addProperty(k, s(addr, k));
            o.addProperty("userName", s(addr, "name"));
            made.add(o);
        }
        for (JsonObject o : made) {
            orders.add(o);
            for (Iterator<JsonObject> it = cart.iterator(); it.hasNext(); ) {
                JsonObject c = it.next();
                if (i(c, "id") == i(o, "shoppingCartId") && s(c, "userId").equals(s(r.user, "userId"))) it.remove();
            }
        }
        JsonObject pay = newPayment(made, r.user);
        return "4".equals(payMethod) ? alipay(r, pay) : wxPay(pay);
    }

    private Object addTrusteeshipOrder(Req r) {
        String payMethod = payMethod(r);
        JsonElement lines = r.json().get("tbGeracomiumVoList");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) throw bad("您还没有选择房间");
        List<JsonObject> made = new ArrayList<>();
        List<Integer> beds = new ArrayList<>();
        for (JsonElement el : lines.getAsJsonArray()) {
            JsonObject l = el.getAsJsonObject();
            JsonObject bed = cat.bed(toInt(s(l, "bedId"), -1));
            if (bed == null) throw notFound("床位不存在");
            if (bedTaken(bed) || beds.contains(i(bed, "id"))) throw bad("床位" + s(bed, "bedCode") + "已被占用");
            beds.add(i(bed, "id"));
            if (s(l, "userName").isEmpty()) throw bad("请输入姓名");
            if (s(l, "idCard").isEmpty()) throw bad("请输入身份证");
            if (s(l, "mobilenum").isEmpty()) throw bad("请输入手机号");
            if (s(l, "contactTel").isEmpty()) throw bad("请输入紧急联系电话");
            if (s(l, "checkinDate").isEmpty() || s(l, "precheckoutDate").isEmpty()) throw bad("请选择入住和离院时间");
            int days = days(s(l, "checkinDate"), s(l, "precheckoutDate"));
            JsonObject f = cat.floor(i(bed, "floorId"));
            JsonObject org = cat.org(i(f, "organizationId"));
            JsonObject o = newOrder(r, "2", org, payMethod);
            o.addProperty("bedId", i(bed, "id"));
            o.addProperty("floorId", i(f, "id"));
            o.addProperty("serviceItemName", s(f, "name") + " " + s(bed, "bedCode"));
            o.addProperty("serviceItemLogo", s(f, "roomLogo"));
            o.addProperty("unitPrice", d(bed, "price"));
            o.addProperty("orderNumber", days);
            o.addProperty("amount", round2(d(bed, "price") * days));
            o.addProperty("placeCls", "0");
            o.addProperty("checkinDate", s(l, "checkinDate"));
            o.addProperty("checkoutDate", s(l, "precheckoutDate"));
            o.addProperty("orderMessage", s(l, "orderMessage"));
            o.addProperty("userName", s(l, "userName"));
            o.addProperty("idCard", s(l, "idCard"));
            o.addProperty("mobilenum", s(l, "mobilenum"));
            o.addProperty("contactName", s(l, "contactName"));
            o.addProperty("contactTel", s(l, "contactTel"));
            o.addProperty("contactRelative", s(l, "contactRelative"));
            for (String k : new String[]{"province", "city", "region", "address"}) o.addProperty(k, s(org, k));
            made.add(o);
        }
        orders.addAll(made);
        JsonObject pay = newPayment(made, r.user);
        JsonObject out = wxPay(pay);
        if ("4".equals(payMethod)) out.addProperty("orderString", alipay(r, pay));
        return out;
    }

    private JsonObject newOrder(Req r, String type, JsonObject org, String payMethod) {
        JsonObject o = new JsonObject();
        int id = nextId++;
        o.addProperty("id", id);
        o.addProperty("orderNo", "O" + stamp() + id);
        o.addProperty("userId", s(r.user, "userId"));
        o.addProperty("orderType", type);
        o.addProperty("organizationId", i(org, "id"));
        o.addProperty("organizationName", s(org, "organizationName"));
        o.addProperty("organizationTel", s(org, "tel"));
        o.addProperty("payMethod", payMethod);
        o.addProperty("payStatus", "0");
        o.addProperty("finishCls", "0");
        o.addProperty("refundStatus", "0");
        o.addProperty("cancelcls", "0");
        o.addProperty("orderTime", now());
        o.addProperty("commentId", "");
        for (String k : new String[]{"checkinDate", "checkoutDate", "employeeName", "preServiceTime", "orderMessage"}) o.addProperty(k, "");
        o.addProperty("employeeId", 0);
        o.addProperty("serviceitemId", 0);
        o.addProperty("bedId", 0);
        return o;
    }

    private JsonObject newPayment(List<JsonObject> made, JsonObject user) {
        JsonObject p = new JsonObject();
        String tradeNo = "T" + stamp() + (nextId++);
        double total = 0;
        JsonArray ids = new JsonArray();
        for (JsonObject o : made) {
            o.addProperty("tradeNo", tradeNo);
            total += d(o, "amount");
            ids.add(i(o, "id"));
        }
        p.addProperty("kind", "order");
        p.addProperty("tradeNo", tradeNo);
        p.addProperty("userId", s(user, "userId"));
        p.addProperty("amount", round2(total));
        p.addProperty("subject", s(made.get(0), "serviceItemName") + (made.size() > 1 ? "等" + made.size() + "项" : ""));
        p.add("orderIds", ids);
        p.addProperty("paid", false);
        payments.put(tradeNo, p);
        return p;
    }

    private String payMethod(Req r) {
        String m = r.f("payMethod");
        if (!"4".equals(m) && !"5".equals(m)) throw bad("请选择支付方式");
        return m;
    }

    private Object myOrders(Req r) {
        String status = r.f("orderStatus"), finish = r.f("finishCls");
        List<JsonObject> all = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            JsonObject o = orders.get(k);
            if (!s(o, "userId").equals(s(r.user, "userId"))) continue;
            JsonObject v = orderView(o);
            if (!status.isEmpty() && !status.equals(s(v, "orderStatus"))) continue;
            if (!finish.isEmpty() && !finish.equals(s(o, "finishCls"))) continue;
            all.add(v);
        }
        return page(all, r.json());
    }

    private Object orderDetail(Req r) {
        JsonObject o = myOrder(r, toInt(r.q("id"), -1));
        if (!r.q("orderType").isEmpty() && !r.q("orderType").equals(s(o, "orderType"))) throw notFound("订单不存在");
        return orderView(o);
    }

    private Object cancelOrder(Req r) {
        JsonObject o = myOrder(r, toInt(r.params.get(0), -1));
        if ("1".equals(s(o, "cancelcls"))) throw bad("订单已取消");
        if (!"0".equals(s(o, "payStatus"))) throw bad("订单已支付，不能取消");
        o.addProperty("cancelcls", "1");
        return "取消成功";
    }

    private Object applyRefund(Req r) {
        JsonObject o = myOrder(r, toInt(r.params.get(0), -1));
        if (!"1".equals(s(o, "payStatus"))) throw bad("订单未支付，不能退款");
        if (!"0".equals(s(o, "refundStatus"))) throw bad("已申请退款");
        if ("1".equals(s(o, "finishCls"))) throw bad("服务已完成，不能退款");
        o.addProperty("refundStatus", "1");
        o.addProperty("refundTime", now());
        return "申请成功";
    }

    private Object againPay(Req r) {
        String payMethod = payMethod(r);
        JsonObject o = myOrder(r, toInt(r.f("orderId"), -1));
        if ("1".equals(s(o, "cancelcls"))) throw bad("订单已取消");
        if (!"0".equals(s(o, "payStatus"))) throw bad("订单已支付");
        o.addProperty("payMethod", payMethod);
        JsonObject pay = payments.get(s(o, "tradeNo"));
        if (pay == null || pay.getAsJsonArray("orderIds").size() > 1) {
            pay = newPayment(Collections.singletonList(o), r.user);
        }
        return "4".equals(payMethod) ? alipay(r, pay) : gson.toJson(wxPay(pay));
    }

    private Object cardRecharge(Req r) {
        String payMethod = payMethod(r);
        String card = r.f("cardNumber");
        if (!card.matches("[A-Za-z0-9]{4,32}")) throw bad("卡号或金额不正确");
        double amount = toDouble(r.f("amount"), 0);
        if (amount <= 0) throw bad("卡号或金额不正确");
        JsonObject p = new JsonObject();
        String tradeNo = "T" + stamp() + (nextId++);
        p.addProperty("kind", "recharge");
        p.addProperty("tradeNo", tradeNo);
        p.addProperty("rechargeNo", "R" + stamp() + (nextId++));
        p.addProperty("userId", s(r.user, "userId"));
        p.addProperty("cardNumber", card);
        p.addProperty("amount", round2(amount));
        p.addProperty("subject", "会员卡充值");
        p.add("orderIds", new JsonArray());
        p.addProperty("paid", false);
        payments.put(tradeNo, p);
        if ("4".equals(payMethod)) return alipay(r, p);
        JsonObject w = wxPay(p), inner = new JsonObject();
        inner.addProperty("appid", s(w, "appid"));
        inner.addProperty("mch_id", s(w, "partnerid"));
        inner.addProperty("prepay_id", s(w, "prepayid"));
        inner.addProperty("nonce_str", s(w, "noncestr"));
        inner.addProperty("timeStamp", s(w, "timestamp"));
        inner.addProperty("sign", s(w, "sign"));
        JsonObject out = new JsonObject();
        out.add("data", inner);
        out.addProperty("tradeNo", tradeNo);
        out.addProperty("rechargeNo", s(p, "rechargeNo"));
        return out;
    }

    /** WeChat app-pay fields (PayReq), signed the WeChat way with this server's key. */
    private JsonObject wxPay(JsonObject pay) {
        // With WeChat Pay, prepayid comes from WeChat's unified-order call and the sign uses the
        // merchant's API key. Here both are made locally, and the key is paySecret, which is
        // random for each run.
        TreeMap<String, String> f = new TreeMap<>();
        f.put("appid", s(cat.payment, "wxAppId"));
        f.put("partnerid", s(cat.payment, "wxMchId"));
        f.put("prepayid", "wx" + stamp() + hex(randomBytes(8)));
        f.put("noncestr", hex(randomBytes(16)));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        f.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(hex(paySecret));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) o.addProperty(e.getKey(), e.getValue());
        o.addProperty("sign", md5(sb.toString()).toUpperCase(Locale.ROOT));
        o.addProperty("tradeNo", s(pay, "tradeNo"));
        o.addProperty("amount", d(pay, "amount"));
        pay.addProperty("prepayid", s(o, "prepayid"));
        return o;
    }

    /** Alipay app-pay order string (alipay.trade.app.pay): what the SDK reads from it, app_id and biz_content's out_trade_no. */
    private String alipay(Req r, JsonObject pay) {
        // A real alipay.trade.app.pay order string also carries method, charset, sign_type,
        // timestamp, version and a sign, and its biz_content has total_amount and subject. This
        // one has only app_id and out_trade_no.
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", s(pay, "tradeNo"));
        return "app_id=" + urlEncode(s(cat.payment, "alipayAppId")) + "&biz_content=" + urlEncode(gson.toJson(biz));
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("userId");
        String status;
        if ("1".equals(s(o, "cancelcls"))) status = "4";
        else if (!"0".equals(s(o, "refundStatus"))) status = "3";
        else if ("0".equals(s(o, "payStatus"))) status = "0";
        else if (!"1".equals(s(o, "finishCls"))) status = "1";
        else if (s(o, "commentId").isEmpty()) status = "2";
        else status = "5";
        v.addProperty("orderStatus", status);
        // the list row shows payStatus as the progress label ("0" placed, "1" accepted, "9" done)
        if ("1".equals(s(o, "payStatus")) && "1".equals(s(o, "finishCls"))) v.addProperty("payStatus", "9");
        return v;
    }

    private JsonObject orderById(int id) {
        for (JsonObject o : orders) if (i(o, "id") == id) return o;
        return null;
    }

    private JsonObject myOrder(Req r, int id) {
        JsonObject o = orderById(id);
        if (o == null || !s(o, "userId").equals(s(r.user, "userId"))) throw notFound("订单不存在");
        return o;
    }

    // =====================================================================================
    // Health: measurements, fitness tests, dementia screening, records
    // =====================================================================================

    private Object addMeasurement(Req r) {
        String cls = r.f("servicecls");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("userId", s(r.user, "userId"));
        m.addProperty("servicecls", cls);
        m.addProperty("enterTime", now());
        switch (cls) {
            case "0102":
                double sys = reading(r, "value1"), dia = reading(r, "value2");
                if (sys <= dia) throw bad("收缩压应高于舒张压");
                m.addProperty("systolicpressure", sys);
                m.addProperty("diastolicpressure", dia);
                break;
            case "0202":
                m.addProperty("glucoseValue", reading(r, "value2"));
                m.addProperty("glucoseentercls", "2".equals(r.f("valueType1")) ? "2" : "1");
                break;
            case "0302":
                m.addProperty("cholesterol", reading(r, "value1"));
                m.addProperty("triglyceride", reading(r, "value2"));
                m.addProperty("lowDensityLipoprotein", reading(r, "value3"));
                m.addProperty("highDensityLipoprotein", reading(r, "value4"));
                break;
            case "0402":
                m.addProperty("weight", reading(r, "value5"));
                m.addProperty("height", d(r.user, "height"));
                r.user.addProperty("weight", d(m, "weight"));
                break;
            default:
                throw bad("检测项目不正确");
        }
        measurements.add(m);
        return null;
    }

    private double reading(Req r, String key) {
        double v = toDouble(r.f(key), -1);
        if (v < 0) throw bad("请输入正确的检测数据");
        return round2(v);
    }

    private Object measuringData(Req r) {
        String cls = r.q("serviceCls");
        JsonObject m = latest(measurements, s(r.user, "userId"), "servicecls", cls);
        if (m == null) throw bad("暂无检测数据");
        JsonObject v = new JsonObject();
        v.addProperty("systolicpressure", d(m, "systolicpressure"));
        v.addProperty("diastolicpressure", d(m, "diastolicpressure"));
        for (String k : new String[]{"cholesterol", "triglyceride", "lowDensityLipoprotein", "highDensityLipoprotein"}) v.addProperty(k, s(m, k));
        String gcls = s(m, "glucoseentercls");
        v.addProperty("glucoseentercls", gcls);
        v.addProperty("glucose", "1".equals(gcls) ? s(m, "glucoseValue") : "");
        v.addProperty("glucosefull", "2".equals(gcls) ? s(m, "glucoseValue") : "");
        v.addProperty("typeview", "0102".equals(cls) ? bpGrade(d(m, "systolicpressure"), d(m, "diastolicpressure")) : gcls);
        double h = d(m, "height") > 0 ? d(m, "height") : d(r.user, "height"), w = d(m, "weight");
        double bmi = bmi(w, h);
        v.addProperty("height", h);
        v.addProperty("weight", w);
        v.addProperty("bmi", bmi);
        v.addProperty("weighttype", bmi <= 0 ? "" : bmiType(bmi));
        v.addProperty("dailyEnergyNeed", h <= 0 ? "" : energyNeed(h, s(r.user, "workkind")));
        v.addProperty("enterTime", s(m, "enterTime"));
        return v;
    }

    private Object addTest(Req r) {
        String category = r.f("category");
        JsonObject matter = cat.testMatter(category);
        if (matter == null) throw notFound("测试项目不存在");
        if (!isNumber(r.f("testValue"))) throw bad("请输入数据");
        double value = toDouble(r.f("testValue"), 0);
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("userId", s(r.user, "userId"));
        t.addProperty("category", category);
        t.addProperty("testValue", value);
        t.addProperty("enterTime", now());
        double graded = value;
        if ("4".equals(category)) {
            double height = toDouble(r.f("testValue2"), 0);
            if (height <= 0 || value <= 0) throw bad("请输入身高和体重");
            t.addProperty("testValue2", height);
            graded = bmi(value, height);
            t.addProperty("bmi", graded);
            r.user.addProperty("height", round2(height));
            r.user.addProperty("weight", round2(value));
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId++);
            m.addProperty("userId", s(r.user, "userId"));
            m.addProperty("servicecls", "0402");
            m.addProperty("enterTime", now());
            m.addProperty("weight", round2(value));
            m.addProperty("height", round2(height));
            measurements.add(m);
        }
        String result = "1";
        for (JsonObject g : Catalog.list(matter, "grades")) if (graded >= d(g, "min")) result = s(g, "result");
        t.addProperty("result", result);
        tests.add(t);
        return LABELS[toInt(result, 1)];
    }

    private Object testByCategory(Req r) {
        JsonObject t = latest(tests, s(r.user, "userId"), "category", r.f("category"));
        if (t == null) throw bad("暂无测试记录");
        JsonObject text = cat.testTexts.getAsJsonObject(s(t, "result"));
        JsonObject v = pick(text, "describe", "damage", "suggestion");
        v.addProperty("result", s(t, "result"));
        v.addProperty("state", 1);
        v.addProperty("testValue", s(t, "testValue"));
        v.addProperty("testValue2", s(t, "testValue2"));
        v.addProperty("enterTime", s(t, "enterTime"));
        return v;
    }

    private Object addDementiaEval(Req r) {
        JsonObject b = r.json();
        if (s(b, "a02").isEmpty()) throw bad("请输入测评人姓名");
        int score = 0, max = 0, answered = 0;
        JsonObject e = new JsonObject();
        for (JsonObject q : Catalog.list(cat.dementia, "questions")) {
            String answer = s(b, s(q, "groupId"));
            int qmax = 0;
            for (JsonObject op : Catalog.list(q, "options")) {
                qmax = Math.max(qmax, i(op, "score"));
                if (!answer.isEmpty() && s(op, "textCode").equals(answer)) {
                    score += i(op, "score");
                    answered++;
                }
            }
            max += qmax;
            e.addProperty(s(q, "groupId"), answer);
        }
        if (answered == 0) throw bad("请完成测评题目");
        String name = "";
        for (JsonObject res : Catalog.list(cat.dementia, "results")) {
            if (score >= i(res, "min")) {
                name = s(res, "name");
                break;
            }
        }
        for (int k = 1; k <= 9; k++) if (!e.has(String.format(Locale.ROOT, "b%02d", k))) e.addProperty(String.format(Locale.ROOT, "b%02d", k), "");
        e.addProperty("id", nextId++);
        e.addProperty("userId", s(r.user, "userId"));
        e.addProperty("a01", now().substring(0, 10));
        e.addProperty("a02", s(b, "a02"));
        e.addProperty("a03", s(b, "a03"));
        e.addProperty("a04", s(b, "a04"));
        e.addProperty("score", String.valueOf(score));
        e.addProperty("resultValue", score + "/" + max);
        e.addProperty("resultName", name);
        e.addProperty("finishcls", "1");
        e.addProperty("state", "1");
        e.addProperty("organizationName", "");
        e.addProperty("createTime", now());
        evals.add(e);
        return null;
    }

    private Object dementiaEvals(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (int k = evals.size() - 1; k >= 0; k--) if (s(evals.get(k), "userId").equals(s(r.user, "userId"))) mine.add(evals.get(k));
        return page(mine, r.json());
    }

    private Object healthRecord(Req r) {
        String rel = r.q("userRelativeId");
        JsonObject target = r.user, binding = null;
        if (!rel.isEmpty() && !rel.equals(s(r.user, "userId"))) {
            for (JsonObject x : relatives) {
                if (s(x, "userId").equals(s(r.user, "userId")) && s(x, "userRelativeId").equals(rel)) binding = x;
            }
            if (binding == null || !users.containsKey(rel)) throw bad("无权查看该用户的健康档案");
            target = users.get(rel);
        }
        String uid = s(target, "userId");
        JsonObject v = new JsonObject();
        v.addProperty("username", s(target, "username").isEmpty() ? s(target, "nickname") : s(target, "username"));
        v.addProperty("sex", s(target, "sex"));
        v.addProperty("age", s(target, "birthdate").isEmpty() ? s(target, "age") : String.valueOf(ageOf(s(target, "birthdate"))));
        v.addProperty("picture", s(target, "picture"));
        v.addProperty("relativeName", binding == null ? "" : s(binding, "relationshipName"));
        JsonObject w = latest(measurements, uid, "servicecls", "0402");
        double h = w != null && d(w, "height") > 0 ? d(w, "height") : d(target, "height");
        double kg = w != null ? d(w, "weight") : 0;
        v.addProperty("height", h > 0 ? trim(h) : "");
        v.addProperty("weight", kg > 0 ? trim(kg) : "");
        double bmi = bmi(kg, h);
        v.addProperty("bmi", bmi > 0 ? trim(bmi) : "");
        v.addProperty("weightType", bmi > 0 ? bmiType(bmi) : "");
        JsonObject bp = latest(measurements, uid, "servicecls", "0102");
        v.addProperty("systolicpressure", bp == null ? "" : trim(d(bp, "systolicpressure")));
        v.addProperty("diastolicpressure", bp == null ? "" : trim(d(bp, "diastolicpressure")));
        v.addProperty("cardiovascular", bp == null ? "" : bpGrade(d(bp, "systolicpressure"), d(bp, "diastolicpressure")));
        JsonObject fat = latest(measurements, uid, "servicecls", "0302");
        for (String k : new String[]{"cholesterol", "triglyceride", "lowDensityLipoprotein", "highDensityLipoprotein"}) v.addProperty(k, fat == null ? "" : trim(d(fat, k)));
        JsonObject sugar = latest(measurements, uid, "servicecls", "0202");
        String gcls = s(sugar, "glucoseentercls");
        v.addProperty("glucose", sugar != null && "1".equals(gcls) ? trim(d(sugar, "glucoseValue")) : "");
        v.addProperty("glucosefull", sugar != null && "2".equals(gcls) ? trim(d(sugar, "glucoseValue")) : "");
        for (String c : new String[]{"1", "2", "3", "5"}) {
            JsonObject t = latest(tests, uid, "category", c);
            v.addProperty("normalValue" + c, t == null ? "" : LABELS[toInt(s(t, "result"), 1)]);
        }
        JsonObject ev = latest(evals, uid, null, null);
        v.addProperty("intelligenceAssessment", ev == null ? "" : s(ev, "resultName"));
        for (String k : new String[]{"diseaseHistory", "medicationHistory", "allergyHistory", "elderevalLevel", "nursingLevel",
                "pedicureExamineNames", "eyeExamineNames", "leftVision", "rightVision"}) {
            v.addProperty(k, s(target, k));
        }
        return v;
    }

    private static JsonObject latest(List<JsonObject> l, String userId, String key, String value) {
        for (int k = l.size() - 1; k >= 0; k--) {
            JsonObject x = l.get(k);
            if (s(x, "userId").equals(userId) && (key == null || s(x, key).equals(value))) return x;
        }
        return null;
    }

    static double bmi(double kg, double cm) {
        if (kg <= 0 || cm <= 0) return 0;
        double m = cm / 100.0;
        return Math.round(kg / (m * m) * 10) / 10.0;
    }

    static String bmiType(double bmi) {
        if (bmi < 18.5) return "偏瘦";
        if (bmi < 24) return "正常";
        if (bmi < 28) return "超重";
        return "肥胖";
    }

    static String bpGrade(double sys, double dia) {
        if (sys < 90 || dia < 60) return "低血压";
        if (sys >= 180 || dia >= 110) return "3级高血压";
        if (sys >= 160 || dia >= 100) return "2级高血压";
        if (sys >= 140 || dia >= 90) return "1级高血压";
        if (sys >= 120 || dia >= 80) return "正常高值";
        return "正常";
    }

    /** Daily energy need from the ideal weight (height - 105) and the activity level. */
    static String energyNeed(double cm, String workkind) {
        int[] perKg = {25, 30, 35, 40, 45};
        int k = toInt(workkind, 1);
        int factor = k >= 0 && k < perKg.length ? perKg[k] : 30;
        return Math.round(Math.max(cm - 105, 30) * factor) + "千卡";
    }

    // =====================================================================================
    // Family bindings
    // =====================================================================================

    private Object relativeList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : relatives) if (s(x, "userId").equals(s(r.user, "userId"))) out.add(relativeView(x));
        return out;
    }

    private Object relativeAdd(Req r) {
        String mobile = r.f("mobilenum");
        if (!isMobile(mobile)) throw bad("手机号码格式不正确");
        JsonObject rel = cat.microcode("RELATIVES", r.f("relative"));
        if (rel == null) throw bad("请选择关系");
        JsonObject other = userByMobile(mobile);
        if (other == null) throw bad("该手机号未注册");
        if (other == r.user) throw bad("不能绑定自己");
        for (JsonObject x : relatives) {
            if (s(x, "userId").equals(s(r.user, "userId")) && s(x, "userRelativeId").equals(s(other, "userId"))) throw bad("该亲友已绑定");
        }
        checkCode(mobile, "relative", r.f("verifyCode"));
        JsonObject x = new JsonObject();
        x.addProperty("id", String.valueOf(nextId++));
        x.addProperty("userId", s(r.user, "userId"));
        x.addProperty("userRelativeId", s(other, "userId"));
        x.addProperty("mobilenum", mobile);
        x.addProperty("relative", s(rel, "microId"));
        x.addProperty("relationshipName", s(rel, "content"));
        x.addProperty("isReceive", "1".equals(r.f("isReceive")) ? "1" : "0");
        x.addProperty("bindingtime", now());
        relatives.add(x);
        return relativeView(x);
    }

    private Object relativeRemove(Req r) {
        for (Iterator<JsonObject> it = relatives.iterator(); it.hasNext(); ) {
            JsonObject x = it.next();
            if (s(x, "id").equals(r.params.get(0)) && s(x, "userId").equals(s(r.user, "userId"))) {
                it.remove();
                return relativeView(x);
            }
        }
        throw notFound("绑定关系不存在");
    }

    private JsonObject relativeView(JsonObject x) {
        JsonObject v = pick(x, "id", "userId", "userRelativeId", "mobilenum", "relative", "relationshipName", "isReceive", "bindingtime");
        JsonObject other = users.get(s(x, "userRelativeId"));
        v.addProperty("userPicture", s(other, "picture"));
        v.addProperty("memo", s(other, "nickname"));
        v.addProperty("validcls", other == null ? "0" : "1");
        v.addProperty("verifyCode", "");
        return v;
    }

    // =====================================================================================
    // Shared helpers
    // =====================================================================================

    private static ApiError bad(String msg) { return new ApiError("400", msg); }

    private static ApiError notFound(String msg) { return new ApiError("404", msg); }

    static boolean isMobile(String m) { return m != null && m.matches("1\\d{10}"); }

    private static boolean inCity(JsonObject org, String city) { return org != null && (city.isEmpty() || city.equals(s(org, "city"))); }

    private static boolean matches(String key, String... fields) {
        if (key.isEmpty()) return true;
        for (String f : fields) if (f.contains(key)) return true;
        return false;
    }

    private static String sexCode(String v) {
        if ("男".equals(v) || "1".equals(v)) return "1";
        if ("女".equals(v) || "2".equals(v)) return "2";
        return v;
    }

    private JsonObject mine(List<JsonObject> l, Req r, int id, String missing) {
        for (JsonObject x : l) if (i(x, "id") == id && s(x, "userId").equals(s(r.user, "userId"))) return x;
        throw notFound(missing);
    }

    private static void removeMine(List<JsonObject> l, String userId) {
        for (Iterator<JsonObject> it = l.iterator(); it.hasNext(); ) if (s(it.next(), "userId").equals(userId)) it.remove();
    }

    private static JsonObject idObject(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private int sales(JsonObject it) {
        int n = i(it, "baseSales");
        for (JsonObject o : orders) if (i(o, "serviceitemId") == i(it, "id") && "1".equals(s(o, "payStatus"))) n += i(o, "orderNumber");
        return n;
    }

    /** Average star of the comments on a target, "0" without comments. */
    private String star(int target) {
        int n = 0, sum = 0;
        for (JsonObject c : comments) {
            if (i(c, "serviceitemId") == target) {
                n++;
                sum += i(c, "star");
            }
        }
        return n == 0 ? "0" : trim(round2((double) sum / n));
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round2(v));
    }

    private static int ageOf(String birthdate) {
        Matcher m = Pattern.compile("(\\d{4})").matcher(birthdate);
        if (!m.find()) return 0;
        return Math.max(0, Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.YEAR) - Integer.parseInt(m.group(1)));
    }

    /** Days between two dates (yyyy-MM-dd at the start of each value); at least 1. */
    private static int days(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Date a = f.parse(from.replace('/', '-')), b = f.parse(to.replace('/', '-'));
            long n = (b.getTime() - a.getTime()) / (24L * 3600 * 1000);
            if (n < 0) throw bad("离院时间不能早于入院时间");
            return (int) Math.max(1, n);
        } catch (ParseException e) {
            return 1;
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    private static String stamp() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    static String hash(String s) { return digest("SHA-256", s); }

    static String md5(String s) { return digest("MD5", s); }

    private static String digest(String alg, String s) {
        try {
            return hex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean b(JsonObject o, String key) { return Catalog.b(o, key); }
}
