/*
 * Shows a fixed list of tender report sets in a ListView. A tap opens the report screen at the
 * same index of AllCommssionAgent.TENDER_SCREENS and passes on the agent id received in the
 * extras, marked as a single-agent request. The title and subtitle come from stored preferences
 * and the active login.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

/**
 * Report menu for one commission agent: tender sets 1-8 and 10 for the agent id received from the
 * caller (the agent's name, place and date are in the preferences saved by the filter).
 */
public class IndividualAgentReport extends AppCompatActivity {

	Mmr_Login loginclass;
	/**
	 * Id of the agent whose reports are opened; it stays null when the activity starts without
	 * extras, and is then passed on as null.
	 */
	String agent_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set33);

		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>View Report- "
				+ MMRUtils.getagentname(getApplicationContext()) + "</font>"));
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"
				+ MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));

		if (getIntent().getExtras() != null) {
			agent_id = getIntent().getExtras().getString("agent_id");
		}

		ListView lv = (ListView) findViewById(R.id.viewreport_allcommission);
		// Row labels come from AllCommssionAgent.TENDER_SETS and targets from TENDER_SCREENS, so
		// both arrays must keep the same order and length: tapping row 3 starts TENDER_SCREENS[3].
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(IndividualAgentReport.this,
				R.layout.row_all_com_week_day, R.id.row_viewreport_allcommission, AllCommssionAgent.TENDER_SETS);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(IndividualAgentReport.this, AllCommssionAgent.TENDER_SCREENS[position]);
				// Every row passes the same two extras, the type "SingleAgent" and the agent id;
				// only the target screen differs.
				intent.putExtra("type", "SingleAgent");
				intent.putExtra("agent_id", agent_id);
				startActivity(intent);
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow just closes this screen and returns to whichever screen started it.
			IndividualAgentReport.this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
