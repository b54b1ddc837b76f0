/*
 * Shows one "Sales News" item fetched from the server, with its attachment, author and related
 * items, and lets the user share it through a short link. onCreate reads the news id, rsgId and
 * commodity name from the launching intent, binds views and click handlers, then starts loadNews.
 * The task's background step posts a JSON request; its result step either logs the user out or
 * builds newsDetailClass and mListOfNews and calls updateUI. updateUI fills the views and asks for
 * a short dynamic link, which is stored in dynamicLinkUri for the share button. The click
 * handlers, the task and updateUI all share newsDetailClass, mListOfNews, dynamicLinkUri and the
 * progress dialog pd.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.HomePageActivity;
import com.valnonor.mmr.mmrandroid.NewsImageActivity;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.RelatedNewsListAdapter;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.model.NewsDetailClass;
import com.valnonor.mmr.mmrandroid.model.RelatedNewsClass;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.views.CircleTransform;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callback so that tapping a related-news row calls onClickNews
 * with that row's position in mListOfNews.
 */
public class RelatedNewsDetailNormalActivity extends AppCompatActivity implements RelatedNewsListAdapter.clickListener {
    /**
     * id and mRsgId come from intent extras and are reused in three places: the detail request,
     * the share link built in updateUI and the intent for a tapped related item. They stay null
     * when the intent has no extras.
     */
    String guestcommodity, id, commodityname, url, mRsgId;
    String Popular_News;
    public String response;
    String status;
    Context mcontext;
    NewsDetailsWebservice ws;
    TextView mDoc, NEWS_NAME;
    AlertDialogManager alert;
    TextView Title,news_time,news_date,added_by;
    RelativeLayout rl_image;
    WebView mWebView;
    ImageView newsimg,profile_pic;
    TextView news_pdf;
    private CharSequence mTitle, mSubTitle, mDrawerTitle, mDrawerSubTitle;
    Mmr_Login loginclass;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRelativeNewsLayout;
    private RelatedNewsListAdapter mAdapter;
    /**
     * Refilled by every loadNews result and handed to the adapter, so positions passed to
     * onClickNews index into this list.
     */
    private ArrayList<RelatedNewsClass> mListOfNews = new ArrayList<>();
    private NewsDetailClass newsDetailClass;
    ProgressDialog pd;
    /**
     * Stays null until the short-link task succeeds; until then the share button ignores taps.
     */
    private Uri dynamicLinkUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_news_detail);
        mcontext = this;
        Intent mainintent = getIntent();
        // Must follow setContentView, because initialise looks up views in the inflated layout.
        initialise();

        news_pdf = findViewById(R.id.news_pdf);
        // Without extras, id and mRsgId stay null; Android's JSONObject.put drops a key whose
        // value is null, so the request is then sent without newsid and rsgId.
        if (getIntent().getExtras() != null){
            guestcommodity = getIntent().getStringExtra("guestcommodity");
            id = getIntent().getStringExtra("id");
            mRsgId = getIntent().getStringExtra("rsgId");
        }
        loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();
        // getSubTitle always returns null, so mSubTitle and mDrawerSubTitle start as null.
        mTitle = mDrawerTitle = getTitle();
        mSubTitle = mDrawerSubTitle = getSubTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));

            // The title is fixed to the same news type that doInBackground sends as news_type.
            Popular_News = "Sales News";
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"
                + Popular_News + "</font>"));
        commodityname = mainintent.getStringExtra("commodity_name");

        System.out.println("id" + id);
        NEWS_NAME = findViewById(R.id.cashew_rate);
        NEWS_NAME.setText(commodityname + " News");
        ProgressBar img_progress = findViewById(R.id.img_progress);
        newsimg = findViewById(R.id.news_img);
        rl_image = findViewById(R.id.rl_image);
        news_date = findViewById(R.id.news_date);
        added_by = findViewById(R.id.added_by);
        profile_pic = findViewById(R.id.profile_pic);
        news_time = findViewById(R.id.time);
        mDoc = findViewById(R.id.doc);
        RelativeLayout mAddedBylayout = findViewById(R.id.added_by_layout);
        ImageView mShare = findViewById(R.id.share);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRelativeNewsLayout = findViewById(R.id.related_news_layout);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject and the message both use the loaded title, and the message adds the
                // short link after a blank line.
                if (dynamicLinkUri != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsDetailClass.getmTitle());
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT, newsDetailClass.getmTitle()+"\n\n"+dynamicLinkUri.toString());
                    startActivity(Intent.createChooser(shareIntent, "Share using.."));
                }
            }
        });

        news_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsDetailClass is assigned only after a successful fetch; until then a tap does
                // nothing. updateUI hides this view when the link is empty.
                if (newsDetailClass == null) {
                    return;
                }
                // The link is read from the model on each tap rather than kept from an earlier
                // updateUI call.
                url = newsDetailClass.getmPdfLink();
                Uri pdfUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With no app able to open the URI, startActivity throws; a toast is shown instead
                // of the screen closing.
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(RelatedNewsDetailNormalActivity.this.mcontext.getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetailClass == null) {
                    return;
                }
                Intent intent=new Intent(RelatedNewsDetailNormalActivity.this, NewsImageActivity.class);
                // Only the image URL is passed; NewsImageActivity reads it from the "image" extra.
                intent.putExtra("image", newsDetailClass.getmImage());
                RelatedNewsDetailNormalActivity.this.startActivity(intent);
            }
        });
        mDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetailClass == null) {
                    return;
                }
                // Opens the attachment URL itself. updateUI hides this view for jpeg, png and jpg
                // attachments, so it is used only for other file types.
                Uri pdfUri = Uri.parse(newsDetailClass.getmImage());
                Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(RelatedNewsDetailNormalActivity.this.mcontext.getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The fetch starts only after every click listener is set. The share, PDF, image and
        // document listeners read newsDetailClass, which stays null until updateUI has run; they
        // do nothing until then.
        new loadNews().execute();
    }

    @Override

    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"
                + mTitle + "</font>"));
    }

    /**
     * setSubtitle applies the same blue font wrapping to the action bar subtitle and keeps the
     * value in mSubTitle.
     */
    public void setSubtitle(CharSequence subtitle) {
        mSubTitle = subtitle;
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"
                + mSubTitle + "</font>"));
    }

    private void initialise() {
        alert = new AlertDialogManager();
        Title = (TextView) findViewById(R.id.txt_titledetails);
        mWebView = (WebView) findViewById(R.id.txt_description);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A 16 px default font; 0x00000000 has zero alpha, so the WebView background is fully
        // transparent and the layout behind it shows through.
        mWebView.getSettings().setDefaultFontSize(16);
        mWebView.setBackgroundColor(0x00000000);
        ws = new NewsDetailsWebservice();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back stack is popped first, then the activity finishes, so the home button
                // always leaves this screen.
                getFragmentManager().popBackStack();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window. Setting pd to null
        // makes the null check in onPostExecute skip the dismiss if the task finishes later.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
        super.onDestroy();
    }

    @Override
    public void onClickNews(int position) {
        // Starts a new instance of this same activity for the tapped item. commodity_name and
        // rsgId are carried over, but guestcommodity is not.
        Intent intent = new Intent(this, RelatedNewsDetailNormalActivity.class);
        intent.putExtra("id",mListOfNews.get(position).getmNewsId());
        intent.putExtra("commodity_name",commodityname);
        intent.putExtra("rsgId",mRsgId);
        startActivity(intent);
    }

    /**
     * The inner class keeps a reference to the activity. onPostExecute can run after the activity
     * has finished and still touch its views; the dialog is dismissed at destroy.
     */
    private class loadNews extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until the request
            // returns. It is dismissed first in onPostExecute, whatever the outcome, or at destroy.
            pd = new ProgressDialog(RelatedNewsDetailNormalActivity.this);
            pd.setTitle("News Detail");
            pd.setMessage("Fetching News Detail");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Builds the request body. news_type must match the screen's fixed title, and device
            // and user ids come from MMRUtils.
            JSONObject json = new JSONObject();
            try {
                json.put("action", "news_detail");
                json.put("news_type", "Sales News");
                json.put("newsid",id);
                json.put("rsgId",mRsgId);
                json.put("deviceid", MMRUtils.getDeviceId(getApplicationContext()));
                json.put("userId", MMRUtils.getUserId(getApplicationContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request goes to BASE_URL followed by GUESTLOGIN_URL, and the response text is
            // returned unchanged. onPostExecute treats a null result as nothing to show.
            return MMRUtils.getWebServiceTaskfornotification(
                    MMRConstant.BASE_URL + MMRConstant.GUESTLOGIN_URL, json);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            // Cleared before parsing so a later result does not add its related items to the old
            // ones. With a null result the list is left empty and no message is shown.
            mListOfNews.clear();
            if (result != null) {
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(result);
                    String code=jsonobject.optString("code");
                    // optString returns "" for a missing code, so a reply without "code" or with
                    // another value leaves the screen unchanged.
                    if(code.equals("200")){
                        String resonse = jsonobject.optString("response");
                        // The "response" field holds JSON as a string, so it is parsed a second
                        // time here.
                        JSONObject json = new JSONObject(resonse);
                        // Any reply that contains otp_status skips the detail display. Only the
                        // value "2" acts, and other values leave the screen blank.
                        if(json.has("otp_status")){
                            if(json.optString("otp_status").equals("2")){
                                Toast.makeText(getApplicationContext(), json.optString("message"), Toast.LENGTH_LONG).show();
                                // For otp_status "2", notifications are cleared, the stored login
                                // is marked logged out and dropped, and the saved position is
                                // reset to 0. Then the home page opens with CLEAR_TOP and this
                                // activity finishes.
                                MMRUtils.clearAllNotification(RelatedNewsDetailNormalActivity.this.getApplicationContext());
                                MMRUtils.setLogoutSattus(RelatedNewsDetailNormalActivity.this.getApplicationContext());
                                MMRSingletonClass.getInstance(RelatedNewsDetailNormalActivity.this.getApplicationContext()).setActiveLogin(null);
                                MMRUtils.setPosition(getApplicationContext(), 0);
                                Intent intent = new Intent(RelatedNewsDetailNormalActivity.this, HomePageActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                RelatedNewsDetailNormalActivity.this.startActivity(intent);
                                RelatedNewsDetailNormalActivity.this.finish();
                            }
                        }else {
                            // Details are shown only when the inner status_code is the string
                            // "200".
                            if (json.has("status_code") && json.optString("status_code").equals("200")) {
                                newsDetailClass = new NewsDetailClass(json);
                                if (json.has("random_news")) {
                                    JSONArray jsonArray = json.optJSONArray("random_news");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        // Each element of random_news becomes one related item, in
                                        // the order the server sent them.
                                        RelatedNewsClass relatedNewsClass = new RelatedNewsClass(jsonArray.optJSONObject(j));
                                        mListOfNews.add(relatedNewsClass);
                                    }
                                }
                                // Runs on the main thread, because onPostExecute does, so updateUI
                                // may touch views directly.
                                updateUI();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                   e.printStackTrace();
                }
            }
        }
    }
    /**
     * Requires newsDetailClass to be set; onPostExecute calls it only right after building the
     * model and the related list.
     */
    private void updateUI() {
        String finaldata;
        url=newsDetailClass.getmPdfLink();
        // A date of one space hides the field with INVISIBLE, which keeps its space in the layout,
        // unlike the GONE used for the other fields.
        if(newsDetailClass.getmDate().equals(" ")){
            news_date.setVisibility(View.INVISIBLE);
        }else {
            news_date.setText(newsDetailClass.getmDate());
        }
        // The PDF button is shown only when the model has a non-empty link, and its click handler
        // reads the same link.
        if(url.equals("")){
            news_pdf.setVisibility(View.GONE);
        }else {
            news_pdf.setVisibility(View.VISIBLE);
        }
        // The server may send the literal text "null". In that case, or when the title is empty,
        // the layout's own text stays.
        if(!newsDetailClass.getmTitle().equals("null")  && !newsDetailClass.getmTitle().isEmpty()){
            Title.setText(Html.fromHtml(newsDetailClass.getmTitle()));
        }
        if(!newsDetailClass.getmDescription().equals("null") && !newsDetailClass.getmDescription().isEmpty()) {
            // The description is wrapped in an HTML page with justified text and loaded with no
            // base URL, so relative links in it have nothing to resolve against.
            finaldata = "<html><body style='text-align:justify;'>"
                    + newsDetailClass.getmDescription() + "</body></html>";
            mWebView.loadDataWithBaseURL(null, finaldata, "text/html", "UTF-8", null);
        }
        // An empty attachment hides the whole image area. Otherwise the extension picks the view:
        // "jpg" shows the image and hides mDoc, while "docx" hides the image and shows "Open DOCX"
        // with the Word icon. The checks are case-sensitive, so "JPG" takes the document branch,
        // and an extension such as "txt" gets the text but no icon.
        if(newsDetailClass.getmImage().equals("")){
            rl_image.setVisibility(View.GONE);
        }else {
            if(newsDetailClass.getmImageExt().equals("jpeg") || newsDetailClass.getmImageExt().equals("png") || newsDetailClass.getmImageExt().equals("jpg") ){
                mDoc.setVisibility(View.GONE);
                // getInstance is called before the static image loader is read; its return value
                // is not used.
                MMRSingletonClass.getInstance(getApplicationContext());
                MMRSingletonClass.getmImageLoader().displayImage(newsDetailClass.getmImage(), newsimg);
            }else {
                newsimg.setVisibility(View.GONE);
                mDoc.setText("Open "+newsDetailClass.getmImageExt().toUpperCase());
                if(newsDetailClass.getmImageExt().equals("doc") || newsDetailClass.getmImageExt().equals("docx") ){
                    mDoc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),R.drawable.word_icon), null, null, null);
                }else if(newsDetailClass.getmImageExt().equals("xls") || newsDetailClass.getmImageExt().equals("xlsx") ){
                    mDoc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),R.drawable.excel_icon), null, null, null);
                }else if(newsDetailClass.getmImageExt().equals("pdf")){
                    mDoc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),R.drawable.pdf_icon), null, null, null);
                }
            }
        }
        added_by.setText("Added By "+newsDetailClass.getmAddedBy());
        // The author's picture is loaded by Picasso and cropped to a circle by CircleTransform.
        Picasso.with(getApplicationContext()).load(newsDetailClass.getmProfilePic()).transform(new CircleTransform()).into(profile_pic);

        // The related section appears only when at least one item arrived. A new adapter is built
        // each time, with this activity as its click listener.
        if(mListOfNews != null && mListOfNews.size()>0){
            mRelativeNewsLayout.setVisibility(View.VISIBLE);
            mAdapter = new RelatedNewsListAdapter(getApplication(), mListOfNews,this);
            LinearLayoutManager mLinearlayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLinearlayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }else {
            mRelativeNewsLayout.setVisibility(View.GONE);
        }
        // The commodity name, id and rsgId go into the URL without encoding; spaces in the name
        // become underscores, but an '&' in it would break the query. The deep link carries the
        // same keys that onCreate reads, apart from "news_id" versus "id".
        String webUrl =
                "https://play.google.com/store/apps/details?id=" + getPackageName() + "&commodity_name="+commodityname.replace(" ", "_")
                        + "&news_id="+ id + "&rsgId="+ mRsgId;
        // The short link is built asynchronously, with the title, image and description as preview
        // metadata. The listener is tied to this activity, so the result arrives on the main
        // thread, and a failure leaves dynamicLinkUri null and sharing disabled.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(webUrl))
                .setDomainUriPrefix("https://newsshare.example")
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(newsDetailClass.getmTitle())
                        .setImageUrl(Uri.parse(newsDetailClass.getmImage()))
                        .setDescription(newsDetailClass.getmDescription())
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            dynamicLinkUri = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                        }
                    }
                });

    }

    private CharSequence getSubTitle() {
        return null;
    }

    }
