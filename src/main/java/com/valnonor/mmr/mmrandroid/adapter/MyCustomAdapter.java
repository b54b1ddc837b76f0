/*
 * Lists Commodity entries, one row each with its type and average text, and alternates the row
 * background by index. The constructor copies the given entries into a private list. getView reads
 * rows from that copy by position, while the row count comes from the list handed to the
 * superclass.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.appliactiondata.Commodity;

import java.util.ArrayList;

public class MyCustomAdapter extends ArrayAdapter<Commodity> {

	Context cntext;
	LayoutInflater inflater;
	private ArrayList<Commodity> originalList;
	/**
	 * Filled once in the constructor. getView reads from this copy rather than from the
	 * superclass's list.
	 */
	private ArrayList<Commodity> cashewList = new ArrayList<Commodity>();

	public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<Commodity> Commoditylist) {
		super(context, textViewResourceId, Commoditylist);
		this.cashewList.addAll(Commoditylist);
		this.cntext = context;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView cashew_type,cashew_avg,cashew_spl,region;
		RelativeLayout rl_cashew;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		Log.v("ConvertView", String.valueOf(position));

		if (convertView == null) {
			// Only fresh rows are inflated and looked up. Recycled ones bring their holder in the
			// tag.
			convertView = inflater.inflate(R.layout.commodity_info, null);
			holder = new ViewHolder();
			holder.cashew_type = (TextView) convertView.findViewById(R.id.cashew_type);
			holder.cashew_avg = (TextView) convertView.findViewById(R.id.cashew_avg);
			holder.rl_cashew = (RelativeLayout) convertView.findViewById(R.id.rl_cashew_type);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions (0, 2, 4…) get the odd colour and odd positions get the even colour.
		if(position%2==0){
			holder.rl_cashew.setBackgroundColor(cntext.getResources().getColor(R.color.odd));
		}else{
			holder.rl_cashew.setBackgroundColor(cntext.getResources().getColor(R.color.even));
		}

		holder.cashew_type.setText(cashewList.get(position).getcashewtype());
		holder.cashew_avg.setText(cashewList.get(position).getcashewavg());

		return convertView;
	}
	
	

}
