/*
 * Holds a user-settings response: Gson fills the success flag, a message string and one nested
 * Item with the user's notification switches and identity. The getters only return what was
 * parsed.
 */
package com.valtaren.foundation.ModelPackage.UserSetting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserSetting implements Serializable {
    public Item getItem() {
        return item;
    }

    /**
     * Null when the item key is absent, so check it before reading any setting.
     */
    @SerializedName("item")
    private Item item;

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }


    public class Item implements Serializable {
        /**
         * The notification statuses are ints, not booleans, and read as 0 when their key is
         * missing.
         */
        @SerializedName("email_notification_status")
        private int emailNotificationStatus;

        public int getEmailNotificationStatus() {
            return emailNotificationStatus;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getPushNotificationStatus() {
            return pushNotificationStatus;
        }

        @SerializedName("user_id")
        private int userId;

        @SerializedName("user_name")
        private String userName;

        @SerializedName("push_notification_status")
        private int pushNotificationStatus;

    }
}
