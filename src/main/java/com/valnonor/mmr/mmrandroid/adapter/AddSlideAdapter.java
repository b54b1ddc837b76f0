/*
 * Pages are built on demand: instantiateItem makes an ImageView that fills the pager, loads the ad
 * image through the image loader of MMRSingletonClass, attaches the tap handler and adds the view
 * to the container. destroyItem removes that view again, and isViewFromObject matches by identity
 * because the view itself serves as the page key.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valnonor.mmr.mmrandroid.NewsImageActivity;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MmrAdds;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;

import java.util.ArrayList;

/**
 * Pager adapter for the dashboard's ads: one image page per ad of the login, in order (the
 * dashboard's auto-slide wraps at the ads' count). A tap opens the ad's link, or else its large image.
 */
public class AddSlideAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<MmrAdds> mAdds;

    public AddSlideAdapter(Mmr_Login login, Context ctx) {
        // A null login passes a null list, which the other constructor turns into an empty one, so
        // getCount is 0 and no pages are shown.
        this(login == null ? null : login.get_adds(), ctx);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up once the
     * pager is told that the data changed.
     */
    AddSlideAdapter(ArrayList<MmrAdds> adds, Context ctx) {
        mContext = ctx;
        mAdds = adds == null ? new ArrayList<MmrAdds>() : adds;
    }

    @Override
    public int getCount() {
        return mAdds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MmrAdds add = mAdds.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MMRSingletonClass.getInstance(mContext.getApplicationContext()).getmImageLoader().displayImage(add.get_ads_image(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link wins over the large image: an ad with both opens the link, and an ad
                // whose link and large image are both null or empty does nothing on a tap.
                if (add.get_ads_link() != null && add.get_ads_link().length() > 0) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(add.get_ads_link())));
                } else if (add.get_ads_large_image() != null && add.get_ads_large_image().length() > 0) {
                    mContext.startActivity(new Intent(mContext, NewsImageActivity.class).putExtra("image", add.get_ads_large_image()));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
