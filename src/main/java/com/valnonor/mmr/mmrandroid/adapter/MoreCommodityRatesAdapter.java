/*
 * Feeds a pinned-header sectioned list in which each section is one sub-rate entry of a commodity
 * and each row is one rate inside that entry. The count methods read sizes straight from the
 * commodity's sub-rate list, and the row and header views both fetch their text by the same
 * section and position indices. The comm flag picks between two display modes. In mode 0, rows
 * show entry date and time, and headers hide their date, call and location icons. In other modes,
 * rows show unit and time, and headers may show a call icon. Taps on a row's popup icon or rate
 * text open a details window, and taps on header icons pass an address or phone number to the
 * listeners given to the constructor.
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
import com.valnonor.mmr.mmrandroid.model.MMR_AllCommodity;
import com.valnonor.mmr.mmrandroid.model.MMR_AllSubRateClass;
import com.valnonor.mmr.mmrandroid.model.MMR_rate_Class;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class MoreCommodityRatesAdapter extends SectionedBaseAdapter {
	private Context activity;
	/**
	 * Display mode flag. 0 selects the date-and-time layout and any other value selects the unit
	 * layout. Inside the popups only the value 1 gets the empty VAT/description check, so a value
	 * such as 2 shows the same popup as 0.
	 */
	private int  comm;
	/**
	 * Static, so each adapter built later overwrites the inflater set by an earlier one. The view
	 * methods below inflate through the parent's context rather than this field.
	 */
	private static LayoutInflater inflater = null;
	private MMR_AllCommodity commodity;
	private int rsname;
	private locationListener listener;
	private callListener cListener;

	/**
	 * commodity may be null, in which case both count methods report zero. listener and cListener
	 * receive the header icon taps.
	 */
	public MoreCommodityRatesAdapter(Context a, MMR_AllCommodity commodity, int comm,locationListener listener,callListener cListener) {
		this.activity = a;
		this.comm = comm;
		this.commodity = commodity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		this.cListener = cListener;
	}
	
	/**
	 * Every row reports null as its item and 0 as its id. Row data is read by section and position
	 * inside getItemView.
	 */
	public Object getItem(int section, int position) {

		return null;

	}
	
	public long getItemId(int section, int position) {

		return 0;

	}

	@Override

	public int getSectionCount() {

		// A null commodity yields no sections rather than a dereference.
		if (commodity != null)

		{

			return commodity.get_listOfSubRate().size();

		} else {

			return 0;

		}

	}
	
	@Override
	public int getCountForSection(int section) {

		if (commodity != null) {

			// section is expected to lie below getSectionCount(). Each section's rows are the
			// rates of that sub-rate entry.
			return commodity.get_listOfSubRate().get(section).get_RATE().size();

		} else {

			return 0;

		}

	}
	
	

	@Override

	public View getItemView(final int section, final int position,

	View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolderItem holder = null;
		
		// Today's date is built in dd-MM-yyyy form and compared as a string with each row's entry
		// date. A match therefore needs the stored date in exactly that layout with two-digit day
		// and month.
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());


		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		
		// Only a fresh view is inflated and has its children looked up. A recycled view brings its
		// holder in the tag, and any field not reset below keeps what an earlier row put there.
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolderItem();
			holder.itemname = (TextView) vi.findViewById(R.id.itemname);

			holder.textrate = (TextView) vi.findViewById(R.id.textrate);

			holder.diffrate = (TextView) vi.findViewById(R.id.diffrate);

			holder.textdiff = (TextView) vi.findViewById(R.id.textdiff);

			holder.textperunit = (TextView) vi.findViewById(R.id.rateperunit);

			holder.imgdiff = (ImageView) vi.findViewById(R.id.imgdiff);

			holder.popupimg = (ImageView) vi.findViewById(R.id.popup);

			holder.rl_item = (RelativeLayout) vi.findViewById(R.id.rl_item);

			holder.unit_msu = (TextView) vi.findViewById(R.id.unit_msu);

			holder.entry_time = (TextView) vi.findViewById(R.id.entry_time);

			holder.commodity_time = (TextView) vi.findViewById(R.id.commodity_entry_time);

			vi.setTag(holder);
		} else {
			holder = (ViewHolderItem) vi.getTag();
		}
		
		// Mode 0 shows the entry date in the rate colour when it equals today's string and in red
		// otherwise. The time goes into the commodity_time view.
		if(comm==0){
			holder.unit_msu.setVisibility(View.GONE);
			holder.entry_time.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_entry_date());
			holder.commodity_time.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_entry_time());
			if(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_entry_date().equals(formattedDate)){
				holder.entry_time.setTextColor(activity.getResources().getColor(R.color.rate_text));
			}
			else{
				holder.entry_time.setTextColor(activity.getResources().getColor(R.color.red));

			}
		}else{
			// Other modes put the time into entry_time and the per-unit text into unit_msu.
			holder.commodity_time.setVisibility(View.GONE);
			holder.entry_time.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_entry_time());
			holder.unit_msu.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_per_unit_msu());

		}

		// A final copy so the anonymous click listeners below can reach the holder.
		final ViewHolderItem viewHolder = holder;
		
		// Each bind installs a new listener, replacing the one this recycled view held for an
		// earlier row. section and position are captured, so the popup reads the row now shown.
		viewHolder.popupimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupWindow pw;
				TextView per_unit_msu, entry_date, vat, manual_rate;
				LayoutInflater popupinflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popuplayout = popupinflater.inflate(R.layout.popup_layout,
						null);
				pw = new PopupWindow(popuplayout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				per_unit_msu = (TextView) popuplayout
						.findViewById(R.id.per_unit_msu);
				entry_date = (TextView) popuplayout
						.findViewById(R.id.entry_date);
				vat = (TextView) popuplayout.findViewById(R.id.vat);
				manual_rate = (TextView) popuplayout
						.findViewById(R.id.commodity_descrip);
				
				// In mode 1, a rate whose VAT and description are both empty shows only "No Data".
				// Otherwise it shows VAT and description without date or unit. Other modes show
				// unit, VAT and description.
				if(comm==1){
					if(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat().equals("")&&commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description().equals("")){

						manual_rate.setVisibility(View.GONE);
						entry_date.setText("No Data");

					}else{
						entry_date.setVisibility(View.GONE);
						per_unit_msu.setVisibility(View.GONE);

						vat.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat());
						manual_rate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description());

					}

				}else{

					entry_date.setVisibility(View.GONE);
					per_unit_msu.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_per_unit_msu());
					vat.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat());
					manual_rate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description());

				}
				// Outside-touchable and focusable with a background drawable set lets a tap
				// outside the window dismiss it. The transparent colour leaves the popup layout's
				// own look.
				pw.setOutsideTouchable(true);
				pw.setFocusable(true);
				pw.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
				// Anchored below the popup icon, offset 30 px right and 60 px up.
				pw.showAsDropDown(viewHolder.popupimg, 30, -60);
			}
		});
		
		
		// Tapping the rate text opens the same popup, also anchored to the popup icon rather than
		// to the rate text.
		viewHolder.textrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupWindow pw;
				TextView per_unit_msu, entry_date, vat, manual_rate;
				LayoutInflater popupinflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popuplayout = popupinflater.inflate(R.layout.popup_layout,
						null);
				pw = new PopupWindow(popuplayout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				per_unit_msu = (TextView) popuplayout
						.findViewById(R.id.per_unit_msu);
				entry_date = (TextView) popuplayout
						.findViewById(R.id.entry_date);
				vat = (TextView) popuplayout.findViewById(R.id.vat);
				manual_rate = (TextView) popuplayout
						.findViewById(R.id.commodity_descrip);
				
				if(comm==1){
					if(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat().equals("")&&commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description().equals("")){

						manual_rate.setVisibility(View.GONE);
						entry_date.setText("No Data");

					}else{
						entry_date.setVisibility(View.GONE);
						per_unit_msu.setVisibility(View.GONE);

						vat.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat());
						manual_rate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description());

					}

				}else{

					entry_date.setVisibility(View.GONE);
					per_unit_msu.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_per_unit_msu());
					vat.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_vat());
					manual_rate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_commodity_description());

				}
				pw.setOutsideTouchable(true);
				pw.setFocusable(true);
				pw.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
				pw.showAsDropDown(viewHolder.popupimg, 30, -60);
			}
		});
		
		viewHolder.itemname.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_rs_item_name());
		viewHolder.textperunit.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_perunit());
		// Rates in INR show the bare number. Other currencies are prefixed with their ISO code, so
		// code "USD" with rate "12.5" shows "USD12.5".
		if(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_iso_code().equals("INR")){

			viewHolder.textrate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_rate());

		}else{
			viewHolder.textrate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_iso_code()+commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_rate());

		}
		viewHolder.diffrate.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_diffRate());

		// Status "down" gives a down image with red text and "up" gives an up image with green
		// text. Any other value gives a transparent image with dark grey text. The percentage text
		// is shown in all three cases.
		if (commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_ratestatus().equals("down")) {

			viewHolder.imgdiff.setImageResource(R.drawable.down);

			viewHolder.textdiff.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_diffInPercentage());

			viewHolder.textdiff.setTextColor(activity.getResources()
					.getColor(R.color.red));

		} else if (commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_ratestatus()
				.equals("up")) {

			viewHolder.imgdiff.setImageResource(R.drawable.up);

			viewHolder.textdiff.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_diffInPercentage());

			viewHolder.textdiff.setTextColor(activity.getResources()
					.getColor(R.color.green1));

		} else {
			viewHolder.imgdiff.setImageResource(R.drawable.transp);

			viewHolder.textdiff.setText(commodity.get_listOfSubRate().get(section).get_RATE().get(position).get_diffInPercentage());


			viewHolder.textdiff.setTextColor(activity.getResources()
					.getColor(R.color.darkgrey));

		}
		return vi;
	}

	@Override
	public View getSectionHeaderView(final int section, View convertView,
			ViewGroup parent) {
		SectionHolder sectionHolder;
		View vi = convertView;

		if (vi == null) {
			vi = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.header_item, null);

			sectionHolder = new SectionHolder();
			sectionHolder.esname = (TextView) vi.findViewById(R.id.esname);
			sectionHolder.date = (TextView) vi.findViewById(R.id.entry_date_header);
			sectionHolder.location = (ImageView) vi.findViewById(R.id.location);
			sectionHolder.call = (ImageView) vi.findViewById(R.id.call);
			vi.setTag(sectionHolder);
		} else {
			sectionHolder = (SectionHolder) vi.getTag();
		}
		
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());


		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		
		// The header date is white when it equals today's dd-MM-yyyy string and blue otherwise.
		if(commodity.get_listOfSubRate().get(section).get_entry_date().equals(formattedDate)){
			sectionHolder.date.setTextColor(activity.getResources().getColor(R.color.white));

		}
		else{
			sectionHolder.date.setTextColor(activity.getResources().getColor(R.color.blue_date));

		}


		// Mode 0 hides date, call and location. Other modes show the call icon only for a
		// non-empty phone number and hide location.
		if(comm==0){
			sectionHolder.call.setVisibility(View.GONE);
			sectionHolder.date.setVisibility(View.GONE);
			sectionHolder.location.setVisibility(View.GONE);

		}else{
			if (commodity.get_listOfSubRate().get(section).getmPhoneNo()
					.equals("")) {

				sectionHolder.call.setVisibility(View.GONE);

			} else {
				sectionHolder.call.setVisibility(View.VISIBLE);
			}
			sectionHolder.location.setVisibility(View.GONE);
		}
		
		
		
		sectionHolder.esname.setText(commodity.get_listOfSubRate().get(section).get_esname());
		sectionHolder.date.setText(commodity.get_listOfSubRate().get(section).get_entry_date());	
		// The section index stored in each icon's tag is what the shared touch listeners read back
		// to find the sub-rate entry.
		sectionHolder.location.setTag(section);

		sectionHolder.location.setOnTouchListener(mTouchListener);

		sectionHolder.call.setTag(section);

		sectionHolder.call.setOnTouchListener(mCallTouchListener);

		return vi;
	}


	
	/**
	 * One listener instance is shared by every header. The tag set in getSectionHeaderView tells
	 * it which section was touched.
	 */
	private android.view.View.OnTouchListener mTouchListener = new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

			int width =v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			// only a release inside the view's bounds counts as a tap
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getX() > 0f
						&& event.getX() < width
						&& event.getY() > 0f
						&& event.getY() < height) {

					int pos = (Integer) v.getTag();
					

					// Joins address, city, state and pincode with commas, so parts A, B, C and 1
					// become "A,B,C,1".
					String gmaps_addr = (commodity.get_listOfSubRate().get(pos).getmAddress() + ","
									+ commodity.get_listOfSubRate().get(pos).getmCity() + ","
									+ commodity.get_listOfSubRate().get(pos).getmState() + ","
									+ commodity.get_listOfSubRate().get(pos).getmPincode());
					listener.onLocation(gmaps_addr);
				}
			}
			// Returns true for every event, consuming the whole gesture, so no click listener on
			// the icon would fire.
			return true;
			}
			};

			
			private android.view.View.OnTouchListener mCallTouchListener = new android.view.View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

					int  width =v.getMeasuredWidth();
					int height = v.getMeasuredHeight();
					// only a release inside the view's bounds counts as a tap
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (event.getX() > 0f
								&& event.getX() < width
								&& event.getY() > 0f
								&& event.getY() < height) {

							int pos = (Integer) v.getTag();

							// The stored phone string is passed on unchanged to the call listener.
							String phone_num = commodity.get_listOfSubRate().get(pos).getmPhoneNo();
							cListener.onCall(phone_num);
						}
					}
					return true;
					}
					};					static class SectionHolder {
						TextView esname;
						TextView date;
						ImageView location;
						ImageView call;
					}

					/**
					 * Row child views are cached in the row's tag so recycled rows skip the
					 * findViewById lookups.
					 */
					static class ViewHolderItem {

						TextView itemname;

						TextView textrate;

						TextView diffrate;

						TextView textperunit;

						TextView textdiff;

						ImageView imgdiff;

						ImageView popupimg;

						RelativeLayout rl_item;

						TextView unit_msu;

						TextView entry_time;

						TextView commodity_time;

						TextView entry_date;
					}

					/**
					 * Receives the comma-joined address of the tapped header's sub-rate entry.
					 */
					public interface locationListener {
						public void onLocation(String address);
					}

					/**
					 * Receives the phone string of the tapped header's sub-rate entry.
					 */
					public interface callListener {
						public void onCall(String phoneno);
					}
}
