/*
 * Shows one MMR_VR_Single_Set1 in a PinnedHeaderListView: each entry of getVr_single_set1()
 * becomes a section headed by its commodity name, and each entry of that section's COMLIST becomes
 * a row with agent, lot, bags, price, trader and a coloured price difference. getSectionCount and
 * getCountForSection size the list from the same nested lists that getItemView and
 * getSectionHeaderView index, so counts and reads agree only while the model stays unchanged. Row
 * and header views are recycled through holder tags. Tapping a row's image opens a popup with the
 * second trader and price. The last row of a section adds a single bag-total footer to the list
 * view given to the constructor.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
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
import com.valnonor.mmr.mmrandroid.model.MMR_VR_SingleSet1_comlist;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Single_Set1;
import com.valnonor.mmr.mmrandroid.model.MMR_VR_Subrate_SingleSet1;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class Set1TenderReportAdapter extends SectionedBaseAdapter {

	private static LayoutInflater inflater = null;
	private Context activity;
	/**
	 * May be null; both count methods then return 0, so no row or header view is ever requested.
	 */
	private MMR_VR_Single_Set1 commodity;
	private String type;
	/**
	 * Receives the bag-total footer from getItemView.
	 */
	private PinnedHeaderListView listView;
	/**
	 * Scratch values overwritten on every row bind; they carry nothing between calls.
	 */
	private String diff_value;
	private Double doub_diff;

	public Set1TenderReportAdapter(Context activity, MMR_VR_Single_Set1 bids,
			String type, PinnedHeaderListView listView2) {
		this.activity = activity;
		this.commodity = bids;
		this.type = type;
		this.listView = listView2;
	}

	@Override
	public int getSectionCount() {
		if (commodity != null)
			return this.commodity.getVr_single_set1().size();
		else
			return 0;
	}

	/**
	 * Set to true when the footer is added and never reset, so each adapter instance adds at most
	 * one footer.
	 */
	boolean flag_list = false;

	@Override
	public int getCountForSection(int section) {
		if (commodity != null)
			return this.commodity.getVr_single_set1().get(section)
					.getVr_single_set1_COMLIST().size();
		else
			return 0;

	}

	@Override
	public Object getItem(int section, int position) {
		// Rows are not exposed as items; views read the model directly by section and position.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		// New views are inflated once and their children cached in a holder; recycled views bring
		// that holder back through their tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.single_view_report_set1_row,
					null);
			viewHolder = new ViewHolderItem();
			viewHolder.text_agentname = (TextView) convertView
					.findViewById(R.id.text_agentname);
			viewHolder.rl_vr_set1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_vr_set1);
			viewHolder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);
			viewHolder.text_lot = (TextView) convertView
					.findViewById(R.id.text_lot);
			viewHolder.popupimg = (ImageView) convertView
					.findViewById(R.id.popupset1);
			viewHolder.text_bags = (TextView) convertView
					.findViewById(R.id.text_bags);
			viewHolder.text_price1 = (TextView) convertView
					.findViewById(R.id.text_price1new);
			viewHolder.text_trader1 = (TextView) convertView
					.findViewById(R.id.text_trader1);
			viewHolder.text_diff = (TextView) convertView
					.findViewById(R.id.text_diff);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolderItem) convertView.getTag();

		// For "SingleAgent" reports the agent container is hidden; type must be non-null because
		// equals is called on it.
		if (type.equals("SingleAgent"))
			viewHolder.linearLayout1.setVisibility(View.GONE);

		viewHolder.text_agentname.setTextColor(activity.getResources().getColor(
				R.color.list_heading_pink));
		viewHolder.text_agentname
				.setText(this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position)
						.get_com_agent());
		viewHolder.text_lot
				.setText(this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position)
						.get_lotcode());
		viewHolder.text_bags
				.setText(this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position)
						.get_number_of_bags());
		viewHolder.text_price1
				.setText(this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position)
						.get_price1());
		viewHolder.text_trader1
				.setText(this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position)
						.get_trader_name());
		// Stripes restart in each section: position 0 gets the even colour, 1 the odd colour.
		if (position % 2 == 0)
			viewHolder.rl_vr_set1.setBackgroundColor(activity.getResources()
					.getColor(R.color.even));
		else
			viewHolder.rl_vr_set1.setBackgroundColor(activity.getResources()
					.getColor(R.color.odd));

		// Trader names containing a hyphen turn orange. Both branches set a colour, so a recycled
		// row never keeps the previous colour.
		if (this.commodity
				.getVr_single_set1()
				.get(section)
				.getVr_single_set1_COMLIST()
				.get(position)
				.get_trader_name()
				.contains("-"))
			viewHolder.text_trader1.setTextColor(activity.getResources()
					.getColor(R.color.trader_name_orange));
		else
			viewHolder.text_trader1.setTextColor(activity.getResources()
					.getColor(R.color.infinite_list_row));

		// An empty difference clears text_diff, so a recycled row does not keep the text and
		// colour of the row it showed before.
		if (!this.commodity.getVr_single_set1().get(section)
				.getVr_single_set1_COMLIST().get(position)
				.get_price2Difference().toString().equals("")) {

			// "NR" is matched case-insensitively and shown as it is, in the default colour.
			if (this.commodity.getVr_single_set1().get(section)
					.getVr_single_set1_COMLIST().get(position)
					.get_price2Difference().toString().equalsIgnoreCase("NR")) {

				viewHolder.text_diff.setTextColor(convertView.getResources().getColor((R.color.infinite_list_row)));
				viewHolder.text_diff.setText(this.commodity.getVr_single_set1()
						.get(section).getVr_single_set1_COMLIST()
						.get(position).get_price2Difference().toString());

			}
			// Any other non-empty difference is treated as a number.
			if (!this.commodity
					.getVr_single_set1()
					.get(section)
					.getVr_single_set1_COMLIST()
					.get(position)
					.get_price2Difference()
					.toString()
					.equalsIgnoreCase(
							"NR")) {

				if (this.commodity
						.getVr_single_set1()
						.get(section)
						.getVr_single_set1_COMLIST()
						.get(position)
						.get_price2Difference()
						.toString().contains("-")) {

					viewHolder.text_diff.setTextColor(convertView.getResources().getColor((R.color.red)));

					// negative differences are shown in red without the leading minus sign
					diff_value = this.commodity.getVr_single_set1().get(section).getVr_single_set1_COMLIST().get(position).get_price2Difference().toString();
					
					// Drops exactly one leading character, so "-12.5" is shown as "12.5".
					diff_value = diff_value.substring(1);
					
					viewHolder.text_diff.setText(diff_value);
					
					viewHolder.text_diff.setTextColor(convertView.getResources().getColor(R.color.red));
					
				} else {

					// A value that is not numeric throws NumberFormatException here.
					// String.valueOf reformats the parsed value, so "5" is shown as "5.0".
					doub_diff = Double.parseDouble(this.commodity
							.getVr_single_set1().get(section)
							.getVr_single_set1_COMLIST().get(position)
							.get_price2Difference().toString());

					// Positive values are green; zero and other non-negative values keep the
					// default colour.
					if (doub_diff > 0.0) {
						viewHolder.text_diff
								.setTextColor(convertView
										.getResources()
										.getColor((R.color.green1)));

						viewHolder.text_diff.setText(String.valueOf(doub_diff));

					} else {

						viewHolder.text_diff
								.setTextColor(convertView
										.getResources()
										.getColor((R.color.infinite_list_row)));

						viewHolder.text_diff.setText(String.valueOf(doub_diff));

					}

				}

			}

		} else {
			viewHolder.text_diff.setTextColor(convertView.getResources().getColor((R.color.infinite_list_row)));
			viewHolder.text_diff.setText("");
		}

		// The listener can only capture an effectively final local, so the holder is copied into
		// one.
		final ViewHolderItem viewHolder1 = viewHolder;

		// The listener is replaced on every bind and captures this bind's section and position, so
		// a recycled image opens the popup for the row it currently shows.
		viewHolder.popupimg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				LayoutInflater layoutInflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popup_set1,
						null);

				// A new popup view is inflated on every tap, sized to its content.
				final PopupWindow popupWindow = new PopupWindow(popupView,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView trader_name = (TextView) popupView
						.findViewById(R.id.trader_name);

				TextView price2 = (TextView) popupView.findViewById(R.id.price2);

				trader_name.setText(commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position).get_trader2_name());

				price2.setText(commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().get(position).get_price2());

				// Outside touch, focus and a transparent background together let a tap outside the
				// popup close it.
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				// Anchors the popup below the image, shifted 30 pixels right and 60 pixels up.
				popupWindow.showAsDropDown(viewHolder1.popupimg, 30, -60);

			}
		});

		// ****************Footer View******************//
		if (position == this.commodity.getVr_single_set1().get(section)
				.getVr_single_set1_COMLIST().size() - 1) {

			// Reached when the last row of a section is bound. Only the first such bind adds the
			// footer, because later binds find flag_list already true.
			if (!flag_list) {
				// ***********Total row*********//
				flag_list = true;
				LayoutInflater inflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View footerView = inflater.inflate(
						R.layout.row_footer_set1, null);

				TextView text_total = (TextView) footerView
						.findViewById(R.id.text_total_value);

				RelativeLayout rl_set_total = (RelativeLayout) footerView
						.findViewById(R.id.rl_set_total);

				// The total comes from the model's own bag count, not from a sum of the rows.
				text_total.setText(this.commodity.get_bag_count().toString());

				listView.addFooterView(footerView);

				// Colours the footer by the last row's index: with 3 rows the index is 2, which is
				// even, so the footer gets the even colour.
				if ((this.commodity.getVr_single_set1().get(section)
						.getVr_single_set1_COMLIST().size() - 1) % 2 == 0)
					rl_set_total.setBackgroundColor(activity.getResources()
							.getColor(R.color.even));
				else
					rl_set_total.setBackgroundColor(activity.getResources()
							.getColor(R.color.odd));

			}

		}
		return convertView;
	}

	/**
	 * Holds a row's child views after the first findViewById lookups, so recycled rows skip those
	 * lookups.
	 */
	static class ViewHolderItem {
		LinearLayout linearLayout1;
		RelativeLayout rl_vr_set1;
		TextView text_commodity;
		TextView text_agentname;
		TextView text_lot;
		TextView text_bags;
		TextView text_price1;
		TextView text_trader1;
		TextView text_diff;
		ImageView popupimg;

	}

	/**
	 * Uses the same recycling pattern with header_item and shows the section's commodity name in
	 * the pinned header.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		SectionHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.header_item, null);
			holder = new SectionHolder();
			holder.com_name = (TextView) convertView
					.findViewById(R.id.userrole_name);

			convertView.setTag(holder);
		} else
			holder = (SectionHolder) convertView.getTag();

		holder.com_name.setText(this.commodity.getVr_single_set1()
				.get(section).get_commodity_name());

		return convertView;
	}

	static class SectionHolder {
		TextView com_name;

	}
}
