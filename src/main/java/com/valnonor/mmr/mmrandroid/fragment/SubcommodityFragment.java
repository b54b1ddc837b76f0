/*
 * Shows the report settings of one group as a grid, loaded from the web service and optionally
 * filtered by a search key typed in the action bar. The fragment arguments set mId and the other
 * fields; every fetch and every grid tap reuses them. Each run of the getsubCommodityList task
 * clears the shared list, refills it from the response and installs a fresh adapter. Tapping a
 * cell starts AllCommodityFragments with those fields and the chosen setting's id. Submitting a
 * search loads a filtered list, and closing or emptying the search box loads the full list again.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.ReportSettingGridAdapter;
import com.valnonor.mmr.mmrandroid.model.SubcommodityClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubcommodityFragment extends Fragment {

    private GridView gridname;
    private ProgressDialog pd;
    private Menu mMenu;
    private SearchView mSearchView;
    /**
     * True only between a submitted search and the next reset, so clearing the search text reloads
     * the full list once, not on every edit.
     */
    private boolean searchEndFlag;
    /**
     * Left null when the fragment has no arguments bundle; mId is sent as the rsg_id query value
     * without encoding.
     */
    private String mId,mCommodityName,mDisplayType,mGraphStatus;

    /**
     * Backs the grid, so its indexes match grid positions; each fetch clears and refills it.
     */
    private ArrayList<SubcommodityClass> mListOfReportSettings = new ArrayList<SubcommodityClass>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dashboard_grid, container,false);
        gridname = (GridView) rootView.findViewById(R.id.grid_commodity);

        // The argument key for mId is "rsgid", while the intent extra that carries it is "type".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("rsgid");
            mCommodityName = bundle.getString("commodityname");
            mDisplayType = bundle.getString("display_type");
            mGraphStatus = bundle.getString("graph_status");
        }

        gridname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes mListOfReportSettings directly; when an "All" entry was added,
                // position 0 sends an empty report_setting_id.
                Intent in = new Intent(getActivity(),AllCommodityFragments.class);
                in.putExtra("type",mId);
                in.putExtra("commodityname",mCommodityName);
                in.putExtra("display_type",mDisplayType);
                in.putExtra("graph_status",mGraphStatus);
                in.putExtra("report_setting_id",mListOfReportSettings.get(position).getmReportSettingId());
                startActivity(in);

            }
        });
        // An empty search key requests the unfiltered list.
        new getsubCommodityList().execute("");


        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search box is never wired up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search is set up only when the host menu contains action_search; otherwise the fragment
        // has no search handling.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            // Kept so the close button, the text listener and the error dialog can collapse the
            // search item later.
            mMenu = menu;
            menuItem.setVisible(true);
            mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the flag so a later empty text change does not trigger a second
                    // reload.
                    searchEndFlag = false;
                    mSearchView.clearFocus();
                    mMenu.findItem(R.id.action_search).collapseActionView();
                    new getsubCommodityList().execute("");
                }
            });
            mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.search_sub_comm) + "</font>"));
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Marks a search as active, so clearing the box afterwards restores the full
                    // list.
                    searchEndFlag = true;
                    new getsubCommodityList().execute(s);
                    mSearchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Example: after submitting "rice" the flag is true, so clearing the box
                    // reloads everything and resets the flag; typing and deleting text without
                    // submitting does nothing.
                    if (s.isEmpty() & searchEndFlag) {
                        searchEndFlag = false;
                        mSearchView.clearFocus();
                        mMenu.findItem(R.id.action_search).collapseActionView();
                        new getsubCommodityList().execute("");
                        View view = mSearchView;
                        if (view != null && getActivity() != null) {
                            ((InputMethodManager)getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                                    hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The single parameter is the search key, and the result is the raw response body.
     */
    private class getsubCommodityList extends AsyncTask<String,Void,String>{
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog is created on each run and assigned to the shared pd field.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Loading");
        pd.setMessage("Please wait");
        pd.setIndeterminate(true);
        pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Uri.encode keeps spaces or '&' in the key from splitting the query; for example, "a b"
        // becomes "a%20b".
        return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "webservice/client.php?action=report_setting_details&rsg_id=" + mId + "&searchKey=" + Uri.encode(params[0]) + "&userId=" + MMRUtils.getUserId(getActivity()) + "&deviceid=" + MMRUtils.getDeviceId(getActivity()), null);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (pd != null) {
            pd.dismiss();
        }
        // The list is cleared and the old adapter notified before parsing, so on a null result, a
        // parse error or a non-200 code the grid shows no rows.
        mListOfReportSettings.clear();
        if (gridname.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) gridname.getAdapter()).notifyDataSetChanged();
        }
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                // The body is an envelope: the outer code must be "200", and its "response" field
                // holds a JSON string that is parsed a second time.
                if (object.optString("code").equals("200")) {
                    String data_response = object.optString("response");

                    JSONObject p_json = new JSONObject(data_response);

                    if (p_json.has("status_code")) {

                        String status_code = p_json.optString("status_code");

                        if (status_code.equals("200")) {

                            if (p_json.has("reportSettings")) {

                                JSONArray jarray = p_json.optJSONArray("reportSettings");
                                // A synthetic "All" entry with an empty id is prepended only when
                                // there is more than one setting; with three settings the grid has
                                // four cells, and "All" is at position 0.
                                if(jarray.length()>1){

                                    SubcommodityClass nData = new SubcommodityClass();
                                    nData.setmReportSettingName("All");
                                    nData.setmReportSettingId("");
                                    mListOfReportSettings.add(nData);
                                }



                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject js = jarray.optJSONObject(i);
                                    SubcommodityClass data = new SubcommodityClass(js);
                                    mListOfReportSettings.add(data);
                                }


                            }



                            // A new adapter is set on every successful status, even when
                            // reportSettings is absent and the list is empty.
                            ReportSettingGridAdapter adapter = new ReportSettingGridAdapter(getActivity(), mListOfReportSettings);
                            gridname.setAdapter(adapter);


                        } else {

                            if(p_json.has("otp_status")){

                                // An otp_status of "2" shows the server message, clears stored
                                // data and finishes the activity; any other otp_status value
                                // causes no action.
                                if(p_json.optString("otp_status").equals("2")){
                                    Toast.makeText(getActivity(),p_json.optString("message"),Toast.LENGTH_LONG).show();
                                    MMRUtils.clearData(getActivity());
                                    getActivity().finish();
                                }
                            }else {
                                // Without otp_status, the server's status text is shown in a
                                // dialog that cannot be cancelled; its OK button collapses the
                                // search and hides the keyboard.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(p_json.optString("status"))
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                mSearchView.clearFocus();
                                                mSearchView.setFocusable(false);
                                                mMenu.findItem(R.id.action_search).collapseActionView();
                                                View view = mSearchView;
                                                if (view != null) {
                                                    ((InputMethodManager) getActivity().
                                                            getSystemService(Context.INPUT_METHOD_SERVICE))
                                                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                }

                                            }
                                        });
                                builder.create().show();
                            }


                        }



                    }

                }

            } catch (JSONException e) {
                // Parse failures are only logged, so the grid stays empty.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

}
