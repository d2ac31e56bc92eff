/*
 * Shows the events returned by the event-list endpoint in a vertical RecyclerView. The list is
 * fetched once per creation of the view, with a progress dialog and the stored access token. The
 * whole response body is mapped onto EventList with Gson before it is handed to
 * EventListRecyclerAdapter.
 */
package com.valtaren.foundation.FragmentPackage.HomeFragments;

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
import com.valtaren.foundation.AdapterPackage.EventListRecyclerAdapter;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.Event.EventList;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListFragment extends Fragment {

    private RecyclerView rvEventList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The layout manager is set before the request so the list can draw as soon as the adapter
        // arrives.
        rvEventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getEventList();
    }

    private void getEventList() {
        Storage mStorage = new Storage(getActivity());
        final ProgressDialog mDialog = Util.showDialog(getActivity());
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).getEventList(mStorage.getAccessToken()).enqueue(new JsonCallback(this, mDialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Gson maps the raw body string, not the JSONObject, onto EventList, and skips
                // JSON fields that EventList does not declare.
                EventList eventList = new Gson().fromJson(body, EventList.class);
                // Each response sets a new adapter, which replaces any earlier list instead of
                // adding to it.
                rvEventList.setAdapter(new EventListRecyclerAdapter(eventList.getEventList(), getActivity()));
            }
        });
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            rvEventList = view.findViewById(R.id.rv_event_list);
        }
    }
}
