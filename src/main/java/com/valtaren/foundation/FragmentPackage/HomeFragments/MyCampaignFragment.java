/*
 * Loads the campaigns from the server and lists them in a vertical RecyclerView. Once the activity
 * exists, the list view is looked up and configured, and then one asynchronous request is sent
 * with the stored access token while a progress dialog shows. The callback parses the JSON body
 * twice. It first reads the "success" flag, and only if that is true does Gson turn the body into
 * a CampaignList, whose entries feed a new MyCampaignRecyclerAdapter. Every other outcome ends in
 * a toast.
 */
package com.valtaren.foundation.FragmentPackage.HomeFragments;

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
import com.valtaren.foundation.AdapterPackage.MyCampaignRecyclerAdapter;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCampaignFragment extends Fragment {

    /**
     * Filled by initViews, and it must be set before onActivityCreated configures it.
     */
    private RecyclerView rvCampaignList;

    public MyCampaignFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_campaign, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to come first because the layout manager call and the request both use
        // rvCampaignList.
        initViews();
        rvCampaignList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that the list's own size does not depend on the adapter's contents, so setting
        // the adapter later need not re-measure it.
        rvCampaignList.setHasFixedSize(true);
        getAllCreatedCampaignList();
    }

    private void getAllCreatedCampaignList() {
        Storage mStorage = new Storage(getActivity());
        // This one dialog is shared by both callbacks, which hand it to ErrorHandler and to
        // Util.dissmisDialog.
        final ProgressDialog mDialog = Util.showDialog(getActivity());
        Call<String> call = RetrofitClient.getRetrofit().create(RetrofitInterface.class).getAllCampaignList(mStorage.getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Nothing to show it in once the screen has been left, e.g. recreated, before
                // the answer came.
                if (getActivity() == null) {
                    return;
                }
                // ErrorHandler sees every status code, including success codes, before this method
                // branches on it.
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), mDialog);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A 2xx answer can still report failure in its body, in which case the
                        // body's "message" is shown and no adapter is set, so the list keeps
                        // whatever it showed.
                        if (jsonObject.getBoolean("success")) {
                            // The same body string is parsed again, this time by Gson, into the
                            // typed model.
                            CampaignList campaignList = new Gson().fromJson(response.body(), CampaignList.class);
                            MyCampaignRecyclerAdapter recyclerAdapter = new MyCampaignRecyclerAdapter(campaignList.getCampaignList(), getActivity());
                            rvCampaignList.setAdapter(recyclerAdapter);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or lacks a boolean "success"
                        // or a "message".
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
                }
                // Runs after each branch above, so the dialog is dismissed whatever the answer
                // was.
                Util.dissmisDialog(mDialog);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // With no response there is no status code, and the dialog goes to
                // handleTimeOutError instead of being dismissed here.
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), mDialog);
            }
        });
    }

    private void initViews() {
        // getView returns the view from onCreateView, which has already run by the time
        // onActivityCreated calls this.
        View view = getView();
        if (view != null) {
            rvCampaignList = view.findViewById(R.id.rv_campaign_list);
        }
    }
}
