/*
 * Grid adapter showing each commodity's group name and image, in list order. The public
 * constructor takes the login's commodity list; a null login or a null list becomes an empty list,
 * so getCount returns 0 instead of failing. Cells are reused through a ViewHolder kept in the
 * row's tag. An image is loaded through the singleton's image loader when a URL is present, and a
 * fixed arrow drawable is used otherwise.
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MmrCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;

import java.util.ArrayList;

/**
 * Grid adapter of the member's subscribed commodities, in the order of the login's commodity list
 * (a tap position indexes that list): the group name and its image.
 */
public class CommodityNameGrid extends BaseAdapter {

    /**
     * Kept in each row's tag so that a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView comm_name;
        ImageView imgcommodity;
    }

    protected Context mContext;
    protected ArrayList<MmrCommodity> mCommodities;

    public CommodityNameGrid(Context ctx, Mmr_Login login) {
        // The list used is the login's own reference, not a copy, so changes to it appear after
        // the adapter is notified.
        this(ctx, login == null ? null : login.get_commodity());
    }

    /**
     * Protected, so subclasses can supply a different list; null is replaced by an empty list.
     */
    protected CommodityNameGrid(Context ctx, ArrayList<MmrCommodity> commodities) {
        mContext = ctx;
        mCommodities = commodities == null ? new ArrayList<MmrCommodity>() : commodities;
    }

    public int getCount() {
        return mCommodities.size();
    }

    public Object getItem(int position) {
        return mCommodities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        RelativeLayout rowView;
        // A row is built only when there is none to reuse; a reused view must be a row built here,
        // since its tag is cast to ViewHolder.
        if (view == null) {
            rowView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comm_row, parent, false);
            holder = new ViewHolder();
            holder.comm_name = (TextView) rowView.findViewById(R.id.comm_name);
            holder.imgcommodity = (ImageView) rowView.findViewById(R.id.img_comm);
            rowView.setTag(holder);
        } else {
            rowView = (RelativeLayout) view;
            holder = (ViewHolder) rowView.getTag();
        }
        MmrCommodity commodity = mCommodities.get(position);
        holder.comm_name.setText(commodity.get_group_name());
        String image = commodity.getmGroupImage();
        if (image != null && image.length() > 0) {
            MMRSingletonClass.getInstance(mContext.getApplicationContext()).getmImageLoader().displayImage(image, holder.imgcommodity);
        } else {
            holder.imgcommodity.setImageResource(R.drawable.arrow_right);
        }
        return rowView;
    }
}
