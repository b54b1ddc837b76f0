/*
 * Text field whose typeface is always the bold Montserrat font from the app's assets. Each
 * constructor first lets the superclass apply the XML attributes and style, then overrides the
 * typeface.
 */
package com.valnonor.mmr.mmrandroid.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_Montserrat_Bold extends EditText {

    public EditText_Montserrat_Bold(Context context) {
        super(context);
        setFontType(context);
    }

    public EditText_Montserrat_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(context);
    }

    public EditText_Montserrat_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFontType(context);
    }

    /**
     * Loads the font file from the assets again on each call, so each new field reads it anew.
     */
    private void setFontType(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        setTypeface(tf);
    }
}
