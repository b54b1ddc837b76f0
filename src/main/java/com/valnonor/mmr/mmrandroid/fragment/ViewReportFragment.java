/*
 * Shows a tender report screen for one commodity, with a state spinner, a place spinner, a date
 * field and a list of commission agents. On creation it stores the commodity and today's date
 * through MMRUtils and runs LoadVrState. Choosing a state runs LoadVrPlace, and choosing a place
 * runs LoadCommissionAgents; each sends a JSON object with an action name to the same
 * pushclient.php endpoint. Picking a date stores that date and reloads the places. The tasks pass
 * data through shared fields, not through results: commodity_id, state_id and place_id are written
 * by earlier steps and read by later ones. One progress dialog field, pd, is created by some tasks
 * and dismissed by all of them, so the state load has to start first.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.PlaceTender;
import com.valnonor.mmr.mmrandroid.adapter.IndividualAgentNameAdapter;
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
 * A single screen whose steps are chained through spinner listeners and AsyncTask callbacks, all
 * running against the fields below.
 */
public class ViewReportFragment extends Fragment {

    Spinner spinner_place, spinner_commodity, spinner_state;
    MMR_VR_Place vr_place;
    MMR_VR_Commissionagent vr_com_agent;
    MMR_VR_Subrate_Commodity vr_comm;
    /**
     * commodity_id is set in the background work of LoadVrState and LoadVrPlace, state_id and
     * date_new in LoadVrPlace's, and place_id and place_name by the place spinner;
     * LoadCommissionAgents reads commodity_id, state_id and place_id when it builds its request.
     */
    String commodity_id, place_id, state_id, place_name, commodityname,
            userid, date_new, tender_report_status;
    /**
     * state_spinner and state_spinnerid are parallel lists filled together, so index i names and
     * identifies the same state; list_commagent holds the rows shown in listView.
     */
    ArrayList<String> state_spinner, state_spinnerid, list_commagent;
    ListView listView;
    Button btn_choose_date;
    EditText choose_date;
    boolean bool_dateset = true, spin = false;
    /**
     * These hold today's date at creation and are overwritten with each picked date in ondate.
     */
    private int Year, month, day;
    AlertDialogManager alert;
    /**
     * A single shared progress dialog, created by LoadVrState and LoadCommissionAgents and
     * dismissed by all three tasks, so LoadVrPlace relies on one having been created already.
     */
    ProgressDialog pd;
    Context mcontext;
    View rootView;
    Mmr_Login login;
    /**
     * Set by newsInstance to the last instance it created.
     */
    static ViewReportFragment fragment;
    IndividualAgentNameAdapter adapter;
    String str_month, str_week, today_date;
    /**
     * Captured once in onCreateView; it serves as today for the date check in ondate and for
     * resetting the date text.
     */
    Calendar calendar;
    DatePicker picker;
    RelativeLayout rl_filter;
    ImageView imagefilter;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public ViewReportFragment()
    {

    }

    /**
     * Creates a fragment with no arguments, so userid and commodityname stay null unless arguments
     * are set before onCreateView runs.
     */
    public static ViewReportFragment newsInstance() {

        fragment = new ViewReportFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_report, container, false);
        mcontext = getActivity();
        imagefilter = (ImageView) rootView.findViewById(R.id.img_filter);
        rl_filter = (RelativeLayout) rootView.findViewById(R.id.rl_filter);

        login = MMRSingletonClass.getInstance(mcontext).getActiveLogin();
        // Without this, onPrepareOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
        alert = new AlertDialogManager();
        vr_comm = new MMR_VR_Subrate_Commodity();
        list_commagent = new ArrayList<String>();
        listView = (ListView) rootView.findViewById(R.id.list_commision_agent);
        btn_choose_date = (Button) rootView.findViewById(R.id.btn_choose_date);
        choose_date = (EditText) rootView.findViewById(R.id.edit_choose_date);
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        spinner_place = (Spinner) rootView.findViewById(R.id.spinner_place);
        spinner_state = (Spinner) rootView.findViewById(R.id.spinner_state);

        // The "type" argument is used as the commodity id: it is stored, sent to LoadVrState and
        // passed to the filter screen.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            userid = bundle.getString("type");
            commodityname = bundle.getString("commodityname");
        }

        MMRUtils.setcommoditId(mcontext, userid);
        MMRUtils.setcommoditname(mcontext, commodityname);
        // onPreExecute runs inside execute on this thread, so pd exists before any date pick or
        // spinner event can start another task.
        new LoadVrState().execute(userid);

        str_month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        str_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
        // Day-month-year with the month made one-based and no zero padding; for example, day 5 of
        // Calendar.MONTH 2 gives "5-3-" followed by the year. Every task sends its date in this
        // form.
        today_date = day + "-" + (month + 1) + "-" + Year;
        // Four leading spaces, then text such as "Tue, March 5, " and the year, with names taken
        // from Locale.US whatever the device locale.
        choose_date.setText(" " + " " + " " + " " + str_week + "," + " " + str_month + " " + day + "," + " " + Year);
        MMRUtils.setdate(mcontext, today_date);


        // The button and the text field open the same picker.
        btn_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Opens PlaceTender for a result with request code 0, passing the commodity id and name
        // and a fixed state id "1".
        imagefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mcontext, PlaceTender.class);
                i.putExtra("commodity_id", userid);
                i.putExtra("commodityname", commodityname);
                i.putExtra("state_id", "1");
                startActivityForResult(i, 0);
            }
        });

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu must contain action_search, because findItem returns null when the item is
        // absent.
        MenuItem menuitem = (MenuItem) menu.findItem(R.id.action_search);
        menuitem.setVisible(false);
    }


    /**
     * Builds the date picker seeded with the current date, not the last picked one, under the keys
     * year, month and day.
     */
    protected void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        // Not cancelable, so a back press or a touch outside does not dismiss it.
        date.setCancelable(false);
        date.show(getActivity().getFragmentManager(), "Date Picker");
    }

    /**
     * Handles a chosen date: it updates the fields and the text, stores the date, turns away dates
     * after today, and otherwise reloads places for the stored state.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            long time = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            long time1 = ViewReportFragment.this.calendar.getTimeInMillis();

            // From here on the fields hold the picked date, not today.
            Year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            str_month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
            str_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
            choose_date.setText(" " + " " + " " + " " + str_week + "," + " " + str_month + " " + dayOfMonth + "," + " " + year);
            // Same d-m-yyyy form as today_date, and stored before the range check below.
            String dateString = "" + day + "-" + (month + 1) + "-" + Year;
            MMRUtils.setdate(mcontext, dateString);

            // Only dates up to today are accepted; anything else reopens the picker
            if (view.isShown()) {

                // Three cases are checked against today from the creation-time calendar: a later
                // year; a later month in the same year; a later day in the same month and year. An
                // earlier year with a later month passes, because each later test also requires
                // the year, and the last also the month, to match.
                if (year > ViewReportFragment.this.calendar.get(Calendar.YEAR)) {
                    Toast toast1 = Toast.makeText(getActivity(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.show();
                    // Each rejection empties the agent list, reopens a fresh picker and returns
                    // before any place load.
                    view.updateDate(Year, month, day);
                    list_commagent.clear();
                    adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showDatePicker();
                    return;

                } else if (monthOfYear > ViewReportFragment.this.calendar.get(Calendar.MONTH) && year == ViewReportFragment.this.calendar.get(Calendar.YEAR)) {

                    Toast toast1 = Toast.makeText(getActivity(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.show();
                    view.updateDate(Year, month, day);
                    list_commagent.clear();
                    adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showDatePicker();
                    return;

                } else if (dayOfMonth > ViewReportFragment.this.calendar.get(Calendar.DAY_OF_MONTH) && year == ViewReportFragment.this.calendar.get(Calendar.YEAR) && monthOfYear == ViewReportFragment.this.calendar.get(Calendar.MONTH)) {

                    Toast toast1 = Toast.makeText(getActivity(), "Please select only the enabled dates.", Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.show();
                    view.updateDate(Year, month, day);
                    list_commagent.clear();
                    adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showDatePicker();
                    return;
                }
            }

            // Uses the stored state id and date rather than the spinner position; commodity_id
            // here is the field last set by a background task.
            if (view.isShown()) {
                String state_id = MMRUtils.getstateid(mcontext);
                String date = MMRUtils.getdate(mcontext);
                new LoadVrPlace().execute(state_id, commodity_id, date);
            }
        }
    };

    private void updateUIplace() {


        btn_choose_date.setEnabled(true);
        choose_date.setEnabled(true);
        choose_date.setText(" " + " " + " " + " " + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US) + "," + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " " + calendar.get(Calendar.DAY_OF_MONTH) + "," + " " + calendar.get(Calendar.YEAR));
        ArrayList<String> list = new ArrayList<String>();
        list.add("Select Place");
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(mcontext,R.layout.spinner_commodity, list);
        arrayadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_place.setAdapter(arrayadapter);
        list_commagent.clear();
        adapter = new IndividualAgentNameAdapter(mcontext,list_commagent,vr_com_agent);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    private void updateUIstate_place() {

        btn_choose_date.setEnabled(true);
        choose_date.setEnabled(true);
        choose_date.setText(" " + " " + " " + " " + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US) + "," + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " " + calendar.get(Calendar.DAY_OF_MONTH) + "," + " " + calendar.get(Calendar.YEAR));
        ArrayList<String> list = new ArrayList<String>();
        list.add("Select State");
        ArrayList<String> list1 = new ArrayList<String>();
        list1.add("Select Place");
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(mcontext,R.layout.spinner_commodity, list);
        arrayadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(arrayadapter);
        ArrayAdapter<String> arrayadapter1 = new ArrayAdapter<String>(mcontext,R.layout.spinner_commodity, list1);
        arrayadapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner_place.setAdapter(arrayadapter1);
        list_commagent.clear();
        adapter = new IndividualAgentNameAdapter(mcontext,list_commagent,vr_com_agent);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the agent list and binds a new adapter, so agents from an earlier place disappear
     * while the next list loads.
     */
    private void updateUIcomm_agents() {

        btn_choose_date.setEnabled(true);
        choose_date.setEnabled(true);
        list_commagent.clear();
        adapter = new IndividualAgentNameAdapter(mcontext,list_commagent,vr_com_agent);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    /**
     * Fetches the places for a state, commodity and date and fills spinner_place; its own
     * onPreExecute shows no dialog.
     */
    class LoadVrPlace extends AsyncTask<String, Void, String> {

        String response;

        @Override
        protected void onPreExecute() {

            btn_choose_date.setEnabled(true);
            choose_date.setEnabled(true);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays null when building the request or the call throws, and onPostExecute then
            // shows nothing.
            String jsonResults = null;
            try {

                JSONObject json = new JSONObject();
                try
                {
                    // Writes the shared fields from the background thread; LoadCommissionAgents
                    // later sends this state_id.
                    state_id = args[0];
                    commodity_id = args[1];
                    date_new = args[2];
                    json.put("action", "tenderCommodityPlace");
                    json.put("commodityId", commodity_id);
                    json.put("stateId", state_id);
                    json.put("selectedDate", date_new);
                    jsonResults = (String) MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php",
                            json);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                // The exception's message can be null, so it is logged through String.valueOf.
                Log.i("mic", String.valueOf(e.getMessage()));

            }


            return jsonResults;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result skips all parsing and only dismisses the dialog.
            if (result != null) {

                try {
                    JSONObject jarray_result = new JSONObject(result);
                    // optString returns an empty string when "code" is missing, so a missing code
                    // falls through to the Network Error toast.
                    String status = jarray_result.optString("code");

                    if (TextUtils.isEmpty(result)) {


                    } else {
                        // Only code "200" continues, and the "response" member is itself a JSON
                        // string that is parsed a second time.
                        if (status.equals("200")) {
                            response = jarray_result.optString("response");
                            JSONObject reader = new JSONObject(response);

                            try {
                                vr_place = new MMR_VR_Place(reader);

                                // A status code of "404" inside the response means there are no
                                // places for this state and date.
                                if (vr_place.get_status_code().equals("404")) {
                                    alert.showAlertDialog(mcontext, "Places", "No Places Available");
                                } else {

                                    // A final copy captured by the listener, so later selections
                                    // map into this result even after vr_place is replaced.
                                    final MMR_VR_Place places = vr_place;
                                    ArrayList<String> list = new ArrayList<String>();
                                    // Position 0 is a placeholder, so spinner position p maps to
                                    // place index p - 1; for example, position 3 selects
                                    // getVr_place().get(2).
                                    list.add("Select Place");
                                    for (int i = 0; i < vr_place.getVr_place().size(); i++) {
                                        list.add(vr_place.getVr_place().get(i).get_name());
                                    }

                                    ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(mcontext, R.layout.spinner_commodity, list);
                                    arrayadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                    spinner_place.setAdapter(arrayadapter);
                                    spinner_place.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                            // Runs for every selection, including the placeholder,
                                            // so choosing the placeholder only clears the agents.
                                            updateUIcomm_agents();

                                            if (position != 0) {

                                                btn_choose_date.setEnabled(true);
                                                choose_date.setEnabled(true);
                                                place_id = places.getVr_place().get(position - 1).get_id();
                                                place_name = places.getVr_place().get(position - 1).get_name();
                                                // The place id and name are stored before the agent
                                                // load, whose request reads the place_id field.
                                                MMRUtils.setplaceid(mcontext, place_id);
                                                MMRUtils.setplacename(mcontext, place_name);
                                                String date = MMRUtils.getdate(mcontext);
                                                new LoadCommissionAgents().execute(date);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // A model or parse error here leaves the place spinner as it was.
                                e.printStackTrace();
                            }

                        } else {

                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }


            // Dismisses the pd made by an earlier task, on every outcome including a null result.
            pd.dismiss();
        }
    }

    /**
     * Fetches the states for the commodity, fills spinner_state, and starts place loads through
     * that spinner's selection listener.
     */
    class LoadVrState extends AsyncTask<String, Void, String> {

        String response;

        @Override
        protected void onPreExecute() {

            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pd = new ProgressDialog(mcontext);
            pd.setTitle("Tender Report");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();

            btn_choose_date.setEnabled(true);
            choose_date.setEnabled(true);

        }

        @Override
        protected String doInBackground(String... args) {
            String jsonResults = null;
            try {

                JSONObject json = new JSONObject();
                try {
                    // commodity_id is assigned here, on the background thread, and is later read
                    // by the date handler and the state spinner listener.
                    commodity_id = args[0];
                    json.put("action", "tenderCommodityState");
                    json.put("commodityId", commodity_id);
                    jsonResults = (String) MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php",
                            json);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));

            }


            return jsonResults;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                try {
                    JSONObject jarray_result = new JSONObject(result);
                    String status = jarray_result.optString("code");

                    if (TextUtils.isEmpty(result)) {


                    } else {
                        if (status.equals("200")) {
                            response = jarray_result.optString("response");
                            JSONObject reader = new JSONObject(response);

                            // With no states, it shows an alert and hides the rl_filter row.
                            if (reader.optString("status_code").equalsIgnoreCase("404"))
                            {
                                alert.showAlertDialog(mcontext, "Tender Report", "No data available");
                                rl_filter.setVisibility(View.GONE);
                                pd.dismiss();
                            }
                            else
                            {


                                try {

                                    final MMR_VR_State vr_state = new MMR_VR_State(reader);
                                    state_spinner  = new ArrayList<String>();
                                    state_spinnerid = new ArrayList<String>();

                                    // Exactly one of the two tests below holds for each state, so
                                    // both lists grow by one entry per state and stay aligned with
                                    // vr_state's indexes. A state named Karnataka in any letter
                                    // case is listed as "Karnataka" with id "1", whatever id the
                                    // server sent.
                                    for(int i=0;i<vr_state.getvr_state().size();i++)
                                    {
                                        if(vr_state.getvr_state().get(i).get_name().equalsIgnoreCase("Karnataka"))
                                        {
                                            state_spinner.add("Karnataka");
                                            state_spinnerid.add("1");
                                            // Each pass overwrites the stored state id, so after
                                            // the loop it holds the last state's id, or "1" if
                                            // that state is Karnataka.
                                            MMRUtils.setstateid(mcontext,"1");

                                        }

                                        if(!vr_state.getvr_state().get(i).get_name().equalsIgnoreCase("Karnataka"))
                                        {
                                            state_spinner.add(vr_state.getvr_state().get(i).get_name());
                                            state_spinnerid.add(vr_state.getvr_state().get(i).get_id());
                                            MMRUtils.setstateid(mcontext, vr_state.getvr_state().get(i).get_id());
                                        }
                                    }
                                    ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(mcontext,R.layout.spinner_commodity, state_spinner);
                                    arrayadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                                    spinner_state.setAdapter(arrayadapter);
                                    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                            String state_name_selection = adapterView.getItemAtPosition(i).toString();
                                            // Index i is valid in vr_state because the spinner
                                            // lists are built one entry per state in the same
                                            // order.
                                            String state_id_select = vr_state.getvr_state().get(i).get_id();
                                            MMRUtils.setstateid(mcontext, state_id_select);

                                            // Karnataka always loads with id "1", matching
                                            // state_spinnerid; other states use the id kept in
                                            // state_spinnerid at the same index.
                                            if(state_name_selection.equalsIgnoreCase("karnataka"))
                                            {
                                                MMRUtils.setstateid(mcontext,"1");
                                                LoadVrPlace loadVrPlace = (LoadVrPlace) new LoadVrPlace();
                                                String date = MMRUtils.getdate(mcontext);
                                                loadVrPlace.execute("1", commodity_id,date);
                                            }
                                            else
                                                {

                                                String spinner_state_id = state_spinnerid.get(i);
                                                MMRUtils.setstateid(mcontext,spinner_state_id);
                                                String date = MMRUtils.getdate(mcontext);
                                                new LoadVrPlace().execute(spinner_state_id, commodity_id,date);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }


                        }


                        else {

                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Dismissed on a parse failure; the final call below runs as well.
                    pd.dismiss();


                }

            }
            else
                {
                pd.dismiss();
            }

            // Runs on every path, so every outcome of this task hides the dialog.
            pd.dismiss();
        }
    }


    /**
     * Fetches the commission agents for the chosen place and date and shows them in listView.
     */
    class LoadCommissionAgents extends AsyncTask<String, Void, String> {

        String response;

        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(mcontext);
            pd.setTitle("Tender Report");
            pd.setMessage("Please wait");
            // Cancelable, unlike the dialog of the state load.
            pd.setCancelable(true);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();

            btn_choose_date.setEnabled(true);
            choose_date.setEnabled(true);

        }

        @Override
        protected String doInBackground(String... args) {
            String jsonResults = null;
            try {

                JSONObject json = new JSONObject();
                try {
                    // Reads the shared fields: place_id from the place spinner, and state_id and
                    // commodity_id as last written by LoadVrPlace; only the date comes through
                    // args.
                    json.put("placeId", place_id);
                    json.put("action", "tenderCommissionAgent");
                    json.put("stateId", state_id);
                    json.put("commodityId", commodity_id);
                    json.put("date",args[0]);
                    jsonResults = (String) MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL + "/webservice/pushclient.php",
                            json);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                Log.i("mic", String.valueOf(e.getMessage()));

            }


            return jsonResults;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                btn_choose_date.setEnabled(true);
                choose_date.setEnabled(true);

                try {
                    JSONObject jarray_result = new JSONObject(result);
                    String status = jarray_result.optString("code");

                    if (TextUtils.isEmpty(result)) {


                    } else {
                        if (status.equals("200")) {
                            response = jarray_result.optString("response");

                            // An empty response string means no agents, so the list is cleared and
                            // bound again.
                            if(response.equals("")){
                                alert.showAlertDialog(mcontext, "Commission Agents", "No Records.");
                                list_commagent.clear();
                                adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                JSONObject reader = new JSONObject(response);

                                try {
                                    // A new list replaces the one the current adapter holds, so
                                    // the rows change only when a new adapter is set below.
                                    list_commagent = new ArrayList<String>();
                                    vr_com_agent = new MMR_VR_Commissionagent(reader);
                                    // A status code of "404" from the agent model also means no
                                    // records.
                                    if (vr_com_agent.getStatuscode().equals("404")) {
                                        alert.showAlertDialog(mcontext, "Commission Agents", "No Records.");
                                        list_commagent.clear();
                                        adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {

                                        tender_report_status = vr_com_agent.getTenderReportStatus().toString();
                                        String apmc_report_status = vr_com_agent.getApmcReportStatus().toString();


                                        // Rows are agent names in server order, then up to two
                                        // extra rows; for example, two agents with both flags "1"
                                        // give four rows: the two names, "All Commission Agents"
                                        // and "Apmc report".
                                        for (int i = 0; i < vr_com_agent.getVr_tenderagent().size(); i++)
                                        {
                                            list_commagent.add(vr_com_agent.getVr_tenderagent().get(i).get_name());
                                        }

                                        if (tender_report_status.equals("1"))
                                        {
                                            list_commagent.add("All Commission Agents");
                                        }
                                        if (apmc_report_status.equals("1"))
                                        {
                                            list_commagent.add( "Apmc report");
                                        }

                                        // The adapter is given both the row labels and the full
                                        // vr_com_agent result.
                                        adapter = new IndividualAgentNameAdapter(mcontext, list_commagent, vr_com_agent);
                                        listView.setAdapter(adapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {

                            // Any code other than "200" is reported as a network error and the
                            // list is left unchanged.
                            MMRUtils.toastDisplay(getActivity(), "Network Error");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }

            }


            // The pd dismissed here is the one this task created, unless another task has since
            // replaced the field.
            pd.dismiss();
        }
    }
}
