/*
 * Checks the dashboard's figures against the seeded data: live and pending campaign counts,
 * today's and total collection, and the seven-day chart. A donation sent straight through the API
 * between two openings must show up in the second opening. Each opening builds a fresh activity
 * and waits until the chart has data, which the test takes as the sign that the dashboard's answer
 * has been applied.
 */
package com.valtaren.foundation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.valtaren.foundation.ActivityPackage.DashboradActivity;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.LocalStorage.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DashboardTest extends AppTestBase {

    /**
     * Returns the decor view so text can read any id from the window. The chart's data is the
     * readiness signal.
     */
    private static View openDashboard() throws Exception {
        DashboradActivity dashboard = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        LineChart chart = dashboard.findViewById(R.id.graph_collection);
        waitUntil(() -> chart.getData() != null);
        return dashboard.getWindow().getDecorView();
    }

    @Test
    public void countsAndSumsFollowADonation() throws Exception {
        signIn();
        View before = openDashboard();
        // Seeded state: one live campaign, one pending, $0 collected today and $500 collected in
        // total.
        assertEquals("1", text(before, R.id.tv_live_campaign));
        assertEquals("1", text(before, R.id.tv_pending_campaign));
        assertEquals("$0", text(before, R.id.tv_today_collection));
        assertEquals("$500", text(before, R.id.tv_total_collection));

        // A 50.0 donation to campaign 1 runs synchronously before the reopen. Today's collection
        // goes from $0 to $50 and the total from $500 to $550.
        RetrofitClient.getRetrofit().create(RetrofitInterface.class).donateWithStripe(new Storage(RuntimeEnvironment.getApplication()).getAccessToken(),
                1, "4242424242424242", "12", "2099", "123", 50.0).execute();
        View after = openDashboard();
        assertEquals("$50", text(after, R.id.tv_today_collection));
        assertEquals("$550", text(after, R.id.tv_total_collection));
    }

    @Test
    public void chartPointsLineUpWithTheirDayLabels() throws Exception {
        signIn();
        LineData data = ((LineChart) openDashboard().findViewById(R.id.graph_collection)).getData();
        // Seven x labels, one per day. Each point's x index must equal its position, so point i
        // sits under label i.
        assertEquals(7, data.getXVals().size());
        for (int i = 0; i < data.getXVals().size(); i++) {
            assertEquals(i, data.getDataSetByIndex(0).getYVals().get(i).getXIndex());
        }
        // The last label is today's short day name, in the same "EEE" form Util.getDayName
        // produces.
        assertEquals(new SimpleDateFormat("EEE").format(new Date()), data.getXVals().get(6));
        // The point at index 5, the day before today, holds the seeded value of 300.
        assertEquals(300f, data.getDataSetByIndex(0).getYVals().get(5).getVal(), 0f);
    }
}
