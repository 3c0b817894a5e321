/*
 * Server stand-in (see ShopServer): the store's profit book, one business record per store and
 * day ("storebusiness" in seed.json): six costs, three incomes and the profit, as "0.00" strings.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class ProfitApi {
    static final String[] AMOUNTS = {"costrent", "costutilities", "costwage", "costpurchase", "costtax",
            "costother", "incometurnover", "incomeother", "incomestock", "profitamt"};

    static void register(final ShopServer server) {
        // 某日营业数据: storeid, busidate yyyy-MM-dd
        server.route("mbstorebusiness_page.action", request -> {
            JSONObject day = find(server, request.get("storeid"), request.get("busidate"));
            if (day == null) {
                return ShopServer.fail("该日暂无营业数据");
            }
            return ShopServer.ok().put("business", day);
        });
        // 保存某日营业数据: adds the day's record or replaces its amounts
        server.route("mbstorebusiness_update.action", request -> {
            if (server.store(request) == null) {
                return ShopServer.fail("商铺不存在");
            }
            if (!request.get("busidate").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return ShopServer.fail("营业日期有误");
            }
            JSONObject day = find(server, request.get("storeid"), request.get("busidate"));
            if (day == null) {
                day = new JSONObject().put("storeid", request.get("storeid")).put("busidate", request.get("busidate"));
                server.data.getJSONArray("storebusiness").put(day);
            }
            for (String key : AMOUNTS) {
                day.put(key, BigDecimal.valueOf(request.params.optDouble(key, 0)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            return ShopServer.ok().put("message", "保存成功");
        });
        // 某月营业数据: the month's days added up; storeid, busidate yyyy-MM
        server.route("mbstorebusiness_month.action", request -> {
            JSONArray days = ShopServer.filter(server.data.getJSONArray("storebusiness"), "storeid", request.get("storeid"));
            BigDecimal[] sums = new BigDecimal[AMOUNTS.length];
            java.util.Arrays.fill(sums, BigDecimal.ZERO);
            int found = 0;
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                if (day.getString("busidate").startsWith(request.get("busidate") + "-")) {
                    found++;
                    for (int k = 0; k < AMOUNTS.length; k++) {
                        sums[k] = sums[k].add(new BigDecimal(day.getString(AMOUNTS[k])));
                    }
                }
            }
            if (found == 0) {
                return ShopServer.fail("该月暂无营业数据");
            }
            JSONObject month = new JSONObject().put("storeid", request.get("storeid")).put("busidate", request.get("busidate"));
            for (int k = 0; k < AMOUNTS.length; k++) {
                month.put(AMOUNTS[k], sums[k].setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            return ShopServer.ok().put("business", month);
        });
    }

    private static JSONObject find(ShopServer server, String storeid, String busidate) throws Exception {
        return ShopServer.find(ShopServer.filter(server.data.getJSONArray("storebusiness"), "storeid", storeid), "busidate", busidate);
    }
}
