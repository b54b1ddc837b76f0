package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.model.MmrstackUse;

import java.util.ArrayList;

/**
 * Grid adapter for the rotating stack tiles: one tile per stackuse entry, in order. The list is the
 * caller's own, changed in place by its rotation task, so the tiles follow it on each refresh.
 */
public class CommodityGrid extends BaseAdapter
{
    private Context mContext;
    private ArrayList<MmrstackUse> stackuse;

    public CommodityGrid(Context mContext, ArrayList<MmrstackUse> stackuse)
    {
        this.mContext = mContext;
        this.stackuse = stackuse;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView expect a non-null list.
        return stackuse == null ? 0 : stackuse.size();
    }

    @Override
    public Object getItem(int position) {
        return stackuse.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an entry when the list rotates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every bind, so no colour or arrow is carried over from another
        // tile.
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.gridview_row, parent, false);
        TextView comm_name = (TextView) v1.findViewById(R.id.comm_name);
        TextView comm_time = (TextView) v1.findViewById(R.id.comm_time);
        TextView comm_percnt = (TextView) v1.findViewById(R.id.comm_percnt);
        TextView comm_rate = (TextView) v1.findViewById(R.id.comm_sensex);
        ImageView img_commodity = (ImageView) v1.findViewById(R.id.img_commodity);
        RelativeLayout rl_grid = (RelativeLayout) v1.findViewById(R.id.rl_grid);

        MmrstackUse item = stackuse.get(position);
        comm_name.setText(item.get_cname());
        comm_rate.setText(item.get_avg());
        comm_time.setText(item.get_date());
        comm_percnt.setText(item.get_diff());

        // Only the exact values "up" and "down" are matched. "up" changes just the arrow. Any
        // other value keeps the layout's arrow and text colours.
        if ("up".equals(item.get_ratestatus())) {
            img_commodity.setImageResource(R.drawable.arrow_green);
        } else if ("down".equals(item.get_ratestatus())) {
            img_commodity.setImageResource(R.drawable.arrow_red);
            comm_percnt.setTextColor(mContext.getResources().getColor(R.color.red));
            comm_rate.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The tile colour comes from the server as "#RRGGBB"; an empty or bad value keeps the
        // layout's own background.
        try {
            if (item.get_color() != null && item.get_color().length() > 0) {
                rl_grid.setBackgroundColor(Color.parseColor(item.get_color()));
            }
        } catch (IllegalArgumentException e) {
        }

        // Flagged entries slide their fields up into view.
        if (item.isFlag()) {
            // One Animation object is shared by all five views, so they move in step.
            Animation slideUp = AnimationUtils.loadAnimation(parent.getContext(), R.anim.bottom_up);
            comm_name.startAnimation(slideUp);
            comm_time.startAnimation(slideUp);
            comm_percnt.startAnimation(slideUp);
            comm_rate.startAnimation(slideUp);
            img_commodity.startAnimation(slideUp);
        }
        return v1;
    }
}
