/*
 * A grid adapter for commodity rows, backed by the guest login's commodity list. Each row shows a
 * group name and a checkbox drawn from the item's selected flag. The constructor only stores its
 * arguments, so rsg_array and group_array start empty and are filled only by taps. A tap toggles
 * the item's flag, with at most four selected at once, redraws all rows, and then adds or removes
 * the item's id and group name in the two lists. Both lists are written back to login_class after
 * each change.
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
import com.valnonor.mmr.mmrandroid.model.MmrCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class CommoditycheckGrid extends BaseAdapter {
    /**
     * Supplies the rows and receives the id and group lists after every tap.
     */
    Mmr_GuestLogin login_class;
    private Context mContext;
    private ArrayList<Newdata> data;
    /**
     * Holds the rsg ids recorded by taps. Ids are added and removed in step with group_array.
     */
    ArrayList<String> rsg_array = new ArrayList<String>();
    ArrayList<String> rsg_pos = new ArrayList<String>();
    ArrayList<String> group_array = new ArrayList<String>();
    String flag = "false";
    String maxremove = "true";
    String minremove = "true";
    ArrayList<String> commodity_guest = new ArrayList<String>();
    String checkcom = "false";
    String pos = "";
    String maxselect = "false";
    String lastselect = "true";
    String oneselect = "false";

    public CommoditycheckGrid(Context mContext, Mmr_GuestLogin login_class) {
        this.mContext = mContext;
        this.login_class = login_class;
    }

    @Override
    public int getCount() {

        // A null commodity list yields zero rows.
        if (login_class.get_commodity() != null) {
            return login_class.get_commodity().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.comm_info, null);
            viewHolder = new ViewHolder();
            viewHolder.comm_name = (TextView) convertView.findViewById(R.id.commguest_name);
            viewHolder.imgcommodity = (ImageView) convertView.findViewById(R.id.img_checkcom);
            // This runs only when a fresh row view is inflated.
            MMRUtils.setcheckstatus(mContext, "true");
            convertView.setTag(viewHolder);
            // The tag is set in both branches so the click handler always reads the commodity now
            // shown in this row.
            viewHolder.imgcommodity.setTag(login_class.get_commodity().get(position));


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.imgcommodity.setTag(login_class.get_commodity().get(position));
        }

        viewHolder.imgcommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmrCommodity commodity = (MmrCommodity) v.getTag();
                // This counts the selections made before this tap. Both the flag toggle and the
                // later list add are gated on it.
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
                    if (checkcommodity < 4) {
                        commodity.setIsselected(true);
                    } else {
                        // With four already selected, the flag is left as it was.
                        Toast.makeText(mContext, "You can select maximum of four items only", Toast.LENGTH_SHORT).show();
                    }
                }


                // Repaints every row from its item's flag, including the one tapped.
                notifyDataSetChanged();
                pos = String.valueOf(position);
                if (rsg_array != null) {

                    // A listed id is always removed. An unlisted id is added only if fewer than
                    // four were selected before the tap. For example, three selected gives a count
                    // of 3, so the id is added.
                    if (rsg_array.contains(login_class.get_commodity().get(position).get_rsg_id())) {
                        String rsg_id = login_class.get_commodity().get(position).get_rsg_id();
                        rsg_array.remove(rsg_id);
                        // The same list instance is handed back each time, so the login and this
                        // adapter share it.
                        login_class.set_rsg_array(rsg_array);

                        String group_id = login_class.get_commodity().get(position).get_group_name();
                        // Removal is by value and drops only the first equal group name.
                        group_array.remove(group_id);
                        login_class.setGroup_array(group_array);

                    } else {
                        if (checkcommodity < 4) {

                            String rsg_id = login_class.get_commodity().get(position).get_rsg_id();
                            rsg_array.add(rsg_id);
                            login_class.set_rsg_array(rsg_array);

                            String group_id = login_class.get_commodity().get(position).get_group_name();
                            group_array.add(group_id);
                            login_class.setGroup_array(group_array);
                        }
                    }
                }
            }
        });

        viewHolder.comm_name.setText(login_class.get_commodity().get(position).get_group_name());


        // The checkbox drawable is chosen from the model flag on every bind.
        boolean value = (boolean) login_class.get_commodity().get(position).isselected();
        if (value) {
            viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_on);
        } else {
            viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_off);
        }

        return convertView;
    }

    /**
     * Caches the label and checkbox views found once per inflated row.
     */
    static class ViewHolder {
        Button btn_continue;
        TextView comm_name;
        ImageView imgcommodity;

    }
}
