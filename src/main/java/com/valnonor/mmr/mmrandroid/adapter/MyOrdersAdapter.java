/*
 * Binds a list of orders into a RecyclerView, one row per order showing its number and a
 * reformatted date, and reports row taps to a listener by position. The list passed to the
 * constructor is kept by reference, so the item count and binding follow that caller-owned list.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MyOrdersClass.MyOrdersListClass;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

import java.util.ArrayList;

public class MyOrdersAdapter extends
		RecyclerView.Adapter<MyOrdersAdapter.MyOrdersHolder> {

	private ArrayList<MyOrdersListClass> mListOfOrders = new ArrayList<MyOrdersListClass>();
	private clickListener mListener;

	public MyOrdersAdapter(ArrayList<MyOrdersListClass> mylist,
			clickListener listener) {
		this.mListOfOrders = mylist;
		this.mListener = listener;
	}

	@Override
	public MyOrdersAdapter.MyOrdersHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// Inflated without a parent, so the layout root's width and height attributes are not
		// applied as layout params.
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.myorders_recyclerview, null);
		MyOrdersHolder mFolder = new MyOrdersHolder(v);

		return mFolder;
	}

	@Override
	public void onBindViewHolder(MyOrdersAdapter.MyOrdersHolder holder,
			final int position) {

		if (mListOfOrders != null) {
			MyOrdersListClass molc = mListOfOrders.get(position);
				
			holder.order_no.setText(molc.getmOrderNo());
			// The order date arrives as yyyy-MM-dd HH:mm:ss and is shown as dd-MM-yyyy HH:mm:ss
			// through the shared utility.
			holder.order_date.setText(MMRUtils.formatDateFromOnetoAnother(molc.getmOrderDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss"));
		}
		// The position is stored in the tag at bind time and read back on click, so the listener
		// receives the position as of the last bind of this row.
		holder.order_layout.setTag(position);
		holder.order_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int position1 = ((Integer) view.getTag()).intValue();
				mListener.onClickOrder(position1);
			}
		});

	}

	@Override
	public int getItemCount() {
		return mListOfOrders.size();
	}

	/**
	 * Row ids are simply their positions.
	 */
	public long getItemId(int position) {
		return position;
	}

	class MyOrdersHolder extends RecyclerView.ViewHolder {

		TextView order_no, order_date;
		RelativeLayout order_layout;

		public MyOrdersHolder(View convertView) {
			super(convertView);

			order_no = (TextView) convertView.findViewById(R.id.order_no);

			order_date = (TextView) convertView.findViewById(R.id.order_date);
			order_layout = (RelativeLayout) convertView.findViewById(R.id.order_layout);
		}

	}

	public interface clickListener {
		public void onClickOrder(int transid);
	}

}
