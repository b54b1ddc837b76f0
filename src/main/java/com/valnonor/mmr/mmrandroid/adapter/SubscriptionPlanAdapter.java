/*
 * Binds a list of subscription plans to a RecyclerView, one card per plan, and reports which plan
 * the user picks through a clickListener callback. Each card shows the plan title on a background
 * chosen by plan type, the description rendered from HTML, and a choose button whose tag carries
 * the card's position back to the listener.
 */
package com.valnonor.mmr.mmrandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.model.SubscriptionPlan.SubscriptionPlanListClass;

import java.util.ArrayList;

public class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.SubscriptionHolder> {

    /**
     * The constructor replaces this list with its argument, so the adapter holds the caller's
     * list, not a copy.
     */
    private ArrayList<SubscriptionPlanListClass> mListOfPlans = new ArrayList<>();
    private clickListener mListener;
    private Context mContext;

    public SubscriptionPlanAdapter(Context context, ArrayList<SubscriptionPlanListClass> listOfPlans, clickListener listener) {
        mListOfPlans = listOfPlans;
        mListener = listener;
        mContext = context;
    }

    @Override
    public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_plan_recycler_view, null);
        SubscriptionHolder rcv = new SubscriptionHolder(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SubscriptionHolder holder, final int position) {
        {
            if (mListOfPlans != null) {
                SubscriptionPlanListClass splc = mListOfPlans.get(position);
                // Plan type "General" (exact, case-sensitive) gets the green title and button; any
                // other type gets the dark blue title and blue button.
                if(splc.getmPlanType().equals("General")){
                    holder.planName.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rounded_green_background));
                    holder.choose.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rounded_light_green_button));
                }else{
                    holder.planName.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rounded_darkblue_background));
                    holder.choose.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rounded_blue_button));
                }
                holder.planName.setText(splc.getmPlanTitle());

                // Html.fromHtml turns markup in the description into styled text.
                holder.planDesc.setText(Html.fromHtml(splc.getmPlanDesc()));
                // The position is stored in the tag at bind time and read back on click, so the
                // listener receives the position the card had when it was last bound.
                holder.choose.setTag(position);
                holder.choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        mListener.onChoose(position);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return mListOfPlans.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when it moves.
        return position;
    }

    /**
     * Callback for the choose button; it receives the chosen plan's index in the list.
     */
    public interface clickListener {
        public void onChoose(int postion);
    }

    class SubscriptionHolder extends RecyclerView.ViewHolder {

        TextView planName, planDesc;
        RelativeLayout choose;
        public SubscriptionHolder(View itemView) {
            super(itemView);
            planName = (TextView) itemView.findViewById(R.id.plan_name);
            planDesc = (TextView) itemView.findViewById(R.id.plan_desc);
            choose = (RelativeLayout) itemView.findViewById(R.id.choose);
        }

    }


}
