/*
 * Binds a list of Newdata items to list rows, one row per item in list order. getView reuses a
 * recycled row when it is given one, shades the row by its position, and fills two text views from
 * the item's title and description as rendered HTML.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;

import java.util.ArrayList;

public class NewsAllListAdapter extends BaseAdapter {

    private Context activity;
    private ArrayList<Newdata> data;
    /**
     * Static, so every instance shares it, and each constructor call replaces it with an inflater
     * from its own context.
     */
    private static LayoutInflater inflater = null;

    public NewsAllListAdapter(Context a, ArrayList<Newdata> d) {
        activity = a;
        data = d;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (convertView == null)
            vi = inflater.inflate(R.layout.row_listview_item, null);


        RelativeLayout rl_news = (RelativeLayout) vi.findViewById(R.id.rl_news);
        TextView reporter = (TextView) vi.findViewById(R.id.reporter); // Reporter Name
        TextView title = (TextView) vi.findViewById(R.id.title); // Title



        // Shading runs on every bind, so a recycled row takes the colour of its new position. For
        // example, position 3 gives 3 % 2 = 1 and the odd colour.
        if (position % 2 == 0)
        {
            rl_news.setBackgroundColor(activity.getResources().getColor(R.color.even));
        }
        else
        {
            rl_news.setBackgroundColor(activity.getResources().getColor(R.color.odd));
        }

        // A title equal to the literal text "null" is shown as "NA" and is not rendered as HTML.
        if (data.get(position).getTitle().toString().equals("null"))
        {
            title.setText("NA");
        } else
        {
            title.setText(Html.fromHtml(data.get(position).getTitle().toString()));

        } // Title

        // The description fills the reporter view and follows the same rule of showing "NA" for
        // "null".
        if (data.get(position).getDescription().toString().equals("null"))
        {
            reporter.setText("NA");
        } else
        {
            reporter.setText(Html.fromHtml(data.get(position).getDescription().toString()));

        } // Reporter Name
        return vi;
    }
}
