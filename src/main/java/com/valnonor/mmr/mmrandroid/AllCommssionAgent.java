/*
 * Shows a list of report set names and opens the report screen for the tapped row. Which list
 * appears depends only on whether the extra tender_report_name equals "Apmc report"; any other
 * value, or none, gives the tender list. A tap starts the class at the same index in the matching
 * screen array. An APMC screen receives the APMC id, and a tender screen receives the type
 * "AllAgent" with the agent id list.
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

import java.util.ArrayList;

/**
 * Report menu for the "All Commission Agents" row (tender sets 1-8 and 10 for every agent of the
 * place) and for the "Apmc report" row (APMC sets 1-3 for the APMC id received from the caller).
 */
public class AllCommssionAgent extends AppCompatActivity {

	/**
	 * Active login read once in onCreate, used here only for the subtitle's contact name.
	 */
	Mmr_Login loginclass;
	/**
	 * All four stay null when the intent carries no extras.
	 */
	String tender_report_status, tender_report_name, apmc_report_status, apmc_report_id;
	ArrayList<String> agent_id_list;

	/**
	 * TENDER_SETS and TENDER_SCREENS are parallel arrays: row i opens class i, so both must keep
	 * the same length and order. For example, row 8, labelled "SET 10", opens
	 * DifferenceInAveragePrice; the labels have no SET 9.
	 */
	static final String[] TENDER_SETS = new String[]{"SET 1 - SUB COMMODITY WISE RANK WISE RATES",
			"SET 2 - ALPHABETIC WISE TRADER PURCHASE SORTED", "SET 3 - COMMODITY ALPHABETIC WISE TRADER SORTED",
			"SET 4 - RANK WISE BAGS TRADER SORTED", "SET 5 - ALPHABETIC WISE TRADER SORTED",
			"SET 6 - RANK WISE COMMODITY SORTED", "SET 7 - ALPHABETIC WISE COMMODITY SORTED",
			"SET 8 - COMMISSION AGENTS RANK WISE", "SET 10 - DIFFERENCE IN AVERAGE RATE"};
	static final Class<?>[] TENDER_SCREENS = new Class<?>[]{SingleViewReportSet1.class, SingleViewReportSet2.class,
			SingleViewReportSet3.class, SingleViewReportSet4.class, SingleViewReportSet5.class,
			SingleViewReportSet6.class, SingleViewReportSet7.class, SingleViewReportSet8.class,
			DifferenceInAveragePrice.class};
	/**
	 * The same pairing holds here: row 2, the weekly/daily arrivals label, opens APMCReportSet3.
	 */
	static final String[] APMC_SETS = new String[]{"APMC SET 1 - PRICES", "APMC SET 2 - ARRIVALS",
			"APMC SET 3 - WEEKLY / DAILY ARRIVALS"};
	static final Class<?>[] APMC_SCREENS = new Class<?>[]{APMCReportSet1.class, APMCReportSet2.class,
			APMCReportSet3.class};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set33);

		loginclass = MMRSingletonClass.getInstance(getApplicationContext()).getActiveLogin();

		// Without extras every field stays null, so the screen falls into tender mode and passes a
		// null agent list on.
		if (getIntent().getExtras() != null) {
			tender_report_status = getIntent().getExtras().getString("tender_report_status");
			tender_report_name = getIntent().getExtras().getString("tender_report_name");
			apmc_report_status = getIntent().getExtras().getString("apmc_report_status");
			apmc_report_id = getIntent().getExtras().getString("apmc_report_id");
			agent_id_list = getIntent().getStringArrayListExtra("agent_id_list");
		}
		// Calling equals on the literal makes a null name give false, which means tender mode.
		final boolean apmc = "Apmc report".equals(tender_report_name);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>"
				+ (apmc ? "APMC Report" : "View Report") + "</font>"));
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>"
				+ MMRUtils.getGreeting() + loginclass.get_contact_name() + "</font>"));

		ListView lv = (ListView) findViewById(R.id.viewreport_allcommission);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AllCommssionAgent.this,
				R.layout.row_all_com_week_day, R.id.row_viewreport_allcommission, apmc ? APMC_SETS : TENDER_SETS);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if (apmc) {
					// The tapped position indexes the class array directly, so it relies on the
					// adapter showing that array's paired labels.
					intent = new Intent(AllCommssionAgent.this, APMC_SCREENS[position]);
					intent.putExtra("apmc_id", apmc_report_id);
				} else {
					intent = new Intent(AllCommssionAgent.this, TENDER_SCREENS[position]);
					intent.putExtra("type", "AllAgent");
					// The whole agent list is handed to the set screen, which gets it together
					// with type "AllAgent".
					intent.putStringArrayListExtra("agent_id_list", agent_id_list);
				}
				startActivity(intent);
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up arrow only closes this screen, which returns to the caller.
		case android.R.id.home:
			AllCommssionAgent.this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
