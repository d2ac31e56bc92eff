/*
 * Holds a campaign-list response once Gson has mapped its JSON into objects: the outer object
 * carries the success flag and the list, and each CampaignListItem carries one campaign's fields.
 * Each @SerializedName ties a field to its snake_case JSON key, so a Java field can be renamed
 * freely, but changing a key string breaks the mapping. Every method only returns a stored field;
 * nothing here validates or changes the data.
 */
package com.valtaren.foundation.ModelPackage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CampaignList implements Serializable {
    public boolean isSuccess() {
        return success;
    }

    public List<CampaignListItem> getCampaignList() {
        return campaignList;
    }

    /**
     * Stays false when the key is absent, because Gson leaves fields with no matching key at their
     * Java defaults.
     */
    @SerializedName("success")

    private boolean success;

    /**
     * Null, not empty, when campaign_list is missing or JSON null, so callers must null-check
     * before iterating.
     */
    @SerializedName("campaign_list")
    private List<CampaignListItem> campaignList;


    public class CampaignListItem implements Serializable {

        @SerializedName("start_date")
        private String startDate;

        @SerializedName("end_date")
        private String endDate;

        @SerializedName("image")
        private String image;

        /**
         * A non-numeric status value makes Gson throw and fail the whole response, not just this
         * item.
         */
        @SerializedName("status")
        private int status;

        /**
         * goal, raised_balance and withdrawal_balance are kept as text, and Gson also accepts a
         * JSON number here by storing its digits, so callers must parse them before doing
         * arithmetic.
         */
        @SerializedName("goal")
        private String goal;

        @SerializedName("doner")
        private int doner;

        public String getEndDate() {
            return endDate;
        }

        public String getImage() {
            return image;
        }

        public String getGoal() {
            return goal;
        }

        public int getDoner() {
            return doner;
        }

        public double getProgressPercentage() {
            return progressPercentage;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public String getWithdrawalBalance() {
            return withdrawalBalance;
        }

        public String getUserId() {
            return userId;
        }

        public String getRaisedBalance() {
            return raisedBalance;
        }

        public int getId() {
            return id;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Held as a double, so a JSON value such as 37.5 keeps its fraction; a missing key reads
         * as 0.0.
         */
        @SerializedName("progress_percentage")
        private double progressPercentage;
        @SerializedName("description")
        private String description;

        @SerializedName("title")
        private String title;

        @SerializedName("created_by")
        private int createdBy;

        @SerializedName("withdrawal_balance")
        private String withdrawalBalance;

        /**
         * Read as text here, while the event models read the same user_id key as an int.
         */
        @SerializedName("user_id")
        private String userId;

        @SerializedName("raised_balance")
        private String raisedBalance;

        @SerializedName("id")
        private int id;

        @SerializedName("campaign_id")
        private String campaignId;



















    }
}
