/*
 * Button whose typeface is always the regular Montserrat font from the app's assets. Each
 * constructor first lets the superclass apply the XML attributes and style, then overrides the
 * typeface.
 */
package com.valnonor.mmr.mmrandroid.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class Button_Montserrat_Regular extends Button {
    public Button_Montserrat_Regular(Context context) {
        super(context);
        setFontType(context);
    }

    public Button_Montserrat_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(context);
    }

    public Button_Montserrat_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFontType(context);
    }

    /**
     * Loads the font file from the assets again on each call, so each new button reads it anew.
     */
    private void setFontType(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
        setTypeface(tf);
    }
}
