/*
 * Loads the graph set of one commodity from the web service, once per view creation, and lists one
 * row per report setting. LoadGraphs fills the shared graph list and refreshes GraphAdapter. Each
 * row shows the image whose URL is the item's current graph, and the period buttons overwrite that
 * URL on the item and rebind. A tap on the image records the item in the singleton and opens the
 * current URL in NewsImageActivity. An empty or unparsable answer leaves the list empty and shows
 * a "No Graphs Available" alert.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.NewsImageActivity;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMrOverviewImageClass;
import com.valnonor.mmr.mmrandroid.model.MmrImageClass;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Graphs of a commodity ("type" is its rsg_id): one row per report setting with its weekly,
 * monthly and yearly graph images; the buttons switch the row's image and a tap on the image
 * opens it full screen.
 */
public class GraphFragment extends Fragment {

    private String type, commodityname;
    private TextView mTitle;
    private ListView mGraphList;
    private ProgressDialog pd;
    private AlertDialogManager alert;
    /**
     * Shared by LoadGraphs, which refills it, and GraphAdapter, which reads it by position; both
     * do so on the main thread.
     */
    private ArrayList<MMrOverviewImageClass> graph = new ArrayList<MMrOverviewImageClass>();
    private GraphAdapter adapter;

    public GraphFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.graph_fragment, container, false);
        alert = new AlertDialogManager();
        // Without arguments, type and the name stay null: the title then starts empty and the
        // request carries the text "null" as rsg_id.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            commodityname = getArguments().getString("commodityname");
        }
        mTitle = (TextView) rootView.findViewById(R.id.graph_title);
        mGraphList = (ListView) rootView.findViewById(R.id.graph_list);
        // The argument's name shows only until the server's commodity name replaces it in
        // onPostExecute.
        mTitle.setText(commodityname);
        adapter = new GraphAdapter(getActivity());
        mGraphList.setAdapter(adapter);
        // A new request runs each time the view is created. The adapter is attached before it, so
        // the list refreshes in place when data arrives.
        new LoadGraphs().execute();
        return rootView;
    }

    /** Fetches the graph images of the commodity for every report setting. */
    private class LoadGraphs extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity());
            pd.setTitle("Graphs");
            pd.setMessage("Fetching Graphs");
            // Not cancellable, so the user waits until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL + MMRConstant.GETTING_ALL_IMAGES
                    + "&rsg_id=" + type + "&userid=" + MMRUtils.getUserId(getActivity()), null);
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before the isAdded check, so it is not left showing
            // when the fragment has already gone.
            if (pd != null) {
                pd.dismiss();
            }
            if (!isAdded()) {
                return;
            }
            // Cleared first, so a failed or non-200 answer ends with an empty list and the alert
            // below, rather than stale rows.
            graph.clear();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.optString("code").equals("200")) {
                    // "response" is read as a string and parsed again as its own JSON object
                    // before MmrImageClass reads the name and graphs from it.
                    MmrImageClass images = new MmrImageClass(new JSONObject(jobj.optString("response")));
                    mTitle.setText(images.get_commodity_name());
                    graph.addAll(images.get_graph());
                }
            } catch (Exception e) {
                // Any exception from parsing ends up here, so the refresh and the empty-list check
                // below still run.
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            if (graph.isEmpty()) {
                alert.showAlertDialog(getActivity(), "Graph", "No Graphs Available");
            }
        }
    }

    private class GraphAdapter extends BaseAdapter {

        private final Context mContext;

        GraphAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return graph.size();
        }

        @Override
        public Object getItem(int position) {
            return graph.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: every view state and listener is set again below, so nothing from
            // the previous item carries over.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.graph_row, parent, false);
            final MMrOverviewImageClass item = graph.get(position);
            TextView name = (TextView) row.findViewById(R.id.graph_rsname);
            ImageView image = (ImageView) row.findViewById(R.id.graph_image);
            Button weekly = (Button) row.findViewById(R.id.graph_weekly);
            Button monthly = (Button) row.findViewById(R.id.graph_monthly);
            Button yearly = (Button) row.findViewById(R.id.graph_yearly);

            name.setText(item.get_rs_name());
            MMRSingletonClass.getInstance(mContext.getApplicationContext()).getmImageLoader().displayImage(item.get_currently_graph(), image);
            // A button is selected when the current URL equals its period's URL; if two periods
            // share a URL, both show as selected.
            weekly.setSelected(item.get_currently_graph().equals(item.get_weekly_graph()));
            monthly.setSelected(item.get_currently_graph().equals(item.get_monthly_graph()));
            yearly.setSelected(item.get_currently_graph().equals(item.get_yearly_graph()));

            weekly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item's current URL changes; notifyDataSetChanged rebinds the rows
                    // so the image and button states follow it.
                    item.set_currently_graph(item.get_weekly_graph());
                    notifyDataSetChanged();
                }
            });
            monthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.set_currently_graph(item.get_monthly_graph());
                    notifyDataSetChanged();
                }
            });
            yearly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.set_currently_graph(item.get_yearly_graph());
                    notifyDataSetChanged();
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is stored in the singleton before the activity starts, and the
                    // current URL goes along as the "image" extra.
                    MMRSingletonClass.getInstance(mContext.getApplicationContext()).setmActiveGraph(item);
                    Intent intent = new Intent(mContext, NewsImageActivity.class);
                    intent.putExtra("image", item.get_currently_graph());
                    startActivity(intent);
                }
            });
            return row;
        }
    }
}
