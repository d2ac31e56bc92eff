/*
 * Shows one event identified by the ID intent extra. It fetches the event, fills the dates, title,
 * description and counts, loads the image, and tints the interested and going buttons by the
 * user's current state. Tapping either button posts to that button's own endpoint; when the server
 * reports success, the details are fetched again so counts and tints refresh. The parsed
 * EventDetails is kept in a field, and the edit button forwards it to MainActivity only after a
 * fetch has filled it. Each request sends the access token from Storage.
 */
package com.valtaren.foundation.ActivityPackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.gson.Gson;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.Event.EventDetails;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.squareup.picasso.Picasso;


import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailsActivity extends AppCompatActivity {


    TextView tvStartDate, tvEndDate, tvInterestedCount, tvGoingCount, tvTitle, tvDescription;
    ImageButton btnGoing, btnInterested, btn_back, btn_edit;
    ImageView iv_event_image;
    /**
     * Event id from the launching intent. Each request appends it to its path, such as event/
     * followed by the id.
     */
    String id;
    /**
     * Stays null until the first successful fetch. The edit click checks it, so nothing is
     * launched before data arrives.
     */
    EventDetails eventDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_deatils);
        initViews();
        id = getIntent().getStringExtra("ID");
        // Without an ID extra no details are fetched, and the screen keeps its layout defaults.
        if (id != null) {
            getEventDetails(id);
        }

        btnInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interestedInEvent(id);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goingInEvent(id);
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventDetails != null) {
                    Intent intent = new Intent(EventDetailsActivity.this, MainActivity.class);
                    // Passes the whole parsed event, so EventDetails must be a type that Intent
                    // extras accept. FLAG 100 goes along with it for MainActivity to read.
                    intent.putExtra("DATA", eventDetails);
                    intent.putExtra("FLAG", 100);
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * On success it re-fetches the details, so the counts and button tints reflect the change. A
     * success of false shows the server's message instead. No dialog is shown here, so the error
     * handler gets null.
     */
    private void interestedInEvent(String id) {
        Storage storage = new Storage(this);
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        retrofitInterface.interestedInEvent("event-interested/" + id, storage.getAccessToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ErrorHandler.getInstance().handleError(response.code(), EventDetailsActivity.this, null);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("success")) {
                            getEventDetails(id);
                        } else {
                            Toast.makeText(EventDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, EventDetailsActivity.this, null);
            }
        });

    }
    /**
     * Follows the same flow as interestedInEvent but against the event-ongoing path. Success
     * re-fetches the details, a success of false toasts the server message, and a JSON parse error
     * is only logged. No dialog is shown, so the error handler gets null.
     */
    private void goingInEvent(String id) {
        Storage storage = new Storage(this);
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        retrofitInterface.goingToEvent("event-ongoing/" + id, storage.getAccessToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ErrorHandler.getInstance().handleError(response.code(), EventDetailsActivity.this, null);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("success")) {
                            getEventDetails(id);
                        } else {
                            Toast.makeText(EventDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, EventDetailsActivity.this, null);
            }
        });
    }

    /**
     * Shows a progress dialog, fetches the event and renders it. The body is parsed twice: once as
     * a JSONObject to read success and message, then by Gson into EventDetails for the fields.
     * Every onResponse path, including a parse error, reaches the final dismiss. Failures go to
     * the error handler together with the dialog.
     */
    private void getEventDetails(String id) {
        Storage storage = new Storage(this);
        ProgressDialog progressDialog = Util.showDialog(this);
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        retrofitInterface.getEventDetails("event/" + id, storage.getAccessToken())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        ErrorHandler.getInstance().handleError(response.code(), EventDetailsActivity.this, progressDialog);
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getBoolean("success")) {
                                    Gson gson = new Gson();
                                    // The field is replaced on each successful fetch, so a later
                                    // edit tap sends the newest data.
                                    eventDetails = gson.fromJson(response.body(), EventDetails.class);
                                    tvStartDate.setText(eventDetails.getEvent().getStartDate());
                                    tvEndDate.setText(eventDetails.getEvent().getEndDate());
                                    tvTitle.setText(eventDetails.getEvent().getTitle());
                                    tvDescription.setText(eventDetails.getEvent().getDescription());
                                    // The total must be an integer type for %d. A value of 3
                                    // renders as 3 Person Going.
                                    tvGoingCount.setText(String.format("%d Person Going", eventDetails.getEvent().getTotalOngoing()));
                                    tvInterestedCount.setText(String.format("%d Person Interested", eventDetails.getEvent().getTotalInterested()));
                                    // Edit shows only when both conditions hold:
                                    // isEventDateLessThanToday returns false for the start date,
                                    // and isMyEvent is 1. Any other case hides it, so a re-fetch
                                    // can hide it again.
                                    if (!Util.isEventDateLessThanToday(eventDetails.getEvent().getStartDate())) {
                                        if (eventDetails.getEvent().getIsMyEvent() == 1) {
                                            btn_edit.setVisibility(View.VISIBLE);
                                        } else {
                                            btn_edit.setVisibility(View.GONE);
                                        }
                                    } else {
                                        btn_edit.setVisibility(View.GONE);
                                    }
                                    // A flag of exactly 1 tints the button in colorPrimary; any
                                    // other value tints it grey. The going button below follows
                                    // the same rule.
                                    if (eventDetails.getEvent().getIsInterested() == 1) {
                                        ImageViewCompat.setImageTintList(btnInterested, ColorStateList.valueOf(ContextCompat.getColor(EventDetailsActivity.this, R.color.colorPrimary)));
                                    } else {
                                        ImageViewCompat.setImageTintList(btnInterested, ColorStateList.valueOf(ContextCompat.getColor(EventDetailsActivity.this, R.color.color_grey)));
                                    }
                                    if (eventDetails.getEvent().getIsOngoing() == 1) {
                                        ImageViewCompat.setImageTintList(btnGoing, ColorStateList.valueOf(ContextCompat.getColor(EventDetailsActivity.this, R.color.colorPrimary)));
                                    } else {
                                        ImageViewCompat.setImageTintList(btnGoing, ColorStateList.valueOf(ContextCompat.getColor(EventDetailsActivity.this, R.color.color_grey)));
                                    }
                                    // A null image URL falls back to the no_image drawable instead
                                    // of calling Picasso.
                                    if (eventDetails.getEvent().getImage() != null) {
                                        // Picasso loads the image asynchronously into the view.
                                        Picasso.get().load(eventDetails.getEvent().getImage()).into(iv_event_image);
                                    } else {
                                        iv_event_image.setImageResource(R.drawable.no_image);
                                    }
                                } else {
                                    Toast.makeText(EventDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Only a non-2xx status gets this toast; a success of false shows the
                            // server message instead.
                            Toast.makeText(EventDetailsActivity.this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so the dialog closes even when parsing threw.
                        Util.dissmisDialog(progressDialog);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        ErrorHandler.getInstance().handleTimeOutError(t, EventDetailsActivity.this, progressDialog);
                    }
                });
    }

    /**
     * Must run after setContentView so each lookup finds its view. onCreate also needs these views
     * before it attaches the click listeners.
     */
    private void initViews() {
        btn_edit = findViewById(R.id.btn_edit);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvInterestedCount = findViewById(R.id.tv_interested_count);
        tvGoingCount = findViewById(R.id.tv_going_count);
        tvTitle = findViewById(R.id.tv_event_title);
        tvDescription = findViewById(R.id.tv_event_details);
        btnGoing = findViewById(R.id.btn_going);
        btnInterested = findViewById(R.id.btn_interested);
        btn_back = findViewById(R.id.btn_back);
        iv_event_image = findViewById(R.id.iv_event_image);
    }
}
