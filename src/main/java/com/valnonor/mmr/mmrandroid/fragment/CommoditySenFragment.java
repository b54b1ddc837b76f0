/*
 * Shows a grid of commodity rates and a header name/value line, both taken from the singleton's
 * sensex details, and animates each on a five-second timer. onCreateView reads the bundle
 * arguments and seeds stackUse with one entry per stack from that stack's first sub-entry. It then
 * starts the header cycle over the first stack's entries and the grid cycle, which rewrites
 * stackUse entries in place and refreshes the adapter. runnablelay and runnableGrid create the
 * handlers, so each must run before its handler is posted to. onDestroyView removes both
 * callbacks, and a grid tap opens CommodityEmailPopupFragment in guest or normal mode.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.Newdata;
import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.CommoditysensexGrid;
import com.valnonor.mmr.mmrandroid.appliactiondata.MmrData;
import com.valnonor.mmr.mmrandroid.model.MMRSingletonClass;
import com.valnonor.mmr.mmrandroid.model.Mmr_SensexDetails;
import com.valnonor.mmr.mmrandroid.model.MmrstackUse;
import com.valnonor.mmr.mmrandroid.utils.AlertDialogManager;

import java.util.ArrayList;

public class CommoditySenFragment extends Fragment {

    GridView gridname;
    View rootView;
    Context mcontext;
    Newdata wsdata;
    ArrayList<Newdata> senddata;
    ProgressDialog pd;
    AlertDialogManager alert;
    MmrData data;
    TextView cur_name, cur_value;
    Mmr_SensexDetails sensex, sensex2;
    MmrstackUse stack;

    /**
     * Sent as the commodity_index extra in normal mode. It stays empty unless the normalcommodity
     * argument is present.
     */
    private String type = "";
    private String commodityname = "";
    private String commodity_index = "";
    /**
     * These start empty, but Bundle.getStringArrayList returns null for a missing key, so the
     * assignments in onCreateView can replace them with null.
     */
    ArrayList<String> group_array = new ArrayList<>();
    ArrayList<String> rsg_array = new ArrayList<>();

    LinearLayout comm_rates, related_news;
    String normalcommodity;
    String guestcommodity;

    /**
     * Delays are in milliseconds, so 5000 means 5 seconds. The header uses both of the first two
     * constants, and the grid's first run uses the grid delay.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 5000;

    private Handler handlerGrid;
    private Handler handlerlay ;
    private Runnable animateGrid;
    private Runnable animatelay;
    private static final long ANIM_VIEWPAGER_GRID_DELAY = 5000;

    /**
     * One entry per stack, shared with the adapter and mutated in place by the grid runnable, so
     * the adapter redraws from the same list objects.
     */
    private ArrayList<MmrstackUse> stackUse = new ArrayList<MmrstackUse>();
    /**
     * Index into the first stack's sub-entries that the header currently shows; it starts at 0.
     */
    private int pos_laystack = 0;

    CommoditysensexGrid adapter;

    public CommoditySenFragment(){
    }

    public static CommoditySenFragment newsInstance() {
        CommoditySenFragment fragment = new CommoditySenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comm_grid, container, false);
        mcontext = getActivity();
        data = (MmrData) ((Activity) mcontext).getApplication();
        sensex = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getSensexDetails();
        sensex2 = MMRSingletonClass.getInstance(getActivity().getApplicationContext()).getSensexDetails();
        // Both branches read the two lists, and only the normal case (normalcommodity present)
        // also reads commodity_index.
        if (getArguments() != null) {
            normalcommodity = getArguments().getString("normalcommodity");
            guestcommodity = getArguments().getString("guestcommodity");

            if (normalcommodity != null) {
                group_array = getArguments().getStringArrayList("group_array");
                rsg_array = getArguments().getStringArrayList("rsg_array");
                commodity_index = getArguments().getString("commodity_index");
            } else {
                group_array = getArguments().getStringArrayList("group_array");
                rsg_array = getArguments().getStringArrayList("rsg_array");
            }
        }
        // Seeds each cell from sub-entry 0 of its stack. The last argument records whether that
        // stack has more than one sub-entry to cycle through.
        for (int i = 0; i < sensex.get_stack().size(); i++) {
            stack = new MmrstackUse(sensex.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_date(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), sensex.get_stack().get(i).get_SUBSTACK().get(0).get_color(), sensex.get_stack().get(i).get_SUBSTACK().size() > 1);
            stackUse.add(stack);
        }
        cur_name = (TextView) rootView.findViewById(R.id.txt_curname);
        cur_value = (TextView) rootView.findViewById(R.id.txt_curvalue);
        // The header starts at sub-entry 0 of the first stack, because pos_laystack is still 0
        // here.
        cur_name.setText(sensex2.get_stack().get(0).get_SUBSTACK().get(pos_laystack).get_cname());
        cur_value.setText(sensex2.get_stack().get(0).get_SUBSTACK().get(pos_laystack).get_avg());
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        cur_name.startAnimation(anim);
        cur_name.setVisibility(View.VISIBLE);
        cur_value.startAnimation(anim);
        cur_value.setVisibility(View.VISIBLE);
        // runnablelay creates handlerlay and animatelay, so it has to come before the postDelayed
        // call on the next line.
        runnablelay(sensex);
        handlerlay.postDelayed(animatelay, ANIM_VIEWPAGER_DELAY);

        adapter = new CommoditysensexGrid(mcontext, sensex, stackUse);
        gridname = (GridView) rootView.findViewById(R.id.grid_commodity);
        gridname.setAdapter(adapter);
        // Same order rule: runnableGrid creates handlerGrid and animateGrid before they are
        // posted.
        runnableGrid(sensex);
        handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_GRID_DELAY);


        gridname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a guest argument, a tap does anything only when that value equals
                // "guestcommodity". With no guest argument, it always opens the popup in normal
                // mode and sends commodity_index.
                if (guestcommodity != null) {
                    if (guestcommodity.equals("guestcommodity")) {
                        Intent intent = new Intent(mcontext, CommodityEmailPopupFragment.class);
                        intent.putStringArrayListExtra("group_array", group_array);
                        intent.putStringArrayListExtra("rsg_array", rsg_array);
                        intent.putExtra("guestcommodity", guestcommodity);
                        startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(mcontext, CommodityEmailPopupFragment.class);
                    intent.putStringArrayListExtra("group_array", group_array);
                    intent.putStringArrayListExtra("rsg_array", rsg_array);
                    normalcommodity = "normal_commodity";
                    intent.putExtra("normalcommodity", normalcommodity);
                    intent.putExtra("commodity_index", commodity_index);
                    startActivity(intent);

                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Both runnables write to views and the adapter of this view. Removing them keeps pending
        // ticks from running after the view is gone, and the null checks cover a view that was
        // never created.
        if (handlerGrid != null) {
            handlerGrid.removeCallbacks(animateGrid);
        }
        if (handlerlay != null) {
            handlerlay.removeCallbacks(animatelay);
        }
        super.onDestroyView();
    }

    // Periodically advances each grid cell to the next entry of its sub-stack, wrapping back to the first one
    public void runnableGrid(final Mmr_SensexDetails sensex) {
        handlerGrid = new Handler();
        animateGrid = new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < CommoditySenFragment.this.sensex.get_stack().size(); i++) {
                        if (stackUse.size() == CommoditySenFragment.this.sensex.get_stack().size()) {
                            try {
                                // When the name at the current position is null, nothing is copied
                                // and the position does not advance, so that cell keeps its text
                                // on every later tick.
                                if (CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname() != null) {
                                    stackUse.get(i).set_cname(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_cname());
                                    stackUse.get(i).set_avg(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_avg());
                                    stackUse.get(i).set_date(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_date());
                                    stackUse.get(i).set_ratestatus(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_ratestatus());
                                    stackUse.get(i).set_rate_status_img(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_rate_status_img());
                                    stackUse.get(i).set_diff(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(stackUse.get(i).getCurrentPosi()).get_diff());
                                    stackUse.get(i).setCurrentPosi(stackUse.get(i).getCurrentPosi() + 1);
                                }
                            } catch (Exception e) {
                                stackUse.get(i).set_cname(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_cname());
                                stackUse.get(i).set_avg(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_avg());
                                stackUse.get(i).set_date(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_date());
                                stackUse.get(i).set_ratestatus(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus());
                                stackUse.get(i).set_rate_status_img(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img());
                                stackUse.get(i).set_diff(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_diff());
                                stackUse.get(i).setCurrentPosi(1);
                            }
                        } else {
                            stack = new MmrstackUse(CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_cname(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_avg(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_date(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_ratestatus(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_rate_status_img(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_diff(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().get(0).get_color(), CommoditySenFragment.this.sensex.get_stack().get(i).get_SUBSTACK().size() > 1);
                            stackUse.add(stack);
                        }
                    }
                    // The entries were changed in place, so the adapter has to be told to redraw
                    // them.
                    adapter.notifyDataSetChanged();
                    // Reposting from inside run() is what keeps the cycle going. An exception
                    // caught by the outer catch skips this line and ends the cycle.
                    handlerGrid.postDelayed(animateGrid, ANIM_VIEWPAGER_DELAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // Periodically cycles the header name/value through the first stack's entries
    public void runnablelay(final Mmr_SensexDetails sensex) {
        handlerlay = new Handler();
        animatelay = new Runnable() {
            @Override
            public void run() {
                try {
                    if (pos_laystack >= sensex2.get_stack().get(0).get_SUBSTACK().size()) ;
                    else {
                        pos_laystack = pos_laystack + 1;
                        if (pos_laystack == sensex2.get_stack().get(0).get_SUBSTACK().size()) {
                            pos_laystack = 0;
                        }
                        cur_name.setText(sensex2.get_stack().get(0).get_SUBSTACK().get(pos_laystack).get_cname());
                        cur_value.setText(sensex2.get_stack().get(0).get_SUBSTACK().get(pos_laystack).get_avg());
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
                        cur_name.startAnimation(anim);
                        cur_name.setVisibility(View.VISIBLE);
                        cur_value.startAnimation(anim);
                        cur_value.setVisibility(View.VISIBLE);
                        handlerlay.postDelayed(animatelay, ANIM_VIEWPAGER_DELAY_USER_VIEW);

                    }
                } catch (Exception e) {
                }


            }

        };
    }
}
