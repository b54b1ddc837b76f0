/*
 * Fills a list with one row per string in values, each row showing the string as a name next to a
 * report button, and turns a tap on either one into a screen launch. The click handlers branch on
 * the tapped string. The exact labels "All Commission Agents" and "Apmc report" open
 * AllCommssionAgent with the report statuses, an APMC id and the ids of every tender agent in
 * comm_agent. Any other string opens IndividualAgentReport for the tender agent at the same index.
 * Before branching, each tap stores the string through MMRUtils.setagentname, and rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.AllCommssionAgent;
import com.valnonor.mmr.mmrandroid.IndividualAgentReport;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Commissionagent;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class IndividualAgentNameAdapter extends BaseAdapter {
    /**
     * Written by a click handler just before it is sent as the "apmc_report_id" extra; all rows
     * share this one field, so it only holds the value from the latest tap.
     */
    String apmc_id;
    /**
     * Shared by every row's listeners; each tap clears it and refills it with the tender agent
     * ids, in list order, before handing it to the intent.
     */
    ArrayList<String> agent_id_list = new ArrayList<>();
    private final Context context;

    private final ArrayList<String> values;
    /**
     * The report statuses and agent ids are read from this object when a row is tapped, not when
     * the row is built.
     */
    MMR_VR_Commissionagent comm_agent;



    /**
     * Keeps the caller's list and model by reference; values sets the row count and labels, and
     * for ordinary names its indexes must line up with comm_agent's tender agent list.
     */
    public IndividualAgentNameAdapter(Context context, ArrayList<String> values, MMR_VR_Commissionagent comm_agent) {
        this.context = context;
        this.values = values;
        this.comm_agent = comm_agent;


    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null rowView means no recycled row is available, so the layout is inflated and its two
        // child views are cached in a ViewHolder stored as the tag; a recycled row gets its holder
        // back from the tag without new lookups.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_comm_agents, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.agent_name =   view.findViewById(R.id.comm_agent_name);
            viewHolder.view_report =   view.findViewById(R.id.view_report_button);
            view.setTag(viewHolder);
        } else {
            view = rowView;
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.agent_name.setText(values.get(position));

        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so the captured position matches the label now shown.
        viewHolder.view_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String allagent=values.get(position);
                MMRUtils.setagentname(context,allagent);
                // Clearing first stops ids from earlier taps piling up; with three tender agents
                // the list holds exactly their three ids after the loop.
                agent_id_list.clear();
                for (int i=0;i<comm_agent.getVr_tenderagent().size();i++)
                {
                    agent_id_list.add(comm_agent.getVr_tenderagent().get(i).get_id());
                }
                // Exact, case-sensitive match on the label; a string that differs in any character
                // goes to the individual-agent branch.
                if ( allagent.equals("All Commission Agents")) {
                    // A status of "1" takes the id of the first APMC agent, which needs
                    // getVr_apmcagent to hold at least one entry; any other status sends an empty
                    // id.
                    if (comm_agent.getApmcReportStatus().equals("1"))
                    {
                        apmc_id=comm_agent.getVr_apmcagent().get(0).get_id();
                    }
                    else {
                        apmc_id="";
                    }
                    String  tenderreport_status = comm_agent.getTenderReportStatus().toString();
                    String  apmcreport_status = comm_agent.getApmcReportStatus().toString();
                    Intent myIntent = new Intent(context, AllCommssionAgent.class);
                    myIntent.putExtra("tender_report_status", tenderreport_status);
                    myIntent.putExtra("tender_report_name", allagent);
                    myIntent.putExtra("apmc_report_status", apmcreport_status);
                    myIntent.putExtra("apmc_report_id", apmc_id);
                    // The two label branches differ only in the key that carries the label:
                    // "allagent" here, "apmcagent" in the next branch.
                    myIntent.putExtra("allagent", allagent);
                    myIntent.putStringArrayListExtra("agent_id_list", agent_id_list);
                    context.startActivity(myIntent);
                }

                else if ( allagent.equals("Apmc report"))
                {
                    if (comm_agent.getApmcReportStatus().equals("1"))
                    {
                        apmc_id=comm_agent.getVr_apmcagent().get(0).get_id();
                    }
                    else {
                        apmc_id="";
                    }


                    String  tenderreport_status = comm_agent.getTenderReportStatus().toString();
                    String  apmcreport_status = comm_agent.getApmcReportStatus().toString();
                    Intent myIntent = new Intent(context, AllCommssionAgent.class);
                    myIntent.putExtra("tender_report_status", tenderreport_status);
                    myIntent.putExtra("tender_report_name", allagent);
                    myIntent.putExtra("apmc_report_status", apmcreport_status);
                    myIntent.putExtra("apmc_report_id", apmc_id);
                    myIntent.putExtra("apmcagent", allagent);
                    myIntent.putStringArrayListExtra("agent_id_list", agent_id_list);
                    context.startActivity(myIntent);
                }
                else {
                    // The row position is used directly as an index into the tender agent list, so
                    // row 2 opens getVr_tenderagent().get(2); the order of values must match that
                    // list.
                    String individualagent_id = comm_agent.getVr_tenderagent().get(position).get_id();
                    Intent myIntent = new Intent(context, IndividualAgentReport.class);
                    myIntent.putExtra("agent_id", individualagent_id);
                    context.startActivity(myIntent);
                }
                // Logs the tapped label after any branch; the name-tap listener below has no log
                // line.
                Log.d("OnClick", "Position: " + allagent);
            }
        });

        // Tapping the name mirrors the button, except that it omits the "allagent" extra.
        viewHolder.agent_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String allagent=values.get(position);
                MMRUtils.setagentname(context,allagent);
                agent_id_list.clear();
                for (int i=0;i<comm_agent.getVr_tenderagent().size();i++)
                {
                    agent_id_list.add(comm_agent.getVr_tenderagent().get(i).get_id());
                }
                if ( allagent.equals("All Commission Agents")) {
                    if (comm_agent.getApmcReportStatus().equals("1"))
                    {
                        apmc_id=comm_agent.getVr_apmcagent().get(0).get_id();
                    }
                    else {
                        apmc_id="";
                    }
                    String  tenderreport_status = comm_agent.getTenderReportStatus().toString();
                    String  apmcreport_status = comm_agent.getApmcReportStatus().toString();
                    Intent myIntent = new Intent(context, AllCommssionAgent.class);
                    myIntent.putExtra("tender_report_name", allagent);
                    myIntent.putExtra("tender_report_status", tenderreport_status);
                    myIntent.putExtra("apmc_report_status", apmcreport_status);
                    myIntent.putExtra("apmc_report_id", apmc_id);
                    myIntent.putStringArrayListExtra("agent_id_list", agent_id_list);
                    context.startActivity(myIntent);
                }
                else if ( allagent.equals("Apmc report"))
                {
                    // Makes the same choice as the button's branch in one conditional expression:
                    // the first APMC agent's id when the status is "1", otherwise an empty string.
                    apmc_id = comm_agent.getApmcReportStatus().equals("1") ? comm_agent.getVr_apmcagent().get(0).get_id() : "";
                    Intent myIntent = new Intent(context, AllCommssionAgent.class);
                    myIntent.putExtra("tender_report_status", comm_agent.getTenderReportStatus().toString());
                    myIntent.putExtra("tender_report_name", allagent);
                    myIntent.putExtra("apmc_report_status", comm_agent.getApmcReportStatus().toString());
                    myIntent.putExtra("apmc_report_id", apmc_id);
                    myIntent.putExtra("apmcagent", allagent);
                    myIntent.putStringArrayListExtra("agent_id_list", agent_id_list);
                    context.startActivity(myIntent);
                }

                else {
                    String individualagent_id = comm_agent.getVr_tenderagent().get(position).get_id();
                    Intent myIntent = new Intent(context, IndividualAgentReport.class);
                    myIntent.putExtra("agent_id", individualagent_id);
                    context.startActivity(myIntent);
                }

            }
        });

        return view;
    }

    /**
     * Caches the row's name text and report button so that recycled rows skip the view lookups.
     */
    static class ViewHolder {
        public TextView agent_name;
        public Button view_report;
    }
}
