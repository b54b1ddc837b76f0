/*
 * Supplies a pinned-header list with one section per place and one row per commodity under that
 * place, all taken from an MMR_VR_Single_Set10Trader. The library asks getSectionCount and
 * getCountForSection for the shape of the list. It then calls getSectionHeaderView for each place
 * header and getItemView for each row. Both walk the same two-level path: the trader's
 * getVr_single_data() list cast to MMR_VR_Single_Set10TraderPlace, then that place's own
 * getVr_single_data() list cast to MMR_VR_Single_Set10TraderDataCommodity. Each row shows a
 * previous total, a current total and a difference whose colour marks its sign.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set10Trader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set10TraderDataCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set10TraderPlace;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class Set10TenderReportAdapterNew extends SectionedBaseAdapter {

    /**
     * Class to hold the views for each section header.
     */
    static class SectionHolder {

        TextView place_name;

    }

    /**
     * Classe to hold the views for each row item.
     */
    static class ViewHolderItem {

        LinearLayout linearLayout1;
        RelativeLayout rl_vr_set10;
        TextView text_commodity;
        TextView text_Prev_Total;
        TextView text_CurrentTotal;
        TextView text_lot;
        TextView text_trader1;
        TextView text_price1;
        TextView text_agentname;
        TextView text_bags;
        TextView text_diff;
    }

    private Context activity;
    private MMR_VR_Single_Set10Trader commodity;
    private static LayoutInflater inflater = null;
    boolean flag_list = false;
    /**
     * Scratch values reused across getItemView calls. They hold the parsed difference and the
     * sign-stripped difference of the row being bound.
     */
    private Double doub_diff;
    private String diff_value;
    private String type;
    private PinnedHeaderListView listView;

    public Set10TenderReportAdapterNew(Context a, MMR_VR_Single_Set10Trader comm, PinnedHeaderListView listView) {
        activity = a;
        // The trader may be null; the count methods then report no sections, so nothing is drawn.
        commodity = comm;
        this.listView = listView;

    }

    @Override
    public int getSectionCount() {
        if (commodity != null) {
            // Each element of this list is one place, and so one section; the list order is the
            // order on screen.
            return commodity.getVr_single_data().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getCountForSection(int section) {
        int t = 0;
        if (commodity != null) {
            // The section index selects a place, and the size of that place's own list is the
            // number of rows under it. For example, a place with 4 commodities gives positions 0
            // to 3.
            t = ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().size();
        } else {
            return 0;
        }

        return t;
    }

    @Override
    public Object getItem(int section, int position) {
        // No item or id is exposed; rows are built straight from the trader data by section and
        // position.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolderItem viewHolder;

        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // The row is inflated without a parent, so layout parameters on the row's root element
            // are not applied.
            view = inflater.inflate(R.layout.single_view_report_set10_rownew, null);
            viewHolder = new ViewHolderItem();
            // well set up the ViewHolder

            viewHolder.text_commodity = (TextView) view.findViewById(R.id.text_commodity10);
            viewHolder.rl_vr_set10 = (RelativeLayout) view.findViewById(R.id.rl_vr_set10new);
            viewHolder.text_Prev_Total = (TextView) view.findViewById(R.id.text_PrevTotal);
            viewHolder.text_CurrentTotal = (TextView) view.findViewById(R.id.text_CurrentTotal);
            viewHolder.text_diff = (TextView) view.findViewById(R.id.text_diffnew);

            // store the holder with the view.
            view.setTag(viewHolder);
        } else {
            // recycle the already inflated view
            view = convertView;

            // update the item view
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // Every view below is set again on each bind, because a recycled row still shows the
        // previous row's values.
        viewHolder.text_commodity.setText(((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_commodity()); // Commodity

        viewHolder.text_Prev_Total.setText(((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_Prev_Total()); // Previous total
        viewHolder.text_CurrentTotal.setText(((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_CurrentTotal()); // Current total

        // Shading uses the position within the section, so it restarts at each place and the first
        // row under every header takes the even colour.
        if (position % 2 == 0) {
            viewHolder.rl_vr_set10.setBackgroundColor(activity.getResources().getColor(R.color.even));
        } else {
            viewHolder.rl_vr_set10.setBackgroundColor(activity.getResources().getColor(R.color.odd));
        }

        // An empty difference clears text_diff, so a recycled row does not keep the previous
        // row's value.
        if (((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString().equals("")) {
            viewHolder.text_diff.setText("");
        } else {

            // "NR", in any letter case, is shown as it stands in the neutral row colour. The next
            // check is its exact opposite, so each non-empty value follows exactly one of the two
            // paths.
            if (((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString().equalsIgnoreCase("NR")) {

                viewHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));

                viewHolder.text_diff.setText(((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString());
            }
            if (!((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString().equalsIgnoreCase("NR")) {
                // A value containing a minus sign has its first character removed, so "-2.5" shows
                // as "2.5", and only the red colour marks it as negative.
                if (((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString().contains("-")) {
                    viewHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.red));
                    diff_value = ((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString().substring(1);

                    viewHolder.text_diff.setText(diff_value);
                    viewHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    // Any other value must parse as a number, or parseDouble throws
                    // NumberFormatException. The text is then rebuilt from the double, so "3"
                    // shows as "3.0".
                    doub_diff = Double.parseDouble(((MMR_VR_Single_Set10TraderDataCommodity) ((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).getVr_single_data().get(position)).get_diffInAverage().toString());


                    // Values above zero are green. Zero, for example "0" parsed to 0.0, shows as
                    // "0.0" in the neutral colour.
                    if (doub_diff > 0.0) {
                        viewHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.green1));
                        viewHolder.text_diff.setText(String.valueOf(doub_diff));
                    } else {
                        viewHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
                        viewHolder.text_diff.setText(String.valueOf(doub_diff));
                    }
                }
            }

        }


        return view;
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        View view = null;
        SectionHolder viewHolder = null;

        if (convertView == null) {
            // inflate the layout

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_report_set10_rowheadernew, null);
            viewHolder = new SectionHolder();
            viewHolder.place_name = (TextView) view.findViewById(R.id.place_name);

            view.setTag(viewHolder);
        } else {
            // recycle the already inflated view
            view = convertView;
            viewHolder = (SectionHolder) convertView.getTag();
        }

        // The header is refilled on every call, so a recycled header shows the place name of its
        // new section.
        viewHolder.place_name.setText(((MMR_VR_Single_Set10TraderPlace) commodity.getVr_single_data().get(section)).get_place());

        return view;
    }
}
