/*
 * Static helpers shared across the app: a blocking HTTP call that folds the status and body into
 * one JSON string, reply checks that decide login success and save the session, typed getters and
 * setters over one private preference file named "mic", and formatting helpers for dates, months,
 * money and greetings. A login screen passes a server reply to checkLoginResponse or
 * checkLoginGuestResponse, which store Id, name and login_status; getLoginStatus and getUserId
 * read them back, and clearData reverses them. The static lists rsg_array and group_array are
 * shared by every caller in the process. compressImage is the instance path: it resolves a URI to
 * a file, decodes it downsampled, scales it toward a 612 by 816 box, rotates it per EXIF and
 * writes a JPEG under external storage, returning the new path.
 */
package com.valnonor.mmr.mmrandroid.utils;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Toast;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MMRUtils {
    /**
     * Per-instance login models reached only through the getters and setters below; the static
     * helpers cannot read them.
     */
    Mmr_Login login_normal;
    Mmr_GuestLogin login_guest;

    public static ArrayList<String> getRsg_array() {
        return rsg_array;
    }

    public static void setRsg_array(ArrayList<String> rsg_array) {
        MMRUtils.rsg_array = rsg_array;
    }

    /**
     * Static, so one list is shared by every caller; the setter swaps the whole reference, so
     * anyone holding the old list keeps it.
     */
    public static ArrayList<String> rsg_array = new ArrayList<>();


    /**
     * Set by getFilename to the last output path it built, so after compressImage it holds the
     * same path that method returns.
     */
    public String uriSting;
    public String filePath;
    public Mmr_Login getLogin_normal() {
        return login_normal;
    }

    public void setLogin_normal(Mmr_Login login_normal) {
        this.login_normal = login_normal;
    }

    public Mmr_GuestLogin getLogin_guest() {
        return login_guest;
    }

    public void setLogin_guest(Mmr_GuestLogin login_guest) {
        this.login_guest = login_guest;
    }

    public static ArrayList<String> getGroup_array() {
        return group_array;
    }

    public static void setGroup_array(ArrayList<String> group_array) {
        MMRUtils.group_array = group_array;
    }

    public static ArrayList<String> group_array = new ArrayList<>();

    /**
     * Assigned on each compressImage call; every other method takes its Context as a parameter
     * instead.
     */
    private Context context;

    /**
     * Never throws; the outcome is returned as the JSON text {"code": status, "response": body}. A
     * 200 reply puts the whole body in response, any other status keeps its code with an empty
     * body, and a failure before a status is read (bad URL, no network, timeout) leaves code 0
     * with an empty body. checkResponse reads this shape. It blocks, so it must run off the main
     * thread.
     */
    public static String getWebServiceTask(String url, JSONObject js_params) {
        int status_code = 0;
        String responseStr = "";
        try {
            URL url2 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Both limits are in milliseconds, so each is 60 seconds.
            connection.setReadTimeout(60 * 1000);
            connection.setConnectTimeout(60 * 1000);

            connection.setRequestProperty("Authorization", "Basic YOUR_USERNAME:YOUR_PASSWORD");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US,en;q=0.8");
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.connect();

            // The body is written only when params are given; with null the request goes out with
            // no body.
            if (js_params != null) {

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(js_params.toString());
                writer.flush();
                writer.close();
                os.close();
            }
            // Reading the code waits for the server; any I/O error here jumps to the catch with
            // status_code still 0.
            status_code = connection.getResponseCode();
            if (status_code == HttpURLConnection.HTTP_OK) {
                BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;

                // Lines are joined with no separator, so line breaks in the reply are dropped;
                // JSON bodies still parse the same.
                while ((inputLine = input.readLine()) != null) {
                    responseStr = responseStr + inputLine;
                }
            } else {
                responseStr = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("code", status_code);
            json.put("response", responseStr);
        } catch (Exception e) {

        }
        // put only fails on a null name or a non-finite number, so json is always built here and
        // the text always has both keys.
        return json.toString();
    }

    /**
     * Same wrapping and result shape as getWebServiceTask, but sends POST and gives up after 15
     * seconds to connect and 15 to read, so a slow server yields code 0 sooner.
     */
    public static String getWebServiceTaskfornotification(String url, JSONObject js_params) {
        int status_code = 0;
        String responseStr = "";
        try {
            URL url2 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            connection.setReadTimeout(15 * 1000);
            connection.setConnectTimeout(15 * 1000);

            connection.setRequestProperty("Authorization", "Basic YOUR_USERNAME:YOUR_PASSWORD");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US,en;q=0.8");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();
            if (js_params != null) {

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(js_params.toString());
                writer.flush();
                writer.close();
                os.close();
            }
            status_code = connection.getResponseCode();

            if (status_code == HttpURLConnection.HTTP_OK) {
                BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;

                while ((inputLine = input.readLine()) != null) {
                    responseStr = responseStr + inputLine;
                }
            } else {
                responseStr = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("code", status_code);
            json.put("response", responseStr);
        } catch (Exception e) {

        }
        return json.toString();
    }

    /**
     * Decides a normal login from a reply whose top-level status_code must equal 200; then the
     * session is saved and true returned, otherwise a Login Error toast shows. A null reply, or
     * text that is not a JSON object (including ""), makes the parser throw and returns false with
     * no toast.
     */
    public static boolean checkLoginResponse(Context context, String responseString, String user_id, String email_phone_no, String password) {
        boolean isCommonStatus = false;
        if (responseString != null) {
            try {
                JSONObject jsonresponse = new JSONObject(responseString);
                // optInt gives 0 when status_code is missing or not numeric, which takes the error
                // branch.
                int status_code = jsonresponse.optInt("status_code");


                if (!TextUtils.isEmpty(responseString)) {
                    if (status_code == 200) {
                        setLoginDataToPreference(context, responseString, user_id, email_phone_no, password);
                        isCommonStatus = true;
                    } else {
                        toastDisplay(context, "Login Error");
                    }
                }
            } catch (Exception e) {
            }
        }
        return isCommonStatus;
    }

    /**
     * Guest version of checkLoginResponse with the same rules; on 200 it stores only Id and name,
     * not the email key.
     */
    public static boolean checkLoginGuestResponse(Context context, String responseString, String user_id) {
        boolean isCommonStatus = false;
        if (responseString != null) {
            try {
                JSONObject jsonresponse = new JSONObject(responseString);
                int status_code = jsonresponse.optInt("status_code");


                if (!TextUtils.isEmpty(responseString)) {
                    if (status_code == 200) {
                        setGuestLoginDataToPreference(context, responseString, user_id);
                        isCommonStatus = true;
                    } else {
                        toastDisplay(context, "Login Error");
                    }
                }
            } catch (Exception e) {
            }
        }
        return isCommonStatus;
    }

    public static void setLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Like any Toast it needs a thread with a Looper, normally the main thread.
     */
    public static void toastDisplay(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every preference getter and setter in this class goes through this one file, so all keys
     * share a single namespace and a value written by one screen is seen by all.
     */
    public static SharedPreferences getPreference(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mic", Context.MODE_PRIVATE);
        return prefs;
    }

    public static SharedPreferences.Editor getEditor(SharedPreferences pref) {
        return pref.edit();
    }

    /**
     * commit blocks until the file is written; its success flag is discarded.
     */
    public static void commit(SharedPreferences.Editor editor) {
        editor.commit();
    }

    /**
     * Stores a normal session: Id is the caller's user_id, not a value from the reply; name is the
     * reply's CONTACT_NAME field, or "" when missing; email holds whatever identifier the user
     * typed. Throws JSONException only when the reply is not a JSON object, which
     * checkLoginResponse has already ruled out.
     */
    public static void setLoginDataToPreference(Context context, String guestUserJson, String user_id, String email_phone_no, String password) throws JSONException {
        JSONObject gUserJson = new JSONObject(guestUserJson);

        String gContactName = new JSONObject(guestUserJson).optString(MMRConstant.CONTACT_NAME);


        SharedPreferences prefs = getPreference(context);
        SharedPreferences.Editor editor = getEditor(prefs);

        editor.putString("Id", user_id);
        editor.putString("name", gContactName);
        // The password is not kept on the device: nothing reads it back, and the reload login
        // sends only the number.
        editor.remove("password");
        // getUserName reads this key back, so it returns the typed email or phone number.
        editor.putString("email", email_phone_no);


        // getLoginStatus reports this flag; setLogoutSattus is the only shown code that sets it
        // back to false.
        editor.putBoolean("login_status", true);

        editor.commit();
    }

    /**
     * Writes only Id, name and login_status, so an email saved by an earlier normal login stays in
     * place.
     */
    public static void setGuestLoginDataToPreference(Context context, String guestUserJson, String user_id) throws JSONException {
        JSONObject gUserJson = new JSONObject(guestUserJson);
        gUserJson.optString(MMRConstant.USER_ID);

        String gContactName = gUserJson.optString(MMRConstant.CONTACT_NAME);


        SharedPreferences prefs = getPreference(context);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putString("Id", user_id);
        editor.putString("name", gContactName);


        editor.putBoolean("login_status", true);

        editor.commit();
    }

    public static String getContactName(Context context) {
        return getPreference(context).getString("name", "");
    }

    public static boolean getLoginStatus(Context context) {
        return getPreference(context).getBoolean("login_status", false);
    }

    /**
     * Clears only login_status and Id; name, email and every other key survive a logout, so
     * getContactName still returns the last name afterwards.
     */
    public static void setLogoutSattus(Context context) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putBoolean("login_status", false);
        editor.putString("Id", "");
        commit(editor);
    }

    /**
     * Overwrites Id without touching login_status.
     */
    public static void setUserId(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("Id", Id);
        commit(editor);
    }

    public static String getUserId(Context context) {
        return getPreference(context).getString("Id", "");
    }

    public static String getUserName(Context context) {
        return getPreference(context).getString("email", "");
    }

    /**
     * Returns "" after any login through setLoginDataToPreference, which removes this key.
     */
    public static String getPassword(Context context) {
        return getPreference(context).getString("password", "");
    }

    /**
     * From here down each pair reads or writes one string key in the same file: getters return ""
     * when the key was never set and setters commit at once. Key names differ from method names,
     * e.g. getcommoditname uses "comodity_name".
     */
    public static String getcommoditId(Context context) {
        return getPreference(context).getString("commodityId", "");
    }

    public static void setcommoditId(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("commodityId", Id);
        commit(editor);
    }

    public static String getguestuser(Context context) {
        return getPreference(context).getString("guest_user", "");
    }

    public static void setguestuser(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("guest_user", Id);
        commit(editor);
    }

    public static String getttitle(Context context) {
        return getPreference(context).getString("title_dashboard", "");
    }

    public static void setttitle(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("title_dashboard", Id);
        commit(editor);
    }

    public static String getuser(Context context) {
        return getPreference(context).getString("user", "");
    }

    public static void setuser(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("user", Id);
        commit(editor);
    }


    public static String getstateid(Context context) {
        return getPreference(context).getString("stateId", "");
    }

    public static void setstateid(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("stateId", Id);
        commit(editor);
    }

    public static String getplaceid(Context context) {
        return getPreference(context).getString("placeId", "");
    }
    public static void setcheckstatus(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("checkstatus", Id);
        commit(editor);
    }

    /**
     * Stored under "checknumber", the key getcheckposition reads.
     */
    public static void setcheckposition(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("checknumber", Id);
        commit(editor);
    }

    public static String getcheckstatus(Context context) {
        return getPreference(context).getString("checkstatus", "");
    }
    public static String getcheckposition(Context context) {
        return getPreference(context).getString("checknumber", "");
    }
    public static void setplaceid(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("placeId", Id);
        commit(editor);
    }

    public static String getdate(Context context) {
        return getPreference(context).getString("date", "");
    }

    public static void setdate(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("date", Id);
        commit(editor);
    }

    public static String getcommoditname(Context context) {
        return getPreference(context).getString("comodity_name", "");
    }

    public static void setcommoditname(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("comodity_name", Id);
        commit(editor);
    }

    public static String getplacename(Context context) {
        return getPreference(context).getString("place_name", "");
    }

    public static void setplacename(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("place_name", Id);
        commit(editor);
    }

    public static String getagentname(Context context) {
        return getPreference(context).getString("agent_name", "");
    }

    public static void setagentname(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("agent_name", Id);
        commit(editor);
    }

    public static String getnews(Context context) {
        return getPreference(context).getString("version_news", "");
    }

    public static void setnews(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("version_news", Id);
        commit(editor);
    }

    /**
     * The only int pair among these; a missing key gives 0, so 0 means no code was saved.
     */
    public static int getversrioncode(Context context) {
        return getPreference(context).getInt("version_code", 0);
    }

    public static void setversrioncode(Context context, int Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putInt("version_code", Id);
        commit(editor);
    }


    public static String getapmcstatus(Context context) {
        return getPreference(context).getString("apmcReportStatus", "");
    }

    public static void setapmcstatus(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("apmcReportStatus", Id);
        commit(editor);
    }

    public static String getunitname(Context context) {
        return getPreference(context).getString("unit_name", "");
    }

    public static void setunitname(Context context, String Id) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("unit_name", Id);
        commit(editor);
    }


    /**
     * True for null, "" or whitespace only: "  " trims to empty and gives true, while " a " gives
     * false. TextUtils.isEmpty catches null first, so trim never runs on null.
     */
    public static boolean isEmpty(String param) {
        return TextUtils.isEmpty(param) ? true : param != null && param.trim().isEmpty();
    }

    /**
     * Reads the text built by getWebServiceTask: optString turns the int 200 into "200", so only a
     * 200 passes. Any other code, including 0 after a network failure, shows a Network Error toast
     * and returns false; null or unparsable input returns false with no toast.
     */
    public static boolean checkResponse(String responseString, Context context) {
        boolean isCommonStatus = false;
        if (responseString != null) {
            try {
                JSONObject jsonresponse = new JSONObject(responseString);
                String status_code = jsonresponse.optString("code");


                if (!TextUtils.isEmpty(responseString)) {
                    if (status_code.equals("200")) {
                        isCommonStatus = true;
                    } else {
                        toastDisplay(context, "Network Error");
                    }
                }
            } catch (Exception e) {
                return isCommonStatus;
            }
        }
        return isCommonStatus;
    }

    /**
     * Shifts the instant by the default zone's offset and formats it as day/month/year with a
     * 24-hour clock and an AM/PM marker. A null timestamp fails on unboxing and, like any other
     * error, yields "".
     */
    public static String getDateTimeFormat(Long timestamp) {
        try {
            Calendar calSpecified = Calendar.getInstance();
            TimeZone tzCurrent = TimeZone.getDefault();
            calSpecified.setTimeInMillis(timestamp);
            // getOffset includes any daylight saving in force at that instant.
            int offset = tzCurrent.getOffset(calSpecified.getTimeInMillis());
            calSpecified.add(Calendar.MILLISECOND, offset);
            Date date = calSpecified.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Parses and re-formats with the same dd-MM-yyyy pattern, which normalises the text: a
     * one-digit day or month comes back zero-padded, and because parsing is lenient an
     * out-of-range day rolls into the next month.
     */
    public static String convertdate(String date)
    {
        SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = null;
        try {
            date1 = fromUser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        return myFormat.format(date1);
    }
    /**
     * For query text like watch?v=abc123&t=5 the piece after the first '=' is cut at '&', giving
     * abc123; text with no '=' falls back to the last path segment, so a path ending in /abc123
     * also gives abc123.
     */
    public static String getYoutubeVideoId(String youTubeUrl) {
        String[] url = youTubeUrl.split("=");
        String videoId = url.length > 1 ? url[1].split("&")[0] : Uri.parse(youTubeUrl).getLastPathSegment();
        return videoId;
    }

    /**
     * Only the exact strings "1" to "12" match; padded input such as "01", or anything else,
     * returns null.
     */
    public static String getMonth(String monthValue) {
        String month = null;
        if (monthValue.equals("1")) {
            month = "January";
        } else if (monthValue.equals("2")) {
            month = "February";
        } else if (monthValue.equals("3")) {
            month = "March";
        } else if (monthValue.equals("4")) {
            month = "April";
        } else if (monthValue.equals("5")) {
            month = "May";
        } else if (monthValue.equals("6")) {
            month = "June";
        } else if (monthValue.equals("7")) {
            month = "July";
        } else if (monthValue.equals("8")) {
            month = "August";
        } else if (monthValue.equals("9")) {
            month = "September";
        } else if (monthValue.equals("10")) {
            month = "October";
        } else if (monthValue.equals("11")) {
            month = "November";
        } else if (monthValue.equals("12")) {
            month = "December";
        }
        return month;
    }

    /**
     * Left-pads one-digit months: "3" becomes "03" while "11" is returned as is. Non-numeric text
     * throws NumberFormatException from parseInt.
     */
    public static String setMonth(String monthValue) {

        int value = Integer.parseInt(monthValue);
        if (value < 10) {
            monthValue = "0" + monthValue;
        }
        return monthValue;
    }

    /**
     * Opens a chooser rather than a single app; the rfc822 type limits it to mail apps, and the
     * recipient list holds one empty address for the user to fill in.
     */
    public static void sendMail(Context context, String contentPreverText) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MIC Content");
        emailIntent.putExtra(Intent.EXTRA_TEXT, contentPreverText);
        emailIntent.setType("message/rfc822");
        String title = "Choose an email provider :";
        Intent chooser = Intent.createChooser(emailIntent, title);
        context.startActivity(chooser);


    }

    /**
     * Builds an android.resource URI from the package name and the numeric id, so a resource can
     * be passed where a Uri is expected.
     */
    public static Uri resIdToUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getPackageName() + "/" + resId);
    }

    // Returns true when the address is empty or does not match the e-mail pattern
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return true;
        } else {
            return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Per-device identifier read from secure settings; it changes after a factory reset.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Uniform value from 0 to 99 inclusive; a fresh Random is made on every call.
     */
    public static int getRandomNumber() {
        int number = 0;
        Random r = new Random();
        number = r.nextInt(100);
        return number;

    }

    /**
     * Stored under "gcmid"; getGCMId returns "" until this has run.
     */
    public static void setGCMId(Context context, String gcmid) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putString("gcmid", gcmid);
        commit(editor);
    }

    public static String getGCMId(Context context) {
        return getPreference(context).getString("gcmid", "");
    }

    /**
     * Only spaces are encoded: "two words" becomes "two%20words", while other characters that need
     * escaping in a URL pass through unchanged.
     */
    public static String appendSpace(String word) {
        return word.replace(" ", "%20");
    }

    /**
     * The dialog is already showing when returned; the caller owns it and must dismiss it.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setTitle("Commodity Rates");
        pDialog.setMessage("Fetching Commodity Rates");
        pDialog.show();
        return pDialog;
    }

    /**
     * Pixel size of the default display as reported by WindowManager; getHeight mirrors it for the
     * height.
     */
    public static int getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Returns the path of a new JPEG, or the input string unchanged when the image cannot be
     * decoded or the target bitmap cannot be allocated. The steps must keep their order: a
     * bounds-only decode for the raw size, fitting the target size, choosing a sample size from
     * the raw size, the real decode, scaling onto the target canvas, EXIF rotation, then writing.
     * All file and bitmap work runs on the calling thread.
     */
    public String compressImage(String imageUri, Context context) {
        this.context = context;
        // The string is parsed as a URI and resolved to a file path, because BitmapFactory and
        // ExifInterface below both need a path.
        String filePath = getRealPathFromURI(imageUri, context);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        // Only the bounds pass has run, so these are the raw pixel sizes stored in the file.
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;

//width and height values are set maintaining the aspect ratio of the image

        try {
            float c = actualWidth / actualHeight;

            // An image within both limits keeps its size; otherwise one side is pinned to its
            // limit and the other is scaled by the same factor.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (c < (maxWidth / maxHeight)) {
                    // Example: a photo 1224 wide by 1632 high gets width (816 / 1632) * 1224 = 612
                    // and height 816.
                    actualWidth = (int) (((float) maxHeight / actualHeight) * actualWidth);
                    actualHeight = (int) maxHeight;

                } else if (c > (maxWidth / maxHeight)) {

                    // Example: a photo 4000 wide by 3000 high gets height (612 / 4000) * 3000 =
                    // 459 and width 612.
                    actualHeight = (int) (((float) maxWidth / actualWidth) * actualHeight);

                    actualWidth = (int) maxWidth;

                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;

                }
            }
        } catch (Exception e) {
        }

//setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;

//give a nonzero size for the array to recode bitmap.
        options.inTempStorage = new byte[16 * 1024];


        // Second decode, now with inSampleSize set; an OutOfMemoryError is caught, so bmp keeps
        // the null from the bounds pass and the check below returns the input.
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        // Null here means the file could not be decoded or memory ran out; the caller gets its
        // input back unchanged.
        if (bmp == null) {
            return imageUri;
        }
        try {
            // Blank canvas of the fitted size; ARGB_8888 uses four bytes a pixel, so 612 x 459
            // needs about 1.1 MB.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Same fallback when the target bitmap could not be allocated.
        if (scaledBitmap == null) {
            return imageUri;
        }

        // After a full decode, outWidth and outHeight describe the sampled bitmap, so these ratios
        // stretch it from its decoded size to the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, together with drawing the bitmap centred on that same point
        // below, makes the decoded image cover the whole target canvas.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering so scaled pixels are smoothed.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


//check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            // EXIF is read from the original file, since the scaled bitmap carries no metadata.
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation values 6, 3 and 8 mean the stored pixels must turn 90, 180 and 270
            // degrees clockwise to show upright; any other value, including the default 0, leaves
            // the matrix as identity and the pixels unrotated.
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // For 90 and 270 degrees the result swaps width and height, e.g. 612 x 459 becomes 459
            // x 612. If the file's EXIF cannot be read, the IOException skips this step and the
            // unrotated bitmap is written.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // Each call builds a new name from the current time, so earlier outputs are not
        // overwritten unless two calls land in the same millisecond.
        String filename = getFilename();
        // JPEG quality is 80 of 100; if the file cannot be opened nothing is written, yet the path
        // is still returned below.
        try {
            out = new FileOutputStream(filename);

//write the compressed bitmap at the destination specified by filename.

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Creates MyFolder/Images under the external storage root when it is absent, then names the
     * file after the current time in milliseconds with a .jpg ending.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        file.length();
        uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * A null cursor, as for a URI no provider answers, falls back to the URI's path part;
     * otherwise the DATA column of the first row gives the file path.
     */
    private String getRealPathFromURI(String contentURI, Context context) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Starts from the rounded smaller of the two size ratios, then raises it while the sampled
     * pixel count still exceeds twice the requested one. Example: raw 4000 x 3000 with a 612 x 459
     * target gives round(6.54) = 7 for both ratios, and 12,000,000 / 49 = 244,898 is under the cap
     * of 561,816, so 7 is returned. The caller passes the options from the bounds pass, so
     * outWidth and outHeight here are raw sizes.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//calculate ratios of height and width to requested values
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//choose the smallest ratio as inSample Size value. it guarantees final image will be larger than requested
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Formats the current time with the given pattern in Locale.US, so month and day names are
     * English whatever the device locale.
     */
    public static String getCurrentDate(String format) {

        Calendar cal = Calendar.getInstance();
        return getDateFormatter(format).format(cal.getTime());
    }

    /**
     * A new formatter each call; SimpleDateFormat is not thread-safe, so sharing one across
     * threads would need locking.
     */
    public static SimpleDateFormat getDateFormatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Parses, rounds to two decimals and prints exactly two places with a dot: "7.456" times 100
     * rounds to 746, back to 7.46, printed "7.46"; "5" prints "5.00". Non-numeric text throws
     * NumberFormatException.
     */
    public static String formattedCurrencyDecimal(String val) {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setDecimalSeparator('.');
        double val_data = Double.parseDouble(val);

        return getEnglishFormat(currencyDecimal_Format(val_data));
    }

    /**
     * Math.round sends halves toward positive infinity: -0.125 * 100 = -12.5 rounds to -12, giving
     * -0.12.
     */
    public static double currencyDecimal_Format(double _num) {
        double result = Math.round(_num * 100);
        return result / 100;
    }

    /**
     * Locale.ENGLISH keeps the dot as decimal separator where the device locale would print a
     * comma.
     */
    public static String getEnglishFormat(Double num) {
        return String.format(Locale.ENGLISH, "%.2f", num);
    }

    /**
     * Default 0 when never set; clearData resets it to 1.
     */
    public static int getPosition(Context context) {
        return getPreference(context).getInt("pos", 0);
    }

    public static void setPosition(Context context, int position) {
        SharedPreferences.Editor editor = getEditor(getPreference(context));
        editor.putInt("pos", position);
        commit(editor);
    }

    /**
     * Cancels every notification this app has posted.
     */
    public static void clearAllNotification(Context context) {
        NotificationManager nManager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancelAll();
    }

    /**
     * Both patterns use Locale.US; a parse failure, bad pattern or null date gives "" instead of
     * throwing. Passing dd-MM-yyyy and yyyy-MM-dd, for example, reverses the field order.
     */
    public static String formatDateFromOnetoAnother(String date, String initDateFormat, String endDateFormat) {

        try {

            SimpleDateFormat initDate = new SimpleDateFormat(initDateFormat, Locale.US);
            Date parsedDate = initDate.parse(date);

            SimpleDateFormat formatter = new SimpleDateFormat(endDateFormat, Locale.US);
            String parsedDateStr = formatter.format(parsedDate);

            return parsedDateStr;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }

    /**
     * Every hour from 0 to 23 falls in one branch, so the result is never empty; hours 16 to 23
     * share the same evening text, and each text ends with a space so a name can be appended.
     */
    public static String getGreeting() {

        String Greetings = "";

        // Create a new Calendar
        Calendar calendar = Calendar.getInstance();

        // Get the Hour of the Day
        int Hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);


        {

            if (Hour_of_day >= 0 && Hour_of_day < 12) { //time between 12am to 12pm

                Greetings = "Good Morning ";

            } else if (Hour_of_day >= 12 && Hour_of_day < 16) { //time between 12pm to 4pm

                Greetings = "Good Afternoon ";

            } else if (Hour_of_day >= 16 && Hour_of_day < 21) { //time between 4pm to 9pm.

                Greetings = "Good Evening ";

            } else if (Hour_of_day >= 21 && Hour_of_day < 24) { //time between 9pm to 12am

                Greetings = "Good Evening ";  //Night
            }

            return Greetings;
        }

    }

    /**
     * Logout sequence: clears notifications, drops login_status and Id from preferences, hands
     * null to setActiveLogin on the singleton, then stores position 1. Other stored keys, such as
     * name, email and the commodity choices, are kept.
     */
    public static void clearData(Context context) {

        MMRUtils.clearAllNotification(context);
        MMRUtils.setLogoutSattus(context);
        MMRSingletonClass.getInstance(context).setActiveLogin(null);
        MMRUtils.setPosition(context, 1);

    }
}
