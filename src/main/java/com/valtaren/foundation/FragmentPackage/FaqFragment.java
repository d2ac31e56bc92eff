package com.valtaren.foundation.FragmentPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        getCategoryList();
    }

    private void getCategoryList() {
        Storage storage = new Storage(getActivity());
        final ProgressDialog dialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getFaqCategories(storage.getAccessToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), dialog);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("success")) {
                            // FaqCategoryAdapter selects the first category, so it needs at least one.
                            List<FaqCategoryDAO.CategoryListItem> categories = new Gson().fromJson(response.body(), FaqCategoryDAO.class).getCategoryList();
                            if (categories.size() > 0) {
                                rvCategory.setAdapter(new FaqCategoryAdapter(FaqFragment.this, categories, getActivity()));
                                getQuestionList(categories.get(0).getCategoryId());
                            }
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
                }
                Util.dissmisDialog(dialog);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), dialog);
            }
        });
    }

    public void getQuestionList(String categoryId) {
        Storage storage = new Storage(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getFaqQuestions(storage.getAccessToken(), categoryId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), null);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("success")) {
                            FaqQuestionDAO questions = new Gson().fromJson(response.body(), FaqQuestionDAO.class);
                            rvQuestion.setAdapter(new FaqQuestionAdapter(questions.getFaqList(), getActivity()));
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), null);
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
