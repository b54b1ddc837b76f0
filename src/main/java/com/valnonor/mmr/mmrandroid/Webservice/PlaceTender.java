/*
 * Shows the places for one commodity and state on a chosen date as a checkable list, fetched from
 * a web service, and passes the ticked places on to the next screen. onCreate reads the commodity
 * and state from the intent, stores today's date through MMRUtils.setdate and starts LoadPlaceNew;
 * the date picker and the two mode images start it again with the stored date. Its result becomes
 * vr_state, which MyCustomAdapter shows, and ticking rows or the select-all box fills
 * state_spinner with place ids. The Done button either opens AllCommissionAgentTender directly in
 * "set1" mode or, in "set10" mode, runs LoadPlaceAgent, which gathers commission agent ids and
 * opens SubCommodities. The list data, the ticked ids, the mode in set11, the picked date and the
 * progress dialog pd are fields shared by the listeners and both tasks.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.fragment.DatePickerFragment;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Data;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_DataNew;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Place;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class PlaceTender extends AppCompatActivity {
	ImageView imgset1, imgset10;
	MMR_VR_Place vr_state;
	MyCustomAdapter dataAdapter = null;
	Set1AllcommagentAdapter comm_Adapter;
	/**
	 * set11 holds the chosen mode, "set1" or "set10", and decides where the Done button leads;
	 * set1 and set10 are not read by it.
	 */
	String set1 = "1", set10 = "", set11 = "";
	AlertDialogManager alert;
	Context mcontext;
	String commodity_id = "", commodityname;
	/**
	 * Ids of the ticked places, in tick order; this list is sent as the "place" extra and as the
	 * place array of the agent request.
	 */
	ArrayList<String> state_spinner = new ArrayList<>();
	/**
	 * Commission agent ids gathered by LoadPlaceAgent and passed to SubCommodities.
	 */
	ArrayList<String> state_agent = new ArrayList<>();
	ArrayList<String> state_spinnerid = new ArrayList<>();
	ArrayList<String> list_commagent = new ArrayList<>();
	private CharSequence mDrawerTitle;
	private CharSequence mDrawerSubTitle;
	Button btn_done;
	private CharSequence mTitle;
	private CharSequence mSubTitle;
	ProgressDialog pd;
	Button btn_choose_date;
	int img_flag=0;
	CheckBox finalclick;
	/**
	 * dateset and today_date hold dates as day-month-year without zero padding; dateset stays null
	 * until a date is picked.
	 */
	String dateset,today_date,str_day,str_month,str_week,date_new;
	EditText choose_date;
	private int Year, month, day;
	Calendar calendar;
   	ArrayList<Boolean> flag=new ArrayList<>();
	String state_id;
	/**
	 * Stores the picked date before checking it, then rejects any date after the day the screen
	 * was opened by showing a toast and a new picker; an accepted date reloads the place list.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			long millis = System.currentTimeMillis();

			Calendar selected=Calendar.getInstance();
			selected.set(year,monthOfYear,dayOfMonth);
			// the date the screen was opened is the upper limit for the selection
			Calendar cal_cur_date=calendar;
			calendar.getTimeInMillis();
			Year = selected.get(Calendar.YEAR);
			month = selected.get(Calendar.MONTH);
			day = selected.get(Calendar.DATE);
			// Names are taken in US English so the shown date reads the same on every device
			// locale.
			str_month = selected.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
			str_week = selected.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
			choose_date.setText(" " + " " + " " + " " + str_week + "," + " " + str_month + " " + dayOfMonth + "," + " " + year);
			// Calendar months count from zero, so the day 5 of March comes back as month 2 and is
			// stored as "5-3-" followed by the year.
			dateset=new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(Year).toString();
			// The stored date is what the mode images and the reload below read back.
			MMRUtils.setdate(mcontext,dateset);
			// The checks and the reload run only while the picker view is on screen.
			if(view.isShown()){

				// The three branches catch a later year, a later month in the same year and a
				// later day in the same month, which together cover every date after today.
				if(year > cal_cur_date.get(Calendar.YEAR)){
					Toast toast= Toast.makeText(PlaceTender.this,"Please select only the enabled dates.",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
					view.updateDate(Year, month, day);
					showDatePicker();
					return;

				} else if(monthOfYear > cal_cur_date.get(Calendar.MONTH) && year == cal_cur_date.get(Calendar.YEAR)) {
					Toast toast= Toast.makeText(PlaceTender.this,"Please select only the enabled dates.",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
					view.updateDate(Year, month, day);
					list_commagent.clear();
					showDatePicker();
					return;

				}
				else if(dayOfMonth > cal_cur_date.get(Calendar.DAY_OF_MONTH) && year == cal_cur_date.get(Calendar.YEAR) && monthOfYear==cal_cur_date.get(Calendar.MONTH)){
					Toast toast= Toast.makeText(PlaceTender.this,"Please select only the enabled dates.",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
					view.updateDate(Year, month, day);
					showDatePicker();
					return;

				}
			}
			if(view.isShown())
			{
				// Reads the date back from MMRUtils rather than using dateset, so the request uses
				// the same stored value as the mode images.
				String date=MMRUtils.getdate(mcontext);
				new LoadPlaceNew().execute(date);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A date picker restored after a rotation gets this screen's listener again.
		DatePickerFragment restoredPicker = (DatePickerFragment) getFragmentManager().findFragmentByTag("Date Picker");
		if (restoredPicker != null) {
			restoredPicker.setCallBack(ondate);
		}
		setContentView(R.layout.placetender);
		alert=new AlertDialogManager();
		// getSubTitle returns null, so both subtitle fields start as null.
		mSubTitle = mDrawerSubTitle = getSubTitle();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
		mcontext=this;
		// Without extras, commodity_id stays empty while state_id and commodityname stay null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			commodity_id = b.getString("commodity_id");
			state_id = b.getString("state_id");
			commodityname = b.getString("commodityname");
		}
		mTitle=" "+commodityname+" Tender Reports";

		setTitle(mTitle);
		btn_choose_date=(Button)findViewById(R.id.btn_choose_date);
		finalclick=(CheckBox)findViewById(R.id.checkBox_main);
		choose_date=(EditText)findViewById(R.id.edit_choose_date);
		// This calendar is kept as the upper limit the date listener compares against.
		calendar = Calendar.getInstance();
		Year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		str_month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
		str_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
		today_date=new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(Year).toString();
		choose_date.setText(" " + " " + " " + " " + str_week + "," + " " + str_month + " " + day + "," + " " + Year);
		// Seeds the stored date with today so that a reload before any pick asks for today.
		MMRUtils.setdate(mcontext,today_date);
		btn_choose_date.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

					showDatePicker();


			}
		});
		choose_date.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				showDatePicker();


			}
		});
		imgset1 = (ImageView) findViewById(R.id.img_set1);
		btn_done = (Button) findViewById(R.id.btn_done);
		// Selecting the first mode marks its image, reloads the list for the stored date and
		// unticks the select-all box if it was ticked through select-all.
		imgset1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				imgset1.setBackgroundResource(R.drawable.radio_on);
				imgset10.setBackgroundResource(R.drawable.radio_off);
				set11 = "set1";

				String date=MMRUtils.getdate(mcontext);
				new LoadPlaceNew().execute(date);

				// img_flag is 1 only after the select-all box has ticked every place.
				if(img_flag==1 && finalclick.isChecked()){
					finalclick.setChecked(false);
				}

			}
		});

		imgset10 = (ImageView) findViewById(R.id.img_set10);
		// Second mode: same steps as the first, but Done will then fetch commission agents before
		// moving on.
		imgset10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				imgset10.setBackgroundResource(R.drawable.radio_on);
				imgset1.setBackgroundResource(R.drawable.radio_off);

				set11 = "set10";

				String date=MMRUtils.getdate(mcontext);
				new LoadPlaceNew().execute(date);

				if(img_flag==1 && finalclick.isChecked()){
					finalclick.setChecked(false);
				}


			}
		});
		// set11 starts empty, so the first mode is the default until an image is tapped.
		if(set11.equals("")){
			set11="set1";

		}

		// Select-all: with no data loaded yet the tick is undone; otherwise every place flag
		// follows the box, and state_spinner is rebuilt with all place ids or emptied.
		finalclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean checked = ((CheckBox) v).isChecked();
				if (vr_state == null) {
					((CheckBox) v).setChecked(false);
					return;
				}
				if (checked) {

					state_spinner.clear();
					// The list is cleared first, so repeated select-all ticks never leave
					// duplicate ids.
					for(int i=0;i<vr_state.getVr_place().size();i++){
						vr_state.getVr_place().get(i).setFlag(true);

						state_spinner.add(vr_state.getVr_place().get(i).get_id());
						img_flag=1;
					}





				} else {
					for(int i=0;i<vr_state.getVr_place().size();i++){
						vr_state.getVr_place().get(i).setFlag(false);
						img_flag=0;
					}

					state_spinner.clear();
				}

				// Redraws the rows so their boxes pick up the new flags.
				if(dataAdapter!=null)
				{
					dataAdapter.notifyDataSetChanged();
				}

			}
		});



		// First load uses today's date.
		String date=today_date;
		new LoadPlaceNew().execute(date);

	}

	/**
	 * Opens a picker preset to the current date; the tag matches the one onCreate looks up after a
	 * restart, and turning off cancel means the dialog closes only through a date being set.
	 */
	protected void showDatePicker() {
		DatePickerFragment fragment=new DatePickerFragment();
		final Calendar c=Calendar.getInstance();
		Bundle args=new Bundle();
		args.putInt("year", c.get(Calendar.YEAR));
		args.putInt("month", c.get(Calendar.MONTH));
		args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
		fragment.setArguments(args);
		fragment.setCallBack(ondate);
		fragment.setCancelable(false);
		fragment.show(getFragmentManager(), "Date Picker");
	}

/**
 * Takes the date string as its only parameter and replaces the list with the places returned for
 * it.
 */
class LoadPlaceNew extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {

		// pd is a field shared with LoadPlaceAgent, so onPostExecute dismisses whichever dialog
		// was created last.
		pd = new ProgressDialog(mcontext);
		pd.setTitle("Tender Report");
		pd.setMessage("Please wait");
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		pd.setProgressStyle(android.R.attr .progressBarStyleSmall);
		pd.show();

	}

	/**
	 * Builds a JSON request with the action, state id, commodity id and date, posts it and returns
	 * the raw reply, or null if building or sending fails.
	 */
	protected String doInBackground(String... param) {
		String temp=null;
		try {
			JSONObject rootObj = new JSONObject();

			try {

				date_new=param[0];

				rootObj.put("action", "tenderCommodityPlace");
				rootObj.put("stateId", state_id);
				rootObj.put("commodityId", commodity_id);
				rootObj.put("selectedDate", date_new);

				temp = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", rootObj);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.i("mic", String.valueOf(e.getMessage()));

		}

		return temp;

	}

	/**
	 * A reply with code "200" carries a JSON string in "response" that becomes the new vr_state
	 * and adapter; any other code shows a network error toast, and a null reply only closes the
	 * dialog.
	 */
	protected void onPostExecute(String result) {
		if(result!=null) {
			try {
				JSONObject obj = new JSONObject(result);
				String code = obj.optString("code");
				if (!TextUtils.isEmpty(result)) {

					if (code.equals("200")) {
						String response = obj.optString("response");
						JSONObject obj1 = new JSONObject(response);

						try {

							vr_state = new MMR_VR_Place(obj1);
							// A new adapter replaces the old one and flags come from the fresh
							// data, so the earlier ticks and select-all are cleared with it.
							state_spinner.clear();
							finalclick.setChecked(false);
							dataAdapter = new MyCustomAdapter(mcontext,
									vr_state);
							// The new adapter is set on the list each time, so rows always show
							// the latest fetch.
							ListView vr_place = (ListView) findViewById(R.id.list_place);

							vr_place.setAdapter(dataAdapter);
							vr_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {

						MMRUtils.toastDisplay(mcontext, "Network Error");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Runs on every path, including failed parsing, so the dialog never stays open after a
		// reply.
		pd.dismiss();
	}

	}

	/**
	 * Wraps the title in a font tag and renders it with Html.fromHtml so it shows in white on the
	 * blue bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + mTitle + "</font>"));
	}

	private CharSequence getSubTitle() {
		return null;
	}

	/**
	 * Same approach as setTitle, with a dark blue font for the subtitle.
	 */
	@SuppressWarnings("deprecation")
	public void setSubtitle(CharSequence mt) {
		mSubTitle = mt;
		getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
	}

	/**
	 * The home arrow pops any fragment back stack entry and then closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getFragmentManager().popBackStack();
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows one row per place with a box that mirrors the place's flag, and keeps state_spinner in
	 * step with the boxes.
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private Context mContext;
		private MMR_VR_Place vr_state;

		public MyCustomAdapter(Context context,
							   MMR_VR_Place vr_state) {
			mContext = context;
			this.vr_state = vr_state;

		}


		/**
		 * Returns zero when the place list is null, so the list then shows no rows.
		 */
		public int getCount() {

			int size=0;
			if(this.vr_state.getVr_place()!=null)
			{
				size = this.vr_state.getVr_place().size();
			}

			return size;
		}

		public Object getItem(int position) {
			return null;
		}


		public long getItemId(int position) {
			return 0;
		}


		/**
		 * Reuses recycled rows through ViewHolder, and sets the box listener again on every bind
		 * so it acts on the row's current position.
		 */
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			RelativeLayout v=null;
			ViewHolder holder = null;
			if (convertView == null) {

				LayoutInflater vi = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = (RelativeLayout) vi.inflate(R.layout.place_info, null);

				holder = new ViewHolder();
				holder.place=(TextView)v.findViewById(R.id.code);
				holder.ch_place=(CheckBox)v.findViewById(R.id.checkBox1);
				v.setTag(holder);

			} else {
				v = (RelativeLayout)convertView;
				holder = (ViewHolder) v.getTag();
			}

			holder.ch_place.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					CheckBox checkbox=(CheckBox)v;
					boolean check=checkbox.isChecked();
					// The flag is kept on the place itself so a recycled row shows the right tick
					// when scrolled back.
					vr_state.getVr_place().get(position).setFlag(check);

					/* If it's checked, add it to the set, otherwise remove it */

					String id;
					if(checkbox.isChecked()) {

						id=vr_state.getVr_place().get(position).get_id();
						state_spinner.add(id);

					} else {
						id=vr_state.getVr_place().get(position).get_id();
						// Unticking removes the first matching id and also unticks select-all,
						// since not every place is chosen any more.
						state_spinner.remove(id);
						finalclick.setChecked(false);
					}

				}

			});

			holder.place.setText(vr_state.getVr_place().get(position).get_name());
			// setChecked here does not fire the click listener, which reacts only to taps, so
			// binding never changes state_spinner.
			if(vr_state.getVr_place().get(position).isFlag())
				holder.ch_place.setChecked(true);
			else
				holder.ch_place.setChecked(false);


			// The Done listener is set again on each row bind; every copy does the same thing with
			// the shared fields.
			btn_done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Needs at least one ticked place; otherwise an alert asks for one.
					if(state_spinner.size()==0)
					{
						alert.showAlertDialog(mcontext, "Places","Please Choose any place");
					}
					else
					{
					if(set11.equals("set10"))
						new LoadPlaceAgent().execute();
					else
					{
						Intent in=new Intent(mcontext,AllCommissionAgentTender.class);
						in.putExtra("rsg_id", commodity_id);
						in.putExtra("stateId", state_id);
						in.putExtra("commodityname", commodityname);
						// Without a picked date, today is sent.
						if(dateset==null||dateset.equals("")){
							dateset=today_date;

						}
						in.putExtra("date",dateset);
						in.putStringArrayListExtra("place", state_spinner);
						in.putExtra("set1", set11);

						mcontext.startActivity(in);
					}

					}
				}
			});

			return v;

		}

		class ViewHolder {

			TextView place;
			CheckBox ch_place;


		}

	}
	/**
	 * Sectioned adapter for a pinned-header list: each outer entry of the MMR_VR_DataNew data is a
	 * section and its inner entries are the agent rows.
	 */
	public class Set1AllcommagentAdapter extends SectionedBaseAdapter {

		private Context activity;
		private MMR_VR_DataNew commodity;
		boolean flag_list=false;
		private LayoutInflater inflater = null;
		ArrayList<String> placeList=new ArrayList<String>();
		private String commodity_id;
		private String type;
		private PinnedHeaderListView listView;

		/**
		 * The place argument is stored as commodity_id and the listView argument is not kept.
		 */
		public Set1AllcommagentAdapter(Context activity,
									   MMR_VR_DataNew commodity, ArrayList<String> placeList, String place, String type, PinnedHeaderListView listView) {

			this.activity=activity;
			this.commodity=commodity;
			this.placeList=placeList;
			this.commodity_id=place;
			this.type=type;



		}

		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {

			return 0;
		}

		/**
		 * Zero sections when no data was given.
		 */
		@Override
		public int getSectionCount() {
			int size=0;
			if (commodity != null ) {
				size = commodity.getVr_data().size();
			}
			return size;
		}

		@Override
		public int getCountForSection(int section) {
			int size=0;
			if (commodity != null ) {
				size = commodity.getVr_data().get(section).getVr_data().size();
			}
			return size;
		}

		@Override
		public View getItemView(final int section, final int position, View convertView,
								ViewGroup parent) {
			RelativeLayout v=null;
			ViewHolderItem holder= null;
			// The box listener is attached only when a row is inflated, and each tap appends that
			// row's agent id to state_agent whether it was ticked or unticked.
			if (convertView == null) {

				LayoutInflater li = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = (RelativeLayout) li.inflate(R.layout.allcomm_info, null);
				final ViewHolderItem holder1 = new ViewHolderItem();
				holder1.code=(TextView) v.findViewById(R.id.code_comm);
				holder1.name = (CheckBox) v.findViewById(R.id.checkBox1_comm);


				convertView=v;
				holder=holder1;
				convertView.setTag(holder1);

				holder1.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						CheckBox checkbox=(CheckBox)v;
						boolean check=checkbox.isChecked();
						String agent_id = commodity.getVr_data().get(section).getVr_data().get(position).get_agent_id();
						state_agent.add(agent_id);

					}

				});


			} else {
				v = (RelativeLayout)convertView;
				holder = (ViewHolderItem) v.getTag();
			}

			// The agent name is set on every bind, so recycled rows show the right text.
			holder.code.setText(commodity.getVr_data().get(section).getVr_data().get(position).get_agent_name());
			return v;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
										 ViewGroup parent) {
			View v=null;
			SectionHolder holder= null;
			if (convertView == null) {

				LayoutInflater li = LayoutInflater.from(parent.getContext());
				v = li.inflate(R.layout.single_view_allcomm_rowheader, null);
				final SectionHolder holder1 = new SectionHolder();
				holder1.com_name = (TextView) v.findViewById(R.id.place_name);


				convertView=v;
				holder=holder1;

				convertView.setTag(holder1);
			} else {
				v = (View)convertView;
				holder = (SectionHolder) v.getTag();
			}

			return v;
		}

		class SectionHolder{

			TextView com_name;

		}

		class ViewHolderItem {

			TextView code;
			CheckBox name;
			TextView text_bags,text_trader1,text_agentname,text_price1,text_diff;
			TextView text_commodity;
			Button btn_done;
			RelativeLayout rl_vr_set1;
			LinearLayout linearLayout1;
		}

	}
	/**
	 * Sends the ticked places and date to the server and, when agents come back, opens
	 * SubCommodities with their ids.
	 */
	private class LoadPlaceAgent extends AsyncTask<Void, Void, String> {



		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(mcontext);
			pd.setTitle("Tender Report");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setProgressStyle(android.R.attr .progressBarStyleSmall);
			pd.show();
		}



		protected String doInBackground(Void... param) {
			String temp=null;
			try {
				JSONObject rootObj = new JSONObject();

				try {

					// Each ticked place id becomes an object with a single "place" key in the
					// request array.
					JSONArray array_com=new JSONArray();

					for(int i=0;i<state_spinner.size();i++) {

						JSONObject object = new JSONObject();
						object.put("place",state_spinner.get(i).toString());
						array_com.put(object);

					}


					// The commodity id is sent under "rsg_id", the same name used for the extra in
					// the first mode.
					rootObj.put("action", "bulkCommissionAgent");
					rootObj.put("rsg_id", commodity_id);
					rootObj.put("stateId", state_id);
					rootObj.put("place", array_com);
					// Falls back to today's date when none was picked, as the Done button does.
					if(dateset==null||dateset.equals("")){
						dateset=today_date;

					}
					rootObj.put("date",dateset);
					temp = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php",
							rootObj);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				Log.i("mic", String.valueOf(e.getMessage()));

			}

			return temp;

		}

		protected void onPostExecute(String result) {
			if(result!=null) {
				try {
					JSONObject obj = new JSONObject(result);
					String code = obj.optString("code");
					if (!TextUtils.isEmpty(result)) {

						if (code.equals("200")) {
							String response = obj.optString("response");
							JSONObject obj1 = new JSONObject(response);

							try {

								MMR_VR_DataNew mmr_vrdata = new MMR_VR_DataNew(obj1);

								// A status code of "404" inside a "200" reply means no agents were
								// found, and only an alert is shown.
								if(mmr_vrdata.get_status_code().equals("404")){

									alert.showAlertDialog(mcontext, "Places", "No Data Available");

								}
								else{

									// Agent ids from every section replace those of an earlier run.
									state_agent.clear();
									// Flattens every section's agents into one list of ids.
									for (int i = 0; i < mmr_vrdata.getVr_data().size(); i++) {

										MMR_VR_Data data = mmr_vrdata.getVr_data().get(i);
										for (int j = 0; j < data.getVr_data().size(); j++) {
											state_agent.add(data.getVr_data().get(j).get_agent_id());

										}

									}
									// Passes the mode, places, date and agent ids on, so the next
									// screen works on the same selection.
									Intent in=new Intent(PlaceTender.this,SubCommodities.class);
									in.putExtra("commodityname", commodityname);
									in.putStringArrayListExtra("commissionAgent",state_agent);
									in.putStringArrayListExtra("place", state_spinner);
									in.putExtra("set1", set11);
									in.putExtra("state_id",state_id );
									in.putExtra("date", dateset);
									in.putExtra("commodity_id",commodity_id);

									startActivity(in);

								}



							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							MMRUtils.toastDisplay(mcontext, "Network Error");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Closes the progress dialog on every path, including errors.
			pd.dismiss();
		}

	}



}
