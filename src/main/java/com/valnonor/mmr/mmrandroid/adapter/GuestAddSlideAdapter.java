package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MmrAdds;
import com.valnonor.mmr.mmrandroid.model.Mmr_SensexDetails;

import java.util.ArrayList;

/**
 * Pager adapter for the ads of the commodity index / sensex screen: one image page per ad of the
 * stack details, in order (the screen's auto-slide wraps at the ads' count). A tap on an ad with a
 * link opens the link.
 */
public class GuestAddSlideAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<MmrAdds> mAdds;

    public GuestAddSlideAdapter(Mmr_SensexDetails sensex, Context ctx) {
        mContext = ctx;
        mAdds = sensex == null || sensex.get_adds() == null ? new ArrayList<MmrAdds>() : sensex.get_adds();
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
                if (add.get_ads_link() != null && add.get_ads_link().length() > 0) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(add.get_ads_link())));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
