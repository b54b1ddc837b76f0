/*
 * Fills a pinned-header sectioned list from a three-level report model. The first element of the
 * top-level list holds the sections. Each section supplies a header with a commodity name and
 * place, and each section's own list supplies the rows. Every header and row is rebuilt from the
 * model on each bind through the same get(0).get(section).get(position) path, and recycled views
 * are reused through holders stored as tags. Rows colour their lot, bags, price difference and
 * trader name by content, and a per-row icon opens a popup with the second trader and price for
 * that same row.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1Trader;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderData;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderDataCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1TraderPlace;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class Set1TenderReportAdapterNew extends SectionedBaseAdapter {

    private static LayoutInflater inflater = null;
    /**
     * Root of the report; every count, header and row reads through its first top-level element.
     */
    private MMR_VR_Single_Set1Trader commodity_new;
    /**
     * Used for colour lookups and, inside the popup listener, for the inflater service.
     */
    private Context activity;
    private String diff_value;
    private Double doub_diff;
    private String type;
    private PinnedHeaderListView listView;

    boolean flag_list =false;

    private MMR_VR_Single_Set1TraderData commodity;

    /**
     * Keeps the model by reference, so changes to it appear only when the list next asks the
     * adapter for views.
     */
    public Set1TenderReportAdapterNew(Context a , MMR_VR_Single_Set1Trader xmlCommodity, PinnedHeaderListView listView) {
        activity = a;
        this.commodity_new = xmlCommodity;
        this.listView = listView;
    }

   @Override
   public int getSectionCount() {
       // Only the first top-level element is read, so any further elements never appear; an empty
       // top-level list yields zero sections.
       if(commodity_new!=null && !commodity_new.getVr_single_data().isEmpty()) {
           return commodity_new.getVr_single_data().get(0).getVr_single_data().size();
       } else {
           return 0;
       }
   }

   @Override
    public int getCountForSection(int section) {
        if(commodity_new!=null) {
            return commodity_new.getVr_single_data().get(0).getVr_single_data().get(section).getVr_single_data().size();
        } else {
            return 0;
        }
    }

    /**
     * Rows are read straight from the model by section and position, so no item object or distinct
     * id is exposed.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {

        ViewHolderItem vHolder;
        // A recycled view is cast back to LinearLayout, so the root of
        // single_view_report_set1_rownew must be a LinearLayout.
        LinearLayout vi= (LinearLayout) convertView;
        // Child views are looked up only when a row is first inflated; the holder stored as the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)parent.getContext()
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            vi = (LinearLayout) inflater.inflate(R.layout.single_view_report_set1_rownew,null);
            vHolder = new Set1TenderReportAdapterNew.ViewHolderItem();
            vHolder.text_agentname =(TextView)vi.findViewById(R.id.text_agentnamenew);
            vHolder.rl_vr_set1= (RelativeLayout)vi.findViewById(R.id.rl_vr_set1new);
            vHolder.linearLayout1 =(LinearLayout)vi.findViewById(R.id.linearLayout1new);
            vHolder.text_lot =(TextView)vi.findViewById(R.id.text_lotnew);

            vHolder.popupimg = (ImageView)vi.findViewById(R.id.popupset1);
            vHolder.text_bags =(TextView)vi.findViewById(R.id.text_bagsnew);
            vHolder. text_price1 =(TextView)vi.findViewById(R.id.text_price1new);
            vHolder. text_trader1= (TextView)vi.findViewById(R.id.text_trader1new);
            vHolder. text_diff =(TextView)vi.findViewById(R.id.text_diffnew);

            vi.setTag(vHolder);
        }
        else {
            vHolder = (Set1TenderReportAdapterNew.ViewHolderItem)vi.getTag();
        }

        vHolder.text_agentname.setTextColor(activity.getResources().getColor(R.color.list_heading_pink));
        //set data
        vHolder.text_agentname.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_commission_agent());

        vHolder. text_lot.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_lotcode());
        // A row whose type is exactly "total" (case-sensitive) is a summary: its lot code is
        // replaced by "Total", lot and bags turn red and the popup icon is hidden. The else branch
        // restores the normal colours and the icon, which a recycled view needs after it has shown
        // a total row.
        if(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_type() !=null &&
                commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_type().equals("total")){
            vHolder.text_lot.setText("Total");
            vHolder. text_lot.setTextColor(activity.getResources().getColor(R.color.red));
            vHolder. popupimg.setVisibility(View.GONE);
            vHolder. text_bags.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            vHolder. text_lot.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
            vHolder. popupimg.setVisibility(View.VISIBLE);
            vHolder. text_bags.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
        }
        vHolder. text_bags.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_number_of_bags());
        vHolder. text_price1.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_price1());

        vHolder. text_trader1.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_trader_name());



        // The raw difference is shown first and the branches below may overwrite it; an empty
        // difference keeps this raw text and whatever colour the recycled view last had.
        vHolder.text_diff.setText(commodity_new.getVr_single_data().get(0)
                .getVr_single_data().get(section).getVr_single_data().get(position).get_price2Difference());
        // Stripes use the position within the section, so each section starts with the even colour
        // at position 0.
        if (position % 2 == 0) {
            vHolder.rl_vr_set1.setBackgroundColor(activity.getResources().getColor(R.color.even));
        } else {
            vHolder.rl_vr_set1.setBackgroundColor(activity.getResources().getColor(R.color.odd));
        }

        // "NR" in any letter case is shown as is in the neutral colour. Any other value containing
        // "-" has its first character removed, e.g. "-12.5" shows as 12.5. Anything else is parsed
        // as a double: "7" shows as 7.0 in green and "0" shows as 0.0 in the neutral colour.
        if(!commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                    .getVr_single_data().get(position).get_price2Difference().equals("")){
                if( commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                        .getVr_single_data().get(position).get_price2Difference().toString()
                        .equalsIgnoreCase("NR")
                        ) {
                    vHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
                    vHolder.text_diff.setText( commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                            .getVr_single_data().get(position).get_price2Difference().toString());
                }

                if(! commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                        .getVr_single_data().get(position).get_price2Difference().toString()
                        .equalsIgnoreCase("NR")) {
                    // Negative differences are shown in red without the minus sign
                    if ( commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                            .getVr_single_data().get(position).get_price2Difference().contains("-")) {
                        vHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.red));
                        diff_value = commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                                .getVr_single_data().get(position).get_price2Difference().toString().substring(1);
                        vHolder.text_diff.setText(diff_value);
                        vHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.red));
                    } else {
                        // parseDouble throws NumberFormatException for text that isn't a number,
                        // and String.valueOf reformats the parsed value, so "7.50" displays as
                        // 7.5.
                        doub_diff = Double.parseDouble(commodity_new.getVr_single_data().get(0).getVr_single_data()
                                .get(section).getVr_single_data().get(position).get_price2Difference().toString());
                        if (doub_diff > 0.0) {
                            vHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.green1));
                            vHolder.text_diff.setText(String.valueOf(doub_diff));
                        } else {
                            vHolder.text_diff.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
                            vHolder.text_diff.setText(String.valueOf(doub_diff));

                        }


                    }


                }
        }

        // Copied to a final local so the click listener can anchor the popup to this row's icon.
        final ViewHolderItem viewHolder = vHolder;
        // A new listener is set on every bind and captures this bind's section and position, so a
        // recycled icon opens the popup for the row it currently shows.
        vHolder.popupimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The popup layout is inflated on each click, so every tap builds a fresh window.
                View popupView = inflater.inflate(R.layout.popup_set1, null);
                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
                final TextView text_trader2 = (TextView)popupView.findViewById(R.id.trader_name);
                final TextView text_price2 =(TextView)popupView.findViewById(R.id.price2);
                text_trader2.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                        .getVr_single_data().get(position).get_trader2_name());
                text_price2.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                        .getVr_single_data().get(position).get_price2());

                // Outside-touchable, focusable and a transparent background drawable together let
                // a touch outside the popup close it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Shows the popup below the icon, shifted 30 pixels right and 60 pixels up.
                popupWindow.showAsDropDown(viewHolder.popupimg,30,-60);

            }
        });
        // A trader name ending in a digit is shown in orange, otherwise in the neutral colour,
        // e.g. "Trader 2" is orange and "Trader" is not. A null or empty name leaves the colour
        // from the view's previous binding.
        if(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                .getVr_single_data().get(position).get_trader_name() !=null &&
                !commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                        .getVr_single_data().get(position).get_trader_name().isEmpty()) {
            if (Character.isDigit(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section)
                    .getVr_single_data().get(position).get_trader_name().charAt(commodity_new.getVr_single_data()
                    .get(0).getVr_single_data().get(section).getVr_single_data().get(position)
                    .get_trader_name().length() - 1))) {
                vHolder.text_trader1.setTextColor(activity.getResources().getColor(R.color.trader_name_orange));
                 }
             else{
                vHolder.text_trader1.setTextColor(activity.getResources().getColor(R.color.infinite_list_row));
              }
        }
        return vi;

    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_view_report_set1_rowheadernew, null);
            holder = new SectionHolder();
            holder.com_name= (TextView)convertView.findViewById(R.id.userrole_name);
            holder.place_name=(TextView)convertView.findViewById(R.id.place_name);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        // Commodity name and place come from the section object itself, not from its rows.
        holder.com_name.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section).get_commodity_name());
        holder.place_name.setText(commodity_new.getVr_single_data().get(0).getVr_single_data().get(section).get_place());

        return convertView;
    }

    /**
     * Header views found once per inflated header and reused through the view tag.
     */
    static class SectionHolder {
        TextView com_name,place_name;
    }

    /**
     * Row views found once per inflated row and reused through the view tag.
     */
    static class ViewHolderItem {
        TextView text_commodity,text_lot,text_bags,
        text_price1,text_trader1,text_agentname,text_diff;
        ImageView popupimg ;
        RelativeLayout rl_vr_set1;
        LinearLayout linearLayout1;

    }

}
