/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * Sign-in, registration, guests and devices: login (with or without an OTP), check_otp, generate_otp,
 * check_update_version, forgot_password, get_registeration_details, set_registeration_details, guest_user,
 * update_deviceid. Registration makes the member's password and texts it with the OTP. A user's otp_status: "0"
 * registered but not yet confirmed by OTP, "1" confirmed, "3" must confirm again after an app update, "5" must
 * contact the admin; "2" is computed for a login from a device other than the one the user last confirmed an
 * OTP on (forced log-out).
 */
public final class StartActions {

    /** The stand-in for the SMS gateway: mobile number to the last text sent to it (e.g. "Your MMR OTP is 4821"). */
    public static final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** The OTP each user was last sent, by userid; a used OTP is removed. */
    static final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Devices by userid: {"deviceid": the device the user confirmed an OTP on, "gcmid": its push token}. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Guests by device id. */
    static final Map<String, JSONObject> guests = new ConcurrentHashMap<>();

    private static final SecureRandom random = new SecureRandom();

    private StartActions() {
    }

    static void register(Backend b) {
        JSONObject data = Backend.data("start");

        b.on("login", r -> {
            JSONObject user = b.userBy("mobile", r.get("contactno"));
            if (user == null) return error("This mobile number is not registered. Please register first.");
            if (r.getInt("otp_enable", 0) == 1) {
                sendOtp(user);
                return new JSONObject().put("status_code", "200").put("message", "An OTP has been sent to your mobile number")
                        .put("userid", user.optString("userid")).put("otp_status", user.optString("otp_status", "1"));
            }
            return payload(b, data, user, r.get("deviceid"));
        });

        Backend.Action checkOtp = r -> {
            JSONObject user = b.user(r);
            if (user == null) return error("Unknown user");
            String otp = otps.get(user.optString("userid"));
            if (otp == null || !otp.equals(r.get("otp").trim())) return error("Invalid OTP, please try again");
            otps.remove(user.optString("userid"));
            device(user).put("deviceid", r.get("deviceid"));
            String status = user.optString("otp_status", "1");
            if (status.equals("0") || status.equals("3")) user.put("otp_status", "1");
            return payload(b, data, user, r.get("deviceid")).put("message", "Your mobile number is verified");
        };
        b.on("check_otp", checkOtp);
        b.on("check_update_version", checkOtp);

        b.on("generate_otp", r -> {
            JSONObject user = b.user(r);
            if (user == null) return error("Unknown user");
            sendOtp(user);
            return new JSONObject().put("status_code", "200").put("message", "A new OTP has been sent to your mobile number");
        });

        b.on("forgot_password", r -> {
            JSONObject user = b.userBy("mobile", r.get("mobileNo").trim());
            if (user == null) return error("This mobile number is not registered");
            outbox.put(user.optString("mobile"), "Your MMR password is " + user.optString("password"));
            return new JSONObject().put("status_code", "200").put("message", "Your password has been sent to your mobile number");
        });

        b.on("get_registeration_details", r -> new JSONObject().put("status_code", "200")
                .put("group", data.optJSONArray("group")).put("role", data.optJSONArray("role")));

        b.on("set_registeration_details", r -> {
            String mobile = r.get("mobileNo").trim();
            if (mobile.isEmpty() || r.get("name").trim().isEmpty()) return error("Name and mobile number are required");
            if (b.userBy("mobile", mobile) != null) return error("This mobile number is already registered");
            JSONObject user;
            synchronized (b.users) {
                int next = 1;
                for (JSONObject u : b.users.values()) {
                    if (!u.optBoolean("guest")) next = Math.max(next, parse(u.optString("userid")) + 1);
                }
                user = new JSONObject().put("userid", String.valueOf(next)).put("name", r.get("name").trim())
                        .put("mobile", mobile).put("password", newPassword()).put("email", r.get("emailId"))
                        .put("city", r.get("city")).put("groupId", r.get("groupId")).put("roleId", r.get("roleId"))
                        .put("commodities", new JSONArray()).put("otp_status", "0");
                b.users.put(user.getString("userid"), user);
            }
            device(user).put("gcmid", r.get("gcmid"));
            sendOtp(user);
            outbox.put(mobile, outbox.get(mobile) + ", your password is " + user.getString("password"));
            return new JSONObject().put("status_code", "200").put("message", "Registered. An OTP has been sent to your mobile number")
                    .put("userid", user.getString("userid"));
        });

        b.on("guest_user", r -> {
            String deviceid = r.get("gcmid").isEmpty() ? r.get("deviceid") : r.get("gcmid");
            JSONObject guest = guests.computeIfAbsent(deviceid, d -> {
                try {
                    JSONObject g = new JSONObject().put("userid", String.valueOf(1000 + guests.size() + 1))
                            .put("name", "Guest User").put("guest", true).put("commodities", new JSONArray());
                    b.users.put(g.getString("userid"), g);
                    return g;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
            JSONObject reply = new JSONObject().put("status_code", "200").put("message", "Welcome, guest")
                    .put("userid", guest.getString("userid")).put("contact_name", guest.getString("name"));
            for (BiConsumer<JSONObject, JSONObject> hook : b.guestPayload) hook.accept(guest, reply);
            return reply;
        });

        b.on("update_deviceid", r -> {
            JSONObject user = b.user(r);
            if (user == null) return error("Unknown user");
            device(user).put("gcmid", r.get("gcmid"));
            return new JSONObject().put("status_code", "200").put("message", "Device updated");
        });
    }

    /** The full login payload: the user's fields, then every area's part. */
    private static JSONObject payload(Backend b, JSONObject data, JSONObject user, String deviceid) throws JSONException {
        String status = user.optString("otp_status", "1");
        String bound = devices.containsKey(user.optString("userid")) ? devices.get(user.optString("userid")).optString("deviceid") : "";
        JSONObject p = new JSONObject().put("status_code", "200").put("message", "Welcome " + user.optString("name"))
                .put("userid", user.optString("userid")).put("contact_name", user.optString("name"))
                .put("email", user.optString("email")).put("mobile", user.optString("mobile"))
                .put("no_subscription", user.optJSONArray("commodities") == null ? 0 : user.optJSONArray("commodities").length())
                .put("android_version", data.optInt("android_version", 1))
                .put("offline_status", user.optBoolean("offline_status"))
                .put("otp_status", status);
        if (!bound.isEmpty() && !deviceid.isEmpty() && !bound.equals(deviceid)) {
            p.put("otp_status", "2").put("message", "You have been logged out: your account was used on another device");
        }
        for (BiConsumer<JSONObject, JSONObject> hook : b.loginPayload) hook.accept(user, p);
        return p;
    }

    private static void sendOtp(JSONObject user) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(user.optString("userid"), otp);
        outbox.put(user.optString("mobile"), "Your MMR OTP is " + otp);
    }

    /** A new member's password: eight letters and digits (the app's registration sends none). */
    private static String newPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < 8; i++) p.append(chars.charAt(random.nextInt(chars.length())));
        return p.toString();
    }

    private static JSONObject device(JSONObject user) {
        return devices.computeIfAbsent(user.optString("userid"), id -> new JSONObject());
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("status_code", "404").put("message", message);
    }
}
