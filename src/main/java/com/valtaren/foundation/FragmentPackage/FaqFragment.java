/*
 * Loads FAQ categories into a horizontal list and the selected category's questions into a
 * vertical list below it. getCategoryList runs once per view creation, with a progress dialog, and
 * on a non-empty result installs the category adapter and loads the first category's questions.
 * getQuestionList is public and FaqCategoryAdapter receives this fragment, and each call to it
 * replaces the question adapter. Both requests send the stored access token.
 */
package com.valtaren.foundation.FragmentPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtaren.foundation.AdapterPackage.FaqCategoryAdapter;
import com.valtaren.foundation.AdapterPackage.FaqQuestionAdapter;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.FaqModel.FaqCategoryDAO;
import com.valtaren.foundation.ModelPackage.FaqModel.FaqQuestionDAO;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FAQ categories as tags above the questions of the selected one; the first category starts
 * selected.
 */
public class FaqFragment extends Fragment {

    private RecyclerView rvCategory, rvQuestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Categories scroll sideways as tags, while the question list uses the default vertical
        // layout.
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        getCategoryList();
    }

    private void getCategoryList() {
        Storage storage = new Storage(getActivity());
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getFaqCategories(storage.getAccessToken()).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // FaqCategoryAdapter selects the first category, so it needs at least one.
                List<FaqCategoryDAO.CategoryListItem> categories = new Gson().fromJson(body, FaqCategoryDAO.class).getCategoryList();
                // With an empty category list no adapter is set and no question request is made,
                // so both lists stay empty.
                if (categories.size() > 0) {
                    rvCategory.setAdapter(new FaqCategoryAdapter(FaqFragment.this, categories, getActivity()));
                    // Loading the first category's questions here keeps the initial selection and
                    // the question list in step.
                    getQuestionList(categories.get(0).getCategoryId());
                }
            }
        });
    }

    public void getQuestionList(String categoryId) {
        Storage storage = new Storage(getActivity());
        // No dialog is created here and null goes to JsonCallback in its place, so a category
        // switch runs without the progress dialog used for the first load.
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getFaqQuestions(storage.getAccessToken(), categoryId).enqueue(new JsonCallback(this, null) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                FaqQuestionDAO questions = new Gson().fromJson(body, FaqQuestionDAO.class);
                // A new adapter for each response replaces the previous question list entirely
                // instead of adding to it.
                rvQuestion.setAdapter(new FaqQuestionAdapter(questions.getFaqList(), getActivity()));
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            rvCategory = view.findViewById(R.id.rv_faq_category);
            rvQuestion = view.findViewById(R.id.rv_faq_question);
        }
    }
}
