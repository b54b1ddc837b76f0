/*
 * Turns incoming Firebase data messages into system notifications that open MainActivity, and
 * reports refreshed tokens to the server. onMessageReceived reads the fields from the data map and
 * passes them to sendNotification, which builds an intent carrying them as extras, wraps it in a
 * PendingIntent and posts a notification on the channel named in resources. onNewToken stores the
 * token through MMRUtils.setGCMId, then starts registerFCM, which sends an "update_deviceid"
 * request and shows a success or error message through CommonUtilities.
 */
package com.valnonor.mmr.mmrandroid;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseService";

    public FCMService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // getData() returns null for an absent key, so a message without "message" yields a null
        // msgText and no notification.
        String message = remoteMessage.getData().get("message");

        String type = remoteMessage.getData().get("type");
        String imagePath = remoteMessage.getData().get("content");
        String data = remoteMessage.getData().get("data");
        String datatype = remoteMessage.getData().get("newdatatype");
        String id = remoteMessage.getData().get("id");
        String display_type = remoteMessage.getData().get("display_type");
        String commodity_name = remoteMessage.getData().get("group_name");
        String commodity_count = remoteMessage.getData().get("commodity_count");
        String graph_status = remoteMessage.getData().get("graph_status");
        String registration_ids = remoteMessage.getData().get("registration_ids");
        String title = remoteMessage.getData().get("title");

        sendNotification(getApplicationContext(), title, message, type, id, display_type, commodity_name, commodity_count, graph_status);
    }

    private void sendNotification(Context context, String title, String msgText, String type, String news_id, String display_type, String commodity_name, String commodity_count, String graph_status) {

        Intent resultIntent;

        // Nothing is shown when there is no message text or when MMRUtils reports the user as
        // logged out.
        if (msgText == null || !MMRUtils.getLoginStatus(context))
            return;

        resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("type", type);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("news_id", news_id);
        resultIntent.putExtra("display_type", display_type);
        resultIntent.putExtra("commodity_name", commodity_name);
        resultIntent.putExtra("commodity_count", commodity_count);
        resultIntent.putExtra("graph_status", graph_status);

        String user = MMRUtils.getguestuser(context).toString();

        // If MainActivity is already in the task, the activities above it are closed and it
        // receives the intent.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code comes from MMRUtils.getRandomNumber, so different notifications do not
        // share one PendingIntent; FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pIntent = PendingIntent.getActivity(this, MMRUtils.getRandomNumber(), resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The visible title is the app name; the payload's title only travels as an intent extra.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.qmr_notification)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msgText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(this, R.color.blue))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msgText))
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0; re-creating an existing channel id
        // leaves the user's settings for it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "QMR", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A repeated id from getRandomNumber would replace the earlier notification posted with
        // the same id.
        notificationManager.notify(MMRUtils.getRandomNumber() /* ID of notification */, notificationBuilder.build());

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    @SuppressLint("WrongThread")
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e(TAG, "new token generated");
        MMRUtils.setGCMId(getApplicationContext(), token);
        // Firebase calls onNewToken off the main thread, which is why the main-thread lint check
        // on execute is suppressed above.
        new registerFCM().execute(token);
    }

    /**
     * An inner class, so it can use the service's application context; the leak lint warning is
     * suppressed for it.
     */
    @SuppressLint("StaticFieldLeak")
    private class registerFCM extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            JSONObject json = new JSONObject();
            // If a put throws, the partly filled object is still sent below.
            try {
                json.put("action", "update_deviceid");
                json.put("userid", MMRUtils.getUserId(getApplicationContext()));
                json.put("type", "android");
                json.put("gcmid", params[0]);
                json.put("deviceid", MMRUtils.getDeviceId(getApplicationContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String result = MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "/webservice/pushclient.php", json);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result shows no message; any code other than "200" shows the error string,
            // and an unparseable reply is only printed.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    String responseCode = json.optString("code");

                    if (responseCode.equals("200")) {
                        String message = getApplicationContext().getString(R.string.server_registered);
                        CommonUtilities.displayMessage(getApplicationContext(), message);

                    } else {
                        String message = getApplicationContext().getString(R.string.server_register_error);
                        CommonUtilities.displayMessage(getApplicationContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
