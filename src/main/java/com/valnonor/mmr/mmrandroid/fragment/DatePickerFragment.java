/*
 * Shows a date picker dialog whose start date comes from the year, month and day arguments.
 * Selectable dates run from 30 days before that start date up to the current time. The caller sets
 * the listener with setCallBack and the date through setArguments before the dialog is created,
 * because onCreateDialog reads both.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    /**
     * Cached from the arguments. Bundle.getInt returns 0 for a missing key, and month is
     * zero-based, as DatePickerDialog expects.
     */
    private int year, month, day;
    DatePickerDialog.OnDateSetListener ondateSet;
    AlertDialogManager alert;


    public DatePickerFragment() {

        this.alert = new AlertDialogManager();

    }

    /**
     * Sets the call back using the DatePickerDialog.OnDateSetListener
     * interface. Will be called when the user selects the date
     */

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        // Must be set before the dialog is created; it is passed straight into DatePickerDialog.
        ondateSet = ondate;
    }

    @SuppressLint("NewApi")
    @Override
    public void setArguments(Bundle args) {

        super.setArguments(args);
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }

    /**
     * Creates the date picker dialog and sets the min and max date
     */

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog picker = null;

        picker = new DatePickerDialog(
                getActivity(), ondateSet, year, month, day);


        picker.getDatePicker().setMaxDate(System.currentTimeMillis());

        // c keeps the current time of day, so the minimum date carries that time too.
        Calendar c = Calendar.getInstance();

        // Calendar is lenient here, so a negative day rolls back into earlier months. For day 10,
        // day - 30 = -20, which resolves to 30 days before the 10th.
        c.set(year, month, day - 30);
        picker.getDatePicker().setMinDate(c.getTimeInMillis());

        return picker;

    }


}
