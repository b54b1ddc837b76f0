/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * News: all_news (a member's commodities, or every commodity for a guest), news (one commodity, with its
 * centre ads and whether the member may add news), popularNews (most read first), news_detail (with related
 * news of the same commodity) and add_news (the name the app's add-news screen uses; the first commit kept no
 * action string for it). Lists are newest first, paged by "page", narrowed by "newsDate" (yyyy-MM-dd) and
 * "searchKey" (in the title or the text). A news item of data/backend/news.json is dated "days_ago" days before
 * today; items added with add_news are kept here, dated today.
 */
final class NewsActions {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    /** Every news item, newest first once sorted: {news_id, rsg_id, date (LocalDate), added_by, views, title, ...}. */
    static final List<JSONObject> items = new CopyOnWriteArrayList<>();

    private NewsActions() {
    }

    static void register(Backend b) {
        JSONObject data = Backend.data("news");
        String host = data.optString("host");
        int size = data.optInt("page_size", 4);
        JSONArray list = data.optJSONArray("news");
        items.clear();
        try {
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject n = new JSONObject(list.optJSONObject(i).toString());
                n.put("day", LocalDate.now().minusDays(n.optInt("days_ago")).toString());
                items.add(n);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("data/backend/news.json: " + e, e);
        }

        b.on("all_news", r -> {
            JSONObject out = loggedOut(r);
            if (out != null) return out;
            JSONObject user = b.user(r);
            JSONArray mine = user == null || user.optBoolean("guest") ? null : user.optJSONArray("commodities");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject n : filtered(r)) {
                if (mine == null || contains(mine, n.optString("rsg_id"))) found.add(n);
            }
            return Backend.page(rows(b, host, found), r.getInt("page", 1), size, "latest_news", new JSONObject());
        });

        b.on("news", r -> {
            JSONObject out = loggedOut(r);
            if (out != null) return out;
            String rsg = r.get("rsg_id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject n : filtered(r)) {
                if (n.optString("rsg_id").equals(rsg)) found.add(n);
            }
            JSONArray ads = new JSONArray();
            JSONArray all = data.optJSONArray("center_ads");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject ad = all.optJSONObject(i);
                if (ad.optString("rsg_id").equals(rsg)) {
                    ads.put(new JSONObject().put("ad_mobile_center_image", host + "/images/" + ad.optString("image") + ".png")
                            .put("ad_mobile_center_link", ad.optString("link")));
                }
            }
            JSONObject reply = Backend.page(rows(b, host, found), r.getInt("page", 1), size, "latest_news", new JSONObject());
            return reply.put("center_ads", ads).put("hideAddNews", !mayAdd(b.user(r), rsg));
        });

        b.on("popularNews", r -> {
            JSONArray wanted = r.params.optJSONArray("rsg_id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject n : sorted()) {
                if (wanted == null || containsRsg(wanted, n.optString("rsg_id"))) found.add(n);
            }
            found.sort(Comparator.comparingInt((JSONObject n) -> n.optInt("views")).reversed());
            return Backend.page(rows(b, host, found), r.getInt("page", 1), size, "latest_news", new JSONObject());
        });

        b.on("news_detail", r -> {
            JSONObject out = loggedOut(r);
            if (out != null) return out;
            JSONObject n = null;
            for (JSONObject i : items) {
                if (i.optString("news_id").equals(r.get("newsid"))) n = i;
            }
            if (n == null) return new JSONObject().put("status_code", "404").put("message", "News not found");
            JSONArray related = new JSONArray();
            for (JSONObject i : sorted()) {
                if (i != n && i.optString("rsg_id").equals(n.optString("rsg_id")) && related.length() < 3) {
                    related.put(row(b, host, i));
                }
            }
            return row(b, host, n).put("status_code", "200").put("random_news", related);
        });

        b.on("add_news", r -> {
            JSONObject out = loggedOut(r);
            if (out != null) return out;
            JSONObject user = b.user(r);
            String rsg = r.get("rsgId");
            String title = r.get("newsTitle").trim();
            if (!mayAdd(user, rsg)) return error("You can add news only to the commodities of your plan");
            if (title.isEmpty()) return error("Please enter the news title");
            String ext = r.get("newsFileExt").trim().toLowerCase(Locale.US);
            String file = r.get("newsImage");
            if (!file.isEmpty()) {
                try {
                    Base64.getDecoder().decode(file);
                } catch (IllegalArgumentException e) {
                    return error("The attached file could not be read");
                }
            }
            JSONObject n;
            synchronized (items) {
                int next = 100;
                for (JSONObject i : items) next = Math.max(next, Integer.parseInt(i.optString("news_id")) + 1);
                String id = String.valueOf(next);
                n = new JSONObject().put("news_id", id).put("rsg_id", rsg).put("day", LocalDate.now().toString())
                        .put("added_by", user.optString("userid")).put("views", 0).put("title", title)
                        .put("description", r.get("newsDescription").trim())
                        .put("file", file.isEmpty() ? "" : "news_" + id).put("ext", file.isEmpty() ? "" : ext).put("pdf", "");
                items.add(n);
            }
            return new JSONObject().put("status_code", "200").put("message", "Your news has been added")
                    .put("news_id", n.getString("news_id"));
        });
    }

    /** The forced log-out reply when the member's account was confirmed on another device, else null. */
    private static JSONObject loggedOut(Backend.Request r) throws JSONException {
        String userid = r.get("userid").isEmpty() ? r.get("userId") : r.get("userid");
        JSONObject device = StartActions.devices.get(userid);
        String bound = device == null ? "" : device.optString("deviceid");
        if (!bound.isEmpty() && !r.get("deviceid").isEmpty() && !bound.equals(r.get("deviceid"))) {
            return new JSONObject().put("otp_status", "2").put("message", "You have been logged out: your account was used on another device");
        }
        return null;
    }

    /** A member may add news to a commodity of their plan. */
    private static boolean mayAdd(JSONObject user, String rsg) {
        return user != null && !user.optBoolean("guest") && user.optJSONArray("commodities") != null
                && contains(user.optJSONArray("commodities"), rsg);
    }

    private static List<JSONObject> sorted() {
        List<JSONObject> all = new ArrayList<>(items);
        all.sort(Comparator.comparing((JSONObject n) -> n.optString("day")).reversed()
                .thenComparing(Comparator.comparingInt((JSONObject n) -> Integer.parseInt(n.optString("news_id"))).reversed()));
        return all;
    }

    /** Newest first, narrowed by the request's newsDate and searchKey (either may be absent or ""). */
    private static List<JSONObject> filtered(Backend.Request r) {
        String day = r.get("newsDate").trim();
        String key = r.get("searchKey").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject n : sorted()) {
            if (!day.isEmpty() && !n.optString("day").equals(day)) continue;
            if (!key.isEmpty() && !(n.optString("title") + " " + n.optString("description")).toLowerCase(Locale.ROOT).contains(key)) continue;
            found.add(n);
        }
        return found;
    }

    private static JSONArray rows(Backend b, String host, List<JSONObject> found) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject n : found) rows.put(row(b, host, n));
        return rows;
    }

    /** The nine keys every list row and detail reads. */
    private static JSONObject row(Backend b, String host, JSONObject n) throws JSONException {
        String ext = n.optString("ext");
        String file = n.optString("file");
        boolean picture = ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png");
        String image = file.isEmpty() ? "" : picture ? host + "/images/" + file + ".png" : host + "/files/" + file + "." + ext;
        JSONObject author = b.users.get(n.optString("added_by"));
        return new JSONObject().put("news_id", n.optString("news_id"))
                .put("date", LocalDate.parse(n.optString("day")).format(SHOWN))
                .put("title", n.optString("title")).put("description", n.optString("description"))
                .put("pdfLink", n.optString("pdf").isEmpty() ? "" : host + "/files/" + n.optString("pdf") + ".pdf")
                .put("image", image).put("news_image_ext", ext)
                .put("addedBy", author == null ? "MMR" : author.optString("name"))
                .put("profile_pic", host + "/images/profile_" + n.optString("added_by") + ".png");
    }

    private static boolean contains(JSONArray ids, String id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optString(i).equals(id)) return true;
        }
        return false;
    }

    private static boolean containsRsg(JSONArray ids, String id) {
        for (int i = 0; i < ids.length(); i++) {
            JSONObject o = ids.optJSONObject(i);
            if (o != null ? o.optString("rsg_id").equals(id) : ids.optString(i).equals(id)) return true;
        }
        return false;
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("status_code", "404").put("message", message);
    }
}
