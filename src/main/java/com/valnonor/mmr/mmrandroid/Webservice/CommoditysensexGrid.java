/*
 * A grid adapter that shows market entries from stackuse, skipping the first one. The row count
 * comes from the stack in login_class, minus one. Row n shows stackuse entry n+1: its name, date,
 * difference and average, plus an arrow chosen by rate status and red text for falling entries.
 * Entries whose flag is set slide into view with an animation. mContext must be an Activity, and
 * stackuse must hold at least as many entries as the stack.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MmrCurrency;
import com.valnonor.mmr.mmrandroid.model.Mmr_SensexDetails;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;

import java.util.ArrayList;

public class CommoditysensexGrid extends BaseAdapter
{
    Mmr_SensexDetails login_class;
    int flag=0;
    private Context mContext;
    private ArrayList<MmrCurrency> currency;
    private ArrayList<MmrstackUse> stackuse;
    /**
     * The adapter keeps the given model and list without copying them.
     */
    public CommoditysensexGrid(Context mContext,Mmr_SensexDetails login_class,ArrayList<MmrstackUse> stackuse)
    {
        this.mContext=mContext;
        this.login_class=login_class;
        this.stackuse=stackuse;

    }
    @Override
    public int getCount() {
        // the first stack entry is not shown in the grid
        if(login_class!=null && login_class.get_stack().size()>0 )
        {
            return login_class.get_stack().size()-1;
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the stack entry at the raw position, with no shift applied.
        return login_class.get_stack().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The cast requires mContext to be an Activity; any other Context throws a
        // ClassCastException here.
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        ViewHolder viewHolder = new ViewHolder();
        View v1 = null;

            // A new row is inflated on every call, so no view state carries over between rows.
            // This is why only "down" rows need their text colors set.
            v1 = inflater.inflate(R.layout.gridview_row, null);
            TextView comm_name=(TextView)v1.findViewById(R.id.comm_name);
            TextView comm_time=(TextView)v1.findViewById(R.id.comm_time);
            TextView comm_percnt=(TextView)v1.findViewById(R.id.comm_percnt);
            TextView comm_rate=(TextView)v1.findViewById(R.id.comm_sensex);
            ImageView img_commodity=(ImageView)v1.findViewById(R.id.img_commodity);
            RelativeLayout rl_grid=(RelativeLayout)v1.findViewById(R.id.rl_grid);

                // The +1 shift maps row 0 to stackuse entry 1, which matches the count reduced by
                // one.
                comm_name.setText(stackuse.get(position + 1).get_cname());
                comm_time.setText(stackuse.get(position + 1).get_date());
                comm_percnt.setText(stackuse.get(position + 1).get_diff());
                comm_rate.setText(stackuse.get(position + 1).get_avg());

                // Statuses are compared with equals. A status other than "up" or "down" leaves the
                // layout's default image and colors.
                if (stackuse.get(position + 1).get_ratestatus().equals("up")) {
                    img_commodity.setImageResource(R.drawable.arrow_green);
                } else if (stackuse.get(position + 1).get_ratestatus().equals("down")) {
                    img_commodity.setImageResource(R.drawable.arrow_red);
                    comm_percnt.setTextColor(mContext.getResources().getColor(R.color.red));
                    comm_rate.setTextColor(mContext.getResources().getColor(R.color.red));
                }

                // While the entry's flag stays set, the slide-up plays every time the row is
                // drawn. One Animation object is started on all five views so they move together.
                if (stackuse.get(position + 1).isFlag()) {
                    Animation slideUp = AnimationUtils.loadAnimation(parent.getContext(), R.anim.bottom_up);
                    comm_name.startAnimation(slideUp);
                    comm_name.setVisibility(View.VISIBLE);
                    comm_time.startAnimation(slideUp);
                    comm_time.setVisibility(View.VISIBLE);
                    comm_percnt.startAnimation(slideUp);
                    comm_percnt.setVisibility(View.VISIBLE);
                    comm_rate.startAnimation(slideUp);
                    comm_rate.setVisibility(View.VISIBLE);
                    img_commodity.startAnimation(slideUp);
                    img_commodity.setVisibility(View.VISIBLE);
                }
        return v1;
    }

    /**
     * Names the four text views of a row.
     */
    public static class ViewHolder
    {
        public TextView comm_name;
        public TextView comm_time;
        public TextView comm_percnt;
        public TextView comm_rate;
    }
}
