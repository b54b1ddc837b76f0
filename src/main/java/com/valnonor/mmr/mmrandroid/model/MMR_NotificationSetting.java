package com.valnonor.mmr.mmrandroid.model;

import org.json.JSONObject;

/**
 * The stored push-notification setting of a member or guest: "true" or "false" in
 * "notification_status" (a JSON boolean reads the same through optString).
 */
public class MMR_NotificationSetting {

    private String notification_status;

    public MMR_NotificationSetting(JSONObject jsonObject) throws Exception {
        // A missing key gives an empty string, not null. Nothing here checks for "true" or
        // "false".
        setNotification_status(jsonObject.optString("notification_status"));
    }

    public String getNotification_status() {
        return notification_status;
    }

    public void setNotification_status(String notification_status) {
        this.notification_status = notification_status;
    }
}
