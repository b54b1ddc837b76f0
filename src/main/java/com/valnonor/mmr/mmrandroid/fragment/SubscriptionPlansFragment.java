/*
 * Lists the available subscription plans in a RecyclerView, fetched once each time the view is
 * created. The adapter is built over listOfPlans before the fetch; the getPlanList task refills
 * that same list in place and notifies the adapter. Taps come back through onChoose and open
 * SubscriptionPlanDetailActivity with the plan's id. onDestroyView cancels a running fetch and
 * closes its progress dialog, so a late result does not update a destroyed view.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.SubscriptionPlanDetailActivity;
import com.valnonor.mmr.mmrandroid.adapter.SubscriptionPlanAdapter;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SubscriptionPlanListClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the adapter as its clickListener, so the adapter reports taps by position.
 */
public class SubscriptionPlansFragment extends Fragment implements SubscriptionPlanAdapter.clickListener {
    private SubscriptionPlanAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressDialog pd;
    private getPlanList mPlanTask;
    private TextView mNoPlans;
    /**
     * Shared with the adapter, so it must be changed in place; replacing it would detach it from
     * the adapter.
     */
    private ArrayList<SubscriptionPlanListClass> listOfPlans = new ArrayList<SubscriptionPlanListClass>();

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subscription_plan_fragment, container, false);
        String styledText = "<font color='#0b4278'>" + getResources().getString(R.string.subscription_plan) + "</font>";
        getActivity().setTitle(Html.fromHtml(styledText));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mNoPlans = (TextView) rootView.findViewById(R.id.no_data);
        mAdapter = new SubscriptionPlanAdapter(getActivity(), listOfPlans, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Kept so onDestroyView can cancel the fetch.
        mPlanTask = new getPlanList();
        mPlanTask.execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mPlanTask != null) {
            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // the views are not touched after they are destroyed.
            mPlanTask.cancel(true);
            mPlanTask = null;
        }
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onChoose(int position) {
        // The position indexes listOfPlans, and the id is passed as a String extra.
        SubscriptionPlanListClass object = listOfPlans.get(position);
        Intent intent = new Intent(getActivity(), SubscriptionPlanDetailActivity.class);
        intent.putExtra("plan_id", String.valueOf(object.getmPlanId()));
        startActivity(intent);
    }

    private class getPlanList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setTitle("Loading");
            pd.setMessage("Please wait");
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // This request takes no parameters, so every fetch asks for the same full plan list.
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + "webservice/client.php?action=get_subscription_plan", null);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            // The list is cleared here, but the adapter is notified only when a plan array
            // arrives.
            listOfPlans.clear();
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A body whose outer code is not "200" shows "Network Error"; a null result
                    // shows nothing.
                    if (object.optString("code").equals("200")) {
                        String data_response = object.optString("response");

                        JSONObject p_json = new JSONObject(data_response);

                        if (p_json.has("status_code")) {

                            String status_code = p_json.optString("status_code");

                            if (status_code.equals("200")) {

                                if (p_json.has("plan")) {

                                    JSONArray jarray = p_json.optJSONArray("plan");

                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject js = jarray.optJSONObject(i);
                                        SubscriptionPlanListClass data = new SubscriptionPlanListClass(js);
                                        listOfPlans.add(data);
                                    }
                                    // An empty plan array still hides the no-data text and shows
                                    // an empty list.
                                    mNoPlans.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                }


                            } else {

                                // The no-data text appears only for a status_code other than
                                // "200".
                                mNoPlans.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                        }

                    }else {
                        MMRUtils.toastDisplay(getActivity(), "Network Error");
                    }

                } catch (JSONException e) {
                    // Errors are only logged, and the views keep their previous visibility.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }
}
