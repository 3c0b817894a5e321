/*
 * Server stand-in (see ShopServer): the store's orders. Customer orders ("storeorders"), the
 * store's platform orders ("placeorders") and service orders ("serviceorders"), each with its
 * lines under merList; receipt marks lines received and keeps the evaluations ("storeevaluates"
 * with their pictures in "storeevaluateimgs", "serviceevaluates").
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class OrderApi {
    static void register(final ShopServer server) {
        // 商品订单(顾客订单)列表 / 原产地订单列表, newest first, one page by offset/limit
        server.route("mbstoreorder_list.action", request -> ShopServer.ok().put("list", ShopServer.page(mine(server, "storeorders", request), request)));
        server.route("mbplaceorder_list.action", request -> ShopServer.ok().put("list", ShopServer.page(mine(server, "placeorders", request), request)));
        // 服务订单列表: cancelled orders are gone from it
        server.route("mbserviceorder_list.action", request -> {
            JSONArray open = new JSONArray();
            JSONArray all = mine(server, "serviceorders", request);
            for (int i = 0; i < all.length(); i++) {
                if (!"9".equals(complete(server, all.getJSONObject(i)).getString("ordstatus"))) {
                    open.put(all.get(i));
                }
            }
            return ShopServer.ok().put("list", ShopServer.page(open, request));
        });
        // 订单详情: the order and its lines
        server.route("mbstoreorder_page.action", request -> detail(server, "storeorders", request));
        server.route("mbplaceorder_page.action", request -> detail(server, "placeorders", request));
        server.route("mbserviceorder_page.action", request -> {
            JSONObject order = ShopServer.find(server.data.getJSONArray("serviceorders"), "ordno", request.get("ordno"));
            if (order != null) {
                complete(server, order);
            }
            return detail(server, "serviceorders", request);
        });
        // 取消服务订单: only an unpaid one
        server.route("mbserviceorder_close.action", request -> {
            JSONObject order = ShopServer.find(server.data.getJSONArray("serviceorders"), "ordno", request.get("ordno"));
            if (order == null || !"0".equals(order.getString("ordstatus"))) {
                return ShopServer.fail("订单不存在");
            }
            if (!"0".equals(order.getString("paystatus"))) {
                return ShopServer.fail("订单已付款,不能取消");
            }
            order.put("ordstatus", "9");
            return ShopServer.ok();
        });
        // 原产地订单确认收货并评价(multipart): wordno, wstoreid, wmerList; pictures wimgfiles named ...<orddetailid>_<n>.png
        server.route("mbplaceordermer_receive.action", request -> {
            JSONObject order = ShopServer.find(ShopServer.filter(server.data.getJSONArray("placeorders"), "storeid", request.get("wstoreid")),
                    "ordno", request.get("wordno"));
            JSONArray items = new JSONArray(request.params.optString("wmerList", "[]"));
            if (order == null || items.length() == 0) {
                return ShopServer.fail("请选择收到的商品");
            }
            List<JSONObject> lines = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject line = ShopServer.find(order.getJSONArray("merList"), "orddetailid", items.getJSONObject(i).optString("orddetailid"));
                if (line == null || !"0".equals(line.getString("merstatus"))
                        || !("1".equals(line.getString("merpaystatus")) && "0".equals(line.getString("receivestatus")) || "3".equals(line.getString("merpaystatus")))) {
                    return ShopServer.fail("商品不是待收货状态");
                }
                lines.add(line);
            }
            JSONObject store = server.store(request);
            for (int i = 0; i < items.length(); i++) {
                JSONObject line = lines.get(i);
                line.put("merstatus", "1").put("merpaystatus", "1").put("receivestatus", "1").put("receivetime", now());
                JSONObject evaluate = evaluate(server, "storeevaluates", items.getJSONObject(i), store, order);
                for (Map.Entry<String, List<byte[]>> file : request.files.entrySet()) {
                    if (file.getKey().matches("(.*\\D)?" + Pattern.quote(line.getString("orddetailid")) + "_\\d+\\.png")) {
                        String path = server.keepUpload(file.getValue().get(0));
                        server.data.getJSONArray("storeevaluateimgs").put(new JSONObject().put("evaluateid", evaluate.getString("evaluateid"))
                                .put("imgsfile", path).put("imgpfile", path));
                    }
                }
            }
            if (ShopServer.filter(order.getJSONArray("merList"), "merstatus", "0").length() == 0) {
                order.put("ordstatus", "1");
            }
            return ShopServer.ok();
        });
        // 服务订单确认收货并评价: a paid order, not yet received
        server.route("mbserviceorder_receive_ordermer.action", request -> {
            JSONObject order = ShopServer.find(ShopServer.filter(server.data.getJSONArray("serviceorders"), "storeid", request.get("storeid")),
                    "ordno", request.get("ordno"));
            JSONArray items = request.params.optJSONArray("merList");
            if (order == null || items == null || items.length() == 0) {
                return ShopServer.fail("请选择商品");
            }
            if (!"0".equals(complete(server, order).getString("ordstatus")) || "0".equals(order.getString("paystatus"))) {
                return ShopServer.fail("订单不是待确认状态");
            }
            order.put("ordstatus", "1");
            for (int i = 0; i < items.length(); i++) {
                evaluate(server, "serviceevaluates", items.getJSONObject(i), server.store(request), order).put("serviceid", order.getString("serviceid"));
            }
            return ShopServer.ok();
        });
    }

    /** The store's orders of the given kind, newest first. */
    private static JSONArray mine(ShopServer server, String kind, ShopServer.Request request) throws Exception {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray all = ShopServer.filter(server.data.getJSONArray(kind), "storeid", request.get("storeid"));
        for (int i = 0; i < all.length(); i++) {
            orders.add(all.getJSONObject(i));
        }
        orders.sort((a, b) -> b.optString("createtimestr").compareTo(a.optString("createtimestr")));
        return new JSONArray(orders);
    }

    /**
     * Service orders made at checkout (ServiceApi) carry what paying needs; this adds, once, what
     * the order screens read (status, time, supplier, first good, line ids) and the pay type's name.
     */
    private static JSONObject complete(ShopServer server, JSONObject order) throws Exception {
        JSONArray lines = order.has("merList") ? order.getJSONArray("merList") : new JSONArray();
        int qty = 0;
        for (int i = 0; i < lines.length(); i++) {
            if (!lines.getJSONObject(i).has("orddetailid")) {
                lines.getJSONObject(i).put("orddetailid", order.getString("ordno") + "-" + (i + 1));
            }
            qty += lines.getJSONObject(i).optInt("merqty");
        }
        if (!order.has("ordstatus")) {
            JSONObject service = ShopServer.find(server.data.getJSONArray("services"), "serviceid", order.optString("serviceid"));
            JSONObject first = lines.length() > 0 ? lines.getJSONObject(0) : new JSONObject();
            order.put("ordstatus", "0").put("createtimestr", now()).put("servicename", service == null ? "" : service.getString("servicename"))
                    .put("merList", lines).put("ordmerqty", qty).put("ordmername", first.optString("mername")).put("ordimgsfile", first.optString("imgsfile"));
        }
        return order.put("paytypename", "beibi".equals(order.optString("paytype")) ? "贝币支付" : order.optString("paytypename"));
    }

    private static JSONObject detail(ShopServer server, String kind, ShopServer.Request request) throws Exception {
        JSONObject order = ShopServer.find(ShopServer.filter(server.data.getJSONArray(kind), "storeid", request.get("storeid")), "ordno", request.get("ordno"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        return ShopServer.ok().put("orderinfo", order).put("list", order.getJSONArray("merList"));
    }

    /** Keeps one line's evaluation; it then shows among the good's reviews. */
    private static JSONObject evaluate(ShopServer server, String kind, JSONObject item, JSONObject store, JSONObject order) throws Exception {
        JSONArray evaluates = server.data.getJSONArray(kind);
        JSONObject evaluate = new JSONObject().put("evaluateid", kind + (evaluates.length() + 1)).put("merid", item.optString("merid"))
                .put("storeid", store.getString("storeid")).put("storename", store.getString("storename")).put("ordno", order.getString("ordno"))
                .put("evaluatedescr", item.optString("evaluatedescr")).put("evaluatescore", item.optInt("evaluatescore", 5))
                .put("isanonymous", item.optString("isanonymous", "1")).put("evaluatetimestr", now()).put("imgsfile", "");
        evaluates.put(evaluate);
        return evaluate;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
