/*
 * Server stand-in (see ShopServer): the store's goods categories and goods, added, listed,
 * renamed, changed, put on or off the shelf, deleted, and their pictures uploaded.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class GoodsApi {
    static void register(final ShopServer server) {
        // 分类列表: the store's categories
        server.route("mbstoremermenu_list.action", request -> {
            if (server.store(request) == null) {
                return ShopServer.fail("商家不存在");
            }
            JSONArray list = new JSONArray();
            JSONArray menus = ShopServer.filter(menus(server), "storeid", request.get("storeid"));
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = menus.getJSONObject(i);
                list.put(new JSONObject().put("menuid", menu.get("menuid")).put("menuname", menu.get("menuname")));
            }
            return ShopServer.ok().put("list", ShopServer.page(list, request));
        });
        // 添加分类
        server.route("mbstoremermenu_add.action", request -> {
            String name = request.get("menuname").trim();
            if (server.store(request) == null) {
                return ShopServer.fail("商家不存在");
            }
            if (name.isEmpty()) {
                return ShopServer.fail("分类名称不能为空");
            }
            JSONObject menu = new JSONObject().put("menuid", nextId(menus(server), "menuid"))
                    .put("storeid", request.get("storeid")).put("menuname", name);
            menus(server).put(menu);
            return ShopServer.ok().put("message", "添加成功").put("menuid", menu.get("menuid"));
        });
        // 修改分类名称
        server.route("mbstoremermenu_updatename.action", request -> {
            JSONObject menu = ownMenu(server, request, request.get("menuid"));
            String name = request.get("menuname").trim();
            if (menu == null) {
                return ShopServer.fail("分类不存在");
            }
            if (name.isEmpty()) {
                return ShopServer.fail("分类名称不能为空");
            }
            menu.put("menuname", name);
            return ShopServer.ok().put("message", "修改成功");
        });
        // 删除分类和它下面的所有商品
        server.route("mbstoremermenu_delete.action", request -> {
            JSONObject menu = ownMenu(server, request, request.get("menuid"));
            if (menu == null) {
                return ShopServer.fail("分类不存在");
            }
            remove(menus(server), menu);
            JSONArray goods = ShopServer.filter(goods(server), "mermenuid", menu.getString("menuid"));
            for (int i = 0; i < goods.length(); i++) {
                remove(goods(server), goods.getJSONObject(i));
            }
            return ShopServer.ok().put("message", "删除成功");
        });
        // 分类下的商品
        server.route("mbstoremerinfo_list.action", request -> {
            if (ownMenu(server, request, request.get("menuid")) == null) {
                return ShopServer.fail("分类不存在");
            }
            JSONArray goods = ShopServer.filter(ShopServer.filter(goods(server), "storeid", request.get("storeid")),
                    "mermenuid", request.get("menuid"));
            return ShopServer.ok().put("list", ShopServer.page(goods, request));
        });
        // 一件商品, 带分类名称
        server.route("mbstoremerinfo_page.action", request -> {
            JSONObject good = ShopServer.find(goods(server), "merid", request.get("merid"));
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            JSONObject info = new JSONObject(good.toString());
            JSONObject menu = ShopServer.find(menus(server), "menuid", good.getString("mermenuid"));
            info.put("menuname", menu == null ? "" : menu.getString("menuname"));
            return ShopServer.ok().put("storemerinfo", info);
        });
        // 修改商品: only the fields sent change
        server.route("mbstoremerinfo_update.action", request -> {
            JSONObject good = ShopServer.find(goods(server), "merid", request.get("merid"));
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            JSONObject changed = new JSONObject(good.toString());
            String refused = fill(server, changed, request, "");
            if (refused != null) {
                return ShopServer.fail(refused);
            }
            for (String key : new String[]{"mername", "saleprice", "retbeibiamt", "storenum", "merdescr", "mermenuid"}) {
                good.put(key, changed.get(key));
            }
            return ShopServer.ok().put("message", "保存成功");
        });
        // 上架(1)/下架(0)
        server.route("mbstoremerinfo_updateisused.action", request -> {
            JSONObject good = ownGood(server, request);
            String isused = request.get("isused");
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            if (!"0".equals(isused) && !"1".equals(isused)) {
                return ShopServer.fail("销售状态错误");
            }
            good.put("isused", isused);
            return ShopServer.ok().put("message", "操作成功");
        });
        // 删除商品
        server.route("mbstoremerinfo_delete.action", request -> {
            JSONObject good = ownGood(server, request);
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            remove(goods(server), good);
            return ShopServer.ok().put("message", "删除成功");
        });
        // 换商品图片 (multipart: wmerid, file imgfile)
        server.route("mbstoremerinfo_update_imgfile.action", request -> {
            JSONObject good = ShopServer.find(goods(server), "merid", request.get("wmerid"));
            List<byte[]> files = request.files.get("imgfile");
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            if (files == null || files.isEmpty() || files.get(0).length == 0) {
                return ShopServer.fail("图片不能为空");
            }
            String path = server.keepUpload(files.get(0));
            good.put("imgsfile", path).put("imgpfile", path);
            return ShopServer.ok().put("message", "图片修改成功").put("imgsfile", path);
        });
        // 添加商品 (multipart: wstoreid, wmername, wsaleprice, wretbeibiamt, wmerdescr, wmermenuid, wstorenum, file imgfile)
        server.route("mbstoremerinfo_add.action", request -> {
            List<byte[]> files = request.files.get("imgfile");
            if (server.store(request) == null) {
                return ShopServer.fail("商家不存在");
            }
            JSONObject good = new JSONObject().put("merid", nextId(goods(server), "merid"))
                    .put("storeid", request.get("wstoreid")).put("isused", "1");
            String refused = fill(server, good, request, "w");
            if (refused == null && (files == null || files.isEmpty() || files.get(0).length == 0)) {
                refused = "商品图片不能为空";
            }
            if (refused != null) {
                return ShopServer.fail(refused);
            }
            String path = server.keepUpload(files.get(0));
            good.put("imgsfile", path).put("imgpfile", path);
            goods(server).put(good);
            return ShopServer.ok().put("message", "添加成功").put("merid", good.get("merid"));
        });
    }

    /** Copies the sent goods fields (named prefix + key) into good; the refusal, or null. */
    private static String fill(ShopServer server, JSONObject good, ShopServer.Request request, String prefix) throws Exception {
        JSONObject params = request.params;
        if (params.has(prefix + "mername")) {
            if (request.get(prefix + "mername").trim().isEmpty()) {
                return "商品名称不能为空";
            }
            good.put("mername", request.get(prefix + "mername").trim());
        }
        String[] numbers = {"saleprice", "retbeibiamt", "storenum"};
        for (String key : numbers) {
            if (params.has(prefix + key)) {
                double value;
                try {
                    value = Double.parseDouble(request.get(prefix + key));
                } catch (NumberFormatException e) {
                    return key + " 必须是数字";
                }
                if (value < 0) {
                    return key + " 不能小于0";
                }
                good.put(key, "storenum".equals(key) ? (Object) (int) value : (Object) value);
            }
        }
        if (params.has(prefix + "merdescr")) {
            good.put("merdescr", request.get(prefix + "merdescr"));
        }
        if (params.has(prefix + "mermenuid")) {
            JSONObject menu = ShopServer.find(menus(server), "menuid", request.get(prefix + "mermenuid"));
            if (menu == null || !menu.getString("storeid").equals(good.optString("storeid"))) {
                return "分类不存在";
            }
            good.put("mermenuid", menu.getString("menuid"));
        }
        for (String key : new String[]{"mername", "saleprice", "retbeibiamt", "storenum", "mermenuid"}) {
            if (!good.has(key)) {
                return "商品信息不完整";
            }
        }
        if (good.getDouble("saleprice") <= 0 || good.getDouble("retbeibiamt") > good.getDouble("saleprice")) {
            return "价格错误";
        }
        if (!good.has("merdescr")) {
            good.put("merdescr", "");
        }
        return null;
    }

    private static JSONArray menus(ShopServer server) throws Exception {
        return server.data.getJSONArray("storemenus");
    }

    private static JSONArray goods(ShopServer server) throws Exception {
        return server.data.getJSONArray("storegoods");
    }

    private static JSONObject ownMenu(ShopServer server, ShopServer.Request request, String menuid) throws Exception {
        JSONObject menu = ShopServer.find(menus(server), "menuid", menuid);
        return menu != null && menu.getString("storeid").equals(request.get("storeid")) ? menu : null;
    }

    private static JSONObject ownGood(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject good = ShopServer.find(goods(server), "merid", request.get("merid"));
        return good != null && good.getString("storeid").equals(request.get("storeid")) ? good : null;
    }

    private static String nextId(JSONArray array, String key) {
        long max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, Long.parseLong(array.optJSONObject(i).optString(key, "0")));
        }
        return String.valueOf(max + 1);
    }

    private static void remove(JSONArray array, JSONObject item) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == item) {
                array.remove(i);
                return;
            }
        }
    }
}
