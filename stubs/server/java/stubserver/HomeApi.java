/*
 * Server stand-in (see ShopServer): the home page's data and the store's messages.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeApi {
    static void register(final ShopServer server) {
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
