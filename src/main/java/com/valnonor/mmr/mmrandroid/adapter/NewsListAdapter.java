/*
 * Shows the news held by an MMR_NewsCommodity in list rows, one row per element of its
 * get_listOfNews() list. That list is read again on every call, so the count, the item and the row
 * text follow whatever it holds at that moment. Each element is cast to Mmrnews when its row is
 * bound.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.MMR_NewsCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmrnews;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter
{

    private Context activity;
    private ArrayList<Newdata> data;
    private static LayoutInflater inflater = null;
    MMR_NewsCommodity newsnew;

    public NewsListAdapter(Context a, MMR_NewsCommodity newsnew_) {
        activity = a;
        newsnew = newsnew_;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return newsnew.get_listOfNews().size();
    }

    public Object getItem(int position) {
        return newsnew.get_listOfNews().get(position);
    }

    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (convertView == null)
            vi = inflater.inflate(R.layout.row_news, null);

        TextView reporter = (TextView) vi.findViewById(R.id.reporter); // Reporter Name
        TextView title = (TextView) vi.findViewById(R.id.title); // Title

        // The description fills the reporter view and the title fills the title view, both
        // rendered from HTML. Both are set on every bind, so a recycled row never keeps the text
        // of its previous item.
        reporter.setText(Html.fromHtml(((Mmrnews) newsnew.get_listOfNews().get(position)).get_description())); // Reporter Name
        title.setText(Html.fromHtml(((Mmrnews) newsnew.get_listOfNews().get(position)).get_title())); // Title

        return vi;
    }
}
