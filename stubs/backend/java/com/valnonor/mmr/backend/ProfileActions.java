/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

/**
 * Profile, settings and subscriptions: user_business, get_user_profile, update_user_profile, getnotification,
 * setnotification, change_password, get_subscription_plan, get_plan_details, get_subscription_plan_details,
 * subscribed_free_order (once per user; it adds the plan's commodities to the user's "commodities") and
 * get_paytm_details (a pending order and the gateway's parameters; only the gateway's own confirmation, which
 * this stand-in never gets, would make it paid). Profile fields, the notification setting, the password and
 * the free trial are kept on the user's record in b.users (guests included).
 */
public final class ProfileActions {

    /** Orders by ORDER_ID: userid, planId, amounts, commodities and status ("pending" until the gateway confirms). */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextOrder = new AtomicInteger(1001);
    private static final String[][] PROFILE_FIELDS = {
            {"name", "name"}, {"organisationName", "organisationName"}, {"groupId", "groupId"}, {"roleId", "roleId"},
            {"address", "address"}, {"city", "city"}, {"pincode", "pincode"}, {"emailId", "email"},
            {"webAddress", "web_address"}, {"fk_business_id", "fk_business_id"}};

    private ProfileActions() {
    }

    static void register(Backend b) {
        JSONObject data = Backend.data("profile");
        String host = data.optString("host");

        b.on("user_business", r -> new JSONObject().put("status_code", "200").put("business", data.optJSONArray("business")));

        b.on("get_user_profile", r -> {
            JSONObject user = b.user(r);
            if (user == null || user.optBoolean("guest")) return error("Unknown user");
            if (otherDevice(user, r.get("deviceid"))) return loggedOut();
            JSONObject p = new JSONObject().put("userid", user.optString("userid"))
                    .put("contact_name", user.optString("name")).put("mobile_no", user.optString("mobile"))
                    .put("email_address", user.optString("email")).put("web_address", user.optString("web_address"))
                    .put("profile_resized", user.optString("profile_resized")).put("logo_resized", user.optString("logo_resized"));
            for (String key : new String[]{"fk_business_id", "address", "city", "groupId", "pincode", "organisationName", "roleId"}) {
                p.put(key, user.optString(key));
            }
            return new JSONObject().put("status_code", "200").put("userProfile", p);
        });

        b.on("update_user_profile", r -> {
            JSONObject user = b.user(r);
            if (user == null || user.optBoolean("guest")) return error("Unknown user");
            if (otherDevice(user, r.get("deviceid"))) return loggedOut();
            if (r.get("name").trim().isEmpty() || r.get("emailId").trim().isEmpty()) return error("Name and email id are required");
            String profile = image(r.get("profile")), logo = image(r.get("logo"));
            if (profile == null || logo == null) return error("The picture could not be read");
            for (String[] f : PROFILE_FIELDS) {
                if (r.params.has(f[0])) user.put(f[1], r.get(f[0]).trim());
            }
            // "" means the picture is unchanged.
            if (!profile.isEmpty()) user.put("profile_resized", host + "/images/profile_" + user.optString("userid") + "_" + profile + ".png");
            if (!logo.isEmpty()) user.put("logo_resized", host + "/images/logo_" + user.optString("userid") + "_" + logo + ".png");
            return new JSONObject().put("status_code", "200").put("message", "Profile updated successfully");
        });

        b.on("getnotification", r -> {
            JSONObject user = b.user(r);
            if (user == null) return error("Unknown user");
            return new JSONObject().put("status_code", "200").put("notification_status", user.optString("notification_status", "true"));
        });

        b.on("setnotification", r -> {
            JSONObject user = b.user(r);
            String status = r.get("notification_status");
            if (user == null) return error("Unknown user");
            if (!status.equals("true") && !status.equals("false")) return error("notification_status must be true or false");
            user.put("notification_status", status);
            return new JSONObject().put("status_code", "200").put("message", "Notification settings saved")
                    .put("notification_status", status);
        });

        b.on("change_password", r -> {
            JSONObject user = b.user(r);
            if (user == null || user.optBoolean("guest")) return new JSONObject().put("status_code", "400").put("message", "Unknown user");
            if (!user.optString("password").equals(r.get("old_password"))) return error("The old password is incorrect");
            if (r.get("password").isEmpty() || r.get("password").contains(" ")) {
                return new JSONObject().put("status_code", "400").put("message", "The new password is not valid");
            }
            user.put("password", r.get("password"));
            return new JSONObject().put("status_code", "200").put("message", "Password changed");
        });

        b.on("get_subscription_plan", r -> {
            JSONArray rows = new JSONArray();
            JSONArray plans = data.optJSONArray("plans");
            for (int i = 0; i < plans.length(); i++) rows.put(row(plans.getJSONObject(i)));
            return new JSONObject().put("status_code", "200").put("plan", rows);
        });

        b.on("get_plan_details", r -> {
            JSONObject plan = plan(data, r.get("planId"));
            if (plan == null) return error("No such plan");
            return new JSONObject().put("status_code", "200").put("planDetails", row(plan))
                    .put("plan_option", plan.optJSONArray("durations"));
        });

        b.on("get_subscription_plan_details", r -> {
            JSONObject plan = plan(data, r.get("planId"));
            if (plan == null) return error("No such plan");
            JSONObject commodity = Backend.data("commodity");
            JSONArray roles = new JSONArray();
            JSONArray planRoles = plan.optJSONArray("roles");
            for (int i = 0; i < planRoles.length(); i++) {
                JSONObject role = planRoles.getJSONObject(i);
                JSONArray ids = role.optJSONArray("commodities");
                JSONArray rsg = new JSONArray();
                for (int j = 0; j < ids.length(); j++) {
                    rsg.put(new JSONObject().put("pk_rsg_id", ids.getString(j)).put("group_name", commodityName(commodity, ids.getString(j)))
                            .put("gst", plan.optString("gst")));
                }
                JSONObject out = new JSONObject().put("pk_rp_id", role.optString("pk_rp_id")).put("role", role.optString("role"))
                        .put("fk_rsg_id", join(ids)).put("ischecked", !plan.optString("plan_type").equals("Custom")).put("rsgId", rsg);
                for (String k : new String[]{"dayCost", "weekCost", "monthCost", "yearCost"}) out.put(k, role.optString(k, "0"));
                for (String k : new String[]{"dayCostSMS", "weekCostSMS", "monthCostSMS", "yearCostSMS"}) out.put(k, role.optString(k, "0"));
                roles.put(out);
            }
            return new JSONObject().put("status_code", "200").put("userRole", roles);
        });

        b.on("subscribed_free_order", r -> {
            JSONObject user = b.user(r);
            JSONObject plan = plan(data, r.get("planId"));
            if (user == null || user.optBoolean("guest")) return error("Please log in to choose a plan");
            if (plan == null || !plan.optString("free_plan").equals("1")) return error("This plan has no free trial");
            synchronized (user) {
                if (user.has("free_trial_plan")) return error("You have already used your free trial");
                user.put("free_trial_plan", plan.optString("plan_id"));
                JSONArray mine = user.optJSONArray("commodities");
                if (mine == null) user.put("commodities", mine = new JSONArray());
                JSONArray add = plan.optJSONArray("commodities");
                for (int i = 0; i < add.length(); i++) {
                    if (!join(mine).matches("(.*,)?" + add.getString(i) + "(,.*)?")) mine.put(add.getString(i));
                }
            }
            String orderId = "ORD" + nextOrder.getAndIncrement();
            orders.put(orderId, new JSONObject().put("userid", user.optString("userid")).put("planId", plan.optString("plan_id"))
                    .put("total_amt", "0.00").put("status", "free"));
            return new JSONObject().put("status_code", "200").put("order_id", orderId)
                    .put("message", "Your free trial of " + plan.optString("plan_title") + " has started");
        });

        b.on("get_paytm_details", r -> {
            JSONObject user = b.user(r);
            JSONObject plan = plan(data, r.get("planId"));
            if (user == null || user.optBoolean("guest")) return error("Please log in to choose a plan");
            if (plan == null) return error("No such plan");
            if (plan.optString("free_plan").equals("1")) return error("A free plan needs no payment");
            // The price is the server's own, from the plan and the chosen duration and user types.
            double amount = 0;
            JSONArray commodities = new JSONArray();
            JSONArray durations = plan.optJSONArray("durations");
            JSONObject duration = null;
            for (int i = 0; i < durations.length(); i++) {
                JSONObject d = durations.getJSONObject(i);
                if (d.optString("plan_duration").equals(r.get("plan_duration")) && d.optString("plan_duration_option").equals(r.get("plan_option"))) duration = d;
            }
            if (duration == null) return error("Please choose a duration");
            JSONArray roles = plan.optJSONArray("roles");
            String chosen = "," + r.get("pk_rp_id") + ",";
            for (int i = 0; i < roles.length(); i++) {
                JSONObject role = roles.getJSONObject(i);
                boolean custom = plan.optString("plan_type").equals("Custom");
                if (custom && !chosen.contains("," + role.optString("pk_rp_id") + ",")) continue;
                if (custom) {
                    String option = duration.optString("plan_duration_option").toLowerCase(Locale.ENGLISH);
                    String key = option.startsWith("day") ? "dayCost" : option.startsWith("week") ? "weekCost" : option.startsWith("year") ? "yearCost" : "monthCost";
                    amount += Double.parseDouble(role.optString(key, "0")) * Math.max(1, Integer.parseInt(duration.optString("plan_duration", "1")));
                }
                JSONArray ids = role.optJSONArray("commodities");
                for (int j = 0; j < ids.length(); j++) commodities.put(ids.getString(j));
            }
            if (!plan.optString("plan_type").equals("Custom")) amount = Double.parseDouble(duration.optString("plan_amount", "0"));
            if (amount <= 0) return error("Please choose at least one user type");
            double gst = Math.round(amount * Double.parseDouble(plan.optString("gst", "0"))) / 100.0;
            String total = String.format(Locale.ENGLISH, "%.2f", amount + gst);
            String orderId = "ORD" + nextOrder.getAndIncrement();
            orders.put(orderId, new JSONObject().put("userid", user.optString("userid")).put("planId", plan.optString("plan_id"))
                    .put("total_amt", total).put("commodities", commodities).put("status", "pending"));
            JSONObject paytm = new JSONObject().put("MID", "MMRSTANDIN0001").put("ORDER_ID", orderId)
                    .put("CUST_ID", "CUST" + user.optString("userid")).put("INDUSTRY_TYPE_ID", "Retail").put("CHANNEL_ID", "WAP")
                    .put("TXN_AMOUNT", total).put("WEBSITE", "APPSTAGING")
                    .put("CALLBACK_URL", host + "/webservice/paytm_callback.php?ORDER_ID=" + orderId).put("REQUEST_TYPE", "DEFAULT");
            // Paytm checks CHECKSUMHASH against a checksum built with the merchant key. This one
            // is a plain SHA-256 of the JSON text and uses no key, so the gateway would not accept
            // it.
            paytm.put("CHECKSUMHASH", sha256(paytm.toString()));
            return new JSONObject().put("status_code", "200").put("paytm", paytm);
        });
    }

    /** A plan as the list rows carry it. */
    private static JSONObject row(JSONObject plan) throws JSONException {
        JSONObject row = new JSONObject();
        for (String k : new String[]{"plan_id", "plan_title", "plan_type", "plan_amount", "plan_description", "free_plan", "gst",
                "free_duration", "free_duration_option", "sms_alert_status", "sms_alert_amount", "sms_app_web_choice"}) {
            row.put(k, plan.optString(k));
        }
        JSONObject first = plan.optJSONArray("durations").optJSONObject(0);
        return row.put("order_plan_duration", first.optString("plan_duration")).put("order_plan_duration_option", first.optString("plan_duration_option"))
                .put("order_status", "").put("offline_status", false);
    }

    private static JSONObject plan(JSONObject data, String id) {
        JSONArray plans = data.optJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.optJSONObject(i).optString("plan_id").equals(id)) return plans.optJSONObject(i);
        }
        return null;
    }

    private static String commodityName(JSONObject commodity, String id) {
        JSONArray list = commodity.optJSONArray("commodities");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("rsg_id").equals(id)) return list.optJSONObject(i).optString("group_name");
        }
        return "";
    }

    private static String join(JSONArray ids) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; ids != null && i < ids.length(); i++) s.append(i == 0 ? "" : ",").append(ids.optString(i));
        return s.toString();
    }

    /** "" for no picture, a short id of the picture's bytes when sent as Base64 (the stand-in keeps only that), null for anything else. */
    private static String image(String base64) {
        if (base64.trim().isEmpty()) return "";
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) return null;
            CRC32 crc = new CRC32();
            crc.update(bytes);
            return Long.toHexString(crc.getValue());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A session from another device than the one the user last confirmed an OTP on is logged out. */
    private static boolean otherDevice(JSONObject user, String deviceid) {
        JSONObject device = StartActions.devices.get(user.optString("userid"));
        String bound = device == null ? "" : device.optString("deviceid");
        return !bound.isEmpty() && !deviceid.isEmpty() && !bound.equals(deviceid);
    }

    private static JSONObject loggedOut() throws JSONException {
        return new JSONObject().put("otp_status", "2").put("message", "You have been logged out: your account was used on another device");
    }

    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("status_code", "404").put("message", message);
    }
}
