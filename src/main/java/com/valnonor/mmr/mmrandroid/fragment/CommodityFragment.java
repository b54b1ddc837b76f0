/*
 * Shows a grid of commodity names, built from the active login, and passes the tapped position to
 * a click listener. The factory stores the listener in a field and also registers it as the target
 * fragment. onCreateView inflates the layout, builds the adapter from the login held by the
 * singleton, and wires the grid's item clicks to that listener.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.CommodityNameGrid;
import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.util.ArrayList;

public class CommodityFragment extends Fragment {

    GridView gridname;
    View rootView;
    Context mcontext;
    Newdata wsdata;
    ArrayList<Newdata> senddata;
    ProgressDialog pd;
    AlertDialogManager alert;
    MmrData data;
    Mmr_Login loginclass;

    /**
     * Callback for the host; it receives the zero-based position of the tapped grid cell.
     */
    public interface clickListener {
        public void onClick(int position);
    }

    /**
     * Null until the factory sets it, or until the first tap finds a target fragment that
     * implements clickListener.
     */
    private clickListener mListener;
    public CommodityFragment(){

    }
    /**
     * Only this factory sets mListener; a fragment built with the plain constructor or recreated
     * by the system has a null listener, and a grid tap then goes to the target fragment the
     * factory set, which the fragment manager restores.
     */
    public static CommodityFragment newsInstance(clickListener listener) {
        CommodityFragment fragment = new CommodityFragment();
        fragment.mListener = listener;
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard_grid, container, false);
        mcontext = getActivity();
        data = (MmrData) ((Activity) mcontext).getApplication();
        // The adapter is built from this login, so which names the grid shows depends on who is
        // signed in when the view is created.
        loginclass = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();

        CommodityNameGrid adapter = new CommodityNameGrid(mcontext,loginclass);
        gridname = (GridView) rootView.findViewById(R.id.grid_commodity);
        gridname.setAdapter(adapter);
        gridname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Recovers the listener lazily on the first tap. If there is neither a field nor a
                // suitable target, the tap is silently dropped.
                if (mListener == null && getTargetFragment() instanceof clickListener) {
                    mListener = (clickListener) getTargetFragment();
                }
                if (mListener != null) {
                    mListener.onClick(i);
                }
            }
        });

        return rootView;
    }
}
