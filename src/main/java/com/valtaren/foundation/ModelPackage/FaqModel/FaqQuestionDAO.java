/*
 * Gson model for one category's FAQ answer: a list whose items pair the JSON "question" with its
 * "answer" text. Both classes are Serializable, so a list or a single item can travel in an Intent
 * or Bundle.
 */
package com.valtaren.foundation.ModelPackage.FaqModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response for one FAQ category's questions. An absent "faq_list" leaves the list null.
 */
public class FaqQuestionDAO implements Serializable {
    public List<FaqListItem> getFaqList() {
        return faqList;
    }

    @SerializedName("faq_list")
    private List<FaqListItem> faqList;

    public class FaqListItem implements Serializable {
        @SerializedName("question")
        private String question;

        @SerializedName("answer")
        private String answer;

        public String getQuestion() {
            return question;
        }

        /**
         * Returned exactly as it arrived in the JSON, with no formatting applied.
         */
        public String getAnswer() {
            return answer;
        }
    }
}
