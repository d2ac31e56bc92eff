/*
 * Fetches the donation campaigns once the host activity exists, and turns the answer into a plain
 * list of titles. onActivityCreated binds the list view through initViews first, and then
 * getCampaignList sends the request with the stored token while a progress dialog shows.
 * JsonCallback dismisses the dialog. When the body's "success" flag is true it passes the raw body
 * to onSuccess, which maps it with Gson and hands the items to showCampaigns. lvCampaigns is the
 * only state these steps share, so it must be bound before the answer arrives on the main thread.
 */
package com.valtaren.foundation.FragmentPackage.HomeFragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valtaren.foundation.ActivityPackage.CampaignDetailsActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The campaigns open for donation, by title; a tap opens the campaign's details under "d".
 */
public class HomeBaseFragment extends Fragment {

    /**
     * Bound in initViews before the request starts, so it is already set when showCampaigns runs
     * from the request's callback.
     */
    private ListView lvCampaigns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_base, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: getView is only available here because onCreateView has returned, and
        // the list must be bound before getCampaignList can deliver items to it.
        initViews();
        getCampaignList();
    }

    private void getCampaignList() {
        // The token is read fresh for each request. Retrofit leaves an @Header out when its value
        // is null, so a signed-out user sends no Authorization header.
        Storage mStorage = new Storage(getActivity());
        final ProgressDialog mDialog = Util.showDialog(getActivity());
        // JsonCallback takes the fragment so it can drop the answer when the fragment no longer
        // has an activity, and it takes mDialog so it can close it.
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getDonationCampaignList(mStorage.getAccessToken()).enqueue(new JsonCallback(this, mDialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // The raw body string is mapped onto CampaignList with Gson. The already parsed
                // jsonObject is left unused.
                showCampaigns(new Gson().fromJson(body, CampaignList.class).getCampaignList());
            }
        });
    }

    /**
     * campaigns is final because the click listener reads it later. titles is filled in the same
     * order as campaigns, so row 2 opens campaigns.get(2).
     */
    private void showCampaigns(final List<CampaignList.CampaignListItem> campaigns) {
        List<String> titles = new ArrayList<>();
        for (CampaignList.CampaignListItem item : campaigns) {
            titles.add(item.getTitle());
        }
        lvCampaigns.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        lvCampaigns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                // The whole item goes into the extra under key "d". The details screen reads it
                // back with that same key.
                intent.putExtra("d", campaigns.get(position));
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // getView is null if the fragment has no view at this point; lvCampaigns then stays unset.
        View view = getView();
        if (view != null) {
            lvCampaigns = view.findViewById(R.id.lv_campaigns);
        }
    }
}
