/*
 * Two blocking HTTP helpers that return the reply body parsed as a JSONObject:
 * getJSONObjectFromUrl POSTs a JSON body, while getJSONObjectFromUrlData sends a request with no
 * method set, which HttpURLConnection treats as GET. Both read the body through read, and a body
 * that is not valid JSON throws JSONException in both.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParserPost {

    public JSONParserPost() {
    }

    /** Posts the body as JSON and returns the server's reply. */
    public JSONObject getJSONObjectFromUrl(String url, JSONObject body) throws JSONException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // The body must be written before getInputStream is called in read, since reading the
            // reply is what completes the request.
            OutputStream os = connection.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            return new JSONObject(read(connection));
        } catch (IOException e) {
            // I/O failures are rethrown as JSONException, so callers of the POST deal with only
            // one exception type, unlike the null returned by getJSONObjectFromUrlData.
            throw new JSONException(e.toString());
        }
    }

    /** Fetches the url and returns its reply, or null when it can't be reached. */
    public JSONObject getJSONObjectFromUrlData(String url) throws JSONException {
        try {
            return new JSONObject(read((HttpURLConnection) new URL(url).openConnection()));
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line;
        // readLine strips the line breaks and the lines are appended without separators, so a body
        // "a\nb" becomes "ab".
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
