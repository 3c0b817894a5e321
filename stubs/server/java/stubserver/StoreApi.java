/*
 * Server stand-in (see ShopServer): the store's account and its customers' order codes.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class StoreApi {
    static void register(final ShopServer server) {
        // 登录: phone and the password's MD5
        server.route("mbstoreinfo_login.action", request -> {
            JSONObject store = ShopServer.find(server.data.getJSONArray("stores"), "phone", request.get("phone"));
            if (store == null || !store.getString("password").equals(request.get("password"))) {
                return ShopServer.fail("手机号或密码错误");
            }
            JSONObject info = new JSONObject().put("storeid", store.getString("storeid"))
                    .put("storename", store.getString("storename")).put("phone", store.getString("phone"));
            return ShopServer.ok().put("storeinfo", info);
        });
        // 验证顾客订单的验证码: a right, unused code marks its order verified
        server.route("mbstoreorder_converificode.action", request -> {
            JSONArray orders = ShopServer.filter(server.data.getJSONArray("storeorders"), "storeid", request.get("storeid"));
            JSONObject order = ShopServer.find(orders, "converificode", request.get("converificode"));
            if (order == null) {
                return ShopServer.fail("验证码错误");
            }
            if ("1".equals(order.optString("verifystatus"))) {
                return ShopServer.fail("该验证码已使用");
            }
            order.put("verifystatus", "1");
            return ShopServer.ok().put("message", "验证成功");
        });
    }
}
