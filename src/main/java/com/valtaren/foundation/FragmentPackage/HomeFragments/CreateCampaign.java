/*
 * One form serves both creating and editing a campaign: the item field, set from the DATA
 * argument, decides which endpoint saveCampaign calls. With no DATA the form starts empty and item
 * stays null, so a save creates a campaign; with DATA the form is filled from that item and a save
 * updates it by id. After either succeeds, the host MainActivity replaces this screen with
 * MyCampaignFragment.
 */
package com.valtaren.foundation.FragmentPackage.HomeFragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Creates a campaign, or edits the one handed in under "DATA". A save shows the user's campaigns.
 */
public class CreateCampaign extends Fragment {
    EditText etTitle, etDescription, etGoal, etStartDate, etEndDate;
    Button btnSave;
    /**
     * Null in create mode; otherwise the campaign being edited, whose id identifies it in the
     * update call.
     */
    CampaignList.CampaignListItem item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_campaign, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Checks both the bundle and the entry, so a fragment built with no arguments, as the menu
        // in MainActivity does, stays in create mode.
        if (getArguments() != null && getArguments().getSerializable("DATA") != null) {
            item = (CampaignList.CampaignListItem) getArguments().getSerializable("DATA");
            etTitle.setText(item.getTitle());
            etDescription.setText(item.getDescription());
            etGoal.setText(item.getGoal());
            etStartDate.setText(item.getStartDate());
            etEndDate.setText(item.getEndDate());
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five fields must pass the validator; goal and dates are sent as typed
                // strings, with no parsing here.
                if (Validator.validateInputField(new EditText[]{etTitle, etDescription, etGoal, etStartDate, etEndDate}, getActivity())) {
                    saveCampaign();
                }
            }
        });
    }

    private void saveCampaign() {
        String token = new Storage(getActivity()).getAccessToken();
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        String title = etTitle.getText().toString(), description = etDescription.getText().toString(), goal = etGoal.getText().toString();
        String startDate = etStartDate.getText().toString(), endDate = etEndDate.getText().toString();
        // Worked case: opened from the menu, item is null and createCampaign gets the five field
        // values; opened with a campaign under DATA, updateCampaign gets the same values plus that
        // campaign's id. The call is only built here, and nothing is sent until enqueue.
        Call<String> call = item == null
                ? retrofitInterface.createCampaign(token, title, description, goal, startDate, endDate)
                : retrofitInterface.updateCampaign(token, item.getId(), title, description, goal, startDate, endDate);
        final ProgressDialog dialog = Util.showDialog(getActivity());
        call.enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Both paths share this handler, so create and update show the server's message
                // the same way and both end on the campaign list.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).fragmentTransition(new MyCampaignFragment());
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            etTitle = view.findViewById(R.id.et_title);
            etTitle.setTag("Title");
            etDescription = view.findViewById(R.id.et_description);
            etDescription.setTag("Description");
            etGoal = view.findViewById(R.id.et_goal);
            etGoal.setTag("Goal");
            etStartDate = view.findViewById(R.id.et_start_date);
            etStartDate.setTag("Start Date");
            etEndDate = view.findViewById(R.id.et_end_date);
            etEndDate.setTag("End Date");
            btnSave = view.findViewById(R.id.btn_save);
        }
    }
}
