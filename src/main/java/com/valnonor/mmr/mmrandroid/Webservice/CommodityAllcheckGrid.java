/*
 * A grid adapter for commodity rows, backed by the commodity list held in login_class. Each row
 * shows a group name and a checkbox image drawn from the item's selected flag. The constructor
 * seeds rsg_array and group_array from items that are already selected. Tapping a checkbox toggles
 * that item's flag, with at most four selected at once, and redraws the grid. The tap also adds or
 * removes the item's id and group name in the two lists and writes both lists back to login_class.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MmrAllCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_AllCommodities;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class CommodityAllcheckGrid extends BaseAdapter
{
    /**
     * Supplies the rows. Each item's selected flag is the checkbox state shown, and this object
     * receives the updated id and group lists after every tap.
     */
    Mmr_AllCommodities login_class;
    private Context mContext;
    private ArrayList<Newdata> data;
    /**
     * Holds the rsg ids of the selected commodities. Ids are added and removed in step with
     * group_array, so the same index in both lists refers to the same commodity.
     */
    ArrayList<String> rsg_array=new ArrayList<String>();
    ArrayList<String> rsg_pos=new ArrayList<String>();
    ArrayList<String> group_array=new ArrayList<String>();

    String flag="false";
    String  maxremove="true";
    String minremove="true";
    ArrayList<String> commodity_guest=new ArrayList<String>();
    String checkcom="false";
    String pos="";
    String maxselect="false";
    String oneselect="false";


    public CommodityAllcheckGrid(Context mContext,Mmr_AllCommodities login_class)
    {
        this.mContext=mContext;
        this.login_class=login_class;
        // Seeding from preselected items puts their ids in rsg_array, so the first tap on such an
        // item takes the removal branch in the click handler. When the list is null, both lists
        // start empty.
        if(login_class.get_commodity()!=null)
        {
            for (MmrAllCommodity item : login_class.get_commodity()) {
                if (item.isselected()) {
                    rsg_array.add(item.get_rsg_id());
                    group_array.add(item.get_group_name());
                }
            }
        }
    }
    @Override
    public int getCount() {

        // A null commodity list gives an empty grid instead of failing.
        if(login_class.get_commodity()!=null)
        {
            return login_class.get_commodity().size() ;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.comm_info, null);
            viewHolder = new ViewHolder();
            viewHolder.comm_name = (TextView) convertView.findViewById(R.id.commguest_name);
            viewHolder.imgcommodity=(ImageView)convertView.findViewById(R.id.img_checkcom);
              // This runs only when a row view is freshly inflated; recycled views skip it.
              MMRUtils.setcheckstatus(mContext,"true");
            convertView.setTag(viewHolder);
            // The tag is set in both branches so the click handler, which reads v.getTag(), acts
            // on the commodity now at this position and not on the one a recycled view first
            // showed.
            viewHolder.imgcommodity.setTag(login_class.get_commodity().get(position));

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.imgcommodity.setTag(login_class.get_commodity().get(position));

        }

        // A new listener is attached on every bind and captures this call's position. That
        // position is used for the id and group bookkeeping below.
        viewHolder.imgcommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                MmrAllCommodity commodity = (MmrAllCommodity) v.getTag();
                // This counts the selections made before the current tap. Both the toggle and the
                // later list update use this count.
                int checkcommodity = 0;

                for (int i = 0; i < login_class.get_commodity().size(); i++) {
                    if (login_class.get_commodity().get(i).isselected()) {
                        checkcommodity++;
                    }
                }
                if (commodity.isselected()) {
                    commodity.setIsselected(false);
                } else {
                    // at most four commodities can be selected
                    if(checkcommodity<4) {
                        commodity.setIsselected(true);
                    } else {
                        // When four are already selected, the flag stays unchanged.
                        Toast.makeText(mContext,"You can select maximum of four items only",Toast.LENGTH_SHORT).show();
                    }
                }
                // Redrawing every row lets getView repaint each checkbox from its item's flag.
                // This includes the row just tapped.
                notifyDataSetChanged();
             pos=String.valueOf(position);
                if(rsg_array!=null)
                {

                    // An id already in the list is always removed. A missing id is added only when
                    // fewer than four were selected before the tap. For example, with three
                    // selected a new tap gives checkcommodity 3, so the id is added. With four
                    // selected, nothing is added.
                    if (rsg_array.contains(login_class.get_commodity().get(position).get_rsg_id()))
                    {
                        String  rsg_id = login_class.get_commodity().get(position).get_rsg_id();
                        rsg_array.remove(rsg_id);
                        // The same list object is handed back to login_class after each change, so
                        // the model and this adapter share one list.
                        login_class.set_rsg_array(rsg_array);

                        String  group_id = login_class.get_commodity().get(position).get_group_name();
                        // Removal is by value and drops only the first matching group name.
                        group_array.remove(group_id);
                        login_class.setGroup_array(group_array);

                    }
                    else
                    {
                        if(checkcommodity<4) {
                                    String  rsg_id = login_class.get_commodity().get(position).get_rsg_id();
                                    rsg_array.add(rsg_id);
                                    login_class.set_rsg_array(rsg_array);

                                    String  group_id = login_class.get_commodity().get(position).get_group_name();
                                    group_array.add(group_id);
                                    login_class.setGroup_array(group_array);
                               }
                    }
                }
            }
        });

        // The row label is the commodity's group name, not its id.
        viewHolder.comm_name.setText(login_class.get_commodity().get(position).get_group_name());

        boolean value=(boolean)login_class.get_commodity().get(position).isselected();
        if(value)
        {
            viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_on);
        }
        else
        {
            viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_off);
        }
        return convertView;
    }
    /**
     * Caches the label and checkbox views found once per inflated row. The holder is reused
     * through the row view's tag.
     */
    static class ViewHolder
    {
        Button btn_continue;
        TextView comm_name;
        ImageView imgcommodity;

    }
}
