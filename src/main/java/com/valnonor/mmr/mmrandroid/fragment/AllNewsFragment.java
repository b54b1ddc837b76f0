/*
 * Shows a paged, filterable news list in an infinite-scroll list view and registers the device's
 * push token with the server. Each page request runs in an AsyncTask that posts the page number,
 * the chosen date and the search key. The reply is parsed into the application-wide MmrData
 * object, then copied into the newsdata list that the row builder reads. The page counter i, the
 * newsdata list and the flag field are shared by the scroll listener, onResume, the date picker
 * and the search callbacks. Any filter change resets i to 0 and clears newsdata before asking for
 * the next page, so loading restarts at page 1.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import ca.welnotra.widget.InfiniteScrollListAdapter;
import ca.welnotra.widget.InfiniteScrollListView;

import com.valnonor.mmr.mmrandroid.MainActivity;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.NewsDetailsActivity;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.MmrNewsListWebservice;
import com.valnonor.mmr.mmrandroid.adapter.NewsAllListAdapter;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.views.CircleTransform;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are built by the NewPageListener given to AllNewsDisplayAdapterNew, and every row reads
 * newsdata by position. Rows and newsdata must therefore stay in step.
 */
public class AllNewsFragment extends Fragment {
    /**
     * Static, so its value is shared by every instance. It stops the subscription prompt from
     * being shown again after the first page load, until onResume clears it.
     */
    static boolean dialog;
    Context mcontext;
    /**
     * Number of the last page requested. 0 means the next fetch starts over at page 1 and cancels
     * any earlier fetch task.
     */
    int i = 0;
    int j = 1;
    /**
     * When true, onResume loads the next page. An item click sets it to false, so coming back from
     * the details screen does not fetch again.
     */
    boolean flag = true;
    static AllNewsFragment fragment;
    MmrNewsListWebservice ws;
    MmrData data;
    ArrayList<Newdata> newdata;
    Newdata wsdata;
    private int year, month, day;
    /**
     * Static, so it holds the reply code from the most recent fetch. onPostExecute reads it back
     * instead of using the task's own result.
     */
    public static String response;
    ProgressDialog pd;
    /**
     * user is the contact name passed to the details screen. It stays "" when neither a normal nor
     * a guest login is active.
     */
    String user_id, id, status,user = "",type;
    AlertDialogManager alert;
    View rootView;
    TextView txtView_noData;
    Mmr_Login loginclass;
    Mmr_GuestLogin guest_loginclass;
    ArrayList<Newdata> newsdata;
    private AllNewsDisplayAdapterNew demoListAdapter;
    private InfiniteScrollListView demoListView;
    private AsyncTask<Void, Void, Boolean> fetchAsyncTask;
    NewsAllListAdapter adapter;
    TextView news_name,mDate;
    private RelativeLayout mNewsNameLayout;
    /**
     * Only SCROLL_TO_BOTTOM is ever set here, so onPostExecute always appends the rows to the
     * bottom.
     */
    private InfiniteScrollListView.LoadingMode loadingMode = InfiniteScrollListView.LoadingMode.SCROLL_TO_BOTTOM;
    private AlertDialog.Builder builder;
    private AlertDialog mAlert;
    private SearchView mSearchView;
    private MenuItem searchItem;
    /**
     * True only after a query has been submitted. Clearing the search text then resets the filter,
     * but clearing it while still typing does not.
     */
    private boolean searchEndFlag;
    /**
     * Sent as searchKey with every page request. The empty string means no search filter.
     */
    private String mSearchKey = "";
    /**
     * Also stores the new instance in the static fragment field, so the newest instance replaces
     * any earlier one there.
     */
    public static AllNewsFragment newsInstance() {
        fragment = new AllNewsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity context is kept for dialogs, inflating views and web calls. preparelist and
        // initialiase cast it to Activity to reach the Application.
        mcontext = getActivity();
        alert = new AlertDialogManager();
        builder = new AlertDialog.Builder(mcontext);
        // Runs asynchronously. The token arrives later in the listener, which then starts
        // updateDeviceId.
        registerFCM();
        rootView = inflater.inflate(R.layout.news_list, container, false);
        setHasOptionsMenu(true);
        loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
        guest_loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getGuestactiveLogin();
        // The guest check comes second, so when both logins exist the guest contact name wins.
        if (loginclass != null) {
            user = loginclass.get_contact_name().toString();
        }
        if(guest_loginclass != null)
        {
            user = guest_loginclass.get_contact_name().toString();
        }
        // Must run before any fetch, because the page task uses ws and onPostExecute reads data.
        initialiase();
        // Today's date becomes the initial selection of the date picker. These fields are not
        // changed when a date is picked.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        txtView_noData = (TextView) rootView.findViewById(R.id.txtView_noData);
        news_name = (TextView) rootView.findViewById(R.id.commodity_news_name);
        mNewsNameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_news_name);
        RelativeLayout add_news = (RelativeLayout) rootView.findViewById(R.id.add_news);
        ImageView calendar = (ImageView) rootView.findViewById(R.id.calendar);
        mDate = (TextView) rootView.findViewById(R.id.date);
        // The in-layout calendar and add controls stay hidden. Date filtering is reached through
        // the options-menu calendar item instead.
        add_news.setVisibility(View.GONE);
        calendar.setVisibility(View.GONE);
        news_name.setVisibility(View.GONE);
        newsdata = new ArrayList<Newdata>();
        demoListView = (InfiniteScrollListView) rootView.findViewById(R.id.infinite_mmrlistview);
        demoListView.setLoadingMode(loadingMode);
        demoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Setting flag to false first stops onResume from loading another page when the
                // user returns. A null item, such as the loading row, opens nothing.
                flag = false;
                Newdata itemdata = (Newdata) demoListView.getItemAtPosition(position);
                if(itemdata != null)
                {
                    Intent i = new Intent(mcontext, NewsDetailsActivity.class);
                    i.putExtra("id", itemdata.getNewsId());
                    i.putExtra("user", user);
                    startActivity(i);
                }
            }
        });
        // The loading view is shown at the list's edge while a page request is pending.
        LayoutInflater li = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        demoListView.setLoadingView(li.inflate(R.layout.loading_view_demo, null));

        // onScrollNext is called by the list on scroll, and directly by onResume and the filter
        // handlers. getInfiniteScrollListView builds each row from newsdata.
        demoListAdapter = new AllNewsDisplayAdapterNew(new AllNewsDisplayAdapterNew.NewPageListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onScrollNext() {
                // Each scroll-to-bottom, filter change or resume with flag set starts a new task.
                // An earlier task is cancelled only when a filter change restarts at page 1.
                if (i == 0 && fetchAsyncTask != null) {
                    fetchAsyncTask.cancel(false);
                }
                fetchAsyncTask = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {

                        // lock keeps the adapter from asking for another page while this request
                        // is pending.
                        demoListAdapter.notifyHasMore();
                        demoListAdapter.lock();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        try
                        {

                            // The counter goes up before the request is built, so after a reset to
                            // 0 the request carries page 1.
                            i++;
                            JSONObject json = new JSONObject();
                            user_id = MMRUtils.getUserId(mcontext);
                            json.put("action", "all_news");
                            json.put(MMRConstant.USER_ID, user_id);
                            json.put("page",i);
                            // The on-screen date is held as dd-MM-yyyy and sent as yyyy-MM-dd. For
                            // example, 05-03-2024 is sent as 2024-03-05.
                            json.put("newsDate",MMRUtils.formatDateFromOnetoAnother(mDate.getText().toString(),"dd-MM-yyyy","yyyy-MM-dd"));
                            json.put("searchKey",mSearchKey);
                            // The device id is left out when the fragment is detached, because
                            // getActivity would return null.
                            if (getActivity() != null) {
                                json.put("deviceid", MMRUtils.getDeviceId(getActivity()));
                            }

                            // The web service returns a status code string and, judging by
                            // preparelist, fills the MmrData lists. Only "200" counts as success.
                            response = ws.ConnectAllNewsWebService(MMRConstant.BASE_URL+MMRConstant.GUESTLOGIN_URL, json,mcontext);
                            if(response.equals("200")){
                                status = "success";
                            }else{
                                status = "failure";
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The result is always true, even after an exception. onPostExecute
                        // decides success from response alone.
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if(response.equals("200")){
                            // Appends the parsed rows to newsdata, the list the adapter shows,
                            // on the UI thread.
                            preparelist();
                            // An OTP status of "2" clears the stored user data and closes the
                            // activity instead of showing the list.
                            if (data.getmOtpStatus().equals("2")) {
                                Toast.makeText(getActivity(), data.getmMessage(), Toast.LENGTH_LONG).show();
                                MMRUtils.clearData(getActivity());
                                getActivity().finish();
                            }else{
                                // addEntriesToBottom receives the whole newsdata list, which holds
                                // every page loaded since the last reset.
                                if(loadingMode != InfiniteScrollListView.LoadingMode.SCROLL_TO_TOP){
                                    demoListAdapter.addEntriesToBottom(newsdata);
                                }
                                // Fpage tells whether the server has another page. A value of
                                // "false" or an empty value ends loading, and any other value
                                // keeps it going.
                                if(data.getFpage().equals("false") || data.getFpage().equals("")){

                                    demoListAdapter.notifyEndOfList();
                                    txtView_noData.setVisibility(View.INVISIBLE);

                                }else{
                                    demoListAdapter.notifyHasMore();
                                    txtView_noData.setVisibility(View.GONE);
                                }
                                // Nothing loaded at all also ends loading, even if Fpage said more
                                // pages exist.
                                if ((newsdata != null) && newsdata.size() == 0) {
                                    demoListAdapter.notifyEndOfList();
                                    txtView_noData.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else{
                            // Any reply other than "200" ends loading and shows the no-data text.
                            demoListAdapter.notifyEndOfList();
                            txtView_noData.setVisibility(View.VISIBLE);
                        }
                        // The login is read again here, so a subscription count that changed since
                        // onCreateView is used.
                        loginclass = MMRSingletonClass.getInstance((MainActivity) getActivity()).getActiveLogin();
                        if (loginclass != null) {
                            if (loginclass.get_noofsubscription() == 0) {
                                // With no subscriptions, the non-cancelable prompt is the only way
                                // on. OK moves the main navigation to item 3.
                                if (!dialog) {
                                    builder.setMessage("Please choose a subscription plan to proceed")
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            MMRUtils.setPosition(mcontext,3);
                                                            MainActivity.instance.selectItem(3, "");

                                                        }
                                                    });
                                    mAlert = builder.create();
                                    mAlert.show();
                                    // Setting the flag after showing stops the prompt from being
                                    // stacked again on later pages.
                                    dialog = true;
                                }
                            } else {
                                // The "No News Found." alert appears only when no rows have been
                                // loaded since the last reset. Users without subscriptions see the
                                // subscription prompt instead.
                                if (newsdata.size() == 0) {
                                    alert.showAlertDialog(mcontext,"News","No News Found.");
                                }
                            }
                        } else {
                            if (newsdata.size() == 0) {
                                alert.showAlertDialog(mcontext,"News","No News Found.");
                            }
                        }
                    }
                    // Runs instead of onPostExecute for a task cancelled by a filter restart, and
                    // only ends loading.
                    @Override
                    protected void onCancelled() {

                        demoListAdapter.notifyEndOfList();
                    }
                }.execute();
            }

            @Override
            public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {
                View infiniteListView = null;
                LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                infiniteListView = inflater.inflate(R.layout.row_listview_item, null);
                RelativeLayout  news =  (RelativeLayout)infiniteListView.findViewById(R.id.rl_news);
                TextView tvTitle = (TextView) infiniteListView.findViewById(R.id.title);
                TextView tvReporter = (TextView) infiniteListView.findViewById(R.id.reporter);
                TextView pdf_link = (TextView) infiniteListView.findViewById(R.id.news_pdf);
                TextView date = (TextView) infiniteListView.findViewById(R.id.news_date);
                TextView added_by = (TextView) infiniteListView.findViewById(R.id.added_by);
                ImageView profile_pic = (ImageView)infiniteListView.findViewById(R.id.profile_pic);
                // An empty PDF link hides the link view. Its click handler reads the link again by
                // position when tapped.
                String link = newsdata.get(position).getPdf_link().toString();
                ImageView ext_image = (ImageView)infiniteListView.findViewById(R.id.image_ext);

                if(link.equals("")){
                    pdf_link.setVisibility(View.GONE);
                }

                pdf_link.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // ACTION_VIEW hands the link to any app that can
                                                    // open it. If none exists, a toast appears in place
                                                    // of the exception.
                                                    Uri webpage = Uri.parse(newsdata.get(position).getPdf_link().toString());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    try {
                                                        startActivity(intent);

                                                    } catch (ActivityNotFoundException e) {
                                                        Toast.makeText(mcontext.getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                int i = position % 2;
                // Titles that are empty or the text "null" show the literal "null". Other titles
                // are rendered as HTML.
                if(!newsdata.get(position).getTitle().toString().equals("null") && !newsdata.get(position).getTitle().toString().isEmpty()){
                    tvTitle.setText(Html.fromHtml(newsdata.get(position).getTitle().toString()));
                }else{
                    tvTitle.setText("null");
                }


                // A missing date or description, empty or "null", shows as an empty string
                // instead.
                if(!newsdata.get(position).getDate().toString().equals("null") && !newsdata.get(position).getDate().toString().isEmpty()){
                    date.setText(Html.fromHtml(newsdata.get(position).getDate().toString()));
                }else{
                    date.setText("");
                }

                if(!newsdata.get(position).getDescription().toString().equals("null") && !newsdata.get(position).getDescription().toString().isEmpty()){
                    tvReporter.setText(Html.fromHtml(newsdata.get(position).getDescription().toString()));
                }else{
                    tvReporter.setText("");
                }
                // The profile picture is loaded asynchronously by Picasso and cropped by
                // CircleTransform.
                added_by.setText("Added By "+newsdata.get(position).getAddedBy().toString());
                Picasso.with(getContext()).load(newsdata.get(position).getProfilePic().toString()).transform(new CircleTransform()).into(profile_pic);
                ext_image.setVisibility(View.VISIBLE);
                // The file type icon is chosen by exact, case-sensitive match. For example, "pdf"
                // shows the PDF icon, "PDF" hides the icon, and image types load the image itself.
                if(newsdata.get(position).getImageExt().equals("doc") || newsdata.get(position).getImageExt().equals("docx") ){
                    ext_image.setBackgroundResource(R.drawable.word_icon);
                }else if(newsdata.get(position).getImageExt().equals("xls") || newsdata.get(position).getImageExt().equals("xlsx")){
                    ext_image.setBackgroundResource(R.drawable.excel_icon);
                }else if(newsdata.get(position).getImageExt().equals("pdf")){
                    ext_image.setBackgroundResource(R.drawable.pdf_icon);
                }else if(newsdata.get(position).getImageExt().equals("jpeg") || newsdata.get(position).getImageExt().equals("png") || newsdata.get(position).getImageExt().equals("jpg")){
                    Picasso.with(getContext()).load(newsdata.get(position).getImageUrl()).into(ext_image);
                }else{
                    ext_image.setVisibility(View.GONE);
                }

                return infiniteListView;
            }
        });
        demoListView.setAdapter(demoListAdapter);
        return rootView;
    }

    /**
     * data is the Application object cast to MmrData, so the app's manifest must declare MmrData
     * as its Application class.
     */
    private void initialiase(){
        ws = new MmrNewsListWebservice();
        alert = new AlertDialogManager();
        data = (MmrData) ((Activity) mcontext).getApplication();
    }

    /**
     * Converts the parallel lists held in MmrData into Newdata rows and appends them to newsdata.
     * It does not clear newsdata, so rows build up across pages.
     */
    private void preparelist(){
        data = (MmrData) ((Activity) mcontext).getApplication();
        // The loop length comes from the title list. Every other list must have at least that many
        // entries.
        for (int i = 0; i < data.getTitle().size(); i++) {
            wsdata = new Newdata();
            // Entries with an empty news id are skipped, so one page can add fewer rows than the
            // server sent.
            if(!data.getNewsId().get(i).toString().equals("")) {
                wsdata.setNewsId(data.getNewsId().get(i).toString());
                wsdata.setDate(data.getdate().get(i).toString());
                wsdata.setDescription(data.getDescription().get(i).toString());
                wsdata.setTitle(data.getTitle().get(i).toString());
                wsdata.setImageUrl(data.getImageUrl().get(i).toString());
                wsdata.setPdf_link(data.getPdfLink().get(i).toString());
                wsdata.setAddedBy(data.getAddedBy().get(i).toString());
                wsdata.setProfilePic(data.getProfilePic().get(i).toString());
                wsdata.setImageExt(data.getImageExt().get(i).toString());
                newsdata.add(wsdata);
            }

        }
    }

    /**
     * Each resume clears the subscription-prompt guard, dismisses any open prompt and collapses
     * the search view.
     */
    @Override
    public void onResume() {
        super.onResume();
        dialog = false;
        if (mAlert != null) {
            if (mAlert.isShowing()) {
                mAlert.dismiss();
            }
        }
        if (searchItem != null) {
            searchItem.collapseActionView();
        }

        // flag is true on first display and after a filter change, so the first page is loaded
        // from here.
        if(flag){

            demoListAdapter.onScrollNext();
        }
    }

    /**
     * The calendar icon is wrapped and tinted white before being set back on its menu item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.all_news_menu, menu);
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.calendar).getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.white));
        menu.findItem(R.id.calendar).setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.calendar) {

            // The picker opens on the date captured in onCreateView, not on the date chosen last.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int j, int k, int l) {
                    String date, month, year;
                    if(l<10){
                        date = "0"+String.valueOf(l);
                    }else {
                        date = String.valueOf(l);
                    }
                    if((k+1)<10){
                        month = "0"+String.valueOf(k+1);
                    }else {
                        month = String.valueOf(k+1);
                    }
                    year = String.valueOf(j);
                    String mNewDate = date + "-" + month + "-" + year;
                    mDate.setVisibility(View.VISIBLE);
                    mDate.setText(mNewDate);
                    flag = true;
                    // Resetting i to 0 and clearing newsdata makes the next onScrollNext cancel
                    // the old task and request page 1 for the new date.
                    i = 0;
                    newsdata.clear();
                    if (flag) {

                        demoListAdapter.onScrollNext();
                    }
                }
            }, year, month, day);
            dialog.show();

        }
        // The close, submit and text listeners are attached when the search item is selected.
        // Searching only works after this runs.
        if (item.getItemId() == R.id.action_search) {
            searchItem = item;
            if (searchItem != null) {
                mSearchView =
                        (SearchView) MenuItemCompat.getActionView(searchItem);
                ImageView closeButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
                // Closing the search clears the key and restarts from page 1 with no search
                // filter.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchEndFlag = false;
                        mSearchView.clearFocus();
                        searchItem.collapseActionView();
                        mSearchKey = "";
                        flag = true;
                        i = 0;
                        newsdata.clear();


                        if (flag) {

                            demoListAdapter.onScrollNext();
                        }
                    }
                });
                // The hint is passed as HTML so it shows in white.
                mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.search_news) + "</font>"));

                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting stores the query as the search key and reloads from page 1.
                        // Returning false lets SearchView also do its default submit handling.
                        searchEndFlag = true;
                        mSearchKey = query;
                        flag = true;
                        i = 0;
                        newsdata.clear();


                        if (flag) {

                            demoListAdapter.onScrollNext();
                        }
                        mSearchView.clearFocus();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Clears the search the same way as the close button, but only once the
                        // text is empty after a submit. It also hides the soft keyboard.
                        if (newText.isEmpty() & searchEndFlag) {
                            searchEndFlag = false;
                            mSearchView.clearFocus();
                            searchItem.collapseActionView();
                            mSearchKey = "";
                            flag = true;
                            i = 0;
                            newsdata.clear();


                            if (flag) {

                                demoListAdapter.onScrollNext();
                            }
                            View view = mSearchView;
                            if (view != null) {
                                if (getActivity() != null) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks Firebase for this install's token. On success it saves the token and sends it to the
     * server. On failure it only logs and returns.
     */
    private void registerFCM() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(InfiniteScrollListAdapter.TAG,"getInstanceId failed", task.getException());
                            return;
                        }

                        // The token is kept in regId, and updateDeviceId receives it as its single
                        // parameter.
                        regId = task.getResult().getToken();
                        if (regId != null) {
                            MMRUtils.setGCMId(getActivity(), regId);
                            new updateDeviceId().execute(regId);
                        }
                        Log.d(InfiniteScrollListAdapter.TAG, regId);
                    }
                });
    }

    /**
     * Set by the Firebase listener with the token, and sent as gcmid.
     */
    String regId = "";
    /**
     * Posts the push token to the server's push-client endpoint and logs whether registration
     * succeeded.
     */
    @SuppressLint("StaticFieldLeak")
    private class updateDeviceId extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "update_deviceid");
                // userid and deviceid are left out of the request when the fragment is detached or
                // the stored value is null.
                if (getActivity() != null && MMRUtils.getUserId(getActivity()) != null) {
                    jsonObject.put("userid", MMRUtils.getUserId(getActivity()));
                }
                jsonObject.put("type", "android");
                jsonObject.put("gcmid", params[0]);
                if (getActivity() != null && MMRUtils.getDeviceId(getActivity()) != null) {
                    jsonObject.put("deviceid", MMRUtils.getDeviceId(getActivity()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw reply string goes to onPostExecute, and a null reply is skipped there.
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "/webservice/pushclient.php", jsonObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // isAdded guards the getActivity and getString calls, which need the fragment
            // attached.
            if (isAdded()) {
                if (s != null) {
                    try {
                        JSONObject result = new JSONObject(s);
                        String code = result.optString("code");
                        // A "code" of "200" logs success. Any other code, including a missing one
                        // read as "", logs the registration error text.
                        if (code.equals("200")) {
                            if (getString(R.string.server_registered) != null) {
                                Log.e("success", getActivity().getString(R.string.server_registered));
                            }
                        } else {
                            Log.e("error", getActivity().getString(R.string.server_register_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
