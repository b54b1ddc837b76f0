/*
 * Holds one shared profile object for the app in a static, lazily created instance. Callers read
 * or store the profile through getInstance(), while getmSingleton returns the current instance,
 * which stays null before the first getInstance() call.
 */
package com.valnonor.mmr.mmrandroid.utils;

import com.valnonor.mmr.mmrandroid.model.MyProfileClass;

public class SingletonClass {

    public static SingletonClass mSingleton = null;

    private MyProfileClass mProfileDetails = null;


    /**
     * Creates the instance on the first call and returns that same one afterwards, unless
     * setmSingleton has replaced or cleared it.
     */
    public static SingletonClass getInstance() {
        if (mSingleton == null) {
            mSingleton = new SingletonClass();
        }
        return mSingleton;
    }


    public static SingletonClass getmSingleton() {
        return mSingleton;
    }

    public static void setmSingleton(SingletonClass mSingleton) {
        SingletonClass.mSingleton = mSingleton;
    }

    public MyProfileClass getmProfileDetails() {
        return mProfileDetails;
    }

    public void setmProfileDetails(MyProfileClass mProfileDetails) {
        this.mProfileDetails = mProfileDetails;
    }

}
