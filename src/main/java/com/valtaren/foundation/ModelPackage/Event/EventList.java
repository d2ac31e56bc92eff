/*
 * Models the event-list response: Gson fills a success flag and a list of EventListItem objects.
 * Each item is a lighter event record without the counts and viewer flags kept by
 * EventDetails.Event. Each field is matched to its JSON key through @SerializedName, and the
 * getters only return stored values.
 */
package com.valtaren.foundation.ModelPackage.Event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventList implements Serializable {
    public boolean isSuccess() {
        return success;
    }

    public List<EventListItem> getEventList() {
        return eventList;
    }

    /**
     * False when success is absent, since Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("success")


    private boolean success;

    /**
     * Null rather than empty when event_list is missing, so guard before looping.
     */
    @SerializedName("event_list")
    private List<EventListItem> eventList;


    public class EventListItem implements Serializable {
        @SerializedName("description")
        private String description;

        @SerializedName("end_date")
        private String endDate;

        @SerializedName("title")
        private String title;

        @SerializedName("status")
        private int status;

        @SerializedName("id")
        private int id;

        @SerializedName("user_id")
        private int userId;

        @SerializedName("start_date")
        private String startDate;

        @SerializedName("image")
        private String image;

        @SerializedName("created_by")
        private int createdBy;

        public String getEndDate() {
            return endDate;
        }

        public String getImage() {
            return image;
        }

        public String getEventId() {
            return eventId;
        }

        public int getUserId() {
            return userId;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Declared after the getters but still mapped, because Gson binds fields by annotation,
         * not by their order in the class.
         */
        @SerializedName("event_id")
        private String eventId;


















    }


}
