/*
 * Lets the user pick a weekly or a daily view of an APMC's set 3 report. It reads the APMC id from
 * the launching intent, lists two fixed choices, and on a tap opens the matching weekwise or
 * daywise activity with the same id. The action bar shows the set title and a greeting with the
 * logged-in contact's name.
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

public class APMCReportSet3 extends AppCompatActivity{
	
	Mmr_Login loginclass;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private CharSequence mDrawerSubTitle;
	private CharSequence mSubTitle;
	/**
	 * Passed on unchanged to whichever report screen is opened; null if the intent had no extras.
	 */
	String apmc_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apmc_report_set33);

		loginclass = MMRSingletonClass.getInstance(getApplicationContext())
				.getActiveLogin();
		
		mTitle = mDrawerTitle = getTitle();
		// getSubTitle always returns null, so both subtitle fields start null.
		mSubTitle = mDrawerSubTitle = getSubTitle();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.color_actionbar_blue)));
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#0b4278'>" + "" + "APMC Report- "
						+ "" + "SET 3" + "</font>"));
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#0b4278'>"
						+ MMRUtils.getGreeting() + ""
						+ loginclass.get_contact_name() + "</font>"));
		
		if (getIntent().getExtras() != null) {
			apmc_id = getIntent().getExtras().getString("apmc_id");
		}
		// The order here fixes the click mapping below: position 0 is weekly, position 1 is daily.
		String[] weekday=new String[]{"Weekly Report","Daily Report"};
		ListView lv=(ListView)findViewById(R.id.viewreport_allcommission);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(APMCReportSet3.this,R.layout.row_all_com_week_day,R.id.row_viewreport_allcommission,weekday);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Any other position opens nothing.
				if(position==0)
				{
					Intent intent_cal = new Intent(APMCReportSet3.this,APMCReportSet3Weekwise.class);
					intent_cal.putExtra("apmc_id", apmc_id);
					startActivity(intent_cal);
				}
				else if(position==1)
				{
					Intent intent_cal = new Intent(APMCReportSet3.this,APMCReportSet3Daywise.class);
					intent_cal.putExtra("apmc_id", apmc_id);
					startActivity(intent_cal);
				}
				
			}
		});
	}


	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#0b4278'>" + mTitle + "</font>"));
	}
	
	public void setSubtitle(CharSequence subTitle) {
		mSubTitle = subTitle;
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}
	
	/**
	 * The home (up) button pops the fragment back stack and finishes this activity, returning to
	 * the previous screen.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		
			getFragmentManager().popBackStack();
			APMCReportSet3.this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private CharSequence getSubTitle() {
		
		return null;
	}

	
}
