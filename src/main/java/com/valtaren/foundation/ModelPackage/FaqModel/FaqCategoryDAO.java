/*
 * Gson model for the FAQ categories answer: a list whose items carry the JSON "category_id" and
 * "name" as strings. Both classes are Serializable, so the whole answer or a single item can be
 * put into an Intent or Bundle.
 */
package com.valtaren.foundation.ModelPackage.FaqModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response for the FAQ categories. An absent "category_list" leaves the list null.
 */
public class FaqCategoryDAO implements Serializable {
    public List<CategoryListItem> getCategoryList() {
        return categoryList;
    }

    @SerializedName("category_list")
    private List<CategoryListItem> categoryList;

    public class CategoryListItem implements Serializable {
        @SerializedName("category_id")
        private String categoryId;

        @SerializedName("name")
        private String name;

        /**
         * Kept as a String, which is the form getFaqQuestions takes for its {id} path segment.
         */
        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
