/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Member dashboard and commodity rates (client.php): search_commodity, report_setting_details,
 * commodity_rates (all=0: by report setting; all=1: one flat list), commodity_graph, and the
 * commodity part of the login payload (stack tiles, ads, subscribed commodities, no_subscription).
 * Data: data/backend/commodity.json; a rate's prices are given by days before today, and the rate
 * shown for a date is the latest price on or before it, with its difference to the price before.
 */
final class CommodityActions {

    private static final String IMAGES = "http://mandi-rates.example/images/";

    static void register(Backend b) {
        JSONObject data = Backend.data("commodity");

        b.on("search_commodity", r -> {
            JSONObject user = b.user(r);
            String key = r.get("commodity").trim().toLowerCase(Locale.ROOT);
            JSONArray list = new JSONArray();
            for (JSONObject c : subscribed(data, user)) {
                if (c.getString("group_name").toLowerCase(Locale.ROOT).contains(key)) list.put(commodityEntry(c));
            }
            return new JSONObject().put("status_code", list.length() == 0 ? "404" : "200").put("commodity", list);
        });

        b.on("report_setting_details", r -> {
            JSONObject user = b.user(r);
            if (user == null) return loggedOut();
            if (!isSubscribed(user, r.get("rsg_id"))) {
                return new JSONObject().put("status_code", "404").put("status", "You have not subscribed to this commodity.");
            }
            String key = r.get("searchKey").trim().toLowerCase(Locale.ROOT);
            JSONArray list = new JSONArray();
            for (JSONObject s : settings(data, r.get("rsg_id"))) {
                if (s.getString("rs_name").toLowerCase(Locale.ROOT).contains(key)) {
                    list.put(new JSONObject().put("pk_rsd_id", s.getString("pk_rsd_id")).put("rs_name", s.getString("rs_name")));
                }
            }
            if (list.length() == 0) return new JSONObject().put("status_code", "404").put("status", "No Matching Report Setting.");
            return new JSONObject().put("status_code", "200").put("reportSettings", list);
        });

        b.on("commodity_rates", r -> {
            JSONObject user = b.user(r);
            if (user == null) return loggedOut();
            String rsgId = r.get("rsg_id");
            JSONObject commodity = commodity(data, rsgId);
            boolean all = r.get("all").equals("1");
            JSONObject reply = new JSONObject().put("commodity_name", commodity == null ? "" : commodity.getString("group_name"));
            List<JSONObject> chosen = new ArrayList<>();
            if (commodity != null && isSubscribed(user, rsgId)) {
                for (JSONObject s : settings(data, rsgId)) {
                    if (r.get("rsdId").isEmpty() || r.get("rsdId").equals(s.getString("pk_rsd_id"))) chosen.add(s);
                }
            }
            boolean supplierWise = !r.get("display").equals("cw");
            int day = daysAgo(r.get("selectedEntryDate"));
            String search = r.get("searchKey").equals("invalid") ? "" : r.get("searchKey").trim().toLowerCase(Locale.ROOT);
            String sort = r.get("rateSort");
            if (all) {
                List<String> ids = new ArrayList<>();
                for (JSONObject s : chosen) ids.add(s.getString("pk_rsd_id"));
                JSONArray items = items(data, ids, supplierWise, day, search, sort);
                if (items.length() == 0) items.put(new JSONObject().put("record_status", "inactive"));
                return reply.put("status_code", "200").put("sub_rates", items);
            }
            JSONArray subRates = new JSONArray();
            int count = 0;
            for (JSONObject s : chosen) {
                JSONArray items = items(data, List.of(s.getString("pk_rsd_id")), supplierWise, day, search, sort);
                count += items.length();
                subRates.put(new JSONObject().put("rs_name", s.getString("rs_name")).put("record_status", "active").put("items", items));
            }
            return reply.put("status_code", count == 0 ? "404" : "200").put("sub_rates", count == 0 ? new JSONArray() : subRates);
        });

        b.on("commodity_graph", r -> {
            JSONObject user = b.user(r);
            JSONObject commodity = commodity(data, r.get("rsg_id"));
            JSONArray graphs = new JSONArray();
            if (commodity != null && commodity.optBoolean("graphs") && isSubscribed(user, r.get("rsg_id"))) {
                for (JSONObject s : settings(data, r.get("rsg_id"))) {
                    String name = IMAGES + "graph_" + s.getString("pk_rsd_id");
                    graphs.put(new JSONObject().put("rs_name", s.getString("rs_name"))
                            .put("weekly_graph", name + "_weekly.png").put("monthly_graph", name + "_monthly.png")
                            .put("yearly_graph", name + "_yearly.png"));
                }
            }
            return new JSONObject().put("commodity_name", commodity == null ? "" : commodity.getString("group_name")).put("graph", graphs);
        });

        // The member's dashboard: the subscribed commodities, their tiles and ads, and the
        // subscription count (0 none, the count for several, -1 for a single one, which the
        // dashboard opens directly).
        b.loginPayload.add((user, payload) -> {
            try {
                List<JSONObject> mine = subscribed(data, user);
                JSONArray commodity = new JSONArray();
                JSONArray settingIds = new JSONArray();
                List<String> ids = new ArrayList<>();
                for (JSONObject c : mine) {
                    commodity.put(commodityEntry(c));
                    ids.add(c.getString("rsg_id"));
                    for (JSONObject s : settings(data, c.getString("rsg_id"))) {
                        settingIds.put(new JSONObject().put("rs_id", s.getString("pk_rsd_id")));
                    }
                }
                JSONArray stack = new JSONArray();
                for (JSONObject c : mine.isEmpty() ? commodities(data) : mine) {
                    JSONObject tile = stack(data, c);
                    if (tile != null) stack.put(tile);
                }
                JSONArray ads = new JSONArray();
                JSONArray allAds = data.getJSONArray("ads");
                for (int i = 0; i < allAds.length(); i++) {
                    JSONObject ad = allAds.getJSONObject(i);
                    if (ad.optString("rsg_id").isEmpty() || ids.contains(ad.optString("rsg_id"))) {
                        ads.put(new JSONObject().put("ads_image", ad.optString("ads_image"))
                                .put("ads_link", ad.optString("ads_link")).put("ads_large_image", ad.optString("ads_large_image")));
                    }
                }
                payload.put("commodity", commodity).put("reportSetting_id", settingIds).put("stack", stack).put("ads", ads)
                        .put("no_subscription", mine.size() == 1 ? -1 : mine.size());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JSONObject loggedOut() throws JSONException {
        return new JSONObject().put("status_code", "401").put("otp_status", "2")
                .put("message", "Your account is no longer active. Please log in again.");
    }

    private static List<JSONObject> commodities(JSONObject data) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = data.getJSONArray("commodities");
        for (int i = 0; i < list.length(); i++) out.add(list.getJSONObject(i));
        return out;
    }

    private static JSONObject commodity(JSONObject data, String id) throws JSONException {
        for (JSONObject c : commodities(data)) {
            if (c.getString("rsg_id").equals(id)) return c;
        }
        return null;
    }

    private static boolean isSubscribed(JSONObject user, String rsgId) {
        JSONArray ids = user == null ? null : user.optJSONArray("commodities");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optString(i).equals(rsgId)) return true;
        }
        return false;
    }

    /** The user's subscribed commodities, in the data's order. */
    private static List<JSONObject> subscribed(JSONObject data, JSONObject user) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : commodities(data)) {
            if (isSubscribed(user, c.getString("rsg_id"))) out.add(c);
        }
        return out;
    }

    private static JSONObject commodityEntry(JSONObject c) throws JSONException {
        return new JSONObject().put("rsg_id", c.getString("rsg_id")).put("group_name", c.getString("group_name"))
                .put("display_type", c.getString("display_type"))
                .put("group_image", IMAGES + "commodity_" + c.getString("rsg_id") + ".png")
                .put("display_graph_status", c.optBoolean("graphs") ? "1" : "0");
    }

    private static List<JSONObject> settings(JSONObject data, String rsgId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = data.getJSONArray("report_settings");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("rsg_id").equals(rsgId)) out.add(list.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject supplier(JSONObject data, String id) throws JSONException {
        JSONArray list = data.getJSONArray("suppliers");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("es_id").equals(id)) return list.getJSONObject(i);
        }
        throw new JSONException("unknown supplier " + id);
    }

    /** Days between a yyyy-MM-dd date and today ("" or a bad value is today). */
    private static int daysAgo(String date) {
        if (date.isEmpty()) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long picked = f.parse(date).getTime();
            long today = f.parse(f.format(Calendar.getInstance().getTime())).getTime();
            return (int) Math.max(0, Math.round((today - picked) / 86400000.0));
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime());
    }

    /** [current, previous] prices of a rate on the given day (latest on or before it), or null. */
    private static JSONArray[] prices(JSONObject rate, int day) throws JSONException {
        JSONArray prices = rate.getJSONArray("prices");
        JSONArray current = null, previous = null;
        for (int i = 0; i < prices.length(); i++) {
            JSONArray p = prices.getJSONArray(i);
            if (p.getInt(0) < day) continue;
            if (current == null || p.getInt(0) < current.getInt(0)) {
                previous = current;
                current = p;
            } else if (previous == null || p.getInt(0) < previous.getInt(0)) {
                previous = p;
            }
        }
        return current == null ? null : new JSONArray[]{current, previous};
    }

    /**
     * The rate groups of some report settings: by supplier (supplier-wise, rows named by item) or by
     * item (commodity-wise, rows named by supplier), filtered by the search text, rows sorted by
     * rateSort ("A" by name, "0" by rate ascending, "1" by rate descending).
     */
    private static JSONArray items(JSONObject data, List<String> settingIds, boolean supplierWise, int day,
                                   String search, String sort) throws JSONException {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        Map<String, List<JSONObject>> rows = new LinkedHashMap<>();
        JSONArray rates = data.getJSONArray("rates");
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            if (!settingIds.contains(rate.getString("rsd_id"))) continue;
            JSONObject supplier = supplier(data, rate.getString("es_id"));
            String item = rate.getString("item");
            if (!search.isEmpty() && !item.toLowerCase(Locale.ROOT).contains(search)
                    && !supplier.getString("es_name").toLowerCase(Locale.ROOT).contains(search)) continue;
            JSONArray[] p = prices(rate, day);
            if (p == null) continue;
            double now = p[0].getDouble(1);
            double before = p[1] == null ? now : p[1].getDouble(1);
            double diff = now - before;
            JSONObject row = new JSONObject()
                    .put("rs_item_name", supplierWise ? item : supplier.getString("es_name"))
                    .put("entry_date", date(p[0].getInt(0))).put("entry_time", p[0].getString(2))
                    .put("rate", String.format(Locale.ROOT, "%.2f", now)).put("perUnit", "/" + rate.getString("unit"))
                    .put("diffRate", String.format(Locale.ROOT, "%+.2f", diff))
                    .put("diffInPercentage", String.format(Locale.ROOT, "%+.2f%%", before == 0 ? 0 : diff * 100 / before))
                    .put("iso_code", "INR").put("status", diff > 0 ? "up" : diff < 0 ? "down" : "same").put("image", "")
                    .put("vat", rate.getString("vat")).put("unitMSU", rate.getString("unit"))
                    .put("commodityDescription", rate.getString("description"));
            String key = supplierWise ? supplier.getString("es_id") : item;
            JSONObject group = groups.get(key);
            if (group == null) {
                group = supplierWise
                        ? new JSONObject().put("es_name", supplier.getString("es_name")).put("address", supplier.getString("address"))
                                .put("city", supplier.getString("city")).put("state", supplier.getString("state"))
                                .put("pincode", supplier.getString("pincode")).put("phone_no", supplier.getString("phone_no"))
                        : new JSONObject().put("es_name", item).put("address", "").put("city", "").put("state", "")
                                .put("pincode", "").put("phone_no", "");
                group.put("record_status", "active").put("days", p[0].getInt(0))
                        .put("entry_date", row.getString("entry_date")).put("entry_time", row.getString("entry_time"));
                groups.put(key, group);
                rows.put(key, new ArrayList<>());
            } else if (p[0].getInt(0) < group.getInt("days")) {
                group.put("days", p[0].getInt(0)).put("entry_date", row.getString("entry_date")).put("entry_time", row.getString("entry_time"));
            }
            rows.get(key).add(row);
        }
        Comparator<JSONObject> order = sort.equals("0") || sort.equals("1")
                ? Comparator.comparingDouble(o -> Double.parseDouble(o.optString("rate")))
                : Comparator.comparing(o -> o.optString("rs_item_name"));
        if (sort.equals("1")) order = order.reversed();
        List<String> keys = new ArrayList<>(groups.keySet());
        keys.sort(Comparator.comparing(k -> groups.get(k).optString("es_name")));
        JSONArray out = new JSONArray();
        for (String key : keys) {
            List<JSONObject> list = rows.get(key);
            list.sort(order);
            JSONObject group = groups.get(key);
            group.remove("days");
            out.put(group.put("rate", new JSONArray(list)));
        }
        return out;
    }

    /** A commodity's dashboard tile: one entry per report setting (average rate and its change). */
    private static JSONObject stack(JSONObject data, JSONObject c) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray rates = data.getJSONArray("rates");
        for (JSONObject s : settings(data, c.getString("rsg_id"))) {
            double now = 0, before = 0;
            int n = 0, newest = Integer.MAX_VALUE;
            for (int i = 0; i < rates.length(); i++) {
                JSONObject rate = rates.getJSONObject(i);
                if (!rate.getString("rsd_id").equals(s.getString("pk_rsd_id"))) continue;
                JSONArray[] p = prices(rate, 0);
                if (p == null) continue;
                now += p[0].getDouble(1);
                before += p[1] == null ? p[0].getDouble(1) : p[1].getDouble(1);
                newest = Math.min(newest, p[0].getInt(0));
                n++;
            }
            if (n == 0) continue;
            double change = before == 0 ? 0 : (now - before) * 100 / before;
            list.put(new JSONObject().put("cname", c.getString("group_name") + " " + s.getString("rs_name"))
                    .put("avg", String.format(Locale.ROOT, "%.2f", now / n)).put("date", date(newest))
                    .put("ratestatus", now > before ? "up" : now < before ? "down" : "same").put("rate_status_img", "")
                    .put("diff", String.format(Locale.ROOT, "%+.2f%%", change)).put("color", c.optString("color")));
        }
        return list.length() == 0 ? null : new JSONObject().put("group_name", c.getString("group_name")).put("stack_list", list);
    }
}
