/*
 * Shows a dashboard screen. On creation it requests dashboard data with the stored access token.
 * It then fills four summary text views and a line chart from the JSON reply. The response
 * callback turns the allDate object into chart entries and day labels held in two list fields,
 * then hands both lists to chartBuilder, which styles and sets the chart. The back button only
 * calls onBackPressed.
 */
package com.valtaren.foundation.ActivityPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboradActivity extends AppCompatActivity {


    TextView tvLiveCampaign, tvPendingCampaing, tvToadyCollection, tvTotoalCollection;
    LineChart lineChart;
    /**
     * Chart points and their x-axis labels. Both lists are filled together in the response
     * callback, so position i in one list pairs with position i in the other.
     */
    ArrayList<Entry> lineChatEntryData;
    ArrayList<String> lebels;
    ImageButton btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashborad);
        // Views are looked up before the request so that the response callback can write to them.
        initViews();
        getDashboradData();
        // The response callback appends to these lists, so they must exist before it runs.
        lineChatEntryData = new ArrayList<>();
        lebels = new ArrayList<>();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows a progress dialog for the request, and every outcome below dismisses it. A failure
     * says whether the request timed out or found no connection.
     */
    private void getDashboradData() {
        Storage storage = new Storage(this);
        ProgressDialog progressDialog = Util.showDialog(this);
        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class);
        retrofitInterface.getDashboardData(storage.getAccessToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ErrorHandler.getInstance().handleError(response.code(), DashboradActivity.this, progressDialog);
                if (response.isSuccessful()) {
                    try {
                        // A missing or non-integer key below makes getInt throw JSONException,
                        // which the catch turns into a dismissed dialog and an error toast.
                        JSONObject jsonObject = new JSONObject(response.body());
                        tvLiveCampaign.setText(String.valueOf(jsonObject.getInt("liveCampaign")));
                        tvPendingCampaing.setText(String.valueOf(jsonObject.getInt("pendingCampaign")));
                        // Whole-number amounts get a dollar prefix, so a todayCollection of 250
                        // shows as $250.
                        tvToadyCollection.setText(String.format("$%d", jsonObject.getInt("todayCollection")));
                        tvTotoalCollection.setText(String.format("$%d", jsonObject.getInt("totalCollection")));
                        // The keys of allDate become x positions in iteration order, and each
                        // key's integer value becomes the y value. An empty allDate leaves both
                        // lists empty, and the chart is still built.
                        Iterator<String> days = jsonObject.getJSONObject("allDate").keys();
                        int xIndex = 0;
                        while (days.hasNext()) {
                            // Each entry's x index is its label's position: 0, 1, 2 for three keys.
                            String key = days.next();
                            lineChatEntryData.add(new Entry(jsonObject.getJSONObject("allDate").getInt(key), xIndex));
                            lebels.add(Util.getDayName(key));
                            xIndex++;
                        }
                        chartBuilder(lebels, lineChatEntryData);
                        Util.dissmisDialog(progressDialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.dissmisDialog(progressDialog);
                        Toast.makeText(DashboradActivity.this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Util.dissmisDialog(progressDialog);
                    Toast.makeText(DashboradActivity.this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorHandler.getInstance().handleTimeOutError(t, DashboradActivity.this, progressDialog);
            }
        });
    }


    /**
     * Builds one filled, cubic line series with no drawn values, legend or right axis. It attaches
     * the series with the labels as x values and formats the left axis as dollars. The caller
     * builds labels and data index-aligned.
     */
    private void chartBuilder(ArrayList<String> labels, ArrayList<Entry> data) {
        LineDataSet lineDataSet = new LineDataSet(data, "");
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(labels, lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getXAxis().setDrawGridLines(true);
        XAxis xAxis = lineChart.getXAxis();
        // Left-axis labels show one decimal, so a tick at 1200 reads $1200.0.
        YAxisValueFormatter dollarFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return String.format("$%.1f", value);
            }
        };
        lineChart.getAxisLeft().setValueFormatter(dollarFormatter);
        xAxis.setXOffset(0.2f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Binds the six views from activity_dashborad. It must run after setContentView, or
     * findViewById returns null.
     */
    private void initViews() {
        btn_back = findViewById(R.id.btn_back);
        lineChart = findViewById(R.id.graph_collection);
        tvLiveCampaign = findViewById(R.id.tv_live_campaign);
        tvPendingCampaing = findViewById(R.id.tv_pending_campaign);
        tvToadyCollection = findViewById(R.id.tv_today_collection);
        tvTotoalCollection = findViewById(R.id.tv_total_collection);
    }
}
