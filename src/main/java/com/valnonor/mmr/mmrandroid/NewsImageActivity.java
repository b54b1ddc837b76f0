/*
 * Shows one image full screen from the URL in the "image" extra, loaded through the shared image
 * loader, with a close button that finishes the activity.
 */
package com.valnonor.mmr.mmrandroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;

//Activity class that displays a market news image
public class NewsImageActivity extends Activity {
    private String mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_image);
        ImageView mImageView = (ImageView)findViewById(R.id.image_display);
        ImageView mClose = (ImageView)findViewById(R.id.image_close);
        final ProgressBar loading = (ProgressBar)findViewById(R.id.progressBar1);
        Bundle extras = getIntent().getExtras();
        // With no extras, mImage stays null and is still handed to the loader.
        if (extras != null) {
            mImage = extras.getString("image");
        }
        if (mImageView != null) {
            MMRSingletonClass.getInstance(getApplicationContext()).getmImageLoader().displayImage(mImage, mImageView);
        }
        // Closing simply finishes this activity, returning to the news details.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
