/*
 * Lists the user's campaigns with title, description, approval status, goal, dates and picture,
 * and opens the campaign editor for a tapped row. Binding formats each item's fields into text for
 * the row. A tap packs the tapped item into a Bundle and hands a new CreateCampaign fragment to
 * the hosting MainActivity to show. The activity passed in must therefore be a MainActivity, and
 * the list is the caller's own, read on every bind and tap.
 */
package com.valtaren.foundation.AdapterPackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.FragmentPackage.HomeFragments.CreateCampaign;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCampaignRecyclerAdapter
        extends RecyclerView.Adapter<MyCampaignRecyclerAdapter.MyCampaignHolder> {

    private List<CampaignList.CampaignListItem> campaignListItems;

    private Activity activity;

    public MyCampaignRecyclerAdapter(List<CampaignList.CampaignListItem> campaignListItems, Activity activity) {
        this.campaignListItems = campaignListItems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyCampaignHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_my_campaign_recycler_row, viewGroup, false);
        return new MyCampaignHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCampaignHolder myCampaignHolder, int i) {

        myCampaignHolder.tvTitle.setText(campaignListItems.get(i).getTitle());

        myCampaignHolder.tvDescription.setText(campaignListItems.get(i).getDescription());

        // Only status 1 counts as approved, and every other value, such as 0 or 2, is shown as
        // pending.
        if (campaignListItems.get(i).getStatus() == 1) {
            myCampaignHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.color_status_approved));
            myCampaignHolder.tvStatus.setText("Approved");
        } else {
            myCampaignHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.color_status_pending));
            myCampaignHolder.tvStatus.setText("Pending");
        }

        // The goal arrives as text and must parse as a number, or parseDouble throws
        // NumberFormatException. For example, "1500" becomes "Goal:$1500.00". String.format uses
        // the default locale, so the decimal mark may differ by device.
        myCampaignHolder.tvGoal.setText(String.format("Goal:$%.2f", Double.parseDouble(campaignListItems.get(i).getGoal())));

        myCampaignHolder.tvStartDate.setText("Start date: " + campaignListItems.get(i).getStartDate());

        myCampaignHolder.tvEndDate.setText("End date: " + campaignListItems.get(i).getEndDate());

        // The image string must not be null. An empty one loads the bundled no_image drawable
        // through Picasso, which also replaces any pending load on a recycled row.
        if (!campaignListItems.get(i).getImage().isEmpty()) {
            Picasso.get().load(campaignListItems.get(i).getImage()).into(myCampaignHolder.ivCampaignImage);
        } else {
            Picasso.get().load(R.drawable.no_image).into(myCampaignHolder.ivCampaignImage);
        }
    }

    @Override
    public int getItemCount() {
        return campaignListItems.size();
    }

    class MyCampaignHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvDescription, tvStartDate, tvEndDate, tvGoal, tvStatus;

        ImageView ivCampaignImage;

        public MyCampaignHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is clickable, and this holder handles the tap.
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tv_event_name);
            tvDescription = itemView.findViewById(R.id.tv_event_desc);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvGoal = itemView.findViewById(R.id.tv_goal);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivCampaignImage = itemView.findViewById(R.id.iv_event_image);

        }

        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            // The item is passed whole as a Serializable under "DATA", so its class must stay
            // serializable for CreateCampaign to receive it.
            bundle.putSerializable("DATA", campaignListItems.get(getAdapterPosition()));

            CreateCampaign fragment = new CreateCampaign();
            fragment.setArguments(bundle);

            ((MainActivity)activity).fragmentTransition(fragment);
        }
    }
}
