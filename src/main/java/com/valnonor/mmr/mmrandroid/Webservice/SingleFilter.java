/*
 * Lets the user pick a state, then a place, then a date, and lists the commission agents that a
 * web service returns for that choice. Three AsyncTask inner classes post JSON to the same
 * pushclient endpoint, each with a different action. LoadVrState fills the state spinner when the
 * screen opens, and picking a state starts LoadVrPlace. Picking a place, or a valid date, starts
 * LoadCommissionAgents. The chosen ids live in activity fields and are also stored through
 * MMRUtils setters. The tasks share the pd dialog field, and the date button and field are
 * disabled while requests run.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.adapter.IndividualAgentNameAdapter;
import com.valnonor.mmr.mmrandroid.fragment.DatePickerFragment;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Commissionagent;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Place;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_State;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_Commodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields carry the chosen commodity, state, place and date between the spinner
 * listeners, the date listener and the three request tasks.
 */
public class SingleFilter extends AppCompatActivity {

    /**
     * One shared dialog slot. LoadVrState and LoadCommissionAgents each put a new dialog here in
     * onPreExecute, and the post-execute paths dismiss whatever it holds at that moment,
     * LoadVrPlace's included.
     */
    ProgressDialog pd;
    private CharSequence mTitle, mSubTitle;
    private CharSequence mDrawerTitle, mDrawerSubTitle;

    DatePicker picker;
    /**
     * today_date is day-month-year joined by dashes, with a 1-based month and no zero padding. For
     * example, day 5 with Calendar.MONTH 2 gives "5-3-" followed by the year.
     */
    String str_day, str_month, str_week, today_date;
    /**
     * Captured once in onCreate. ondate rejects any picked date later than this one, and the
     * update methods show this date rather than the last picked one.
     */
    Calendar calendar;
    /**
     * The last chosen date. month is zero-based, as Calendar.MONTH is.
     */
    private int Year, month, day;
    ListView listView;
    Context mcontext;

    EditText choose_date;
    Button btn_choose_date;
    IndividualAgentNameAdapter adapter;
    /**
     * Row labels handed to IndividualAgentNameAdapter. Other methods clear it to empty the list,
     * and LoadCommissionAgents replaces it with a new list.
     */
    ArrayList<String> list_commagent;
    MMR_VR_Commissionagent vr_com_agent;
    MMR_VR_Subrate_Commodity vr_comm;
    String userid,commodityname,tender_report_status;
    Mmr_Login login;
    ImageView imagefilter;

    /**
     * Set by the state and place tasks on their background threads, then read by
     * LoadCommissionAgents when it builds its request.
     */
    String place_id,place_name,state_id,commodity_id;
MMR_VR_Place vr_place;
    Spinner spinner_place, spinner_state, spinner_commodity;
    View rootView;
    AlertDialogManager alert;
/**
 * State ids in spinner order, without the "Select State" placeholder, so spinner position p
 * matches index p - 1.
 */
ArrayList<String> state_spinnerid;
    boolean bool_dateset=true,spin=false;
    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        // A date picker restored after a rotation gets this screen's listener again.
        DatePickerFragment restoredPicker = (DatePickerFragment) getFragmentManager().findFragmentByTag("Date Picker");
        if (restoredPicker != null) {
            restoredPicker.setCallBack(ondate);
        }
        setContentView(R.layout.view_report);
        mcontext=this;
        imagefilter = (ImageView) findViewById(R.id.img_filter);
        mSubTitle = mDrawerSubTitle = getSubTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_actionbar_blue)));
        login = MMRSingletonClass.getInstance(mcontext).getActiveLogin();
        alert = new AlertDialogManager();
        vr_comm = new MMR_VR_Subrate_Commodity();
        list_commagent = new ArrayList<String>();
        listView = (ListView) findViewById(R.id.list_commision_agent);
        btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
        choose_date = (EditText) findViewById(R.id.edit_choose_date);
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        spinner_place = (Spinner) findViewById(R.id.spinner_place);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);

        // The "type" extra is used as the commodity id. It is saved via setcommoditId and sent as
        // commodityId. Without extras, both values stay null.
        if (getIntent().getExtras() != null) {
            userid = getIntent().getExtras().getString("type");
            commodityname = getIntent().getExtras().getString("commodityname");

        }
        mTitle = " " + commodityname + " Tender Reports";
        setTitle(mTitle);

        // Both values are stored before the state request starts.
        MMRUtils.setcommoditId(mcontext, userid);
        MMRUtils.setcommoditname(mcontext, commodityname);

        // Starts the chain. Places and agents load only after the user picks from the spinners
        // this task fills.
        new LoadVrState().execute(userid);



        str_month = calendar.getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.US);
        str_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.US);

        today_date = day + "-" + (month + 1) + "-" + Year;
   // Displayed form is four spaces, short weekday, comma, long month, day, comma, year, using US
   // names.
   choose_date.setText(" "+" "+" "+" "+str_week + "," + " "
                + str_month + " " + day + "," + " " + Year);
        // The stored date starts as today, matching today_date.
        MMRUtils.setdate(mcontext, today_date);

        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Opens PlaceTender for a result. The state id extra is the fixed value "1", not the
        // spinner's selection.
        imagefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, PlaceTender.class);
                intent.putExtra("commodity_id", userid);
                intent.putExtra("commodityname", commodityname);
                intent.putExtra("state_id", "1");
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Each call builds a new picker seeded with the current date, not the last picked one, and
     * wires it to ondate. The "Date Picker" tag matches the lookup in onCreate, so a picker
     * restored later gets its listener back.
     */
    protected void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setCallBack(ondate);

        // Back presses and outside touches can't dismiss the picker, so it closes only through its
        // own buttons.
        date.setCancelable(false);

        date.show(this.getFragmentManager(), "Date Picker");
    }
    /**
     * Resets the place spinner to its placeholder, empties the agent list and disables the date
     * controls. The text field is set back to calendar's date.
     */
    private void updateUIplace() {
        btn_choose_date.setEnabled(false);
        choose_date.setEnabled(false);
        choose_date.setText(" "+" "+" "+" "+calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.US)+"," + " "
                + calendar.getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.US)+ " " + calendar.get(Calendar.DAY_OF_MONTH) + "," + " " + calendar.get(Calendar.YEAR));
        ArrayList<String> list1 = new ArrayList<String>();
        list1.add("Select Place");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, list1);
        adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_place.setAdapter(adapter1);

        list_commagent.clear();

        adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    /**
     * Like updateUIplace, but also resets the state spinner to its "Select State" placeholder.
     */
    private void updateUIstate_place() {
        btn_choose_date.setEnabled(false);
        choose_date.setEnabled(false);
        choose_date.setText(" "+" "+" "+" "+calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.US)+"," + " "
                + calendar.getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.US)+ " " + calendar.get(Calendar.DAY_OF_MONTH) + "," + " " + calendar.get(Calendar.YEAR));
        ArrayList<String> list_state = new ArrayList<String>();
        list_state.add("Select State");
        ArrayList<String> list1 = new ArrayList<String>();
        list1.add("Select Place");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, list_state);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(adapter);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, list1);
        adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_place.setAdapter(adapter1);

        list_commagent.clear();

        this.adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);

        listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

    }
    /**
     * Called on every place selection before the position is checked. It empties the agent list
     * and disables the date controls, which come back only when a real place is chosen.
     */
    private void updateUIcomm_agents() {
        btn_choose_date.setEnabled(false);
        choose_date.setEnabled(false);
        choose_date.setText(" "+" "+" "+" "+calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.SHORT, Locale.US)+"," + " "
                + calendar.getDisplayName(Calendar.MONTH,
                Calendar.LONG, Locale.US)+ " " + calendar.get(Calendar.DAY_OF_MONTH) + "," + " " + calendar.get(Calendar.YEAR));
        list_commagent.clear();

        adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    /**
     * The picked date is saved to the fields, the text box and MMRUtils before it is checked, so a
     * rejected date is stored too. Only accepted dates start an agent load.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            long start_time = System.currentTimeMillis();
            Calendar today = Calendar.getInstance();
            // today holds the picked date, with the current time of day kept.
            today.set(year, month, day);


            long timeInMillis = calendar.getTimeInMillis();

            Year = today.get(Calendar.YEAR);
           SingleFilter.this.month = today.get(Calendar.MONTH);
            SingleFilter.this.day = today.get(Calendar.DAY_OF_MONTH);
            str_month = today.getDisplayName(Calendar.MONTH,
                    Calendar.LONG, Locale.US);
            str_week = today.getDisplayName(Calendar.DAY_OF_WEEK,
                    Calendar.SHORT, Locale.US);
            choose_date.setText(" "+" "+" "+" "+ str_week + "," + " "
                    + str_month + " " + day + "," + " " + year);
            // Same dash-separated, 1-based-month form as today_date, and this is the form
            // LoadCommissionAgents sends.
            String get_date = SingleFilter.this.day + "-" + (SingleFilter.this.month + 1) + "-" + Year;
            MMRUtils.setdate(mcontext, get_date);
            // Nothing further runs unless the picker view is shown. Three branches reject any date
            // after calendar's: a later year; the same year with a later month; or the same year
            // and month with a later day. For example, if calendar is month 2, day 10, then month
            // 2, day 11 hits the third branch, while month 1, day 20 passes all three and loads
            // agents.
            if (view.isShown()) {
                // rejected dates clear the list and reopen the picker
                if(year>calendar.get(Calendar.YEAR))
                        {
                            Toast toast = Toast.makeText(getApplicationContext(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Year, month and day already hold the picked date here, because they
                            // were assigned above.
                            view.updateDate(Year, SingleFilter.this.month, SingleFilter.this.day);
                            list_commagent.clear();
                            adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Reopens a fresh picker seeded with the current date. The return
                            // below skips the agent load.
                            showDatePicker();
                            return;
                        }
                else if  (month>calendar.get(Calendar.MONTH)&&year==calendar.get(Calendar.YEAR))
                            {
                                Toast toast = Toast.makeText(getApplicationContext(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                view.updateDate(Year, SingleFilter.this.month, SingleFilter.this.day);
                                list_commagent.clear();
                                adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                showDatePicker();
                                return;
                            }
                else if(day>calendar.get(Calendar.DAY_OF_MONTH)&&year==calendar.get(Calendar.YEAR)&&month==calendar.get(Calendar.MONTH))
                            {
                                Toast toast = Toast.makeText(getApplicationContext(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                view.updateDate(Year, SingleFilter.this.month, SingleFilter.this.day);
                                list_commagent.clear();
                                adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                showDatePicker();
                                return;
                            }
                // Uses the place, state and commodity fields as last set by the spinner tasks.
                new LoadCommissionAgents().execute(get_date);

            }
        }
    };

    @Override
    public void setTitle(CharSequence title) {
        // mTitle keeps the plain title, and the action bar shows it wrapped in a white font tag.
        mTitle = title;
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + mTitle + "</font>"));
    }

    public void setSubtitle(CharSequence subTitle) {
        mSubTitle = subTitle;
        // The subtitle is shown in a dark blue font tag.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#0b4278'>" + mSubTitle + "</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
              // Up pops the fragment back stack, then closes this activity.
              SingleFilter.this.getFragmentManager().popBackStack();

                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private CharSequence getSubTitle() {



        // Both subtitle fields start as null.
        return null;
    }
    /**
     * Posts action tenderCommodityState with the commodity id and turns the reply into the state
     * spinner.
     */
    class LoadVrState extends AsyncTask<String, Void, String> {
        /**
         * This dialog can't be cancelled. The date controls stay off until a place is chosen.
         */
        protected void onPreExecute() {
            pd = new ProgressDialog(mcontext);
            pd.setTitle("Tender Report");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
            btn_choose_date.setEnabled(false);
            choose_date.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String out = null;
            try {
                JSONObject parent = new JSONObject();
                try {
                    // commodity_id is set here on the background thread. The spinner listener and
                    // the later tasks read it after this task completes.
                    commodity_id = params[0];


                    parent.put("action", "tenderCommodityState");
                    parent.put("commodityId",commodity_id);

                    // out stays null if building the request or the call throws, and onPostExecute
                    // then only dismisses the dialog.
                    out = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", parent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return out;
        }

        protected void onPostExecute(String out) {
            // The reply wraps a "code" field and a "response" string. That string is itself JSON
            // whose "status_code" 404 means there are no states.
            if (out != null) {

                try {
                    JSONObject json = new JSONObject(out);
                    String statuscode = json.optString("code");
                    if (!TextUtils.isEmpty(out)) {
                        if (statuscode.equals("200")) {


                                String response = json.optString("response");


                                JSONObject apmcreport = new JSONObject(response);
                                if (apmcreport.optString("status_code").equalsIgnoreCase("404")) {
                                    alert.showAlertDialog(mcontext, "Tender Report", "No data available");
                                    pd.dismiss();
                                } else {
                                    try {
                                        // The spinner list is the placeholder followed by the
                                        // state names, in the same order as vr_state's list.
                                        MMR_VR_State vr_state=new MMR_VR_State(apmcreport);
                                        ArrayList<String> spinner_state_name = new ArrayList<String>();
                                        state_spinnerid=new ArrayList<String>();
                                        spinner_state_name.add("Select State");
                                        for(int i=0;i<vr_state.getvr_state().size();i++){
                                            spinner_state_name.add(vr_state.getvr_state().get(i).get_name());
                                            state_spinnerid.add(vr_state.getvr_state().get(i).get_id());

                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, spinner_state_name);
                                        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                        spinner_state.setAdapter(adapter);
                                        // A spinner reports its initial selection, position 0,
                                        // after its adapter is set. That call takes the else
                                        // branch, which is what dismisses the dialog on the
                                        // success path.
                                        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                String selected_state = parentView.getItemAtPosition(position).toString();

                                                if (position != 0) {

                                                    // position - 1 skips the "Select State" placeholder
                                                    // at index 0; the places of that state are loaded.
                                                    String id_selected_state = vr_state.getvr_state().get(position - 1).get_id();
                                                    MMRUtils.setstateid(mcontext, id_selected_state);
                                                    // Arguments go state id first, then commodity id,
                                                    // matching params[0] and params[1] in LoadVrPlace.
                                                    new LoadVrPlace().execute(id_selected_state, commodity_id);
                                                } else if (pd != null) {
                                                    pd.dismiss();
                                                }

                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parentView) {
                                            }

                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any failure while building the spinner still dismisses
                                        // the dialog.
                                        pd.dismiss();
                                    }
                                }

                        } else {
                            // Shown for any code other than "200". The progress dialog is also
                            // dismissed on this path.
                            MMRUtils.toastDisplay(getApplicationContext(), "Network Error");
                            pd.dismiss();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    // Unparseable JSON dismisses the dialog without a message.
                    pd.dismiss();
                }

            } else {

                // A null reply from the request is handled the same way.
                pd.dismiss();
            }


        }
    }

   /**
    * Posts action tenderCommodityPlace with the commodity and state ids and fills the place
    * spinner. It shows no dialog of its own, yet dismisses whatever pd holds once its handling
    * ends.
    */
   class LoadVrPlace extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {


            // The date controls stay off while places load.
            btn_choose_date.setEnabled(false);
            choose_date.setEnabled(false);


        }

        protected String doInBackground(String... params) {
            String out = null;
            try {
                JSONObject parent = new JSONObject();
                try {
                    // state_id set here is what LoadCommissionAgents sends as stateId.
                    state_id=params[0];
                    commodity_id=params[1];
                    parent. put("action", "tenderCommodityPlace");
                    parent. put("commodityId", commodity_id);
                    parent. put("stateId", state_id);


                    out = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL
                            + "/webservice/pushclient.php", parent);

                } catch (JSONException e) {


                    e.printStackTrace();



                }

            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return out;

        }

        protected void onPostExecute(String result) {
            if (result != null) {

                try {

                    JSONObject json = new JSONObject(result);
                    String responseCode = json.optString("code");

                    if (!TextUtils.isEmpty(result)) {
                        if (responseCode.equals("200")) {
                            String response = json.optString("response");

                            JSONObject jsonresponse = new JSONObject(response);
                            try {
                                // Kept in a field so the place listener can map spinner positions
                                // back to place records.
                                vr_place = new MMR_VR_Place(jsonresponse);
                                ArrayList<String> spinner_state_name = new ArrayList<String>();
                                spinner_state_name.add("Select Place");

                                for (int i = 0; i < vr_place.getVr_place().size(); i++) {
                                    spinner_state_name.add(vr_place.getVr_place().get(i).get_name());

                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, spinner_state_name);
                                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                spinner_place.setAdapter(adapter);
                                // Every selection, including the initial position 0 reported after
                                // the adapter is set, clears the agent list through
                                // updateUIcomm_agents.
                                spinner_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                updateUIcomm_agents();
                                        if (position != 0) {

                                            btn_choose_date.setEnabled(true);
                                            choose_date.setEnabled(true);
                                            // position - 1 skips the "Select Place" placeholder at
                                            // index 0.
                                            place_id = vr_place.getVr_place().get(position - 1).get_id();
                                            place_name = vr_place.getVr_place().get(position - 1).get_name();
                                           MMRUtils.setplaceid(mcontext, place_id);
                                          MMRUtils.setplacename(mcontext, place_name);
                                           // Loads for the opening date, today_date, not for any
                                           // date picked since, and stores that date again.
                                           MMRUtils.setdate(mcontext, today_date);
                                           new LoadCommissionAgents().execute(today_date);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }

                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            // Shown for any code other than "200". Dismissing the dialog is left
                            // to the final step.
                            MMRUtils.toastDisplay(getApplicationContext(), "Network Error");


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


                // Runs after the reply is handled, whether or not the result was null.
                pd.dismiss();


        }
    }

    /**
     * Posts action tenderCommissionAgent with the place, state and commodity fields and a date,
     * then fills the agent list.
     */
    class LoadCommissionAgents extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            pd = new ProgressDialog(mcontext);
            pd.setTitle("Tender Report");
            pd.setMessage("Please wait");
            // Unlike the state load, this dialog can be cancelled by the user.
            pd.setCancelable(true);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
            btn_choose_date.setEnabled(false);
            choose_date.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String out = null;
            try {
                JSONObject parent = new JSONObject();
                try {
                    parent.put("placeId", place_id);

                    parent.put("action", "tenderCommissionAgent");
                    parent.put("stateId", state_id);
                    parent.put("commodityId", commodity_id);
                    // params[0] is the dash-separated date from ondate or today_date.
                    parent.put("date", params[0]);
                    out = MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php", parent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));
            }
            return out;
        }

        protected void onPostExecute(String out) {
            // The date controls come back as soon as any non-null reply arrives, including error
            // codes.
            if (out != null) {
                btn_choose_date.setEnabled(true);
                choose_date.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(out);
                    String statuscode = json.optString("code");
                    if (!TextUtils.isEmpty(out)) {
                        if (statuscode.equals("200")) {


                            String response = json.optString("response");

                            // optString yields "" when "response" is absent or empty, and that
                            // case shows "No Records." with an empty list.
                            if (response.equals("")){

                                alert.showAlertDialog(mcontext, "Commission Agents", "No Records.");
                                list_commagent.clear();
                                adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            else{

                            JSONObject jsonobject = new JSONObject(response);
                            try {
                                // A fresh list is built, so earlier rows are dropped even if
                                // parsing fails below.
                                list_commagent = new ArrayList<String>();
                                vr_com_agent = new MMR_VR_Commissionagent(jsonobject);
                                // A status code of "404" inside the response means no agents for
                                // this place and date.
                                if (vr_com_agent.getStatuscode().equals("404")) {

                                    alert.showAlertDialog(mcontext, "Commission Agents", "No Records.");
                                    list_commagent.clear();
                                    adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    tender_report_status = vr_com_agent.getTenderReportStatus().toString();
                                    String apmc_status = vr_com_agent.getApmcReportStatus().toString();
                                    // Agent names come first, then up to two extra rows: "All
                                    // Commission Agents" when the tender flag is "1", and "Apmc
                                    // report" when the apmc flag is "1". For example, three agents
                                    // with both flags "1" give five rows, the last two being the
                                    // extras.
                                    for (int i = 0; i < vr_com_agent.getVr_tenderagent().size(); i++) {
                                        list_commagent.add(vr_com_agent.getVr_tenderagent().get(i).get_name());
                                    }
                                    if (tender_report_status.equals("1")) {

                                        list_commagent.add("All Commission Agents");

                                    }
                                    if (apmc_status.equals("1")) {

                                        list_commagent.add("Apmc report");

                                    }
                                    // The adapter receives vr_com_agent along with the labels.
                                    adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);

                                    listView.setAdapter(adapter);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            }
                        } else {
                            // Any code other than "200" shows "Network Error" and leaves the
                            // current list as it was.
                            MMRUtils.toastDisplay(getApplicationContext(), "Network Error");

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }



        // Dismissed on every path, including a null reply.
        pd.dismiss();


        }
    }
}
