/*
 * Binds a nested commodity model to a pinned-header list, with one section per item of the
 * sub-rate at index rsname and one row per rate of that item. Every count and every bound value is
 * read fresh from commodity.get_listOfSubRate().get(rsname), so the adapter keeps no copy of the
 * data. The comm flag picks between two display modes for rows, headers and popups. Rows open a
 * details popup when the popup icon or the rate text is tapped. Header call icons pass the
 * section's phone number to the callListener through a shared touch listener.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_Commodity;
import com.valnonor.mmr.mmrandroid.model.MMR_SubRateClass;
import com.valnonor.mmr.mmrandroid.model.MMR_rate_Class;
import com.valnonor.mmr.mmrandroid.model.MmrItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class TestSectionedAdapter extends SectionedBaseAdapter {

	/**
	 * Used for system services and colour resources in both row and header binding, and for
	 * inflating the popups.
	 */
	private Context activity;
	private MMR_Commodity commodity;
	private locationListener listener;
	private callListener cListener;
	private static LayoutInflater inflater = null;
	/**
	 * Index into get_listOfSubRate() that selects which sub-rate's items become the sections; it
	 * is fixed for the adapter's life.
	 */
	private int rsname;
	/**
	 * Rows and headers test comm == 0, while popups test comm == 1. So a value such as 2 takes the
	 * non-zero path in rows and headers but the per-unit path in popups.
	 */
	private int comm;

	public interface locationListener{
		public void onLocation(String address);
	}

	/**
	 * Receives the phone number of the section whose header call icon was released inside its
	 * bounds.
	 */
	public interface callListener{
		public void onCall(String phoneno);
	}

	public TestSectionedAdapter(Context activity, MMR_Commodity commodity, int rsname, int comm, locationListener listener, callListener cListener) {
		this.activity = activity;
		this.commodity = commodity;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rsname = rsname;
		this.comm = comm;
		this.listener = listener;
		this.cListener = cListener;
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// Section count equals the number of items under the chosen sub-rate; an empty item list
		// gives an empty list.
		return commodity.get_listOfSubRate().get(rsname).get_ITEM().size();
	}

	@Override
	public int getCountForSection(int section) {
		// Row count for a section is the size of that item's rate list, so section and position
		// together index a single rate.
		return commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().size();
	}
	
	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		
		ViewHolderItem holder;
		RelativeLayout itemView;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in a holder stored as the tag.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			itemView = (RelativeLayout) layoutInflater.inflate(
					R.layout.list_item, null);
			holder = new ViewHolderItem();
			holder.itemname = (TextView) itemView.findViewById(R.id.itemname);
			holder.textrate = (TextView) itemView.findViewById(R.id.textrate);
			holder.diffrate = (TextView) itemView.findViewById(R.id.diffrate);
			holder.textdiff = (TextView) itemView.findViewById(R.id.textdiff);
			holder.textperunit = (TextView) itemView.findViewById(R.id.rateperunit);
			holder.imgdiff = (ImageView) itemView.findViewById(R.id.imgdiff);
			holder.popupimg = (ImageView) itemView.findViewById(R.id.popup);
			holder.rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
			holder.rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
			holder.unit_msu = (TextView)itemView.findViewById(R.id.unit_msu);
			holder.entry_time = (TextView)itemView.findViewById(R.id.entry_time);
			holder.commodity_time = (TextView)itemView.findViewById(R.id.commodity_entry_time);
			itemView.setTag(holder);
		} else {
			itemView = (RelativeLayout) convertView;
			holder = (ViewHolderItem) convertView.getTag();
		}

		// Today's date is formatted with the dd-MM-yyyy pattern and compared as a plain string
		// with the rate's entry date. An entry date stored in any other pattern never matches and
		// always takes the red colour.
		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		final String formattedDate = df.format(calendar.getTime());

		// In mode 0 the unit field is hidden, entry_time shows the entry date (coloured by whether
		// it is today) and commodity_time shows the entry time. In any other mode entry_time shows
		// the entry time and the unit field shows the per-unit measure.
		if(comm == 0){
			holder.unit_msu.setVisibility(View.GONE);
			if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_entry_date().equals(formattedDate)){
				holder.entry_time.setTextColor (activity.getResources().getColor(R.color.rate_text));
			}else{
				holder.entry_time.setTextColor (activity.getResources().getColor(R.color.red));
			}
			holder.entry_time.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_entry_date());
			holder.commodity_time.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_entry_time());
		}else{
			holder.entry_time.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_entry_time());
			holder.unit_msu.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_per_unit_msu());
		}
		// The holder variable is assigned in two branches and so cannot itself be final; this
		// final copy lets the click listeners below reach popupimg.
		final ViewHolderItem viewHolder = holder;

		// Each bind attaches a fresh listener that captures this call's section and position, so a
		// recycled row opens the popup for the rate it now shows.
		holder.popupimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater layoutInflater
						= (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popup_layout, null);
				final PopupWindow popupWindow = new PopupWindow(
						popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				TextView per_unit_msu = (TextView) popupView.findViewById(R.id.per_unit_msu);
				TextView entry_date = (TextView) popupView.findViewById(R.id.entry_date);		
				TextView vat = (TextView) popupView.findViewById(R.id.vat);
				TextView commodity_descrip = (TextView) popupView.findViewById(R.id.commodity_descrip);
				
				// In mode 1, when both VAT and description are empty strings, the description is
				// hidden and the entry-date field reads "No Data". Otherwise the per-unit and date
				// fields are hidden and the description and VAT are shown.
				if(comm == 1){
					if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat().equals("")
							&& commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description().equals("")){
						commodity_descrip.setVisibility(View.GONE);
						entry_date.setText("No Data");
					}else{
						per_unit_msu.setVisibility(View.GONE);
						entry_date.setVisibility(View.GONE);
						commodity_descrip.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description());
						vat.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat());
						vat.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat());
						commodity_descrip.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description());
					}
				} else{
					entry_date.setVisibility(View.GONE);
					per_unit_msu.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_per_unit_msu());
				}

				// Outside-touchable and focusable together with a transparent background let a tap
				// outside the popup or the back key dismiss it.
				popupWindow.setOutsideTouchable (true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));

				// The popup's top-left is placed 30 px right of and 40 px above the anchor's
				// bottom-left corner.
				popupWindow.showAsDropDown(viewHolder.popupimg, 30, -40);

			}
		});

		// Tapping the rate text builds the same popup as the icon, following the same mode rules.
		holder.textrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater layoutInflater
						= (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popup_layout, null);
				final PopupWindow popupWindow = new PopupWindow(
						popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				TextView per_unit_msu = (TextView) popupView.findViewById(R.id.per_unit_msu);
				TextView entry_date = (TextView) popupView.findViewById(R.id.entry_date);		
				TextView vat = (TextView) popupView.findViewById(R.id.vat);
				TextView commodity_descrip = (TextView) popupView.findViewById(R.id.commodity_descrip);

				if(comm == 1){
					if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat().equals("")
							&& commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description().equals("")){
						commodity_descrip.setVisibility(View.GONE);
						entry_date.setText("No Data");
					}else{
						entry_date.setVisibility(View.GONE);
						per_unit_msu.setVisibility(View.GONE);
						commodity_descrip.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description());
						vat.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat());
						vat.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_vat());
						commodity_descrip.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_commodity_description());
					}
				} else{
					entry_date.setVisibility(View.GONE);
					per_unit_msu.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_per_unit_msu());
				}

				popupWindow.setOutsideTouchable (true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));

				popupWindow.showAsDropDown(viewHolder.popupimg, 30, -40);

			}
		});
		
		holder.itemname.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_rs_item_name());

		holder.textperunit.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_perunit());		

		// Rupee rates show the bare rate; any other code is prefixed with no separator. For
		// example, code "USD" and rate "12.5" display as "USD12.5".
		if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_iso_code().equals("INR")){
			holder.textrate.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_rate());
		}else{
			holder.textrate.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_iso_code()+
					commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_rate());
		}

		holder.diffrate.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_diffRate());

		// Status "down" gives the down arrow with red text, "up" the up arrow with green text, and
		// any other status a transparent image with dark grey text. The percentage text is set in
		// every case.
		if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_ratestatus().equals("down")){
			holder.imgdiff.setImageResource(R.drawable.down);
			holder.textdiff.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_diffInPercentage());
			holder.textdiff.setTextColor(activity.getResources().getColor(R.color.red));
		}else if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_ratestatus().equals("up")){
			holder.imgdiff.setImageResource(R.drawable.up);
			holder.textdiff.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_diffInPercentage());
			holder.textdiff.setTextColor(activity.getResources().getColor(R.color.green1));
		}else{ 
			holder.imgdiff.setImageResource(R.drawable.transp);
			holder.textdiff.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_RATE().get(position).get_diffInPercentage());
			holder.textdiff.setTextColor(activity.getResources().getColor(R.color.darkgrey));
		}
		return itemView;

	}

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
		final SectionHolder holder;
		final View view ;
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, null);
			holder = new SectionHolder();
			holder.esname = (TextView) view.findViewById(R.id.esname);
			holder.date = (TextView) view.findViewById(R.id.entry_date_header);
			holder.location = (ImageView) view.findViewById(R.id.location);
			holder.call = (ImageView) view.findViewById(R.id.call);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SectionHolder) view.getTag();
		}

		// Mode 0 hides the call, date and location views. Otherwise the call icon shows only when
		// the section's phone number is non-empty, and location stays hidden.
		if(comm == 0){

			holder.call.setVisibility(View.GONE);
			holder.date.setVisibility(View.GONE);
			holder.location.setVisibility(View.GONE);
		}else{
			if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).getmPhoneNo().equals("")){
				holder.call.setVisibility(View.GONE);
			}else{
				holder.call.setVisibility(View.VISIBLE);
			}
			holder.location.setVisibility(View.GONE);
		}
		
		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(calendar.getTime());

		// The header date turns white when it equals today in dd-MM-yyyy form and blue otherwise.
		if(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_entry_date().equals(formattedDate)){
			holder.date.setTextColor (activity.getResources().getColor(R.color.white));
		}else{
			holder.date.setTextColor (activity.getResources().getColor(R.color.blue_date));
		}
		holder.esname.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_esname());
		holder.date.setText(commodity.get_listOfSubRate().get(rsname).get_ITEM().get(section).get_entry_date());
		// The section index is stored on the icons at every bind, because one shared listener
		// serves all headers and recycled header views move between sections.
		holder.location.setTag(section);
		holder.call.setTag(section);
		holder.call.setOnTouchListener(mCallTouchListener);
		return view;
	}

	private View.OnTouchListener mTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch (View view, MotionEvent motionEvent){
			int viewHeight = view.getMeasuredHeight();
			int viewWidth = view.getMeasuredWidth();

			int i = motionEvent.getAction();
			if (i == MotionEvent.ACTION_UP){
				float x = motionEvent.getX ();
				float y = motionEvent.getY ();
				// The finger touched the button
				if (x > 0 && x < viewWidth && y > 0 && y < viewHeight){
					int tag = (Integer) view.getTag();
					String address = commodity.get_listOfSubRate().get(rsname).get_ITEM().get(tag).getmAddress() +","+
							commodity.get_listOfSubRate().get(rsname).get_ITEM().get(tag).getmCity() +","+
							commodity.get_listOfSubRate().get(rsname).get_ITEM().get(tag).getmState() +","+
							commodity.get_listOfSubRate().get(rsname).get_ITEM().get(tag).getmPincode();

					listener.onLocation(address);
				}
			}
			return true;
		}
	};

	/**
	 * Shared by every header's call icon. It returns true for every event, so the touch is always
	 * consumed. It acts only on ACTION_UP with the point strictly inside the view; on a 48 px wide
	 * icon, a release at x = 50 or x = 0 does nothing.
	 */
	private View.OnTouchListener mCallTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch (View view, MotionEvent motionEvent){
			int viewHeight = view.getMeasuredHeight();
			int viewWidth = view.getMeasuredWidth();

			int i = motionEvent.getAction();
			if (i == MotionEvent.ACTION_UP){
				float x = motionEvent.getX ();
				float y = motionEvent.getY ();
				// The finger touched the button
				if (x > 0 && x < viewWidth && y > 0 && y < viewHeight){
					// The tag set in getSectionHeaderView holds the section index, which selects
					// the item whose phone number is passed to cListener.
					int tag = (Integer) view.getTag();
					String phone_no = commodity.get_listOfSubRate().get(rsname).get_ITEM().get(tag).getmPhoneNo();
					cListener.onCall(phone_no);
				}
			}
			return true;
		}
	};


	/**
	 * Caches a row's child views so a recycled row skips repeated findViewById lookups.
	 */
	static class ViewHolderItem {
		RelativeLayout rl_item;
		TextView itemname; 
		TextView entry_date;
		TextView textrate; 
		TextView diffrate; 
		TextView textdiff; 
		TextView textperunit;
		TextView unit_msu;		
		TextView entry_time;
		TextView commodity_time;
		ImageView imgdiff; 
		ImageView popupimg;
	}

	/**
	 * Caches a section header's child views for reuse when the header view is recycled.
	 */
	static class SectionHolder {
		TextView esname;
		TextView date;
		ImageView location; 
		ImageView call;

	}
}
