/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Commodity index / sensex board and rate alerts (pushclient.php): allCommodity, stack_details,
 * user_subscription, guestuser_subscription, and the stack/commodity part of the guest_user reply.
 * Rates come from data/backend/index.json ("markets" by commodity id); the alert subscriptions are kept.
 */
final class IndexActions {

    static void register(Backend b) {
        JSONObject data = Backend.data("index");
        Map<String, Set<String>> userAlerts = new HashMap<>();
        Set<String> guestDevices = new HashSet<>();
        Set<String> guestEmails = new HashSet<>();

        b.on("allCommodity", r -> {
            JSONArray list = new JSONArray();
            for (String[] c : commodities(data)) {
                list.put(new JSONObject().put("rsg_id", c[0]).put("group_name", c[1]));
            }
            return new JSONObject().put("commodity", list);
        });

        b.on("stack_details", r -> {
            List<String> ids = ids(r.params.optJSONArray("rsg_id"));
            JSONArray stacks = new JSONArray();
            JSONArray index = new JSONArray();
            for (String[] c : commodities(data)) {
                if (!ids.contains(c[0])) continue;
                JSONArray markets = data.getJSONObject("markets").optJSONArray(c[0]);
                if (markets == null || markets.length() == 0) continue;
                double avg = 0, prev = 0;
                for (int i = 0; i < markets.length(); i++) {
                    avg += markets.getJSONObject(i).getDouble("avg");
                    prev += markets.getJSONObject(i).getDouble("prev");
                }
                index.put(entry(data, c[1], avg / markets.length(), prev / markets.length(),
                        markets.getJSONObject(0).optString("color")));
                stacks.put(stack(data, c[1], markets));
            }
            JSONArray reply = new JSONArray();
            if (index.length() > 0) {
                // stack[0] is the index line the board's header cycles: one entry per chosen commodity
                reply.put(new JSONObject().put("group_name", "Commodity Index").put("stack_list", index));
            }
            for (int i = 0; i < stacks.length(); i++) reply.put(stacks.get(i));
            JSONArray ads = new JSONArray();
            JSONArray all = data.getJSONArray("ads");
            for (int i = 0; i < all.length(); i++) {
                JSONObject ad = all.getJSONObject(i);
                if (ad.optString("rsg_id").isEmpty() || ids.contains(ad.optString("rsg_id"))) {
                    ads.put(new JSONObject().put("ads_image", ad.optString("ads_image"))
                            .put("ads_link", ad.optString("ads_link")).put("ads_large_image", ad.optString("ads_large_image")));
                }
            }
            return new JSONObject().put("stack", reply).put("ads", ads);
        });

        b.on("user_subscription", r -> {
            JSONObject user = b.user(r);
            List<String> ids = ids(r.params.optJSONArray("rsg_id"));
            if (user == null || ids.isEmpty()) {
                return new JSONObject().put("status_code", "404").put("message", "Unknown user or no commodity");
            }
            synchronized (userAlerts) {
                Set<String> mine = userAlerts.computeIfAbsent(user.optString("userid"), k -> new HashSet<>());
                for (String id : ids) {
                    if (mine.contains(id)) {
                        return new JSONObject().put("status_code", "409").put("message", "Already exists");
                    }
                }
                mine.addAll(ids);
            }
            return new JSONObject().put("status_code", "200").put("message", "Subscribed");
        });

        b.on("guestuser_subscription", r -> {
            String email = r.get("email").trim().toLowerCase(Locale.ROOT);
            String device = r.get("deviceid");
            List<String> ids = ids(r.params.optJSONArray("rsg_id"));
            synchronized (guestEmails) {
                boolean deviceTaken = !device.isEmpty() && guestDevices.contains(device);
                boolean emailTaken = guestEmails.contains(email);
                JSONObject reply = new JSONObject().put("deviceIdError", deviceTaken ? "1" : "0")
                        .put("emailIdError", emailTaken ? "1" : "0");
                if (email.isEmpty() || ids.isEmpty()) return reply.put("status_code", "404");
                if (deviceTaken || emailTaken) return reply.put("status_code", "409");
                guestEmails.add(email);
                if (!device.isEmpty()) guestDevices.add(device);
                return reply.put("status_code", "200");
            }
        });

        // The guest home: every commodity to tick, and one rotating tile per commodity.
        b.guestPayload.add((guest, payload) -> {
            try {
                JSONArray commodity = new JSONArray();
                JSONArray stack = new JSONArray();
                for (String[] c : commodities(data)) {
                    commodity.put(new JSONObject().put("rsg_id", c[0]).put("group_name", c[1])
                            .put("display_type", "both").put("group_image", "").put("display_graph_status", "1"));
                    JSONArray markets = data.getJSONObject("markets").optJSONArray(c[0]);
                    if (markets != null && markets.length() > 0) stack.put(stack(data, c[1], markets));
                }
                payload.put("commodity", commodity).put("stack", stack);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The commodities as {id, name}: ids from index.json, names from the commodity area's data when it has them. */
    private static List<String[]> commodities(JSONObject data) throws JSONException {
        Map<String, String> names = new HashMap<>();
        JSONArray shared = Backend.data("commodity").optJSONArray("commodities");
        for (int i = 0; shared != null && i < shared.length(); i++) {
            JSONObject c = shared.getJSONObject(i);
            names.put(c.optString("rsg_id"), c.optString("group_name"));
        }
        List<String[]> out = new ArrayList<>();
        JSONArray own = data.getJSONArray("commodities");
        for (int i = 0; i < own.length(); i++) {
            String id = own.getJSONObject(i).getString("rsg_id");
            out.add(new String[]{id, names.getOrDefault(id, own.getJSONObject(i).getString("group_name"))});
        }
        return out;
    }

    private static List<String> ids(JSONArray list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            String id = o == null ? list.optString(i) : o.optString("rsg_id");
            if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    /** A commodity's stack: one entry per market, which the tiles rotate through. */
    private static JSONObject stack(JSONObject data, String name, JSONArray markets) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < markets.length(); i++) {
            JSONObject m = markets.getJSONObject(i);
            list.put(entry(data, name + " " + m.getString("cname"), m.getDouble("avg"), m.getDouble("prev"), m.optString("color")));
        }
        return new JSONObject().put("group_name", name).put("stack_list", list);
    }

    private static JSONObject entry(JSONObject data, String cname, double avg, double prev, String color) throws JSONException {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -data.optInt("days_ago"));
        double change = prev == 0 ? 0 : (avg - prev) * 100 / prev;
        return new JSONObject().put("cname", cname)
                .put("avg", String.format(Locale.ROOT, "%.2f", avg))
                .put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime()))
                .put("ratestatus", avg > prev ? "up" : avg < prev ? "down" : "same")
                .put("rate_status_img", "")
                .put("diff", String.format(Locale.ROOT, "%+.2f%%", change))
                .put("color", color);
    }
}
