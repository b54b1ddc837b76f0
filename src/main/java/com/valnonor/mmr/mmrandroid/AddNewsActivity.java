/*
 * Collects a title, a description and an optional attachment, and posts them to the server as one
 * JSON object. The system chooser picks the file. onActivityResult reads the whole file into
 * memory, Base64-encodes it and stores it in mFileData, with its lowercase extension in mFileExt.
 * The AddNews task reads both fields, with the form text, when it builds the request. Submitting
 * needs a non-empty trimmed title; the task then shows a blocking dialog, sends the request in the
 * background, and closes the screen only when the server reports status 200.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets a member add a news item to a commodity (extra "rsgId"): a title, a description and an
 * optional file (image or document), sent with the action "add_news" (the name is this app's own
 * choice: no action string for it survives). On success the result code is 200, so the calling
 * list reloads from page 1.
 */
public class AddNewsActivity extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult tell the chooser's reply apart from any other
     * result.
     */
    private static final int PICK_FILE = 1;

    private EditText mTitle, mDescription;
    private TextView mFileName;
    private String mRsgId;
    /**
     * Base64 text of the attached file, or empty when no file is attached or reading failed; it is
     * sent as it is, so the image key is always in the request.
     */
    private String mFileData = "";
    /**
     * Extension sent with the file, kept empty together with mFileData when there is no
     * attachment.
     */
    private String mFileExt = "";
    /**
     * Shared with AddNews: onPreExecute creates and shows it, and onPostExecute dismisses it.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_news_form);
        mRsgId = getIntent().getStringExtra("rsgId");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>Add News</font>"));

        mTitle = (EditText) findViewById(R.id.add_news_title);
        mDescription = (EditText) findViewById(R.id.add_news_description);
        mFileName = (TextView) findViewById(R.id.add_news_file);
        Button attach = (Button) findViewById(R.id.add_news_attach);
        Button submit = (Button) findViewById(R.id.add_news_submit);

        attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any MIME type is allowed, and CATEGORY_OPENABLE limits the picks to content that
                // can be opened as a stream, which openInputStream in onActivityResult needs.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Attach a file"), PICK_FILE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is required, and a title of spaces alone counts as empty; the
                // description and the file may be left blank.
                if (mTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddNewsActivity.this, "Please enter the news title", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AddNews().execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without a URI changes nothing, so any earlier attachment
        // stays selected.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The extension comes from the provider's MIME type first, e.g. "image/png" gives
            // "png"; when there is no type or no mapping, it falls back to the URI string's own
            // suffix, which can also be empty.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            if (ext == null || ext.isEmpty()) {
                ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            }
            // try-with-resources closes the stream on every path; a read error or a null stream
            // lands in the catch below.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // The whole file is held in memory and grows by about a third when encoded (3
                // bytes become 4 characters); NO_WRAP keeps the text on one line for the JSON
                // value.
                mFileData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                // Lowercased so that "JPG" and "jpg" are sent the same way.
                mFileExt = ext == null ? "" : ext.toLowerCase();
                // Shows the URI's last path segment, which for a content URI need not be the
                // file's real name.
                mFileName.setText(uri.getLastPathSegment());
            } catch (IOException | RuntimeException e) {
                // Both fields are cleared so that a half-read file, or an earlier attachment, is
                // not sent after a failure.
                mFileData = "";
                mFileExt = "";
                mFileName.setText(R.string.news_no_file);
                Toast.makeText(this, "Could not read the file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class AddNews extends AsyncTask<Void, Void, String> {
        /**
         * Filled on the UI thread in onPreExecute from the current form values, so doInBackground
         * only sends it and never touches views.
         */
        private JSONObject json = new JSONObject();

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(AddNewsActivity.this);
            pd.setTitle("Add News");
            pd.setMessage("Sending the news");
            pd.setCancelable(false);
            pd.show();
            // A failed put is only printed; the request still goes out with the keys added before
            // the failure.
            try {
                json.put("action", "add_news");
                json.put(MMRConstant.USER_ID, MMRUtils.getUserId(getApplicationContext()));
                json.put(MMRConstant.COMMODITIES_LIST, mRsgId);
                json.put(MMRConstant.ADD_NEWS_TITLE, mTitle.getText().toString().trim());
                json.put(MMRConstant.ADD_NEWS_DESCRIPTION, mDescription.getText().toString().trim());
                json.put(MMRConstant.ADD_NEWS_IMAGE, mFileData);
                json.put(MMRConstant.ADD_NEWS_FILE_EXT, mFileExt);
                json.put("deviceid", MMRUtils.getDeviceId(getApplicationContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Same URL that HomePageActivity uses for the guest login; the "action" key is what
            // sets this request apart.
            return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, json);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pd != null) {
                pd.dismiss();
            }
            try {
                // The reply is a wrapper: "code" carries the call's status, and "response" holds a
                // JSON string with the server's message and status.
                JSONObject wrapper = new JSONObject(result);
                if (wrapper.optString("code").equals("200")) {
                    JSONObject response = new JSONObject(wrapper.optString("response"));
                    Toast.makeText(getApplicationContext(), response.optString(MMRConstant.API_MESSAGE), Toast.LENGTH_LONG).show();
                    // The server's message is shown in every case, but only status 200 closes the
                    // screen; any other status leaves the form filled so the user can try again.
                    if (response.optString(MMRConstant.STATUS).equals("200")) {
                        // The caller must compare against 200, not RESULT_OK (-1), to know that
                        // the news was added.
                        setResult(200);
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Could not add the news, please try again", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
