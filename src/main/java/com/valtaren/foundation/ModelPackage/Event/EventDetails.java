/*
 * Models the single-event response: Gson fills the outer object with the success flag and one
 * nested Event holding that event's fields, counts and per-viewer flags. Fields are bound to JSON
 * keys by @SerializedName, not by their Java names. A key missing from the JSON leaves its field
 * at the Java default: 0, null or false. Every method just returns a field.
 */
package com.valtaren.foundation.ModelPackage.Event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventDetails implements Serializable {
    public boolean isSuccess() {
        return success;
    }

    public Event getEvent() {
        return event;
    }

    @SerializedName("success")
    private boolean success;

    /**
     * Null when the event key is absent or JSON null, so check it before calling its getters.
     */
    @SerializedName("event")
    private Event event;

    public class Event implements Serializable {
        @SerializedName("description")
        private String description;

        @SerializedName("status")
        private int status;

        @SerializedName("end_date")
        private String endDate;

        @SerializedName("title")
        private String title;

        @SerializedName("id")
        private int id;

        /**
         * is_interested, is_ongoing and is_my_event are read as int rather than boolean, so
         * callers compare them as numbers; a JSON true or false in these keys makes Gson fail the
         * parse.
         */
        @SerializedName("is_interested")
        private int isInterested;

        /**
         * An int here, unlike CampaignListItem, which reads user_id as text.
         */
        @SerializedName("user_id")
        private int userId;

        @SerializedName("start_date")
        private String startDate;

        /**
         * A missing total reads as 0, which cannot be told apart from a real zero count.
         */
        @SerializedName("total_ongoing")
        private int totalOngoing;

        @SerializedName("total_interested")
        private int totalInterested;

        @SerializedName("is_ongoing")
        private int isOngoing;

        public String getEndDate() {
            return endDate;
        }

        public String getImage() {
            return image;
        }

        public int getIsInterested() {
            return isInterested;
        }

        public int getTotalInterested() {
            return totalInterested;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public int getIsMyEvent() {
            return isMyEvent;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public int getTotalOngoing() {
            return totalOngoing;
        }

        public String getEventId() {
            return eventId;
        }

        public int getIsOngoing() {
            return isOngoing;
        }

        public int getUserId() {
            return userId;
        }

        public int getId() {
            return id;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        @SerializedName("image")
        private String image;

        @SerializedName("created_by")
        private int createdBy;

        /**
         * event_id is text while id is an int, so the two identifiers are held as different types.
         */
        @SerializedName("event_id")
        private String eventId;

        @SerializedName("is_my_event")
        private int isMyEvent;































    }
}
