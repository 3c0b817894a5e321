/*
 * Server stand-in (see ShopServer): origin purchasing. The platform's goods ("placegoods") under
 * two menu levels ("placemenus"), their reviews ("placeevaluates" with pictures in
 * "placeevaluateimgs", plus those the orders screens keep in "storeevaluates"), the delivery-fee
 * note, the store's platform cart ("placecarts"), platform orders ("placeorders") made from buy-now
 * or the whole cart, and their payment.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class PlaceApi {
    private static int counter = 1;

    static void register(final ShopServer server) {
        final JSONObject data = server.data;

        // ---- the platform's goods ----
        // 商品列表: keyword, one menu (menuid of either level, pmenuid, submenuid; "all" is none),
        // orderby score / price (low first) / sale, one page by offset/limit
        server.route("mbmerinfo_placeList.action", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject good : each(data.getJSONArray("placegoods"))) {
                if (matches(good, request.get("keyword")) && inMenu(data, good, request)) {
                    rows.add(good);
                }
            }
            String orderby = request.get("orderby");
            if ("score".equals(orderby)) {
                rows.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("scoreavg")).reversed());
            } else if ("price".equals(orderby)) {
                rows.sort(Comparator.comparingDouble((JSONObject g) -> g.optDouble("saleprice")));
            } else if ("sale".equals(orderby)) {
                rows.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("monthsalenum")).reversed());
            }
            JSONArray list = new JSONArray();
            for (JSONObject good : rows) {
                list.put(row(good));
            }
            return ShopServer.ok().put("list", ShopServer.page(list, request));
        });
        // 一级分类 holding a good that matches the keyword, after the entry "全部"
        server.route("mbmermenu_list.action", request -> {
            JSONArray list = new JSONArray().put(new JSONObject().put("menuid", "all").put("pmenuid", "0")
                    .put("menuname", "全部").put("imgpfile", ""));
            for (JSONObject menu : each(ShopServer.filter(data.getJSONArray("placemenus"), "pmenuid", "0"))) {
                if (holds(data, menu.getString("menuid"), request.get("keyword"))) {
                    list.put(menu);
                }
            }
            return ShopServer.ok().put("list", list);
        });
        // 二级分类 of one parent ("all": of every parent) holding a good that matches the keyword
        server.route("mbmermenu_subList.action", request -> {
            JSONArray list = new JSONArray();
            String pmenuid = request.get("pmenuid");
            for (JSONObject menu : each(data.getJSONArray("placemenus"))) {
                boolean child = "all".equals(pmenuid) ? !"0".equals(menu.getString("pmenuid")) : pmenuid.equals(menu.getString("pmenuid"));
                if (child && holds(data, menu.getString("menuid"), request.get("keyword"))) {
                    list.put(menu);
                }
            }
            return ShopServer.ok().put("list", list);
        });
        // 商品详情: the good, its pictures, its description pictures and its review counts
        server.route("mbmerinfo_page.action", request -> {
            JSONObject good = ShopServer.find(data.getJSONArray("placegoods"), "merid", request.get("merid"));
            if (good == null) {
                return ShopServer.fail("商品不存在");
            }
            JSONObject info = row(good).put("imgpfile", good.getString("imgpfile")).put("scorememavg", good.getInt("scoreavg"));
            String[] types = {"all", "score1", "score2", "score3", "img"};
            String[] keys = {"scorenum", "scorenum1", "scorenum2", "scorenum3", "scorenumimg"};
            for (int i = 0; i < types.length; i++) {
                info.put(keys[i], reviews(data, good.getString("merid"), types[i]).size());
            }
            return ShopServer.ok().put("merinfo", info).put("imglist", pictures(good.getJSONArray("imglist")))
                    .put("descrimglist", pictures(good.getJSONArray("descrimglist")));
        });
        // 商品评价: all / score1 (4-5) / score2 (2-3) / score3 (0-1) / img, newest first, one page,
        // with the pictures of the reviews on it
        server.route("mbstoreevaluate_list.action", request -> {
            JSONArray list = ShopServer.page(new JSONArray(reviews(data, request.get("merid"), request.get("evatype"))), request);
            JSONArray imglist = new JSONArray();
            for (JSONObject review : each(list)) {
                for (JSONObject img : images(data)) {
                    if (img.getString("evaluateid").equals(review.getString("evaluateid"))) {
                        imglist.put(img);
                    }
                }
            }
            return ShopServer.ok().put("list", list).put("imglist", imglist);
        });
        // 配送费说明: the order amount above which delivery is free
        server.route("mbsysteminfo_memdist.action", request ->
                ShopServer.ok().put("memdistOrdamt", data.getJSONObject("placesystem").get("memdistOrdamt")));

        // ---- the store's platform cart ----
        // add1 / sub1 of one good; a line at 0 goes away; no more than the stock
        server.route("mbplacecart_merqty.action", request -> {
            JSONObject good = ShopServer.find(data.getJSONArray("placegoods"), "merid", request.get("merid"));
            if (server.store(request) == null || good == null) {
                return ShopServer.fail("商品不存在");
            }
            JSONArray carts = data.getJSONArray("placecarts");
            JSONObject line = ShopServer.find(cart(data, request.get("storeid")), "merid", good.getString("merid"));
            int qty = (line == null ? 0 : line.getInt("merqty")) + ("sub1".equals(request.get("merqty")) ? -1 : 1);
            if (qty > good.getInt("storenum")) {
                return ShopServer.fail("库存不足");
            }
            if (line == null && qty > 0) {
                carts.put(new JSONObject().put("cartid", "pc" + (counter++)).put("storeid", request.get("storeid"))
                        .put("merid", good.getString("merid")).put("merqty", qty));
            } else if (line != null && qty <= 0) {
                remove(carts, line);
            } else if (line != null) {
                line.put("merqty", qty);
            }
            return ShopServer.ok().put("merqty", Math.max(qty, 0));
        });
        // 购物车数量和金额
        server.route("mbplacecart_sum.action", request -> {
            JSONObject lines = lines(data, request.get("storeid"));
            return ShopServer.ok().put("merqty", lines.getInt("merqty")).put("meramt", lines.getDouble("meramt"));
        });
        // 购物车: each line with its good's name, picture and price
        server.route("mbplacecart_list.action", request -> lines(data, request.get("storeid")).put("success", true));

        // ---- platform orders ----
        // 下单: the lines sent (buy-now or the whole cart, "cart" = "1"), priced from the goods, to a
        // delivery address of the store; a cart order empties the cart
        server.route("mbplaceorder_add.action", request -> {
            JSONArray addresses = data.optJSONArray("storeaddresses");
            JSONObject address = addresses == null ? null : ShopServer.find(addresses, "addressid", request.get("addressid"));
            if (server.store(request) == null || address == null || !address.getString("storeid").equals(request.get("storeid"))) {
                return ShopServer.fail("收货地址为空");
            }
            JSONArray sent = request.params.optJSONArray("merList");
            if (sent == null || sent.length() == 0) {
                return ShopServer.fail("请选择商品");
            }
            JSONArray merList = new JSONArray();
            double amount = 0;
            int qty = 0;
            for (JSONObject item : each(sent)) {
                JSONObject good = ShopServer.find(data.getJSONArray("placegoods"), "merid", item.optString("merid"));
                int merqty = item.optInt("merqty", 1);
                if (good == null || merqty < 1) {
                    return ShopServer.fail("商品不存在");
                }
                if (merqty > good.getInt("storenum")) {
                    return ShopServer.fail(good.getString("mername") + "库存不足");
                }
                if (item.optString("remark").length() > 50) {
                    return ShopServer.fail("备注字数超出限制");
                }
                merList.put(new JSONObject().put("orddetailid", "pd" + (counter++)).put("merid", good.getString("merid"))
                        .put("mername", good.getString("mername")).put("saleprice", good.getDouble("saleprice")).put("merqty", merqty)
                        .put("imgsfile", good.getString("imgsfile")).put("remark", item.optString("remark"))
                        .put("merstatus", "0").put("merpaystatus", "0").put("receivestatus", "0"));
                amount += good.getDouble("saleprice") * merqty;
                qty += merqty;
            }
            amount = Math.round(amount * 100) / 100.0;
            JSONObject first = merList.getJSONObject(0);
            String ordno = "HSHP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", counter++);
            JSONObject order = new JSONObject().put("ordno", ordno).put("storeid", request.get("storeid"))
                    .put("ordstatus", "0").put("paystatus", "0").put("paytypename", "")
                    .put("createtimestr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                    .put("ordmername", first.getString("mername")).put("ordmerqty", qty).put("ordamt", amount).put("beibiamt", amount)
                    .put("ordimgsfile", first.getString("imgsfile")).put("receiver", address.getString("receiver"))
                    .put("contact", address.getString("contact")).put("areaname", address.getString("areaname"))
                    .put("streetaddr", address.getString("streetaddr")).put("merList", merList);
            data.getJSONArray("placeorders").put(order);
            if ("1".equals(request.get("cart"))) {
                for (JSONObject line : each(cart(data, request.get("storeid")))) {
                    remove(data.getJSONArray("placecarts"), line);
                }
            }
            return ShopServer.ok().put("ordno", ordno).put("ordamt", amount).put("beibiamt", amount);
        });
        // 支付: BeiBi takes the order's amount off the store's balance and marks it paid; the other
        // pay types only get a trade number for their SDK, and the order stays unpaid
        server.route("mbplaceorder_pay.action", request -> {
            JSONObject store = server.store(request);
            JSONObject order = ShopServer.find(data.getJSONArray("placeorders"), "ordno", request.get("ordno"));
            if (store == null || order == null || !order.getString("storeid").equals(store.getString("storeid"))) {
                return ShopServer.fail("订单不存在");
            }
            if ("1".equals(order.getString("paystatus"))) {
                return ShopServer.fail("该订单已支付");
            }
            String tn = "TN" + order.getString("ordno") + (counter++);
            String paytype = request.get("paytype");
            if ("beibi".equals(paytype)) {
                if (store.getDouble("beibiamt") < order.getDouble("ordamt")) {
                    return ShopServer.fail("贝币余额不足");
                }
                AccountApi.change(data, store, -order.getDouble("ordamt"), "pay", "贝币支付", "原产地订单 " + order.getString("ordno"));
                order.put("paystatus", "1").put("paytypename", "贝币支付");
                for (JSONObject line : each(order.getJSONArray("merList"))) {
                    line.put("merpaystatus", "1");
                }
                return ShopServer.ok().put("tn", tn).put("beibiamt", store.getDouble("beibiamt"));
            }
            return ShopServer.payAnswer(tn, paytype);
        });
    }

    /** A good as the lists show it. */
    private static JSONObject row(JSONObject good) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"contractno", "distdays", "imgsfile", "merdescr", "merid", "mername", "monthsalenum",
                "saleprice", "scoreavg", "storeid", "storenum"}) {
            row.put(key, good.get(key));
        }
        return row;
    }

    private static boolean matches(JSONObject good, String keyword) {
        return keyword.isEmpty() || good.optString("mername").contains(keyword) || good.optString("merdescr").contains(keyword);
    }

    /** The good's second-level menu, and that menu's parent. */
    private static String[] menus(JSONObject data, JSONObject good) throws Exception {
        JSONObject menu = ShopServer.find(data.getJSONArray("placemenus"), "menuid", good.getString("menuid"));
        return new String[]{good.getString("menuid"), menu == null ? "" : menu.getString("pmenuid")};
    }

    private static boolean inMenu(JSONObject data, JSONObject good, ShopServer.Request request) throws Exception {
        String[] menus = menus(data, good);
        String sub = request.get("submenuid");
        String parent = request.get("pmenuid");
        String any = request.get("menuid");
        return (sub.isEmpty() || sub.equals(menus[0])) && (parent.isEmpty() || "all".equals(parent) || parent.equals(menus[1]))
                && (any.isEmpty() || "all".equals(any) || any.equals(menus[0]) || any.equals(menus[1]));
    }

    /** True when a good of the menu (either level) matches the keyword. */
    private static boolean holds(JSONObject data, String menuid, String keyword) throws Exception {
        for (JSONObject good : each(data.getJSONArray("placegoods"))) {
            String[] menus = menus(data, good);
            if ((menuid.equals(menus[0]) || menuid.equals(menus[1])) && matches(good, keyword)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray pictures(JSONArray paths) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < paths.length(); i++) {
            list.put(new JSONObject().put("imgpfile", paths.getString(i)).put("imgsfile", paths.getString(i)));
        }
        return list;
    }

    /** Review pictures, seeded and kept by the orders screens. */
    private static List<JSONObject> images(JSONObject data) throws Exception {
        List<JSONObject> all = each(data.getJSONArray("placeevaluateimgs"));
        if (data.has("storeevaluateimgs")) {
            all.addAll(each(data.getJSONArray("storeevaluateimgs")));
        }
        return all;
    }

    /** A good's reviews of one kind, newest first. */
    private static List<JSONObject> reviews(JSONObject data, String merid, String evatype) throws Exception {
        List<JSONObject> all = each(ShopServer.filter(data.getJSONArray("placeevaluates"), "merid", merid));
        if (data.has("storeevaluates")) {
            all.addAll(each(ShopServer.filter(data.getJSONArray("storeevaluates"), "merid", merid)));
        }
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> images = images(data);
        for (JSONObject review : all) {
            int score = review.optInt("evaluatescore");
            boolean pictured = false;
            for (JSONObject img : images) {
                pictured |= img.getString("evaluateid").equals(review.getString("evaluateid"));
            }
            if ("score1".equals(evatype) ? score >= 4 : "score2".equals(evatype) ? score == 2 || score == 3
                    : "score3".equals(evatype) ? score <= 1 : !"img".equals(evatype) || pictured) {
                rows.add(review);
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.optString("evaluatetimestr")).reversed());
        return rows;
    }

    private static JSONArray cart(JSONObject data, String storeid) throws Exception {
        return ShopServer.filter(data.getJSONArray("placecarts"), "storeid", storeid);
    }

    /** The store's cart lines with their goods, and the totals. */
    private static JSONObject lines(JSONObject data, String storeid) throws Exception {
        JSONArray list = new JSONArray();
        double amount = 0;
        int qty = 0;
        for (JSONObject line : each(cart(data, storeid))) {
            JSONObject good = ShopServer.find(data.getJSONArray("placegoods"), "merid", line.getString("merid"));
            double meramt = Math.round(good.getDouble("saleprice") * line.getInt("merqty") * 100) / 100.0;
            list.put(new JSONObject().put("cartid", line.getString("cartid")).put("merid", good.getString("merid"))
                    .put("mername", good.getString("mername")).put("imgsfile", good.getString("imgsfile"))
                    .put("saleprice", good.getDouble("saleprice")).put("merqty", line.getInt("merqty")).put("meramt", meramt));
            amount += meramt;
            qty += line.getInt("merqty");
        }
        return new JSONObject().put("list", list).put("merqty", qty).put("meramt", Math.round(amount * 100) / 100.0);
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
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
