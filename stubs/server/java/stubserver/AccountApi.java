/*
 * Server stand-in (see ShopServer): the store's BeiBi account (balance, payment password and its
 * reset code, withdrawals, gifts, recharge orders, records), its bank card, its information and its
 * recruitment adverts.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(final ShopServer server) {
        final JSONObject data = server.data;
        // 修改兑换密码: the old password's MD5 must match
        server.route("mbstoreinfo_paypassword_update.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            if (!store.getString("paypassword").equals(request.get("paypasswordold"))) {
                return ShopServer.fail("原兑换密码错误");
            }
            store.put("paypassword", request.get("paypasswordnew"));
            return ShopServer.ok();
        });
        // 找回兑换密码的验证码: a fresh six-digit code for the store's own phone (the answer stands in for the SMS)
        server.route("mbstoreinfo_pay_aucode.action", request -> {
            JSONObject store = server.store(request);
            if (store == null || !store.getString("phone").equals(request.get("storephone"))) {
                return ShopServer.fail("手机号与店铺预留手机号不符");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            data.getJSONObject("paycodes").put(request.get("storephone"), code);
            return ShopServer.ok().put("aucode", code);
        });
        // 找回兑换密码: only with the code last made for that phone, which is then used up
        server.route("mbstoreinfo_pay_forgetpwd.action", request -> {
            JSONObject store = server.store(request);
            JSONObject codes = data.getJSONObject("paycodes");
            String phone = request.get("storephone");
            if (store == null || !store.getString("phone").equals(phone)) {
                return ShopServer.fail("手机号与店铺预留手机号不符");
            }
            if (request.get("aucode").isEmpty() || !request.get("aucode").equals(codes.optString(phone))) {
                return ShopServer.fail("验证码错误");
            }
            codes.remove(phone);
            store.put("paypassword", request.get("paypassword"));
            return ShopServer.ok().put("aucode", request.get("aucode"));
        });
        // 贝币余额
        server.route("mbstoreinfo_beibiamt.action", request -> {
            JSONObject store = server.store(request);
            return store == null ? ShopServer.fail("店铺不存在") : ShopServer.ok().put("beibiamt", store.getDouble("beibiamt"));
        });
        // 店铺信息和绑定的银行卡
        server.route("mbstoreinfo_page.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            JSONObject info = new JSONObject().put("storeid", store.getString("storeid")).put("storename", store.getString("storename"))
                    .put("phone", store.getString("phone")).put("beibiamt", store.getDouble("beibiamt"));
            return ShopServer.ok().put("storeinfo", info).putOpt("bankcard", card(data, store));
        });
        // 绑定银行卡: one card a store
        server.route("mbstorebankcard_add.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            if (card(data, store) != null) {
                return ShopServer.fail("已绑定银行卡，请修改");
            }
            JSONObject card = new JSONObject().put("cardid", String.valueOf(nextId(data.getJSONArray("bankcards"), "cardid")))
                    .put("storeid", store.getString("storeid"));
            if (!fillCard(card, request)) {
                return ShopServer.fail("银行卡信息不完整");
            }
            data.getJSONArray("bankcards").put(card);
            return ShopServer.ok();
        });
        // 修改银行卡
        server.route("mbstorebankcard_update.action", request -> {
            JSONObject card = ShopServer.find(data.getJSONArray("bankcards"), "cardid", request.get("cardid"));
            if (card == null || !card.getString("storeid").equals(request.get("storeid"))) {
                return ShopServer.fail("银行卡不存在");
            }
            JSONObject changed = new JSONObject(card.toString());
            if (!fillCard(changed, request)) {
                return ShopServer.fail("银行卡信息不完整");
            }
            for (String key : new String[]{"storename", "bindaccount", "bindbank", "bindname", "bindphone"}) {
                card.put(key, changed.getString(key));
            }
            return ShopServer.ok();
        });
        // 余额提取到绑定的银行卡
        server.route("mbstoreinfo_beibi_draw.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            if (!store.getString("paypassword").equals(request.get("paypassword"))) {
                return ShopServer.fail("兑换密码错误");
            }
            JSONObject card = card(data, store);
            if (card == null) {
                return ShopServer.fail("请先绑定银行卡");
            }
            String refused = refuse(store, request.get("drawamt"));
            if (refused != null) {
                return ShopServer.fail(refused);
            }
            double amount = Double.parseDouble(request.get("drawamt"));
            String account = card.getString("bindaccount");
            change(data, store, -amount, "draw", "余额提取",
                    "提取到" + card.getString("bindbank") + " 尾号" + account.substring(Math.max(0, account.length() - 4)));
            return ShopServer.ok().put("beibiamt", store.getDouble("beibiamt"));
        });
        // 贝币赠与: to another store found by its phone; both balances change
        server.route("mbstoreinfo_beibi_give.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            if (!store.getString("paypassword").equals(request.get("paypassword"))) {
                return ShopServer.fail("兑换密码错误");
            }
            JSONObject other = ShopServer.find(data.getJSONArray("stores"), "phone", request.get("storephone"));
            if (other == null) {
                return ShopServer.fail("没有这个手机号的店铺");
            }
            if (other == store) {
                return ShopServer.fail("不能赠与自己");
            }
            String refused = refuse(store, request.get("giveamt"));
            if (refused != null) {
                return ShopServer.fail(refused);
            }
            double amount = Double.parseDouble(request.get("giveamt"));
            change(data, store, -amount, "give", "贝币赠与", "赠与 " + other.getString("storename"));
            change(data, other, amount, "receive", "收到赠与", "来自 " + store.getString("storename"));
            return ShopServer.ok().put("beibiamt", store.getDouble("beibiamt"));
        });
        // 贝币充值: a recharge order waiting for its payment, answered with its UnionPay serial number
        server.route("mbstoreinfo_recharge.action", request -> {
            JSONObject store = server.store(request);
            double amount = request.params.optDouble("payamt", 0);
            if (store == null || !(amount > 0)) {
                return ShopServer.fail("充值金额不对");
            }
            JSONArray recharges = data.getJSONArray("recharges");
            String tn = "TN" + System.currentTimeMillis() + recharges.length();
            recharges.put(new JSONObject().put("tn", tn).put("storeid", store.getString("storeid")).put("payamt", amount)
                    .put("paytype", request.get("paytype")).put("paystatus", "0").put("createtimestr", now()));
            return ShopServer.ok().put("tn", tn);
        });
        // 贝币记录, newest first
        server.route("mbstorebeibirecord_list.action", request -> {
            return ShopServer.ok().put("list", ShopServer.page(newestFirst(data.getJSONArray("beibirecords"), request.get("storeid")), request));
        });
        // 发布招聘
        server.route("mbstorerecruit_add.action", request -> {
            JSONObject store = server.store(request);
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            JSONObject recruit = new JSONObject().put("recruitid", String.valueOf(nextId(data.getJSONArray("recruits"), "recruitid")))
                    .put("storeid", store.getString("storeid")).put("createtimestr", now());
            for (String key : new String[]{"station", "number", "experience", "salary"}) {
                if (request.get(key).trim().isEmpty()) {
                    return ShopServer.fail("招聘信息不完整");
                }
                recruit.put(key, request.get(key));
            }
            data.getJSONArray("recruits").put(recruit);
            return ShopServer.ok();
        });
        // 店铺的招聘, newest first
        server.route("mbstorerecruit_list.action", request -> {
            return ShopServer.ok().put("list", ShopServer.page(newestFirst(data.getJSONArray("recruits"), request.get("storeid")), request));
        });
    }

    private static JSONObject card(JSONObject data, JSONObject store) throws JSONException {
        return ShopServer.find(data.getJSONArray("bankcards"), "storeid", store.getString("storeid"));
    }

    private static boolean fillCard(JSONObject card, ShopServer.Request request) throws JSONException {
        for (String key : new String[]{"storename", "bindaccount", "bindbank", "bindname", "bindphone"}) {
            if (request.get(key).trim().isEmpty()) {
                return false;
            }
            card.put(key, request.get(key));
        }
        return true;
    }

    /** Why the amount can't be taken from the store's balance, or null. */
    private static String refuse(JSONObject store, String amount) throws JSONException {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return "金额不对";
        }
        if (!(value > 0)) {
            return "金额不对";
        }
        return value > store.getDouble("beibiamt") ? "贝币余额不足" : null;
    }

    /** Adds the amount to the store's balance and keeps a record of it. */
    static void change(JSONObject data, JSONObject store, double amount, String type, String typename, String remark)
            throws JSONException {
        store.put("beibiamt", Math.round((store.getDouble("beibiamt") + amount) * 100) / 100.0);
        JSONArray records = data.getJSONArray("beibirecords");
        records.put(new JSONObject().put("recordid", String.valueOf(nextId(records, "recordid"))).put("storeid", store.getString("storeid"))
                .put("type", type).put("typename", typename).put("amt", amount).put("createtimestr", now()).put("remark", remark));
    }

    /** The store's items, newest createtimestr first (later added first among equals). */
    private static JSONArray newestFirst(JSONArray array, String storeid) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && storeid.equals(item.optString("storeid"))) {
                items.add(item);
            }
        }
        items.sort((a, b) -> b.optString("createtimestr").compareTo(a.optString("createtimestr")));
        return new JSONArray(items);
    }

    private static int nextId(JSONArray array, String key) {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, array.optJSONObject(i).optInt(key));
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
