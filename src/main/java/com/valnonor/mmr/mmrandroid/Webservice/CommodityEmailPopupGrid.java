/*
 * A grid adapter for a popup, built over two parallel lists where each index pairs a group name
 * with an rsg id. The commodity string chooses the mode: "guestcommodity" works on the guest
 * active login and rsg_arraylast, and any other value works on the normal active login and
 * rsglastnormal_array. Both logins come from MMRSingletonClass when a row view is first inflated.
 * A tap toggles the row's id in the selection list for the current mode and pushes that list to
 * the login as its final rsg array. Each bind repaints the checkbox from whether the id is in that
 * list.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class CommodityEmailPopupGrid extends BaseAdapter
{
    private Context mContext;
    /**
     * Fetched only in normal mode, when a row view is inflated. Click handlers use whatever login
     * was current at the most recent inflation.
     */
    Mmr_Login login_class;
    /**
     * Fetched only in guest mode, under the same timing as login_class.
     */
    Mmr_GuestLogin guest_login_class;
    ArrayList<String> groupname_array=new ArrayList<String>();
    /**
     * Holds the rsg ids chosen in guest mode. It is handed to the guest login as its final rsg
     * array.
     */
    ArrayList<String> rsg_arraylast=new ArrayList<String>();
    /**
     * Holds the rsg ids chosen in normal mode. It is handed to the active login as its final rsg
     * array.
     */
    ArrayList<String> rsglastnormal_array=new ArrayList<String>();;
    ArrayList<String> rsgnormal_array=new ArrayList<String>();
    ArrayList<String> rsg_pos=new ArrayList<String>();
    /**
     * Mirrors the chosen group names in step with the ids. It is only kept here and is never
     * passed to a login.
     */
    ArrayList<String> group_array=new ArrayList<String>();
    String flag="false";
    String  maxremove="true";
    String minremove="true";
    String pos="";
    String maxselect="false";
    String oneselect="false";
    ArrayList<String> commodity_guest=new ArrayList<String>();
    ArrayList<String> rsg_array=new ArrayList<String>();
    String checkcom="false";
    /**
     * Selects the mode. Only the exact string "guestcommodity" selects guest handling.
     */
    String commodity="";

    /**
     * The lists are kept as given, not copied. groupname_array drives the row count, and rsg_array
     * is read at the same positions, so it needs at least as many entries and must be aligned
     * index for index.
     */
    public CommodityEmailPopupGrid(Context c, ArrayList<String> groupname_array,ArrayList<String> rsg_array,String commodity)
    {
        mContext = c;
        this.groupname_array=groupname_array;
        this.rsg_array=rsg_array;
        this.commodity=commodity;

    }
    @Override
    public int getCount() {
        // One row per group name. An empty list gives an empty grid.
        return groupname_array.size();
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
        RelativeLayout gridView;
        final ViewHolder viewHolder;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = (RelativeLayout) inflater.inflate(R.layout.comm_info, null);
            viewHolder = new ViewHolder();
            viewHolder.comm_name = (TextView) gridView.findViewById(R.id.commguest_name);
            viewHolder.imgcommodity=(ImageView)gridView.findViewById(R.id.img_checkcom);

            // The final rsg list of the active login is synced with this adapter's selection each
            // time a new row view is created, and is null while nothing is chosen.
            if(commodity.equals("guestcommodity"))
            {
                guest_login_class =MMRSingletonClass.getInstance(mContext.getApplicationContext()).getGuestactiveLogin();
                guest_login_class.setFinal_rsg_array(rsg_arraylast.isEmpty() ? null : rsg_arraylast);
            }
            else
            {
                login_class =MMRSingletonClass.getInstance(mContext.getApplicationContext()).getActiveLogin();
                login_class.setFinal_rsg_array(rsglastnormal_array.isEmpty() ? null : rsglastnormal_array);
             }

            // The listener is bound only when the view is first inflated, so it reads the row
            // position from the checkbox tag set on each bind.
            if(commodity.equals("guestcommodity"))
            {
                viewHolder.imgcommodity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row index comes from the tag that getView writes on each bind. It is
                        // not taken from the position captured when the listener was created,
                        // because a recycled view can show a different row.
                        final int position = (Integer) v.getTag();
                        pos = String.valueOf(position);
                        // A tap acts when four or fewer ids are chosen, or when the tapped id is
                        // already chosen. For example, with four chosen, size 4 passes, so a fifth
                        // id can be added. With five chosen, only taps on chosen ids pass, which
                        // lets the user remove them.
                        if(rsg_arraylast!=null && (rsg_arraylast.size()<=4 || rsg_arraylast.contains(rsg_array.get(position))))
                        {
                            if (rsg_arraylast.contains(rsg_array.get(position).toString())) {
                                // The drawable is changed directly on the captured holder's image
                                // with no dataset notification. The view passed to onClick is that
                                // same image.
                                viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_off);

                                String rsg_id = rsg_array.get(position).toString();
                                rsg_arraylast.remove(rsg_id);
                                guest_login_class.setFinal_rsg_array(rsg_arraylast);
                                // The check status flag is cleared only when an id is removed.
                                // Adding an id leaves it unchanged.
                                MMRUtils.setcheckstatus(mContext, "false");

                                String group_id = groupname_array.get(position).toString();
                                group_array.remove(group_id);

                            } else {
                                viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_on);

                                //Final commodity
                                String rsg_id = rsg_array.get(position).toString();
                                // The list is pushed to the login after each add, so the login
                                // always holds the current selection.
                                rsg_arraylast.add(rsg_id);
                                guest_login_class.setFinal_rsg_array(rsg_arraylast);

                                String group_id = groupname_array.get(position).toString();
                                group_array.add(group_id);
                            }

                        }
                    }
                });
            }
            else
            {
                viewHolder.imgcommodity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (Integer) v.getTag();
                        pos = String.valueOf(position);
                        // This is the same guard as in guest mode, applied to the normal-mode
                        // list.
                        if(rsglastnormal_array!=null && (rsglastnormal_array.size()<=4 || rsglastnormal_array.contains(rsg_array.get(position))))
                        {
                            if (rsglastnormal_array.contains(rsg_array.get(position).toString())) {
                                viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_off);

                                String rsg_id = rsg_array.get(position).toString();
                                rsglastnormal_array.remove(rsg_id);
                                login_class.setFinal_rsg_array(rsglastnormal_array);
                                // As in guest mode, only removal resets the check status.
                                MMRUtils.setcheckstatus(mContext, "false");

                                String group_id = groupname_array.get(position).toString();
                                group_array.remove(group_id);

                            } else {
                                viewHolder.imgcommodity.setBackgroundResource(R.drawable.checkbox_on);

                                //Final commodity
                                String rsg_id = rsg_array.get(position).toString();
                                rsglastnormal_array.add(rsg_id);
                                login_class.setFinal_rsg_array(rsglastnormal_array);

                                String group_id = groupname_array.get(position).toString();
                                group_array.add(group_id);
                            }

                        }

                        // This runs after every normal-mode tap. The message appears once four or
                        // more ids are held, including on the tap that adds the fourth, and also
                        // after a removal that leaves four or more. Guest mode shows no message.
                        if(rsglastnormal_array.size()>=4)
                        {
                            Toast.makeText(mContext,"You have selected already four...",Toast.LENGTH_LONG).show();
                          }

                    }
                });
            }
            // The holder is stored on the row view so a recycled view can skip the lookups and the
            // listener setup.
            gridView.setTag(viewHolder);
        }
        else
            {
            gridView = (RelativeLayout) convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Checkbox state and row position are restored on bind from this adapter's selection.
        viewHolder.imgcommodity.setTag(position);
        // The list checked for membership depends on the mode. Ids are compared with equals, not
        // by reference.
        ArrayList<String> chosen = commodity.equals("guestcommodity") ? rsg_arraylast : rsglastnormal_array;
        viewHolder.imgcommodity.setBackgroundResource(chosen.contains(rsg_array.get(position)) ? R.drawable.checkbox_on : R.drawable.checkbox_off);
        viewHolder.comm_name.setText(groupname_array.get(position).toString());
        return gridView;

    }
    /**
     * Caches the label and checkbox views for one row, and is kept on the row view's tag.
     */
    static class ViewHolder
    {
        Button btn_continue;
        TextView comm_name;
        ImageView imgcommodity;
    }
}
