/*
 * Feeds a RecyclerView with related news entries, each row showing a title, a plain-text
 * description, a date and an optional image. onCreateViewHolder inflates a row, and its holder
 * looks up the views once. onBindViewHolder fills those views from the list entry and tags the row
 * layout with its position. A tap reads that tag back and passes the position to the clickListener
 * given to the constructor, which maps it to an entry in the same list.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.RelatedNewsClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedNewsListAdapter  extends RecyclerView.Adapter<RelatedNewsListAdapter.RelatedNewsHolder> {
    private ArrayList<RelatedNewsClass> mListOfRelatedNews;
    private clickListener mListener;
    private Context mContext;

    public RelatedNewsListAdapter(Context context, ArrayList<RelatedNewsClass> mListofrelated, clickListener listener)
    {
        this.mListOfRelatedNews = mListofrelated;
        this.mListener = listener;
        this.mContext = context;
    }
    @NonNull
    @Override
    public RelatedNewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout parameters declared on the row's root
        // element are not applied.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_news_recyclerview, null);
        RelatedNewsHolder mHolder = new RelatedNewsHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedNewsHolder holder, int position) {
        if(mListOfRelatedNews != null)
        {
            RelatedNewsClass objRelatedNews = mListOfRelatedNews.get(position);
            holder.newsTitle.setText(Html.fromHtml(objRelatedNews.getmTitle()));
            // Calling toString on the fromHtml result drops its styling, so the description shows
            // as plain text while the title keeps its formatting.
            holder.newsDescription.setText(Html.fromHtml(objRelatedNews.getmDescription()).toString());
            holder.mDate.setText(objRelatedNews.getmDate());
            if(objRelatedNews.getmImage() != null && objRelatedNews.getmImageExt().equals("jpeg") || objRelatedNews.getmImageExt().equals("png") || objRelatedNews.getmImageExt().equals("jpg"))
            {
                // When this branch is skipped, the else below clears the image so a recycled
                // holder does not keep the previous row's picture.
                Picasso.with(mContext).load(objRelatedNews.getmImage()).into(holder.newsImage);
            }
            else
            {
                // Cancelling first stops a load that is still running for this holder's earlier
                // row from filling the view after it has been cleared.
                Picasso.with(mContext).cancelRequest(holder.newsImage);
                holder.newsImage.setImageDrawable(null);
            }
            // The tag holds the position as of this bind. The click handler unboxes it and passes
            // it on, so the listener receives an index into mListOfRelatedNews.
            holder.mNewsLayout.setTag(position);
            holder.mNewsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int)view.getTag();
                    mListener.onClickNews(pos);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mListOfRelatedNews.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView's default, so items have no stable ids.
        return super.getItemId(position);
    }

    class RelatedNewsHolder extends  RecyclerView.ViewHolder
    {
        TextView newsTitle;
        TextView newsDescription;
        ImageView newsImage;
        TextView mDate;
        LinearLayout mNewsLayout;

        public RelatedNewsHolder(@NonNull View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.news_title);
            newsDescription = itemView.findViewById(R.id.news_description);
            newsImage = itemView.findViewById(R.id.news_image);
            mNewsLayout = itemView.findViewById(R.id.news_layout);
            mDate = itemView.findViewById(R.id.date);
        }
    }

    /**
     * Implemented by the owner of the list so it can react when a row is tapped, given that row's
     * position.
     */
    public interface clickListener
    {
        void onClickNews(int pos);
    }
}
