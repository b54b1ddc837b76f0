/*
 * Holds app-wide state in one shared instance: the signed-in login, a guest login, a second login
 * object, the active overview graph, all-commodities data and sensex data, plus a static ad URL.
 * getInstance creates the instance on its first call. The first time it finds no image loader, it
 * builds Universal Image Loader options and a configuration and initialises the library's loader
 * with them. Other code stores and reads session data through the instance's setters and getters,
 * and reaches the loader through getmImageLoader.
 */
package com.valnonor.mmr.mmrandroid.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.valnonor.mmr.mmrandroid.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MMRSingletonClass {

    public static MMRSingletonClass singleton;
    private Mmr_Login activeLogin;
    private Mmr_GuestLogin guestactiveLogin;
    private MMrOverviewImageClass mActiveGraph;
    private static ImageLoader mImageLoader;
    private static DisplayImageOptions options;
    private static ImageLoaderConfiguration config;
    private static String addurl;
    private Mmr_AllCommodities AllCommodity;
    private Mmr_SensexDetails SensexDetails;
    private Mmr_Login activeLoginnocur;


    public Mmr_Login getActiveLoginnocur() {
        return activeLoginnocur;
    }

    public void setActiveLoginnocur(Mmr_Login activeLoginnocur) {
        this.activeLoginnocur = activeLoginnocur;
    }

    public Mmr_AllCommodities getAllCommodity() {
        return AllCommodity;
    }

    public void setAllCommodity(Mmr_AllCommodities allCommodity) {
        AllCommodity = allCommodity;
    }

    /**
     * The context is used only while the loader is still null; later calls ignore it.
     * initImageLoader must run before init, because it is what assigns the static config passed
     * there.
     */
    public static MMRSingletonClass getInstance(Context context) {
        if (singleton == null)
            singleton = new MMRSingletonClass();

        if (mImageLoader == null){
            mImageLoader = initImageLoader(context);
            mImageLoader.init(config);
        }

        return singleton;
    }

    public Mmr_Login getActiveLogin() {
        return activeLogin;
    }

    public void setActiveLogin(Mmr_Login activeLogin) {
        this.activeLogin = activeLogin;
    }

    public Mmr_GuestLogin getGuestactiveLogin() {
        return guestactiveLogin;
    }

    public void setGuestactiveLogin(Mmr_GuestLogin activeLogin) {
        this.guestactiveLogin = activeLogin;
    }

    /**
     * Builds the options and config and stores them in static fields, then returns the library's
     * shared ImageLoader without initialising it; getInstance does that. Loads show the launcher
     * icon for empty URIs and failures, reset the view before each load, cache files on disc,
     * decode bitmaps as RGB_565 at two bytes per pixel and fade images in over 300 ms.
     */
    public static ImageLoader initImageLoader(Context context) {

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal. LIFO
        // serves the newest request first, and disc cache file names come from an MD5 hash of the
        // image URI.
        config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(options)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        return ImageLoader.getInstance();
    }

    public static ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    /**
     * Setting this to null makes the next getInstance call rebuild and initialise the loader.
     */
    public static void setmImageLoader(ImageLoader mImageLoader) {
        MMRSingletonClass.mImageLoader = mImageLoader;
    }

    public MMrOverviewImageClass getmActiveGraph() {
        return mActiveGraph;
    }

    public void setmActiveGraph(MMrOverviewImageClass mActiveGraph) {
        this.mActiveGraph = mActiveGraph;
    }

    public static String getAddurl() {
        return addurl;
    }

    public static void setAddurl(String addurl) {
        MMRSingletonClass.addurl = addurl;
    }

    public Mmr_SensexDetails getSensexDetails() {
        return SensexDetails;
    }

    public void setSensexDetails(Mmr_SensexDetails sensexDetails) {
        SensexDetails = sensexDetails;
    }
}
