/*
 * Shows one news item fetched from the backend by id: title, HTML body in a WebView, an image or
 * attachment link, a PDF link, author details and a list of related news. onCreate reads the "id"
 * and "user" extras, sets the action bar subtitle from the login state, binds the views and starts
 * loadNews. loadNews's onPostExecute parses the reply into newsDetailClass and mListOfNews, then
 * calls updateUI on the main thread. The click listeners read newsDetailClass and return early
 * while it is still null. Tapping a related item opens a new instance of this same activity with
 * that item's id.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.adapter.RelatedNewsListAdapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.NewsDetailClass;
import com.valnonor.mmr.mmrandroid.model.RelatedNewsClass;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.views.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Activity class for Market news details
public class NewsDetailsActivity extends AppCompatActivity implements RelatedNewsListAdapter.clickListener{

    /**
     * id is sent to the backend as "newsid"; user is stored through MMRUtils.setuser and passed on
     * when a related item is opened.
     */
    String id, user;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle, mDrawerSubTitle, mTitle, mSubTitle;
    private String[] mEdSSTitles;
    TextView Title;
    WebView mWebView;
    String img_int;
    public static String response;
    String user_comm, status, type;
    ImageView newsimg,profile_pic;
    /**
     * Created in onPreExecute, then dismissed in onPostExecute or, if the activity goes away
     * first, in onDestroy.
     */
    ProgressDialog pd;
    Mmr_GuestLogin guest_loginclass;
    RelativeLayout rl_image;
    String url;
    Context mcontext;
    TextView news_pdf, news_date, mDoc;
    private TextView added_by;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRelativeNewsLayout;
    /**
     * Filled only from the "random_news" array of a successful reply; onClickNews indexes it by
     * the adapter position.
     */
    private ArrayList<RelatedNewsClass> mListOfNews = new ArrayList<>();
    private RelatedNewsListAdapter mAdapter;
    /**
     * Stays null until a reply arrives whose status_code is "200".
     */
    private NewsDetailClass newsDetailClass;
    AlertDialogManager alert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        mcontext = this;
        alert = new AlertDialogManager();
        // Without extras, id and user stay null and the fetch still runs.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            id = getIntent().getExtras().getString("id");
            user = getIntent().getExtras().getString("user");
            MMRUtils.setuser(mcontext, user);
        }
        // Binds Title and the WebView, which updateUI writes to later.
        initialise();
        // Either login may be null; here they only decide whether the subtitle is set.
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        guest_loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getGuestactiveLogin();

        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>Sales News</font>"));

        // Each of the four checks below sets the same greeting-plus-user subtitle, so a later
        // match only rewrites the same text.
        if (loginclass != null) {
            MMRUtils.setuser(mcontext, user);
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + MMRUtils.getGreeting() + MMRUtils.getuser(mcontext) + "</font>"));
        }

        if(guest_loginclass != null){
            MMRUtils.setuser(mcontext, user);
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting()+MMRUtils.getuser(mcontext)+"</font>"));
        }

        if(MMRUtils.getguestuser(mcontext).equalsIgnoreCase("Guest User")){
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting()+MMRUtils.getuser(mcontext)+"</font>"));
        }

        if(MMRUtils.getguestuser(mcontext).equalsIgnoreCase("normal_commodity")){
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"+MMRUtils.getGreeting()+MMRUtils.getuser(mcontext)+"</font>"));
        }

        System.out.println("id"+id);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.img_progress);
        newsimg = (ImageView) findViewById(R.id.news_img);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        news_pdf = (TextView) findViewById(R.id.news_pdf);
        news_date = (TextView) findViewById(R.id.news_date);
        added_by = (TextView)findViewById(R.id.added_by);
        profile_pic = (ImageView) findViewById(R.id.profile_pic);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRelativeNewsLayout = (RelativeLayout)findViewById(R.id.related_news_layout);
        mDoc = (TextView) findViewById(R.id.doc);

        // Runs asynchronously; every field below is filled only when the reply comes back through
        // updateUI.
        new loadNews().execute();

        //opens the news PDF link in an external viewer
        news_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsDetailClass is assigned only after a successful fetch; until then a tap does
                // nothing.
                if (newsDetailClass == null) {
                    return;
                }
                url = newsDetailClass.getmPdfLink();
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // The view intent goes to an external app; with no app for the link, the catch
                // below shows a toast instead of crashing.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(mcontext.getApplicationContext(),
                            "No Application Available to View PDF", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Opens the full-screen viewer, passing the image URL as the "image" extra.
        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetailClass == null) {
                    return;
                }
                final Intent intent = new Intent(NewsDetailsActivity.this, NewsImageActivity.class);
                intent.putExtra("image", newsDetailClass.getmImage().toString());
                startActivity(intent);

            }
        });

        // mDoc opens the same attachment URL as rl_image, but updateUI makes it visible only for
        // non-image extensions.
        mDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetailClass == null) {
                    return;
                }
                Uri webpage = Uri.parse(newsDetailClass.getmImage());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(mcontext.getApplicationContext(),
                            "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Font size 16 and a transparent background let the description blend with the layout;
     * JavaScript is enabled for the loaded HTML.
     */
    private void initialise() {
        Title = (TextView) findViewById(R.id.txt_titledetails);
        mWebView = (WebView)findViewById(R.id.txt_description);
        mWebView.getSettings().setDefaultFontSize(16);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this screen and returns to whatever started it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing while the activity is destroyed avoids a
        // leaked window.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
        super.onDestroy();
    }

    @Override
    public void onClickNews(int position) {
        // Opens another instance of this activity rather than reloading this one, so mListOfNews
        // here is never reused for a second item.
        Intent intent = new Intent(NewsDetailsActivity.this, NewsDetailsActivity.class);
        intent.putExtra("id", mListOfNews.get(position).getmNewsId());
        intent.putExtra("user", user);
        startActivity(intent);
    }

    //method to getting responce from back end and passing it to front end
    private class loadNews extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(NewsDetailsActivity.this);
            pd.setTitle("News Detail");
            pd.setMessage("Fetching News Detail");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();

        }
        @Override
        protected String doInBackground(Void... arg0) {
            // Request body: action "news_detail", news_type "general", the news id and the device
            // and user ids, posted to BASE_URL + GUESTLOGIN_URL.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "news_detail");
                jsonObject.put("news_type", "general");
                jsonObject.put("newsid", id);
                jsonObject.put("deviceid",MMRUtils.getDeviceId(getApplicationContext()));
                jsonObject.put("userId",MMRUtils.getUserId(getApplicationContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, jsonObject);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            // On a null result the dialog is already gone and the screen stays empty with no
            // message.
            if (result != null) {
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(result);
                    String status = jsonobj.optString("code");
                    // The reply nests JSON as a string, e.g.
                    // {"code":"200","response":"{\"status_code\":\"200\",...}"}, so "response" is
                    // parsed a second time.
                    if (status.equals("200")) {
                        String responce = jsonobj.optString("response");
                        JSONObject response = new JSONObject(responce);
                        // When otp_status is present, status_code is not read; for value "2" the
                        // server message is toasted, notifications and the active login are
                        // cleared, the stored position is reset to 0 and the screen closes.
                        if(response.has("otp_status")){
                            String otp_status = response.optString("otp_status");
                            if(otp_status.equals("2")){
                                Toast.makeText(getApplicationContext(), response.optString("message"), Toast.LENGTH_LONG).show();
                                MMRUtils.clearAllNotification(getApplicationContext());
                                MMRUtils.setLogoutSattus(getApplicationContext());
                                MMRSingletonClass.getInstance(getApplicationContext()).setActiveLogin(null);
                                MMRUtils.setPosition(getApplicationContext(), 0);
                                finish();
                            }
                        } else if (response.has("status_code")){
                            String status_code = response.optString("status_code");
                            if (status_code.equals("200")){

                                // Assigned before updateUI so the click listeners and updateUI see
                                // the parsed item.
                                newsDetailClass = new NewsDetailClass(response);
                                if(response.has("random_news")){
                                    JSONArray random_news = response.optJSONArray("random_news");
                                    // Each array element becomes one RelatedNewsClass in reply
                                    // order.
                                    for(int i = 0; i<random_news.length();i++){
                                        RelatedNewsClass relatedNewsClass = new RelatedNewsClass(random_news.optJSONObject(i));
                                        mListOfNews.add(relatedNewsClass);
                                    }
                                }
                                updateUI();
                            }
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Get response from back end and show in UI
    private void updateUI() {
        // An empty PDF link hides the PDF button; any other value shows it.
        url = newsDetailClass.getmPdfLink();
        if(url.equals("")){
            news_pdf.setVisibility(View.GONE);
        } else{
            news_pdf.setVisibility(View.VISIBLE);
        }
        // The date is compared with a single space, so an empty string is still shown, just blank.
        if(newsDetailClass.getmDate().equals(" ")){
            news_date.setVisibility(View.INVISIBLE);
        }else{
            news_date.setText(newsDetailClass.getmDate());
        }
        // The literal text "null" is treated like a missing title and leaves the layout default in
        // place.
        if (! newsDetailClass.getmTitle().equals("null") && !newsDetailClass.getmTitle().isEmpty())
            Title.setText(Html.fromHtml(newsDetailClass.getmTitle()));

        if (! newsDetailClass.getmDescription().equals("null") && !newsDetailClass.getmDescription().isEmpty()) {
            // Wrapping the body in html and body tags justifies the text; the null base URL means
            // relative links have no base to resolve against.
            String paragraphStyle =
                    "<html><body style='text-align:justify;'>" +
                            newsDetailClass.getmDescription() +
                            "</body></html>";
            mWebView.loadDataWithBaseURL(null, paragraphStyle, "text/html",
                    "UTF-8", null);
        }

        // An empty attachment URL hides the whole image area, including mDoc; otherwise the
        // extension picks between an inline image and a document link.
        if(newsDetailClass.getmImage().equals("")){
            rl_image.setVisibility(View.GONE);

        } else {
            if (newsDetailClass.getmImageExt().equals("jpeg") ||
                    newsDetailClass.getmImageExt().equals("png") ||
                    newsDetailClass.getmImageExt().equals("jpg")) {
                mDoc.setVisibility(View.GONE);
                MMRSingletonClass.getInstance(getApplicationContext()).getmImageLoader().displayImage(newsDetailClass.getmImage(), newsimg);
            } else {
                // Example: extension "docx" gives "Open DOCX" with the Word icon; an extension
                // other than doc, docx, xls, xlsx or pdf gets the label with no icon.
                newsimg.setVisibility(View.GONE);
                mDoc.setText("Open " + newsDetailClass.getmImageExt().toUpperCase());
                if(newsDetailClass.getmImageExt().equals("doc") ||
                        newsDetailClass.getmImageExt().equals("docx")) {
                    mDoc.setCompoundDrawablesWithIntrinsicBounds
                            (ContextCompat.getDrawable(getApplicationContext(),R.drawable.word_icon), null, null, null);
                } else if(newsDetailClass.getmImageExt().equals("xls") ||
                        newsDetailClass.getmImageExt().equals("xlsx")) {
                    mDoc.setCompoundDrawablesWithIntrinsicBounds
                            (ContextCompat.getDrawable(getApplicationContext(),R.drawable.excel_icon), null, null, null);
                }else if(newsDetailClass.getmImageExt().equals("pdf")) {
                    mDoc.setCompoundDrawablesWithIntrinsicBounds
                            (ContextCompat.getDrawable(getApplicationContext(),R.drawable.pdf_icon), null, null, null);
                }
            }

        }

        added_by.setText("Added By "+ newsDetailClass.getmAddedBy());
        // The profile picture is loaded by Picasso and passed through CircleTransform before
        // display.
        Picasso.with(getApplicationContext()).load(newsDetailClass.getmProfilePic()).transform(new CircleTransform()).into(profile_pic);
        // The related-news section is shown only when the reply had at least one random_news
        // entry.
        if(mListOfNews != null && mListOfNews.size() > 0) {
            mRelativeNewsLayout.setVisibility(View.VISIBLE);
            mAdapter = new RelatedNewsListAdapter(getApplication(), mListOfNews, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            mRelativeNewsLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Returns null, so mSubTitle and mDrawerSubTitle start as null.
     */
    private CharSequence getSubTitle() {
        return null;
    }
    /**
     * Set in onCreate from the shared singleton's active login.
     */
    Mmr_Login loginclass;
}
