/*
 * onCreate copies the incoming extras into fields, wires the select-all box and the done button,
 * and starts LoadPlaceAgent. The task posts the chosen places in the background and, on a usable
 * reply, stores it in mmr_vrdata, clears the ticks and attaches a fresh AgentAdapter. The row
 * checkboxes, the select-all box and the done button all share one list, state_agent: rows add and
 * remove single ids, select-all rebuilds it whole, and done forwards it with the received extras
 * to SubCommodities.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Data;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_DataNew;
import com.valnonor.mmr.mmrandroid.model.MmrAgentName;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * Set 1: lists the commission agents of the places chosen on PlaceTender, one section per place,
 * and opens SubCommodities with the ticked agents.
 */
public class AllCommissionAgentTender extends AppCompatActivity {

	Context mcontext;
	AlertDialogManager alert;
	ProgressDialog pd;
	String commodity_id, state_id, commodityname, dateset, set11;
	ArrayList<String> place_list = new ArrayList<String>();
	/**
	 * Ids of the ticked agents, sent on to SubCommodities.
	 */
	ArrayList<String> state_agent = new ArrayList<String>();
	/**
	 * Stays null until LoadPlaceAgent gets a reply that is not "404"; the adapter is created only
	 * after it is set, so the adapter's methods can index it directly.
	 */
	MMR_VR_DataNew mmr_vrdata;
	AgentAdapter comm_Adapter;
	PinnedHeaderListView listView;
	CheckBox finalclick;
	Button btn_done;
	private CharSequence mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allcommission_agent_tender);
		alert = new AlertDialogManager();
		mcontext = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		// The incoming and outgoing key names differ: "rsg_id" is forwarded as "commodity_id" and
		// "stateId" as "state_id".
		Bundle b = getIntent().getExtras();
		if (b != null) {
			commodity_id = b.getString("rsg_id");
			state_id = b.getString("stateId");
			commodityname = b.getString("commodityname");
			dateset = b.getString("date");
			place_list = b.getStringArrayList("place");
			set11 = b.getString("set1");
		}
		mTitle = " " + commodityname + " Tender Reports";
		setTitle(mTitle);
		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListViewagent);
		finalclick = (CheckBox) findViewById(R.id.checkBox_agent);
		btn_done = (Button) findViewById(R.id.btn_done_agent);

		// Select-all ticks every agent of every place, or clears them all.
		finalclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so ticking select-all again does not add each id twice; when the
				// box is unticked, or no data has loaded yet, the list ends up empty.
				state_agent.clear();
				if (((CheckBox) v).isChecked() && mmr_vrdata != null) {
					for (MMR_VR_Data data : mmr_vrdata.getVr_data()) {
						for (MmrAgentName agent : data.getVr_data()) {
							state_agent.add(agent.get_agent_id());
						}
					}
				}
				// Redraws the rows so that each checkbox rereads its tick from state_agent in
				// getItemView.
				if (comm_Adapter != null) {
					comm_Adapter.notifyDataSetChanged();
				}
			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing ticked, the user stays on this screen and only sees an alert.
				if (state_agent.size() == 0) {
					alert.showAlertDialog(mcontext, "Commission Agents", "Please Choose any Commission Agent");
				} else {
					Intent in = new Intent(mcontext, SubCommodities.class);
					in.putExtra("commodityname", commodityname);
					in.putStringArrayListExtra("commissionAgent", state_agent);
					in.putStringArrayListExtra("place", place_list);
					in.putExtra("set1", set11);
					in.putExtra("state_id", state_id);
					in.putExtra("date", dateset);
					in.putExtra("commodity_id", commodity_id);
					startActivity(in);
				}
			}
		});

		new LoadPlaceAgent().execute();
	}

	/**
	 * onCreate sets the title through this override, so the action bar shows it in white through
	 * an HTML font tag.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + mTitle + "</font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One section per place (header: place name), one row per agent with a tick.
	 */
	class AgentAdapter extends SectionedBaseAdapter {

		@Override
		public Object getItem(int section, int position) {
			// section picks the place entry and position picks the agent within it; for example
			// (1, 2) is the third agent of the second place.
			return mmr_vrdata.getVr_data().get(section).getVr_data().get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public int getSectionCount() {
			return mmr_vrdata.getVr_data().size();
		}

		@Override
		public int getCountForSection(int section) {
			return mmr_vrdata.getVr_data().get(section).getVr_data().size();
		}

		@Override
		public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
			// A recycled view is cast straight to RelativeLayout, so every view this adapter hands
			// out must be an allcomm_info row.
			RelativeLayout v = (RelativeLayout) convertView;
			if (v == null) {
				v = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.allcomm_info, null);
			}
			TextView code = (TextView) v.findViewById(R.id.code_comm);
			CheckBox name = (CheckBox) v.findViewById(R.id.checkBox1_comm);
			final MmrAgentName agent = mmr_vrdata.getVr_data().get(section).getVr_data().get(position);
			code.setText(agent.get_agent_name());
			// The tick comes from state_agent on each bind rather than from the recycled view, so
			// a reused row never keeps another agent's tick.
			name.setChecked(state_agent.contains(agent.get_agent_id()));
			// The listener is replaced on every bind so that it acts on the agent now shown in
			// this row.
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						state_agent.add(agent.get_agent_id());
					} else {
						// ArrayList.remove(Object) drops the first matching id; unticking any row
						// also unticks select-all, while ticking the last remaining row does not
						// tick it again.
						state_agent.remove(agent.get_agent_id());
						finalclick.setChecked(false);
					}
				}
			});
			return v;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_allcomm_rowheader, null);
			}
			((TextView) v.findViewById(R.id.place_name)).setText(mmr_vrdata.getVr_data().get(section).get_place_name());
			return v;
		}
	}

	/**
	 * Sends the chosen places to the "bulkCommissionAgent" action and lists the agents returned.
	 */
	private class LoadPlaceAgent extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Kept in the shared pd field so that onPostExecute can dismiss it.
			pd = new ProgressDialog(mcontext);
			pd.setTitle("Tender Report");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.show();
		}

		protected String doInBackground(Void... param) {
			// Stays null if building the request or the call throws; onPostExecute then skips
			// parsing and only dismisses the dialog.
			String temp = null;
			try {
				JSONObject rootObj = new JSONObject();
				JSONArray array_com = new JSONArray();
				// Each place becomes its own object, e.g. places ["A","B"] give
				// "place":[{"place":"A"},{"place":"B"}].
				for (int i = 0; i < place_list.size(); i++) {
					JSONObject object = new JSONObject();
					object.put("place", place_list.get(i));
					array_com.put(object);
				}
				rootObj.put("action", "bulkCommissionAgent");
				rootObj.put("rsg_id", commodity_id);
				rootObj.put("stateId", state_id);
				rootObj.put("place", array_com);
				rootObj.put("date", dateset);
				temp = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", rootObj);
			} catch (Exception e) {
				Log.i("mic", "" + e.getMessage());
			}
			return temp;
		}

		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					// optString returns "" for a missing key, so a reply without "code" counts as
					// a network error; "response" holds JSON as a string and is parsed a second
					// time.
					if (obj.optString("code").equals("200") && !TextUtils.isEmpty(obj.optString("response"))) {
						MMR_VR_DataNew data = new MMR_VR_DataNew(new JSONObject(obj.optString("response")));
						// A "404" status inside the response means no agents were found; any
						// earlier list and adapter are left as they were.
						if (data.get_status_code().equals("404")) {
							alert.showAlertDialog(mcontext, "Places", "No Data Available");
						} else {
							mmr_vrdata = data;
							// Ticks from an earlier load are dropped because they may name agents
							// that are not in the new data.
							state_agent.clear();
							comm_Adapter = new AgentAdapter();
							listView.setAdapter(comm_Adapter);
						}
					} else {
						MMRUtils.toastDisplay(mcontext, "Network Error");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, including a null result and parse exceptions, so the dialog
			// never stays open.
			pd.dismiss();
		}
	}
}
