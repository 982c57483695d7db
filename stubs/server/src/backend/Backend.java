// The backend stand-in (stubs/server): the app's server methods, computed from the data files in
// stubs/server/data and from each request. Not the real service: a test double that runs in-process.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.garnoren.common.crypto.CryptoUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The state of one server instance (its own copies of the data files) and every method the app
 * sends. Answers are {"state":"1"|"0","msg":...,"data":[...],"total":N}; state "0" carries the
 * message the app shows. String values that are paths ("/img/x.png") get the base URL in front
 * when BackendServer writes the answer. Callers hold the instance's lock (all methods synchronized).
 */
final class Backend {

    static final String[] FILES = {"users", "goods", "live", "orders", "shops", "banners", "icons", "menus", "app"};
    /** Password key of LoginActivity.encryptPassword, and the SMS key and IV of LoginVerificationActivity. */
    private static final String PW_KEY = "YOUR_PW_KEY";
    private static final String SMS_KEY = "YOUR_SMS_AES_KEY";
    private static final String SMS_IV = "0392039203920300";
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    private static final String NEED_LOGIN = "登录已失效，请重新登录";

    final Map<String, JSONObject> files = new LinkedHashMap<>();
    /** Uploaded images (avatars, live covers) by path, served by BackendServer under /img/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** phone -> {code, sent millis}; the last code sent to each phone. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final int port;
    private int uploadCount;

    Backend(Path dataDir, String base, int port) throws IOException {
        this.base = base;
        this.port = port;
        for (String name : FILES) {
            String text = new String(Files.readAllBytes(dataDir.resolve(name + ".json")), StandardCharsets.UTF_8);
            files.put(name, JSON.parseObject(text, Feature.OrderedField));
        }
    }

    synchronized JSONObject call(String method, Map<String, String> p) {
        switch (method.toLowerCase(Locale.ROOT)) {
            // goods.ashx
            case "goods_type": return goodsType();
            case "goods_class": return goodsClass(p);
            case "goods_list": return goodsList(p);
            case "goods_class_hotsell": return goodsHotsell(p);
            case "goods_info": return goodsInfo(p);
            case "goods_collection": return collect(p, true);
            case "goods_uncollection": return collect(p, false);
            case "goods_guige": return goodsGuige(p);
            case "goods_guige_info": return goodsGuigeInfo(p);
            case "cart_join": return cartJoin(p);
            // users.ashx
            case "sendsms_logins": return sendSms(p);
            case "mobile_login": return mobileLogin(p);
            case "login": return login(p);
            case "user_info": return userInfo(p);
            case "user_superior": return userSuperior(p);
            case "user_headimg": return userHeadImg(p);
            case "user_activity": return userActivity(p);
            case "live_icon": return pickList(table("icons", "live_icon"), "i_name", "i_icon", "i_link");
            case "vip_icon": return pickList(table("icons", "vip_icon"), "i_name", "i_icon", "i_link");
            case "user_icon_shen": return userIconShen();
            // shopsys.ashx
            case "sys_app": return sysApp(p);
            case "sys_app_check": return sysAppCheck(p);
            case "index_edition": return ok("获取成功", files.get("app").containsKey("edition") ? list(copy(files.get("app").getJSONObject("edition"))) : list());
            case "index_banner": return pickList(table("banners", "index"), "S_IMGSRC", "S_Link", "S_BgImgSrc");
            case "offline_banner": return pickList(table("banners", "offline"), "S_IMGSRC", "S_Link");
            case "index_icon": return pickList(table("icons", "index_icon"), "title", "imgsrc", "link");
            case "users_order": return pickList(table("icons", "users_order"), "o_Name", "o_Icon", "o_Link");
            case "index_active": return indexActive();
            case "index_recommend_shen": return pickList(table("menus", "index_recommend_shen"), "Id", "R_Name", "R_Remark");
            case "index_shoparea": return indexShopArea();
            case "index_recommend": return page(goodsItems(g -> g.getBooleanValue("recommend")), p);
            case "recommend_info": return recommendInfo(p);
            case "sys_menu": return pickList(table("menus", "sys_menu"), "Id", "m_Name", "m_Link");
            // live.ashx
            case "live_type": return liveTypes(false);
            case "live_type_open": return liveTypes(true);
            case "live_banner": return pickList(table("banners", "live"), "S_IMGSRC", "S_Link");
            case "live_list": return liveList(p);
            case "live_list_focus": return liveListFocus(p);
            case "live_list_search": return liveListSearch(p);
            case "live_info": return liveInfo(p);
            case "live_goods": return liveGoods(p);
            case "anchor_shop": return anchorShop(p);
            case "live_user_have": return liveUserHave(p);
            case "live_open": return liveOpen(p);
            case "live_close": return liveClose(p);
            case "live_room_in": return liveRoomIn(p);
            case "live_room_zan": return liveRoomZan(p);
            case "check_focus": return checkFocus(p);
            case "anchor_focus": return focus(p, true);
            case "anchor_unfocus": return focus(p, false);
            // offline.ashx
            case "shop_type": return pickList(table("shops", "types"), "Id", "L_TypeName", "L_Img", "L_link");
            case "index_shop_list_lbs": return shopListLbs(p, true);
            case "shop_list_lbs": return shopListLbs(p, false);
            case "shop_list": return shopList(p);
            // orders.ashx
            case "order_list": return orderList(p);
            case "delonlineorder": return orderAction(p, "delete");
            case "finonlineorder": return orderAction(p, "finish");
            case "tuionlineorder": return orderAction(p, "refund");
            default: return fail("未知的接口方法：" + method);
        }
    }

    // ------------------------------------------------------------------ answers and params

    static JSONObject ok(String msg, JSONArray data) {
        JSONObject o = new JSONObject(true);
        o.put("state", "1");
        o.put("msg", msg);
        o.put("data", data);
        o.put("total", data.size());
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", "0");
        o.put("msg", msg);
        o.put("data", new JSONArray());
        o.put("total", 0);
        return o;
    }

    /** One page (pageIndex from 1, pageSize default 10) of all; total is the size of all. */
    static JSONObject page(List<?> all, Map<String, String> p) {
        int size = intParam(p, "pageSize", 10);
        int index = Math.max(1, intParam(p, "pageIndex", 1));
        if (size <= 0) {
            size = 10;
        }
        long from = (long) (index - 1) * size;
        JSONArray data = new JSONArray();
        for (long i = from; i < all.size() && i < from + size; i++) {
            data.add(all.get((int) i));
        }
        JSONObject o = ok(data.isEmpty() ? "暂无更多数据" : "获取成功", data);
        o.put("total", all.size());
        return o;
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    static int intParam(Map<String, String> p, String key, int def) {
        try {
            return (int) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static JSONArray list(Object... items) {
        return new JSONArray(new ArrayList<>(Arrays.asList(items)));
    }

    static JSONObject copy(JSONObject o) {
        return (JSONObject) JSON.parse(o.toJSONString(), Feature.OrderedField);
    }

    /** A new object with only the given keys of o (so each answer carries exactly the Model's keys). */
    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) {
            Object v = o.get(k);
            r.put(k, v instanceof JSONObject ? copy((JSONObject) v) : v instanceof JSONArray ? JSON.parse(((JSONArray) v).toJSONString()) : v);
        }
        return r;
    }

    JSONArray table(String file, String key) {
        return files.get(file).getJSONArray(key);
    }

    private JSONObject pickList(JSONArray rows, String... keys) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            data.add(pick(rows.getJSONObject(i), keys));
        }
        return ok("获取成功", data);
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(rows.getJSONObject(i).get(key)).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<JSONObject> filter(JSONArray rows, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (keep.test(rows.getJSONObject(i))) {
                out.add(rows.getJSONObject(i));
            }
        }
        return out;
    }

    private static boolean containsText(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ users

    JSONArray users() {
        return table("users", "users");
    }

    JSONObject userByTel(String tel) {
        return find(users(), "User_Tel", tel);
    }

    /** The user whose User_Token is the request's user_token, or null. */
    private JSONObject user(Map<String, String> p) {
        String token = str(p, "user_token");
        return token.isEmpty() ? null : find(users(), "User_Token", token);
    }

    private static JSONObject loginData(JSONObject u) {
        return pick(u, "User_Name", "User_Id", "User_Token", "User_IMsig", "User_Superior", "User_HeadImg");
    }

    private static boolean isPhone(String tel) {
        return tel.matches("1\\d{10}");
    }

    private JSONObject sendSms(Map<String, String> p) {
        String sent = str(p, "user_tel");
        String plain;
        if (isPhone(sent)) {
            plain = sent; // a plain number is taken as is (handy with curl)
        } else {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes16(SMS_KEY), "AES"), new IvParameterSpec(bytes16(SMS_IV)));
                plain = new String(cipher.doFinal(Base64.getDecoder().decode(unescape(sent))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return fail("手机号码格式不正确");
            }
        }
        String[] parts = plain.split("/");
        String phone = parts[0].trim();
        if (!isPhone(phone)) {
            return fail("手机号码格式不正确");
        }
        if (parts.length > 1) {
            try {
                long at = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).parse(parts[1].trim()).getTime();
                if (Math.abs(System.currentTimeMillis() - at) > 10 * 60 * 1000L) {
                    return fail("请求已过期，请重新获取验证码");
                }
            } catch (Exception e) {
                return fail("请求参数错误");
            }
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // Standing in for the SMS gateway: the code is printed instead of sent.
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code + "，5分钟内有效");
        return ok("验证码已发送", new JSONArray());
    }

    private static byte[] bytes16(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** Reverses AppUtils.toUnicodeEscaped: every \\uXXXX becomes its character. */
    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: kept as it is
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    private JSONObject mobileLogin(Map<String, String> p) {
        String tel = str(p, "user_tel");
        String code = str(p, "user_code");
        if (!isPhone(tel)) {
            return fail("手机号码格式不正确");
        }
        String[] sent = smsCodes.get(tel);
        if (sent == null) {
            return fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            smsCodes.remove(tel);
            return fail("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) {
            return fail("验证码错误");
        }
        smsCodes.remove(tel);
        JSONObject u = userByTel(tel);
        if (u == null) {
            u = newUser(tel);
        }
        return ok("登录成功", list(loginData(u)));
    }

    /** An SMS login with an unknown number registers it; without a superior, the app asks for an invite code. */
    private JSONObject newUser(String tel) {
        int id = 10000;
        for (int i = 0; i < users().size(); i++) {
            id = Math.max(id, users().getJSONObject(i).getIntValue("User_Id"));
        }
        id++;
        JSONObject u = new JSONObject(true);
        u.put("User_Id", String.valueOf(id));
        u.put("User_Tel", tel);
        u.put("password", "");
        u.put("User_Token", "tk" + id + "x" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        u.put("User_IMsig", "sig" + id);
        u.put("User_Name", "用户" + tel.substring(7));
        u.put("User_HeadImg", "/img/head/default.png");
        u.put("User_Level", "普通会员");
        u.put("User_Invite", "HY" + id);
        u.put("User_Superior", "");
        u.put("User_Seller", "0");
        u.put("User_Live", 0);
        for (String k : new String[]{"User_Blance", "User_Coupon", "User_Coin", "User_Sale"}) {
            u.put(k, 0);
        }
        u.put("User_Save", "0.00");
        for (String k : new String[]{"cart", "collections", "follows", "history"}) {
            u.put(k, new JSONArray());
        }
        users().add(u);
        return u;
    }

    private JSONObject login(Map<String, String> p) {
        String tel = str(p, "User_tel");
        String pwd = p.get("User_pwd") == null ? "" : p.get("User_pwd");
        if (tel.isEmpty() || pwd.isEmpty()) {
            return fail("请输入账号和密码");
        }
        JSONObject u = userByTel(tel);
        String stored = u == null || u.getString("password") == null ? "" : u.getString("password");
        boolean match = !stored.isEmpty() && stored.equals(pwd);
        if (!match && !stored.isEmpty()) {
            try {
                // LoginActivity keeps CryptoUtils.encrypt(YOUR_PW_KEY, password); that form is accepted too.
                match = stored.equals(CryptoUtils.decrypt(PW_KEY, pwd));
            } catch (Exception ignored) {
                match = false;
            }
        }
        return match ? ok("登录成功", list(loginData(u))) : fail("账号或密码错误");
    }

    private JSONObject userInfo(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = pick(u, "User_Id", "User_Name", "User_Tel", "User_HeadImg", "User_IMsig", "User_Level", "User_Superior",
                "User_Seller", "User_Blance", "User_Coupon", "User_Coin", "User_Sale", "User_Save", "User_Live");
        JSONObject sup = find(users(), "User_Invite", u.getString("User_Superior"));
        r.put("User_Superior1", sup == null ? "" : sup.getString("User_Name"));
        r.put("User_Coupon_link", "/main/coupon.aspx");
        String[] waits = {"wait_pay", "wait_send", "wait_rec", "wait_ping", "wait_tui"};
        for (int s = 0; s < waits.length; s++) {
            final String state = String.valueOf(s);
            r.put(waits[s], String.valueOf(filter(orders(), o -> o.getString("user").equals(u.getString("User_Id"))
                    && o.getString("o_State").equals(state)).size()));
        }
        r.put("goods_collection", String.valueOf(u.getJSONArray("collections").size()));
        r.put("goods_collection_link", "/main/collection.aspx");
        r.put("seller_collection", String.valueOf(u.getJSONArray("follows").size()));
        r.put("seller_collection_link", "/main/follow.aspx");
        r.put("user_histroy", String.valueOf(u.getJSONArray("history").size()));
        r.put("user_histroy_link", "/main/history.aspx");
        return ok("获取成功", list(r));
    }

    private JSONObject userSuperior(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        String code = str(p, "yq_token");
        if (code.isEmpty()) {
            return fail("请输入邀请口令");
        }
        if (!u.getString("User_Superior").isEmpty()) {
            return fail("您已绑定邀请人");
        }
        if (code.equalsIgnoreCase(u.getString("User_Invite"))) {
            return fail("不能填写自己的邀请口令");
        }
        JSONObject sup = find(users(), "User_Invite", code);
        if (sup == null && !table("users", "invite_codes").contains(code)) {
            return fail("邀请口令不存在");
        }
        u.put("User_Superior", sup == null ? code : sup.getString("User_Invite"));
        return ok("绑定成功", list(loginData(u)));
    }

    private JSONObject userHeadImg(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        String path = saveUpload(str(p, "base64str"), "head_" + u.getString("User_Id"));
        if (path == null) {
            return fail("图片格式不正确，请重新选择");
        }
        u.put("User_HeadImg", path);
        JSONObject r = new JSONObject(true);
        r.put("User_HeadImg", path);
        return ok("头像上传成功", list(r));
    }

    /** Decodes a Base64 image (line breaks and a data: prefix allowed); the path it is served at, or null. */
    private String saveUpload(String base64, String name) {
        if (base64.contains("base64,")) {
            base64 = base64.substring(base64.indexOf("base64,") + 7);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length < 4) {
            return null;
        }
        boolean png = (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P';
        boolean jpg = (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        if (!png && !jpg) {
            return null;
        }
        String path = "/img/upload/" + name + "_" + (++uploadCount) + (png ? ".png" : ".jpg");
        uploads.put(path, bytes);
        return path;
    }

    private JSONObject userActivity(Map<String, String> p) {
        if (user(p) == null) {
            return fail(NEED_LOGIN);
        }
        return pickList(table("app", "activities"), "c_imgurl", "c_weburl", "c_force");
    }

    private JSONObject userIconShen() {
        JSONArray data = new JSONArray();
        JSONArray rows = table("menus", "user_icon_shen");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject section = new JSONObject(true);
            section.put("T_Name", rows.getJSONObject(i).getString("T_Name"));
            section.put("data", pickList(rows.getJSONObject(i).getJSONArray("data"), "i_name", "i_icon", "i_link").getJSONArray("data"));
            data.add(section);
        }
        return ok("获取成功", data);
    }

    // ------------------------------------------------------------------ app and home

    private JSONObject sysApp(Map<String, String> p) {
        int type = intParam(p, "a_type", 1);
        List<JSONObject> apps = filter(table("app", "apps"), a -> a.getIntValue("a_type") == type);
        apps.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("app_edition")).reversed());
        JSONArray data = new JSONArray();
        for (JSONObject a : apps) {
            data.add(pick(a, "app_edition", "a_remark", "a_link", "a_force"));
        }
        return ok("获取成功", data);
    }

    private JSONObject sysAppCheck(Map<String, String> p) {
        JSONObject r = new JSONObject(true);
        r.put("a_status", table("app", "hidden_editions").contains(str(p, "a_edition")) ? 1 : 0);
        return ok("获取成功", list(r));
    }

    private JSONObject indexActive() {
        JSONArray data = new JSONArray();
        JSONArray rows = table("menus", "index_active");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = pick(rows.getJSONObject(i), "R_Name", "R_Remark", "R_Remark_Color", "R_Url");
            JSONArray items = new JSONArray();
            for (Object id : rows.getJSONObject(i).getJSONArray("goods")) {
                JSONObject g = goodsById(String.valueOf(id));
                if (g != null) {
                    JSONObject item = new JSONObject(true);
                    item.put("S_Img", g.getJSONArray("imgs").getString(0));
                    items.add(item);
                }
            }
            r.put("item_data", items);
            data.add(r);
        }
        return ok("获取成功", data);
    }

    private JSONObject indexShopArea() {
        JSONArray data = new JSONArray();
        JSONArray rows = table("menus", "index_shoparea");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = pick(rows.getJSONObject(i), "itembanner", "B_Link");
            r.put("item_data", goodsItems(rows.getJSONObject(i).getJSONArray("goods")));
            data.add(r);
        }
        return ok("获取成功", data);
    }

    private JSONObject recommendInfo(Map<String, String> p) {
        JSONObject layout = find(table("menus", "index_recommend_shen"), "Id", str(p, "tid"));
        if (layout == null) {
            return fail("栏目不存在");
        }
        switch (layout.getString("rule")) {
            case "live":
                return page(roomItems(openRooms(r -> true)), p);
            case "new":
                return page(goodsItems(g -> g.getBooleanValue("new")), p);
            case "hot": {
                List<JSONObject> all = filter(goods(), g -> true);
                all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("S_Sales")).reversed());
                return page(goodsItems(all), p);
            }
            default:
                return page(goodsItems(g -> g.getBooleanValue("recommend")), p);
        }
    }

    // ------------------------------------------------------------------ goods

    JSONArray goods() {
        return table("goods", "goods");
    }

    JSONObject goodsById(String id) {
        return find(goods(), "S_Id", id);
    }

    /** A goods row as HomeRecommendListData / HomeShopAreaListData / HomeOtherMoreModel read it. */
    private static JSONObject goodsItem(JSONObject g) {
        JSONObject r = new JSONObject(true);
        r.put("Id", g.getIntValue("S_Id"));
        r.put("S_Id", g.getString("S_Id"));
        r.put("S_Name", g.getString("S_Name"));
        r.put("S_Img", g.getJSONArray("imgs").getString(0));
        r.put("S_Money_YJ", g.getString("S_Money_YJ"));
        r.put("S_Money_XJ", g.getString("S_Money_XJ"));
        r.put("S_Link", "/main/goods.aspx?S_Id=" + g.getString("S_Id"));
        r.put("S_Sales", g.getIntValue("S_Sales"));
        r.put("coupon", g.getIntValue("coupon"));
        r.put("bonus", g.getString("bonus"));
        return r;
    }

    private List<JSONObject> goodsItems(Predicate<JSONObject> keep) {
        return goodsItems(filter(goods(), keep));
    }

    private static List<JSONObject> goodsItems(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : rows) {
            out.add(goodsItem(g));
        }
        return out;
    }

    private JSONArray goodsItems(JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject g = goodsById(String.valueOf(id));
            if (g != null) {
                out.add(goodsItem(g));
            }
        }
        return out;
    }

    /** tid is a goods type id or a second-level class id; blank or "0" means all. */
    private static boolean inType(JSONObject g, String tid) {
        return tid.isEmpty() || tid.equals("0") || g.getString("tid").equals(tid) || g.getString("cid").equals(tid);
    }

    private JSONObject goodsType() {
        return pickList(table("goods", "types"), "Id", "S_TypeName", "S_Banner");
    }

    private JSONObject goodsClass(Map<String, String> p) {
        String tid = str(p, "tid");
        JSONArray data = new JSONArray();
        for (JSONObject c : filter(table("goods", "classes"), c -> tid.isEmpty() || c.getString("tid").equals(tid))) {
            data.add(pick(c, "Id", "S_TypeName", "S_Banner"));
        }
        return ok(data.isEmpty() ? "暂无分类" : "获取成功", data);
    }

    private JSONObject goodsList(Map<String, String> p) {
        String tid = str(p, "tid");
        String keyword = str(p, "keyword");
        List<JSONObject> found = filter(goods(), g -> inType(g, tid) && (keyword.isEmpty() || containsText(g.getString("S_Name"), keyword)
                || containsText(g.getString("S_Remark"), keyword) || containsText(typeNames(g), keyword)));
        Comparator<JSONObject> order;
        switch (str(p, "sortName")) {
            case "xl": order = Comparator.comparingDouble(g -> g.getIntValue("S_Sales")); break;
            case "jg": order = Comparator.comparingDouble(g -> num(g.get("S_Money_XJ"))); break;
            case "hp": order = Comparator.comparingDouble(g -> g.getDoubleValue("S_Score")); break;
            default: order = null;
        }
        if (order != null) {
            found.sort(str(p, "sortType").equalsIgnoreCase("asc") ? order : order.reversed());
        }
        return page(goodsItems(found), p);
    }

    private String typeNames(JSONObject g) {
        JSONObject type = find(table("goods", "types"), "Id", g.getString("tid"));
        JSONObject cls = find(table("goods", "classes"), "Id", g.getString("cid"));
        return (type == null ? "" : type.getString("S_TypeName")) + " " + (cls == null ? "" : cls.getString("S_TypeName"));
    }

    private JSONObject goodsHotsell(Map<String, String> p) {
        String tid = str(p, "tid");
        List<JSONObject> found = filter(goods(), g -> inType(g, tid));
        found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("S_Sales")).reversed());
        return page(goodsItems(found), p);
    }

    private JSONObject goodsInfo(Map<String, String> p) {
        JSONObject g = goodsById(str(p, "S_Id"));
        if (g == null) {
            return fail("商品不存在或已下架");
        }
        JSONObject u = user(p);
        if (u != null) {
            JSONArray history = u.getJSONArray("history");
            history.remove(g.getString("S_Id"));
            history.add(0, g.getString("S_Id"));
        }
        JSONObject seller = find(table("goods", "sellers"), "id", g.getString("seller"));
        JSONObject r = new JSONObject(true);
        r.put("Id", g.getString("S_Id"));
        r.put("S_Id", g.getString("S_Id"));
        r.put("S_Name", g.getString("S_Name"));
        r.put("S_Remark", g.getString("S_Remark"));
        r.put("S_Money_XJ", g.getString("S_Money_XJ"));
        r.put("S_Money_YJ", g.getString("S_Money_YJ"));
        r.put("bonus", g.getString("bonus"));
        JSONArray imgs = g.getJSONArray("imgs");
        StringBuilder content = new StringBuilder("<p>" + g.getString("S_Name") + "：" + g.getString("S_Remark") + "</p>");
        for (int i = 0; i < 5; i++) {
            r.put("S_Img" + (i + 1), i < imgs.size() ? imgs.getString(i) : "");
            if (i < imgs.size()) {
                content.append("<img src=\"").append(base).append(imgs.getString(i)).append("\"/>");
            }
        }
        r.put("S_Content", content.toString());
        r.put("seller", seller == null ? "" : seller.getString("name"));
        r.put("sHeadImg", seller == null ? "" : seller.getString("head"));
        r.put("sScore", seller == null ? "" : seller.getString("score"));
        r.put("seller_home", "/main/shop.aspx?sid=" + g.getString("seller"));
        r.put("help_link", "/main/help.aspx");
        r.put("iscollection", u != null && u.getJSONArray("collections").contains(g.getString("S_Id")) ? "1" : "0");
        JSONArray related = new JSONArray();
        for (JSONObject o : filter(goods(), o -> o != g && o.getString("tid").equals(g.getString("tid")))) {
            if (related.size() < 6) {
                JSONObject item = new JSONObject(true);
                item.put("Id", o.getIntValue("S_Id"));
                item.put("S_Id", o.getString("S_Id"));
                item.put("S_Name", o.getString("S_Name"));
                item.put("S_Img", o.getJSONArray("imgs").getString(0));
                item.put("S_Money_YJ", num(o.get("S_Money_YJ")));
                item.put("S_Money_XJ", num(o.get("S_Money_XJ")));
                related.add(item);
            }
        }
        r.put("item_data", related);
        return ok("获取成功", list(r));
    }

    private JSONObject collect(Map<String, String> p, boolean add) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject g = goodsById(str(p, "S_Id"));
        if (g == null) {
            return fail("商品不存在或已下架");
        }
        JSONArray collections = u.getJSONArray("collections");
        collections.remove(g.getString("S_Id"));
        if (add) {
            collections.add(0, g.getString("S_Id"));
        }
        return ok(add ? "收藏成功" : "已取消收藏", list(g.getString("S_Id")));
    }

    private JSONObject goodsGuige(Map<String, String> p) {
        JSONObject g = goodsById(str(p, "s_id"));
        if (g == null) {
            return fail("商品不存在或已下架");
        }
        JSONArray data = new JSONArray();
        JSONArray groups = g.getJSONArray("guige");
        for (int i = 0; i < groups.size(); i++) {
            JSONObject group = new JSONObject(true);
            group.put("S_Guige_Classify", groups.getJSONObject(i).getString("S_Guige_Classify"));
            group.put("size_data", pickList(groups.getJSONObject(i).getJSONArray("size_data"), "S_Guige_Label").getJSONArray("data"));
            data.add(group);
        }
        return ok("获取成功", data);
    }

    /** Price, stock and image of one choice ("红色≏M", one label per spec group, in order), or null if no such choice. */
    static JSONObject sku(JSONObject g, String guigeInfo) {
        JSONArray groups = g.getJSONArray("guige");
        String[] labels = guigeInfo.isEmpty() ? new String[0] : guigeInfo.split("≏", -1);
        if (labels.length != groups.size()) {
            return null;
        }
        double price = num(g.get("S_Money_XJ"));
        int stock = g.getIntValue("stock");
        String img = "";
        for (int i = 0; i < labels.length; i++) {
            JSONObject label = find(groups.getJSONObject(i).getJSONArray("size_data"), "S_Guige_Label", labels[i].trim());
            if (label == null) {
                return null;
            }
            price += label.getDoubleValue("add");
            if (label.containsKey("stock")) {
                stock = Math.min(stock, label.getIntValue("stock"));
            }
            if (img.isEmpty() && label.getString("img") != null) {
                img = label.getString("img");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("price", price);
        r.put("stock", stock);
        r.put("img", img);
        return r;
    }

    private JSONObject goodsGuigeInfo(Map<String, String> p) {
        JSONObject g = goodsById(str(p, "s_id"));
        if (g == null) {
            return fail("商品不存在或已下架");
        }
        JSONObject sku = sku(g, str(p, "guige_info"));
        if (sku == null) {
            return fail("所选规格不存在");
        }
        JSONObject r = new JSONObject(true);
        r.put("s_guige_img", sku.getString("img"));
        r.put("s_price", money(sku.getDoubleValue("price")));
        r.put("s_stock", sku.getIntValue("stock"));
        r.put("bonus_points", g.getString("bonus"));
        return ok("获取成功", list(r));
    }

    private JSONObject cartJoin(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject g = goodsById(str(p, "S_Id"));
        if (g == null) {
            return fail("商品不存在或已下架");
        }
        String guige = str(p, "guige_info");
        JSONObject sku = sku(g, guige);
        if (sku == null) {
            return fail("请选择商品规格");
        }
        int quantity = intParam(p, "quantity", 0);
        if (quantity <= 0) {
            return fail("数量不能为空！");
        }
        JSONArray cart = u.getJSONArray("cart");
        JSONObject line = null;
        for (int i = 0; i < cart.size(); i++) {
            JSONObject c = cart.getJSONObject(i);
            if (c.getString("S_Id").equals(g.getString("S_Id")) && c.getString("guige_info").equals(guige)) {
                line = c;
            }
        }
        int total = quantity + (line == null ? 0 : line.getIntValue("quantity"));
        if (total > sku.getIntValue("stock")) {
            return fail("库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("S_Id", g.getString("S_Id"));
            line.put("guige_info", guige);
            cart.add(line);
        }
        line.put("quantity", total);
        line.put("qdtype", intParam(p, "qdtype", 0));
        return ok("加入购物车成功", list(copy(line)));
    }

    // ------------------------------------------------------------------ live

    JSONArray rooms() {
        return table("live", "rooms");
    }

    JSONObject room(String rId) {
        return find(rooms(), "rId", rId);
    }

    private List<JSONObject> openRooms(Predicate<JSONObject> keep) {
        return filter(rooms(), r -> r.getBooleanValue("open") && keep.test(r));
    }

    /** A room as LiveListData / HomeliveDataModel read it; the anchor's name and avatar come from users.json. */
    private JSONObject roomItem(JSONObject r) {
        JSONObject owner = find(users(), "User_Id", r.getString("rUserId"));
        JSONObject o = new JSONObject(true);
        o.put("rId", r.getString("rId"));
        o.put("rUserId", r.getString("rUserId"));
        o.put("rTitle", r.getString("rTitle"));
        o.put("rHeadimg", r.getString("rHeadimg"));
        o.put("rPlayUrl", "/live/" + r.getString("stream") + ".flv");
        o.put("rSendUrl", "rtmp://127.0.0.1:" + port + "/live/" + r.getString("stream"));
        o.put("rUserName", owner == null ? "" : owner.getString("User_Name"));
        o.put("rUserHeadImg", owner == null ? "" : owner.getString("User_HeadImg"));
        o.put("rIMGroupID", r.getString("rIMGroupID"));
        o.put("rUser_now", r.getIntValue("rUser_now"));
        o.put("rUser_sum", r.getIntValue("rUser_sum"));
        o.put("rUser_zan", r.getIntValue("rUser_zan"));
        return o;
    }

    private List<JSONObject> roomItems(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            out.add(roomItem(r));
        }
        return out;
    }

    private JSONObject liveTypes(boolean openOnly) {
        JSONArray data = new JSONArray();
        for (JSONObject t : filter(table("live", "types"), t -> !openOnly || t.getIntValue("open") == 1)) {
            data.add(pick(t, "Id", "L_type", "L_icon"));
        }
        return ok("获取成功", data);
    }

    private JSONObject liveList(Map<String, String> p) {
        String type = str(p, "l_type");
        return page(roomItems(openRooms(r -> type.isEmpty() || type.equals("0") || r.getString("l_type").equals(type))), p);
    }

    private JSONObject liveListFocus(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONArray follows = u.getJSONArray("follows");
        return page(roomItems(openRooms(r -> follows.contains(r.getString("rUserId")))), p);
    }

    private JSONObject liveListSearch(Map<String, String> p) {
        String keyword = str(p, "keyword");
        return page(roomItems(openRooms(r -> keyword.isEmpty() || containsText(r.getString("rTitle"), keyword)
                || containsText(roomItem(r).getString("rUserName"), keyword) || r.getString("rId").equals(keyword))), p);
    }

    private JSONObject liveInfo(Map<String, String> p) {
        JSONObject r = room(str(p, "rId"));
        if (r == null || !r.getBooleanValue("open")) {
            return fail("当前直播间不存在或直播已结束");
        }
        return ok("获取成功", list(roomItem(r)));
    }

    private JSONObject liveGoods(Map<String, String> p) {
        JSONObject type = find(table("live", "types"), "Id", str(p, "l_type"));
        return ok("获取成功", type == null ? new JSONArray() : goodsItems(type.getJSONArray("goods")));
    }

    private JSONObject anchorShop(Map<String, String> p) {
        JSONObject r = room(str(p, "rId"));
        if (r == null) {
            return fail("直播间不存在");
        }
        return ok("获取成功", goodsItems(r.getJSONArray("goods")));
    }

    private JSONObject roomOfUser(JSONObject u) {
        return find(rooms(), "rUserId", u.getString("User_Id"));
    }

    private JSONObject liveUserHave(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = roomOfUser(u);
        return r != null && r.getBooleanValue("open") ? ok("直播中", list(roomItem(r))) : ok("暂无直播间", new JSONArray());
    }

    private JSONObject liveOpen(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        if (u.getIntValue("User_Live") != 1) {
            return fail("您目前暂无直播权限，请先申请开播");
        }
        JSONObject type = find(table("live", "types"), "Id", str(p, "l_type"));
        if (type == null || type.getIntValue("open") != 1) {
            return fail("请选择直播类型");
        }
        String title = str(p, "l_title");
        if (title.isEmpty()) {
            return fail("请输入直播标题");
        }
        JSONObject r = roomOfUser(u);
        if (r == null) {
            int id = 0;
            for (int i = 0; i < rooms().size(); i++) {
                id = Math.max(id, rooms().getJSONObject(i).getIntValue("rId"));
            }
            id++;
            r = new JSONObject(true);
            r.put("rId", String.valueOf(id));
            r.put("rUserId", u.getString("User_Id"));
            r.put("rHeadimg", u.getString("User_HeadImg"));
            r.put("stream", "hy_live_" + id);
            r.put("rIMGroupID", "@TGS#hylive" + id);
            r.put("rUser_sum", 0);
            r.put("rUser_zan", 0);
            r.put("goods", new JSONArray());
            rooms().add(r);
        }
        String cover = str(p, "l_headimg");
        if (!cover.isEmpty()) {
            String path = saveUpload(cover, "live_" + r.getString("rId"));
            if (path == null) {
                return fail("封面图片格式不正确，请重新选择");
            }
            r.put("rHeadimg", path);
        }
        r.put("rTitle", title);
        r.put("l_type", type.getIntValue("Id"));
        r.put("open", true);
        r.put("rUser_now", 0);
        r.put("viewers", new JSONArray());
        return ok("开播成功", list(roomItem(r)));
    }

    private JSONObject liveClose(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = room(str(p, "rId"));
        if (r == null || !r.getString("rUserId").equals(u.getString("User_Id"))) {
            return fail("直播间不存在");
        }
        r.put("open", false);
        r.put("rUser_now", 0);
        r.put("viewers", new JSONArray());
        return ok("直播已结束", list(roomItem(r)));
    }

    private JSONObject liveRoomIn(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = room(str(p, "rId"));
        if (r == null || !r.getBooleanValue("open")) {
            return fail("当前直播间不存在或直播已结束");
        }
        JSONArray viewers = r.getJSONArray("viewers");
        if (!viewers.contains(u.getString("User_Id"))) {
            viewers.add(u.getString("User_Id"));
            r.put("rUser_now", r.getIntValue("rUser_now") + 1);
        }
        r.put("rUser_sum", r.getIntValue("rUser_sum") + 1);
        return ok("进入直播间", list(roomItem(r)));
    }

    private JSONObject liveRoomZan(Map<String, String> p) {
        if (user(p) == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = room(str(p, "rId"));
        if (r == null || !r.getBooleanValue("open")) {
            return fail("当前直播间不存在或直播已结束");
        }
        r.put("rUser_zan", r.getIntValue("rUser_zan") + 1);
        return ok("点赞成功", list(roomItem(r)));
    }

    private JSONObject checkFocus(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = room(str(p, "rId"));
        if (r == null) {
            return fail("直播间不存在");
        }
        boolean followed = u.getJSONArray("follows").contains(r.getString("rUserId"));
        return ok(followed ? "已关注" : "未关注", followed ? list(r.getString("rUserId")) : new JSONArray());
    }

    private JSONObject focus(Map<String, String> p, boolean follow) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject r = room(str(p, "rId"));
        if (r == null) {
            return fail("直播间不存在");
        }
        String anchor = r.getString("rUserId");
        if (follow && anchor.equals(u.getString("User_Id"))) {
            return fail("不能关注自己");
        }
        JSONArray follows = u.getJSONArray("follows");
        follows.remove(anchor);
        if (follow) {
            follows.add(anchor);
        }
        return ok(follow ? "关注成功" : "已取消关注", follow ? list(anchor) : new JSONArray());
    }

    // ------------------------------------------------------------------ offline shops

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Shops matching city, type, area and keyword (blank, 0 and 全城商圈 mean any), in the order of sort. */
    private List<JSONObject> shops(Map<String, String> p, boolean located, double lat, double lng) {
        String city = str(p, "s_city");
        String type = str(p, "s_typeid");
        String area = str(p, "s_area");
        String keyword = str(p, "Keywords");
        List<JSONObject> found = filter(table("shops", "shops"), s -> (city.isEmpty() || s.getString("city").equals(city))
                && (type.isEmpty() || type.equals("0") || s.getString("type").equals(type))
                && (area.isEmpty() || area.equals("全城商圈") || s.getString("area").equals(area))
                && (keyword.isEmpty() || containsText(s.getString("S_Name"), keyword) || containsText(s.getString("S_Label"), keyword)));
        String sort = str(p, "sort");
        if (sort.equals("评分优先")) {
            found.sort(Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("score")).reversed());
        } else if (located && (sort.equals("离我最近") || sort.isEmpty())) {
            found.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
        }
        return found;
    }

    /** index_shop_list_lbs and shop_list_lbs: OfflineBusinessesIndexListModel, the list under "contents". */
    private JSONObject shopListLbs(Map<String, String> p, boolean index) {
        double lat = num(p.get("s_lat"));
        double lng = num(p.get("s_lng"));
        boolean located = lat != 0 || lng != 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : shops(p, located, lat, lng)) {
            JSONObject r = pick(s, "Id", "S_Name", "S_TopImg", "S_Pre_Coupon", "S_Label", "S_link");
            r.put("distance", located ? String.valueOf(Math.round(distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng")))) : "");
            rows.add(r);
        }
        JSONObject o = page(rows, p);
        o.put("contents", o.remove("data"));
        return o;
    }

    private JSONObject shopList(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : shops(p, false, 0, 0)) {
            rows.add(pick(s, "Id", "S_Name", "S_TopImg", "S_Pre_Coupon", "S_Label", "S_link"));
        }
        return page(rows, p);
    }

    // ------------------------------------------------------------------ orders

    JSONArray orders() {
        return table("orders", "orders");
    }

    /** An order as MyOrderModel reads it; names, images and prices come from goods.json. */
    private JSONObject orderItem(JSONObject o) {
        JSONObject seller = find(table("goods", "sellers"), "id", o.getString("seller"));
        JSONObject r = new JSONObject(true);
        r.put("o_Id", o.getString("o_Id"));
        r.put("order_info", "/main/order_detail.aspx?oId=" + o.getString("o_Id"));
        r.put("o_sellerName", seller == null ? "" : seller.getString("name"));
        r.put("o_AddTime", o.getString("o_AddTime"));
        r.put("o_State", o.getString("o_State"));
        JSONArray items = new JSONArray();
        double all = 0;
        for (int i = 0; i < o.getJSONArray("items").size(); i++) {
            JSONObject line = o.getJSONArray("items").getJSONObject(i);
            JSONObject g = goodsById(line.getString("s_Id"));
            JSONObject sku = g == null ? null : sku(g, line.getString("o_Size"));
            double unit = sku != null ? sku.getDoubleValue("price") : g != null ? num(g.get("S_Money_XJ")) : 0;
            JSONObject item = new JSONObject(true);
            item.put("s_Id", line.getString("s_Id"));
            item.put("o_SName", g == null ? "" : g.getString("S_Name"));
            item.put("o_SImg", g == null ? "" : g.getJSONArray("imgs").getString(0));
            item.put("o_Num", line.getIntValue("o_Num"));
            item.put("o_Size", line.getString("o_Size"));
            item.put("o_Money", Math.round(unit * 100) / 100.0);
            item.put("o_PayMoney", Math.round(unit * line.getIntValue("o_Num") * 100) / 100.0);
            all += unit * line.getIntValue("o_Num");
            items.add(item);
        }
        r.put("o_AllMoney", money(all));
        r.put("o_PayMoney", money(all + o.getDoubleValue("freight")));
        r.put("item_data", items);
        return r;
    }

    private JSONObject orderList(Map<String, String> p) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        String state = str(p, "state");
        List<JSONObject> mine = filter(orders(), o -> o.getString("user").equals(u.getString("User_Id"))
                && (state.isEmpty() || o.getString("o_State").equals(state)));
        mine.sort(Comparator.comparing((JSONObject o) -> o.getString("o_AddTime")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : mine) {
            rows.add(orderItem(o));
        }
        return page(rows, p);
    }

    /** delete: only 待付款 (0); finish (确认收货): 待收货 (2) -> 已完成 (3); refund: 待发货/待收货 (1, 2) -> 退款退货 (4). */
    private JSONObject orderAction(Map<String, String> p, String action) {
        JSONObject u = user(p);
        if (u == null) {
            return fail(NEED_LOGIN);
        }
        JSONObject o = find(orders(), "o_Id", str(p, "oId"));
        if (o == null || !o.getString("user").equals(u.getString("User_Id"))) {
            return fail("订单不存在");
        }
        String now = o.getString("o_State");
        if (!str(p, "state").isEmpty() && !str(p, "state").equals(now)) {
            return fail("订单状态已变化，请刷新后重试");
        }
        switch (action) {
            case "delete":
                if (!now.equals("0")) {
                    return fail("当前订单不可删除");
                }
                orders().remove(o);
                return ok("订单已删除", new JSONArray());
            case "finish":
                if (!now.equals("2")) {
                    return fail("当前订单不可确认收货");
                }
                o.put("o_State", "3");
                return ok("已确认收货", list(orderItem(o)));
            default:
                if (!now.equals("1") && !now.equals("2")) {
                    return fail("当前订单不可申请退货");
                }
                o.put("o_State", "4");
                return ok("退货申请已提交", list(orderItem(o)));
        }
    }
}
