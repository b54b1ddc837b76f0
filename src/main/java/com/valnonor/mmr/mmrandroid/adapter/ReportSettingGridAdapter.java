/*
 * Shows one grid cell per SubcommodityClass entry, each with the entry's report setting name and a
 * fixed right-arrow image. getView uses the holder pattern. A new cell is inflated and its two
 * views are stored as the cell's tag. A recycled cell gets its holder back from that tag, so
 * findViewById runs only once per cell.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.SubcommodityClass;

import java.util.ArrayList;

public class ReportSettingGridAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView comm_name;
        ImageView imgcommodity;
    }

    private ArrayList<SubcommodityClass> mListOfReportSettings= new ArrayList<SubcommodityClass>();

    public ReportSettingGridAdapter(FragmentActivity fragmentActivity, ArrayList<SubcommodityClass> listOfCommSetting) {
        // The passed list replaces the initial empty one and is read directly, so the grid shows
        // whatever the list contains when it is next drawn.
        mListOfReportSettings = listOfCommSetting;
    }


    public int getCount() {
        return mListOfReportSettings.size();
    }

    public Object getItem(int position) {
        // No item object or id is exposed, so callers must look up the entry by position in their
        // own list.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        SubcommodityClass rowSubComm = mListOfReportSettings.get(position);
        RelativeLayout rowView = null;
        if (view == null)
        {
            final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = (RelativeLayout) inflater.inflate(R.layout.comm_row, null);

            holder = new ViewHolder();

            holder.comm_name = (TextView) rowView.findViewById(R.id.comm_name);
            holder.imgcommodity = (ImageView) rowView.findViewById(R.id.img_comm);
            rowView.setTag(holder);
        }
        else
        {
            rowView = (RelativeLayout) view;
            holder = (ViewHolder) rowView.getTag();
        }

        holder.comm_name.setText(rowSubComm.getmReportSettingName());
        // The same drawable is set on every bind, whatever the entry.
        holder.imgcommodity.setImageResource(R.drawable.arrow_right);

        return rowView;
    }
}
