/*
 * Server stand-in (see ShopServer): the home page's data, the store's messages and system values.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {
    private static final int RECOMMENDED = 6;

    static void register(final ShopServer server) {
        // 首页轮播图: the adverts of the type asked for
        server.route("mbadvertisement_list.action", request ->
                ShopServer.ok().put("list", ShopServer.filter(server.data.getJSONArray("adverts"), "advtype", request.get("advtype"))));
        // 首页推荐: the platform's goods that sell best this month
        server.route("mbmerinfo_storeRecommendList.action", request -> {
            List<JSONObject> goods = new ArrayList<>();
            JSONArray all = server.data.getJSONArray("placegoods");
            for (int i = 0; i < all.length(); i++) {
                goods.add(all.getJSONObject(i));
            }
            goods.sort((a, b) -> b.optInt("monthsalenum") - a.optInt("monthsalenum"));
            return ShopServer.ok().put("list", new JSONArray(goods.subList(0, Math.min(RECOMMENDED, goods.size()))));
        });
        // 系统信息: one value by its infoid, e.g. the store app's version
        server.route("mbsysteminfo.action", request -> {
            JSONObject info = ShopServer.find(server.data.getJSONArray("systeminfo"), "infoid", request.get("infoid"));
            return info == null ? ShopServer.fail("无此信息") : ShopServer.ok().put("systeminfo", info);
        });
        // 商家消息列表, newest first, one page by offset/limit
        server.route("mbstorenews_list.action", request -> {
            JSONArray mine = ShopServer.filter(server.data.getJSONArray("news"), "storeid", request.get("storeid"));
            JSONArray newest = new JSONArray();
            for (int i = mine.length() - 1; i >= 0; i--) {
                newest.put(mine.get(i));
            }
            return ShopServer.ok().put("list", ShopServer.page(newest, request));
        });
        // 消息详情: the message is then read
        server.route("mbstorenews_page.action", request -> {
            JSONObject news = ShopServer.find(ShopServer.filter(server.data.getJSONArray("news"), "storeid", request.get("storeid")),
                    "newsid", request.get("newsid"));
            if (news == null) {
                return ShopServer.fail("消息不存在");
            }
            news.put("readstatus", "1");
            return ShopServer.ok().put("newsinfo", news);
        });
    }
}
