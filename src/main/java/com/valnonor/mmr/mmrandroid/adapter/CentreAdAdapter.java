package com.valnonor.mmr.mmrandroid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.valnonor.mmr.mmrandroid.model.CenterAdClass;

import java.util.ArrayList;

/**
 * Pager adapter for the centre ads above a commodity's news: one image page per ad, in order. A
 * tap on a page is handed to the clickListener with the page's position.
 */
public class CentreAdAdapter extends PagerAdapter {

    private ArrayList<CenterAdClass> mListOfAds;
    private clickListener mListener;

    /**
     * Neither ads nor listener is null-checked; getCount and every tap use them directly.
     */
    public CentreAdAdapter(ArrayList<CenterAdClass> ads, clickListener listener) {
        this.mListOfAds = ads;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mListOfAds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image loads asynchronously into the view; the page is shown before the image
        // arrives.
        Picasso.with(container.getContext()).load(mListOfAds.get(position).getmAdImage()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });
        container.addView(imageView);
        // The view itself is the page key, matching the identity check in isViewFromObject.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes pages the pager no longer keeps; they are rebuilt by instantiateItem when needed
        // again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Receives the position of the tapped ad.
     */
    public interface clickListener {
        void onClick(int position);
    }
}
