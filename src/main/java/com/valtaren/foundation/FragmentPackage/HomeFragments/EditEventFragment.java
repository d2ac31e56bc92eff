/*
 * Fills a form from the event inside the EventDetails argument and sends the edited title,
 * description and dates back with that event's id. Unlike CreateCampaign it has no create mode:
 * DATA must be present, and MainActivity supplies it when started with FLAG 100. A successful
 * update shows the server's message and replaces this screen with EventListFragment in the host
 * MainActivity.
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
import com.valtaren.foundation.ModelPackage.Event.EventDetails;
import com.valtaren.foundation.NetworkingPackage.JsonCallback;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the user's own event, handed in as EventDetails under "DATA". A save shows the event list.
 */
public class EditEventFragment extends Fragment {
    EditText etTitle, etDescription, etStartDate, etEndDate;
    Button btnSave;
    /**
     * The event being edited; its id is read when the update is sent, so it must be set before a
     * save can run.
     */
    EventDetails.Event event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_event, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Unwraps the nested Event from the EventDetails wrapper; the cast matches what
        // MainActivity copies under DATA from its own intent.
        event = ((EventDetails) getArguments().getSerializable("DATA")).getEvent();
        etTitle.setText(event.getTitle());
        etDescription.setText(event.getDescription());
        etStartDate.setText(event.getStartDate());
        etEndDate.setText(event.getEndDate());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four fields are validated, and the request is sent only when the validator
                // accepts all of them.
                if (Validator.validateInputField(new EditText[]{etTitle, etDescription, etStartDate, etEndDate}, getActivity())) {
                    updateEvent(etTitle.getText().toString(), etDescription.getText().toString(), etStartDate.getText().toString(), etEndDate.getText().toString());
                }
            }
        });
    }

    private void updateEvent(String title, String description, String startDate, String endDate) {
        Storage storage = new Storage(getActivity());
        final ProgressDialog dialog = Util.showDialog(getActivity());
        // The token and event id are read at save time, not when the screen opened.
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).updateEvent(storage.getAccessToken(), event.getId(), title, description, startDate, endDate).enqueue(new JsonCallback(this, dialog) {
            @Override
            protected void onSuccess(JSONObject jsonObject, String body) throws JSONException {
                // Only message is read; a missing one makes getString throw JSONException, and the
                // event list is then not shown.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).fragmentTransition(new EventListFragment());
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
            etStartDate = view.findViewById(R.id.et_start_date);
            etStartDate.setTag("Start Date");
            etEndDate = view.findViewById(R.id.et_end_date);
            etEndDate.setTag("End Date");
            btnSave = view.findViewById(R.id.btn_save);
        }
    }
}
