/*
 * Shows a grid of commodities. It inflates the comm_check layout and reads an optional
 * "allcommodities" argument. It fetches the guest login, the normal login and the all-commodities
 * model from MMRSingletonClass. It then binds one of two grid adapters to the same GridView: the
 * all-commodities adapter when the argument says so, otherwise the guest-login adapter.
 * preparelist separately turns login_class's commodity list into a list of Newdata holding only
 * group names.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.CommodityAllcheckGrid;
import com.valnonor.mmr.mmrandroid.Webservice.CommoditycheckGrid;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.MmrCommodity;
import com.valnonor.mmr.mmrandroid.model.Mmr_AllCommodities;
import com.valnonor.mmr.mmrandroid.model.Mmr_GuestLogin;
import com.valnonor.mmr.mmrandroid.model.Mmr_Login;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.util.ArrayList;

public class CommguestFragment extends Fragment {


	/**
	 * Returns a fresh instance with no arguments, so allcommodities stays empty and onCreateView
	 * shows the guest grid.
	 */
	public static CommguestFragment newsInstance() {

		return new CommguestFragment();
	}
	/**
	 * Starts empty so the comparison in onCreateView has a value when no arguments are supplied.
	 */
	String allcommodities = "";
	Mmr_GuestLogin loginclass;
	Mmr_Login normal_loginclass;
	Mmr_AllCommodities loginall;
	ArrayList<Newdata> senddata = new ArrayList<Newdata>();
	CommoditycheckGrid adapter;
	Mmr_Login login_class;
	Context mcontext;
	View rootView;
	Newdata wsdata;
	Button btn_continue;
	ScrollView sv_check;
	GridView gridname;
	MmrData data;
	AlertDialogManager alert;
	Mmr_AllCommodities allCommodities;
	ProgressDialog pd;
	RecyclerView recyclerView;

	public CommguestFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.comm_check, container, false);
		mcontext = getActivity();
		// Requires the application object to be an MmrData, otherwise the cast throws
		// ClassCastException.
		data = ((MmrData) (((Activity) mcontext).getApplication()));
		if (getArguments() != null) {
			allcommodities = getArguments().getString("allcommodities");
		}
		loginclass=MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getGuestactiveLogin();
		normal_loginclass=MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getActiveLogin();
		loginall=MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getAllCommodity();
		// Only the exact argument "allcommodities" selects the all-commodities grid; any other
		// value, for example "", falls through to the guest grid.
		if(allcommodities.equals("allcommodities"))
		{
			RelativeLayout rl_grid_allcommodity=(RelativeLayout) rootView.findViewById(R.id.rl_grid_allcommodity);
			// The 100x100 size is only a constructor value; the next lines replace it with
			// MATCH_PARENT in both directions and zero margins.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
			layoutParams.setMargins(0, 0, 0, 0);
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

			rl_grid_allcommodity.setLayoutParams(layoutParams);
			CommodityAllcheckGrid allgridview=new CommodityAllcheckGrid(mcontext, loginall);
			gridname = (GridView) rootView.findViewById(R.id.grid_guestcommodity);
			gridname.setAdapter(allgridview);

		}
		else{
			CommoditycheckGrid og = new CommoditycheckGrid(
					mcontext, loginclass);
			gridname = (GridView) rootView.findViewById(R.id.grid_guestcommodity);
			gridname.setAdapter(og);}
		return rootView;
	}
	public void preparelist()
	{
		// Replaces the list rather than clearing it, so any earlier reference to senddata keeps
		// its old contents.
		senddata=new ArrayList<Newdata>();
		for(int i=0;i<login_class.get_commodity().size();i++)
		{
			wsdata=new Newdata();
			// Each element must be an MmrCommodity or the cast throws; a list of 3 commodities
			// yields 3 entries in the same order.
			wsdata.setGroup_name(((MmrCommodity) login_class.get_commodity().get(i)).get_group_name());
			senddata.add(wsdata);
		}
	}
}
