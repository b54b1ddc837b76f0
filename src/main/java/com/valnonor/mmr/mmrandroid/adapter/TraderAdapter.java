/*
 * Shows one row per AllComAgentHeader in the list it is given, using the trader_info layout. Each
 * row displays only the name of its header's first child. The row count and the items returned
 * both come straight from that list.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.AllComAgentChild;
import com.valnonor.mmr.mmrandroid.model.AllComAgentHeader;

import java.util.ArrayList;

public class TraderAdapter extends BaseAdapter{

    private ArrayList<AllComAgentHeader> data;
    private static LayoutInflater inflater=null;
    private Context activity;

    /**
     * The inflater is taken from the given context here and used for every row inflated in
     * getView.
     */
    public TraderAdapter(Context activity, ArrayList<AllComAgentHeader> data){
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and are not stable if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // A recycled convertView already holds the layout and is reused as is. Inflating with a
        // null parent means the root's layout parameters from the XML are not applied.
        if (convertView == null)
            vi = inflater.inflate(R.layout.trader_info, null);

        RelativeLayout rl = (RelativeLayout) vi.findViewById(R.id.rl_trader);
        // Each header must have at least one child, because get(0) on an empty child list throws.
        TextView agentname = (TextView) vi.findViewById(R.id.txt_trader);
        // Each row shows the name of its header's first child.
        agentname.setText(data.get(position).getchild().get(0).getName());

        return vi;
    }
}
