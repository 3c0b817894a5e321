/*
 * Server stand-in (see ShopServer): merchant services. Suppliers ("services") under two menu
 * levels, their goods and reviews, the store's cart with each supplier, service orders made from
 * that cart and paid with BeiBi, the store's delivery addresses, and the hot search words.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ServiceApi {
    private static int counter = 1;

    static void register(final ShopServer server) {
        final JSONObject data = server.data;

        // ---- suppliers and their menus ----
        // 一级服务分类, then the entry "全部" (menuid "all") that the screen keeps last
        server.route("mbservicemenu_list.action", request -> {
            JSONArray list = ShopServer.filter(data.getJSONArray("servicemenus"), "pmenuid", "0");
            list.put(new JSONObject().put("menuid", "all").put("menuname", "全部").put("imgpfile", ""));
            return ShopServer.ok().put("list", list);
        });
        // 所有二级服务分类, each with its parent
        server.route("mbstoremenu_allList.action", request -> {
            JSONArray sub = new JSONArray();
            for (JSONObject menu : each(data.getJSONArray("servicemenus"))) {
                if (!"0".equals(menu.getString("pmenuid"))) {
                    sub.put(menu);
                }
            }
            return ShopServer.ok().put("submenulist", sub);
        });
        // 搜索结果的分类: the second-level menus holding a supplier that matches the keyword
        server.route("mbstoremenu_subList.action", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject menu : each(data.getJSONArray("servicemenus"))) {
                if ("0".equals(menu.getString("pmenuid"))) {
                    continue;
                }
                for (JSONObject service : each(data.getJSONArray("services"))) {
                    if (service.getString("servicemenuid").equals(menu.getString("menuid")) && matches(service, request.get("keyword"))) {
                        list.put(menu);
                        break;
                    }
                }
            }
            return ShopServer.ok().put("list", list);
        });
        // 服务商列表: filter by menu (either level) and keyword, sort, page; distance from the
        // store's longitude/latitude when it sends one
        server.route("mbserviceinfo_list.action", request -> {
            String menuid = request.get("menuid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject service : each(data.getJSONArray("services"))) {
                if (inMenu(data, service, menuid) && matches(service, request.get("keyword"))) {
                    rows.add(listed(service, request));
                }
            }
            String orderby = request.get("orderby");
            if ("score".equals(orderby)) {
                rows.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt("scoreavg")));
            } else if ("sale".equals(orderby)) {
                rows.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt("monthsaleordnum")));
            } else if ("distance".equals(orderby)) {
                rows.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble("km", Double.MAX_VALUE)));
            } else if ("personprice".equals(orderby)) {
                rows.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble("personprice")));
            }
            return ShopServer.ok().put("list", ShopServer.page(new JSONArray(rows), request));
        });
        // 服务商详情
        server.route("mbserviceinfo_page.action", request -> {
            JSONObject service = ShopServer.find(data.getJSONArray("services"), "serviceid", request.get("serviceid"));
            if (service == null) {
                return ShopServer.fail("该商家不存在");
            }
            return ShopServer.ok().put("serviceinfo", service);
        });
        // 服务商的商品分类
        server.route("mbservicemermenu_list.action", request ->
                ShopServer.ok().put("list", ShopServer.filter(data.getJSONArray("servicemermenus"), "serviceid", request.get("serviceid"))));
        // 服务商的商品, each with its menu's name
        server.route("mbservicemerinfo_list.action", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject good : each(ShopServer.filter(data.getJSONArray("servicegoods"), "serviceid", request.get("serviceid")))) {
                JSONObject menu = ShopServer.find(data.getJSONArray("servicemermenus"), "menuid", good.getString("mermenuid"));
                list.put(copy(good).put("menuname", menu == null ? "" : menu.getString("menuname")));
            }
            return ShopServer.ok().put("list", list);
        });
        // 商品详情 with its pictures
        server.route("mbservicemerinfo_page.action", request -> {
            JSONObject good = ShopServer.find(data.getJSONArray("servicegoods"), "merid", request.get("merid"));
            if (good == null) {
                return ShopServer.fail("该商品不存在");
            }
            return ShopServer.ok().put("servicemerinfo", good).put("imglist", good.getJSONArray("imglist"));
        });
        // 商品评价, newest first
        server.route("mbservicemerevaluate_list.action", request -> {
            List<JSONObject> rows = each(ShopServer.filter(data.getJSONArray("serviceevaluates"), "merid", request.get("merid")));
            rows.sort(Comparator.comparing((JSONObject o) -> o.optString("evaluatetimestr")).reversed());
            return ShopServer.ok().put("list", ShopServer.page(new JSONArray(rows), request));
        });
        // 热门搜索词 of one word type
        server.route("mbkeyword_list.action", request ->
                ShopServer.ok().put("list", ShopServer.filter(data.getJSONArray("hotwords"), "wordtype", request.get("wordtype"))));

        // ---- the store's cart with one supplier ----
        // add1 / sub1 of one good; a line at 0 goes away; no more than the stock
        server.route("mbservicecart_merqty.action", request -> {
            JSONObject good = ShopServer.find(data.getJSONArray("servicegoods"), "merid", request.get("merid"));
            if (server.store(request) == null || good == null || !good.getString("serviceid").equals(request.get("serviceid"))) {
                return ShopServer.fail("商品不存在");
            }
            JSONArray carts = data.getJSONArray("servicecarts");
            JSONObject line = ShopServer.find(cart(data, request), "merid", request.get("merid"));
            int qty = line == null ? 0 : line.getInt("merqty");
            if ("add1".equals(request.get("merqty"))) {
                if (qty + 1 > good.getInt("storenum")) {
                    return ShopServer.fail("库存不足");
                }
                if (line == null) {
                    line = new JSONObject().put("cartid", "c" + counter++).put("storeid", request.get("storeid"))
                            .put("serviceid", request.get("serviceid")).put("merid", request.get("merid"));
                    carts.put(line);
                }
                line.put("merqty", qty + 1);
            } else if ("sub1".equals(request.get("merqty")) && line != null) {
                if (qty <= 1) {
                    remove(carts, line);
                } else {
                    line.put("merqty", qty - 1);
                }
            } else {
                return ShopServer.fail("购物车中没有该商品");
            }
            return ShopServer.ok().put("merqty", qty + ("add1".equals(request.get("merqty")) ? 1 : -1));
        });
        // 购物车数量和金额
        server.route("mbservicecart_sum.action", request -> {
            JSONObject lines = lines(data, request);
            return ShopServer.ok().put("merqty", lines.getInt("merqty")).put("meramt", lines.getDouble("meramt"));
        });
        // 购物车的商品
        server.route("mbservicecart_list.action", request -> lines(data, request).put("success", true));
        // 清空购物车
        server.route("mbservicecart_clear.action", request -> {
            JSONArray carts = data.getJSONArray("servicecarts");
            for (JSONObject line : each(cart(data, request))) {
                remove(carts, line);
            }
            return ShopServer.ok();
        });

        // ---- service orders ----
        // 下单: the order is the cart (with each line's remark), sent to an address of the store;
        // the cart is emptied
        server.route("mbserviceorder_add.action", request -> {
            JSONObject address = ShopServer.find(data.getJSONArray("storeaddresses"), "addressid", request.get("addressid"));
            if (address == null || !address.getString("storeid").equals(request.get("storeid"))) {
                return ShopServer.fail("请选择收货地址");
            }
            JSONObject lines = lines(data, request);
            if (lines.getJSONArray("list").length() == 0) {
                return ShopServer.fail("购物车中暂无商品");
            }
            JSONArray sent = request.params.optJSONArray("merList");
            JSONArray merList = new JSONArray();
            for (JSONObject line : each(lines.getJSONArray("list"))) {
                JSONObject remark = sent == null ? null : ShopServer.find(sent, "merid", line.getString("merid"));
                merList.put(copy(line).put("remark", remark == null ? "" : remark.optString("remark")));
            }
            String ordno = String.format("HSHS2026%07d", counter++);
            JSONObject order = new JSONObject().put("ordno", ordno).put("storeid", request.get("storeid"))
                    .put("serviceid", request.get("serviceid")).put("addressid", address.getString("addressid"))
                    .put("receiver", address.getString("receiver")).put("contact", address.getString("contact"))
                    .put("areaname", address.getString("areaname")).put("streetaddr", address.getString("streetaddr"))
                    .put("ordamt", lines.getDouble("meramt")).put("ordmerqty", lines.getInt("merqty"))
                    .put("merList", merList).put("paystatus", "0").put("paytype", "");
            data.getJSONArray("serviceorders").put(order);
            JSONArray carts = data.getJSONArray("servicecarts");
            for (JSONObject line : each(cart(data, request))) {
                remove(carts, line);
            }
            return ShopServer.ok().put("ordno", ordno).put("ordamt", order.getDouble("ordamt"));
        });
        // 支付: BeiBi takes the order's amount off the store's balance and marks it paid; the other
        // pay types only get a trade number for their SDK, and the order stays unpaid until their
        // (absent) notice
        server.route("mbserviceorder_pay.action", request -> {
            JSONObject store = server.store(request);
            JSONObject order = ShopServer.find(data.getJSONArray("serviceorders"), "ordno", request.get("ordno"));
            if (store == null || order == null || !order.getString("storeid").equals(store.getString("storeid"))) {
                return ShopServer.fail("订单不存在");
            }
            if ("1".equals(order.getString("paystatus"))) {
                return ShopServer.fail("该订单已支付");
            }
            String paytype = request.get("paytype");
            String tn = "TN" + order.getString("ordno") + (counter++);
            order.put("tn", tn);
            if ("beibi".equals(paytype)) {
                double amount = order.getDouble("ordamt");
                double balance = store.getDouble("beibiamt");
                if (balance < amount) {
                    return ShopServer.fail("贝币余额不足");
                }
                store.put("beibiamt", money(balance - amount));
                order.put("paystatus", "1").put("paytype", "beibi");
                return ShopServer.ok().put("tn", tn).put("beibiamt", store.getDouble("beibiamt"));
            }
            return ShopServer.payAnswer(tn, paytype);
        });
        // 支付密码校验
        server.route("mbstoreinfo_paypassword.action", request -> {
            JSONObject store = server.store(request);
            if (store == null || !store.getString("paypassword").equals(request.get("paypassword"))) {
                return ShopServer.fail("支付密码错误");
            }
            return ShopServer.ok();
        });

        // ---- delivery addresses ----
        server.route("mbstoreaddress_list.action", request ->
                ShopServer.ok().put("list", ShopServer.page(addresses(data, request.get("storeid")), request)));
        // 默认地址: the one marked, else the first
        server.route("mbstoreaddress_definfo.action", request -> {
            JSONArray mine = addresses(data, request.get("storeid"));
            if (mine.length() == 0) {
                return ShopServer.fail("请先添加收货地址");
            }
            JSONObject def = ShopServer.find(mine, "isdefault", "1");
            return ShopServer.ok().put("address", def != null ? def : mine.getJSONObject(0));
        });
        server.route("mbstoreaddress_isdefault.action", request -> {
            JSONArray mine = addresses(data, request.get("storeid"));
            JSONObject chosen = ShopServer.find(mine, "addressid", request.get("addressid"));
            if (chosen == null) {
                return ShopServer.fail("地址不存在");
            }
            for (JSONObject address : each(mine)) {
                address.put("isdefault", address == chosen ? "1" : "0");
            }
            return ShopServer.ok();
        });
        // 删除: when the default goes, the store's first remaining address becomes the default
        server.route("mbstoreaddress_delete.action", request -> {
            JSONArray all = data.getJSONArray("storeaddresses");
            JSONObject address = ShopServer.find(all, "addressid", request.get("addressid"));
            if (address == null) {
                return ShopServer.fail("地址不存在");
            }
            remove(all, address);
            JSONArray rest = addresses(data, address.getString("storeid"));
            if ("1".equals(address.getString("isdefault")) && rest.length() > 0) {
                rest.getJSONObject(0).put("isdefault", "1");
            }
            return ShopServer.ok();
        });
        // 新添地址: every field is needed; a store's first address is its default
        server.route("mbstoreaddress_add.action", request -> {
            if (server.store(request) == null) {
                return ShopServer.fail("请先登录");
            }
            for (String key : new String[]{"receiver", "contact", "areaname", "streetaddr"}) {
                if (request.get(key).trim().isEmpty()) {
                    return ShopServer.fail("收货地址信息不完整");
                }
            }
            JSONObject address = new JSONObject().put("addressid", "a" + (100 + counter++)).put("storeid", request.get("storeid"))
                    .put("receiver", request.get("receiver")).put("gender", request.get("gender"))
                    .put("contact", request.get("contact")).put("areaname", request.get("areaname"))
                    .put("streetaddr", request.get("streetaddr"))
                    .put("isdefault", addresses(data, request.get("storeid")).length() == 0 ? "1" : "0");
            data.getJSONArray("storeaddresses").put(address);
            return ShopServer.ok().put("addressid", address.getString("addressid"));
        });
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }

    private static void remove(JSONArray array, JSONObject item) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == item) {
                array.remove(i);
                return;
            }
        }
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean matches(JSONObject service, String keyword) {
        return keyword.isEmpty() || service.optString("servicename").contains(keyword)
                || service.optString("servicedescr").contains(keyword);
    }

    /** No menu, "all" and "out" take every supplier; a first-level menu takes its children's. */
    private static boolean inMenu(JSONObject data, JSONObject service, String menuid) throws JSONException {
        if (menuid.isEmpty() || "all".equals(menuid) || "out".equals(menuid)) {
            return true;
        }
        String own = service.getString("servicemenuid");
        JSONObject menu = ShopServer.find(data.getJSONArray("servicemenus"), "menuid", own);
        return own.equals(menuid) || (menu != null && menuid.equals(menu.getString("pmenuid")));
    }

    /** A supplier as the lists show it: also under the store names and with its distance. */
    private static JSONObject listed(JSONObject service, ShopServer.Request request) throws JSONException {
        JSONObject row = copy(service).put("storeid", service.getString("serviceid")).put("storename", service.getString("servicename"));
        double lon = request.params.optDouble("longitude", 0);
        double lat = request.params.optDouble("latitude", 0);
        if (lon == 0 && lat == 0) {
            return row.put("distance", "未知").put("distminute", "--");
        }
        double km = km(lon, lat, service.getDouble("longitude"), service.getDouble("latitude"));
        return row.put("km", km).put("distance", String.format("%.1fkm", km)).put("distminute", String.valueOf(Math.round(10 + km * 3)));
    }

    private static double km(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The cart lines of the request's store with the request's supplier. */
    private static JSONArray cart(JSONObject data, ShopServer.Request request) throws JSONException {
        return ShopServer.filter(ShopServer.filter(data.getJSONArray("servicecarts"), "storeid", request.get("storeid")),
                "serviceid", request.get("serviceid"));
    }

    /** The cart's lines with their goods' names, prices and amounts, and the totals. */
    private static JSONObject lines(JSONObject data, ShopServer.Request request) throws JSONException {
        JSONArray list = new JSONArray();
        int qty = 0;
        double amount = 0;
        for (JSONObject line : each(cart(data, request))) {
            JSONObject good = ShopServer.find(data.getJSONArray("servicegoods"), "merid", line.getString("merid"));
            double meramt = money(good.getDouble("saleprice") * line.getInt("merqty"));
            list.put(copy(line).put("mername", good.getString("mername")).put("saleprice", good.getDouble("saleprice"))
                    .put("imgsfile", good.getString("imgsfile")).put("meramt", meramt));
            qty += line.getInt("merqty");
            amount += meramt;
        }
        return new JSONObject().put("list", list).put("merqty", qty).put("meramt", money(amount));
    }

    private static JSONArray addresses(JSONObject data, String storeid) throws JSONException {
        return ShopServer.filter(data.getJSONArray("storeaddresses"), "storeid", storeid);
    }
}
