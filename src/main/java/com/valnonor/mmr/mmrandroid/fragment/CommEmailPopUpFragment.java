/*
 * A fragment inflates the comm_check layout and fills its GridView with a CommodityEmailPopupGrid
 * adapter built from two string lists passed in as arguments, group_array and rsg_array. A
 * guestcommodity argument equal to "guestcommodity" puts the adapter in guest mode. A missing
 * guestcommodity argument puts it in normal mode, and any other value leaves the grid without an
 * adapter. preparelist separately builds a Newdata list of group names from login_class, which has
 * to be assigned from outside before it is called.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.CommodityEmailPopupGrid;
import com.valnonor.mmr.mmrandroid.Webservice.CommoditycheckGrid;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MmrCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.util.ArrayList;

public class CommEmailPopUpFragment extends Fragment {

	View rootView;

	Context mcontext;
	MmrData data;
	ProgressDialog pd;
	Newdata wsdata;
	ArrayList<Newdata> senddata = new ArrayList<Newdata>();
	CommoditycheckGrid adapter;
	RecyclerView recyclerView;
	ScrollView sv_check;
	Button btn_continue;
	AlertDialogManager alert;
	Mmr_Login login_class;
	GridView gridname;
	Mmr_GuestLogin loginclass;
	/**
	 * Starts as "" but is overwritten with the argument value, which is null when that key is
	 * missing.
	 */
	String guestcommodity = "";
	String normalcommodity = "";
	ArrayList<String> group_array = new ArrayList<String>();
	ArrayList<String> rsg_array = new ArrayList<String>();
	/**
	 * The mode string given to the adapter when no guestcommodity argument is present.
	 */
	String normal_commodity = "normal_commodity";

	public static CommEmailPopUpFragment newsInstance() {
		return new CommEmailPopUpFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.comm_check, container, false);
		mcontext = getActivity();
		data = ((MmrData)((Activity) mcontext).getApplication());


		// With no arguments at all, both lists stay empty, and because guestcommodity stays ""
		// (not null, not "guestcommodity"), no adapter is attached.
		if (getArguments() != null) {
			normalcommodity = getArguments().getString("normalcommodity");
			guestcommodity = getArguments().getString("guestcommodity");
			// Both branches read the same two keys, so the lists do not depend on normalcommodity;
			// either may be null if its key is absent.
			if(normalcommodity != null){
				//normal
				group_array=getArguments().getStringArrayList("group_array");
				rsg_array=getArguments().getStringArrayList("rsg_array");
			}else{
				//guest commodity
				group_array=getArguments().getStringArrayList("group_array");
				rsg_array=getArguments().getStringArrayList("rsg_array");
			}

		}
		// Only the exact text "guestcommodity" picks guest mode; a null value falls to normal
		// mode.
		if (guestcommodity != null) {
			if (guestcommodity.equals("guestcommodity")) {

				CommodityEmailPopupGrid adapter = new CommodityEmailPopupGrid(mcontext, group_array,rsg_array,guestcommodity);
				gridname = (GridView) rootView.findViewById(R.id.grid_guestcommodity);
				gridname.setAdapter(adapter);
			}
		} else {
			CommodityEmailPopupGrid adapter = new CommodityEmailPopupGrid(mcontext, group_array,rsg_array,normal_commodity);
			gridname = (GridView)rootView.findViewById(R.id.grid_guestcommodity);
			gridname.setAdapter(adapter);
		}

		return rootView;

	}


	/**
	 * Rebuilds senddata on every call, with one Newdata per commodity in login_class that carries
	 * only its group name; login_class is never assigned in this class.
	 */
	public void preparelist() {
		senddata = new ArrayList<Newdata>();
		for (int i = 0; i <login_class.get_commodity().size(); i++) {
			wsdata = new Newdata();
			wsdata.setGroup_name(((MmrCommodity) login_class.get_commodity().get(i)).get_group_name());
			senddata.add(wsdata);
		}
	}
}
