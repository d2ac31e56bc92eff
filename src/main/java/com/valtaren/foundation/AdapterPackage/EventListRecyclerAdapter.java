/*
 * Shows a list of events as rows with a title, start and end dates, a description and a picture,
 * and opens the details screen for a tapped event. The adapter reads the list it was given on
 * every bind and every tap, so the caller owns that list and must notify the adapter after
 * changing it. Rows are inflated in onCreateViewHolder, their views are looked up once in the
 * holder, and onBindViewHolder refills them for whatever item a recycled row now shows.
 */
package com.valtaren.foundation.AdapterPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaren.foundation.ActivityPackage.EventDetailsActivity;
import com.valtaren.foundation.ModelPackage.Event.EventList;
import com.valtaren.foundation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventListRecyclerAdapter extends RecyclerView.Adapter<EventListRecyclerAdapter.EventHolder> {

    /**
     * The constructor keeps the caller's list reference, and getItemCount, each bind and each tap
     * index into it directly.
     */
    private List<EventList.EventListItem> eventListItems;

    /**
     * Used to start the details screen, so it must be the live activity hosting the list.
     */
    private Activity activity;


    public EventListRecyclerAdapter(List<EventList.EventListItem> eventListItems, Activity activity) {
        this.eventListItems = eventListItems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_recycler_row, viewGroup, false);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder eventHolder, int i) {

        eventHolder.tvEventTitle.setText(eventListItems.get(i).getTitle());
        eventHolder.tvEventEndDate.setText(eventListItems.get(i).getEndDate());
        eventHolder.tvEventStartDate.setText(eventListItems.get(i).getStartDate());
        eventHolder.tvEventDesc.setText(eventListItems.get(i).getDescription());

        // A null image falls back to the bundled placeholder. The else branch also cancels a load
        // still pending for a recycled row and replaces any picture left on it.
        if (eventListItems.get(i).getImage() != null) {
            // Picasso fetches the image asynchronously and sets it on the row's view when it
            // arrives, and the same call replaces any earlier request for that view.
            Picasso.get().load(eventListItems.get(i).getImage()).into(eventHolder.ivEventImage);

        } else {
            Picasso.get().cancelRequest(eventHolder.ivEventImage);
            eventHolder.ivEventImage.setImageResource(R.drawable.img_event);
        }
    }

    @Override
    public int getItemCount() {
        return eventListItems.size();
    }

    class EventHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tvEventTitle, tvEventDesc, tvEventStartDate, tvEventEndDate;

        ImageView ivEventImage;

        public EventHolder(@NonNull View itemView) {
            super(itemView);

            ivEventImage = itemView.findViewById(R.id.iv_event_image);
            tvEventTitle = itemView.findViewById(R.id.tv_event_name);
            tvEventDesc = itemView.findViewById(R.id.tv_event_desc);
            tvEventStartDate = itemView.findViewById(R.id.tv_event_start_date);
            tvEventEndDate = itemView.findViewById(R.id.tv_event_end_date);

            // The whole row is the tap target, and the holder itself handles the click.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A row tapped while the list changes has no position until the next layout.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            Intent eventDetail = new Intent(activity, EventDetailsActivity.class);

            // The details screen receives the event's id under the key "ID". It is read at the
            // current adapter position rather than the position bound earlier.
            eventDetail.putExtra("ID", eventListItems.get(getAdapterPosition()).getEventId());

            activity.startActivity(eventDetail);
        }
    }
}
